package app.store;

import android.database.Cursor;

import timing.TimeSpan;

/**
 * Wraps column 0 of the cursor's next row in a TimeSpan, together with this mapper's rowId.
 */
public final class IdRowMapper implements EventDatabase.Function {
    public final long rowId;

    public IdRowMapper(long rowId) {
        this.rowId = rowId;
    }

    @Override
    public final Object apply(Object obj) {
        long rowId = this.rowId;
        Cursor cursor = (Cursor) obj;
        cursor.moveToNext();
        long value = cursor.getLong(0);
        return new TimeSpan(value, rowId);
    }
}
