/*
 * Forwards a tap on an animation row to the listener stored on that row's item, handing it the
 * item itself; the row position is fixed when the listener is built.
 */
package app.list;

import android.view.View;

public final class AnimRowClickListener implements View.OnClickListener {
    public final AnimViewAdapter adapter;
    public final int position;

    public AnimRowClickListener(AnimViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((AnimViewAdapter.AnimClickListener) adapter.items.get(position).listener)._SendPlayAnim(adapter.items.get(position));
    }
}
