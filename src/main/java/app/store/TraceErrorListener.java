/*
 * Supplies a Volley error listener that prints each failure's stack trace, plus a cursor helper
 * that turns a query row into a Long.
 */
package app.store;

import android.database.Cursor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * kind matters in onErrorResponse only; apply behaves the same for every
 * instance.
 */
public final class TraceErrorListener implements Response.ErrorListener {
    public final int kind;

    public TraceErrorListener(int kind) {
        this.kind = kind;
    }

    /**
     * Each call advances the cursor by one row and returns that row's first column as a Long, or
     * null once the rows run out; an empty cursor yields null on the first call.
     */
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return null;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 4:
                error.printStackTrace();
                return;
            default:
                error.printStackTrace();
                return;
        }
    }
}
