package app.store;

import android.database.sqlite.SQLiteDatabase;

import transport.TransportTarget;

public final class ContextExistsCheck implements EventDatabase.Function {
    public final EventDatabase store;
    public final TransportTarget context;

    public ContextExistsCheck(final EventDatabase store, final TransportTarget context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object apply(final Object recovery) {
        final EventDatabase store = this.store;
        final TransportTarget context = this.context;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) recovery;
        // With no stored context, no event can reference it, so false is returned without querying
        // events.
        final Long contextId = EventDatabase.findContextId(sqLiteDatabase, context);
        if (contextId == null) {
            return false;
        }
        // LIMIT 1 stops at the first matching event, and the mapper turns the cursor into a
        // Boolean.
        return (Boolean) EventDatabase.readCursor(store.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), new CursorMapper(0));
    }
}
