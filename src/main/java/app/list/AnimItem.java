package app.list;

/**
 * One animation of the animation panel. A tap hands the item to listener, the host activity,
 * which implements AnimViewAdapter.AnimClickListener.
 */
public final class AnimItem {
    public final CharSequence name;
    public final Object listener;

    public AnimItem(CharSequence name, Object listener) {
        this.name = name;
        this.listener = listener;
    }
}
