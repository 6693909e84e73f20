package app.store;

import android.database.sqlite.SQLiteDatabase;

/**
 * Returns the number of deleted event rows.
 */
public final class OldEventsDeleter implements EventDatabase.Function {
    public final EventDatabase store;
    public final long cutoffMs;

    public OldEventsDeleter(final EventDatabase store, final long cutoffMs) {
        this.store = store;
        this.cutoffMs = cutoffMs;
    }

    @Override
    public final Object apply(final Object o) {
        final EventDatabase store = this.store;
        final long cutoffMs = this.cutoffMs;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final String[] selectionArgs = {String.valueOf(cutoffMs)};
        // Per-transport counts are read before the delete, because afterwards those rows are gone.
        // Both statements use the same strict < cutoff.
        EventDatabase.readCursor(sqLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs), new EventDatabaseAction(0, store));
        return sqLiteDatabase.delete("events", "timestamp_ms < ?", selectionArgs);
    }
}
