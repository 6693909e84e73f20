package app.store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import priority.PriorityCodes;
import transport.TransportTarget;

/**
 * Upserts next_request_ms for one backend name and priority pair.
 */
public final class TransportContextUpserter implements EventDatabase.Function {
    public final long nextRequestMs;
    public final TransportTarget context;

    public TransportContextUpserter(final long nextRequestMs, final TransportTarget context) {
        this.nextRequestMs = nextRequestMs;
        this.context = context;
    }

    @Override
    public final Object apply(final Object o) {
        final long nextRequestMs = this.nextRequestMs;
        final TransportTarget context = this.context;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", nextRequestMs);
        // Update is tried first. Only when no row matched are the key columns added and the row
        // inserted, leaving one row per pair. Both paths return null.
        if (sqLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{context.getBackendName(), String.valueOf(PriorityCodes.toValue(context.getPriority()))}) < 1) {
            contentValues.put("backend_name", context.getBackendName());
            contentValues.put("priority", PriorityCodes.toValue(context.getPriority()));
            sqLiteDatabase.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }
}
