/*
 * Builds a chat widget overlay with a notification label and a tappable area, adds it to the
 * activity, and starts it hidden. Taps on the area go to the activity as _ChatWidgetClick.
 * isPointInClickArea lets other touch code test a screen point against the same area.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class ChatWidget {
    public final ConstraintLayout root;
    public final TextView notifyText;
    public final ConstraintLayout clickArea;


    public interface ChatWidgetListener {
        // событие клика
        void _ChatWidgetClick();
    }


    /**
     * The activity must implement ChatWidgetListener. The cast runs at click time and throws
     * ClassCastException there otherwise.
     */
    public ChatWidget(final Activity activity) {
        super();
        // инициализация
        LayoutInflater inflater = activity.getLayoutInflater();
        root = (ConstraintLayout) inflater.inflate(R.layout.activity_chatwidget, null);

        // добавить в активити
        ConstraintLayout chatLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                activity, root, R.id.chatwg_layout);

        notifyText = root.findViewById(R.id.chatwg_notify);
        TextView chatText = root.findViewById(R.id.chatwg_text);
        clickArea = root.findViewById(R.id.chatwg_clickarea);

        // кнопки
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatWidgetListener)activity)._ChatWidgetClick();
            }
        });

        // hide
        notifyText.setVisibility(View.GONE);
        setVisible(false);
    }


    public final void setVisible(final boolean visible) {
        notifyText.setVisibility(View.GONE); // убрать нотификацию
        root.setVisibility(visible ? View.VISIBLE : View.GONE); // видимость главного контейнера
    }


    /**
     * Visibility is tested on root but bounds on clickArea, in screen pixels with both edges
     * included. An area at (10, 600) sized 200 by 80 accepts x from 10 to 210 and y from 600 to
     * 680.
     */
    public final boolean isPointInClickArea(final int x, final int y) {
        if (!root.isShown()) return false;
        int[] location = new int[2];
        clickArea.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = clickArea.getWidth();
        int viewHeight = clickArea.getHeight();
        return x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight;
    }
}
