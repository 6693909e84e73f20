/*
 * Builds a purchase panel for one auction listing, attaches it full-screen to the activity and
 * leaves it hidden. Callers fill the text views, image and selectedIndex, then call
 * setVisible(true). The buy and info buttons send text commands built from selectedIndex through
 * the activity, which must implement CommandCallback. ProductRequest uses showMessage to report a
 * 403 reply as an error dialog.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import app.dialogs.ErrorDialog;
import mobile.morgan.game.R;

public final class AuctionBuyDialog
{
    public final Activity activity;
    public final ConstraintLayout root;
    public final TextView name;
    public final TextView owner;
    public final TextView quantity;
    public final TextView price;
    public final TextView header;
    public final TextView hostIcon;
    public final ImageView image;

    /**
     * Appended to both button commands. It stays 0 until a caller sets it, so it must be updated
     * before the panel is shown for a different listing.
     */
    public int selectedIndex;

    public AuctionBuyDialog(Activity activity)
    {
        this.activity = activity;

        final LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent. The next call attaches it to the activity's content at full
        // size before looking up the close button.
        root = (ConstraintLayout) inflater.inflate(R.layout.activity_ah_buy, null);
        TextView close = (TextView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.ah_b_close);

        name = root.findViewById(R.id.ah_b_name);
        owner = root.findViewById(R.id.ah_b_owner);
        quantity = root.findViewById(R.id.ah_b_qty);
        price = root.findViewById(R.id.ah_b_price);
        header = root.findViewById(R.id.ah_b_header);
        hostIcon = root.findViewById(R.id.ah_b_h_icon);
        Button buy = root.findViewById(R.id.ah_b_buy);
        Button info = root.findViewById(R.id.ah_b_info);
        image = root.findViewById(R.id.ah_b_img);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setVisible(false);
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ((CommandCallback) activity)._GuiInvokeCMD(decode(-891188737396071547L) + selectedIndex);
                // Buying closes the panel right after the command is sent, while info leaves it
                // open.
                setVisible(false);
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ((CommandCallback) activity)._GuiInvokeCMD(decode(-891188776050777211L) + selectedIndex);
            }
        });

        setVisible(false);
    }

    public final void setVisible(boolean visible)
    {
        if (!visible)
        {
            // Hiding cancels any pending Glide load into the image and drops the drawable, so a
            // reopened panel does not flash the previous listing's picture.
            Glide.with(image.getContext()).clear(image);
            image.setImageDrawable(null);
        }

        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showMessage(String message)
    {
        // A 403 reply calls this on Volley's thread; the dialog is built on the UI thread.
        activity.runOnUiThread(() -> {
        final ErrorDialog dialog = new ErrorDialog(activity);
        dialog.show();
        dialog.setMessage(decode(-891189789663059067L) + message);
        });
    }

    public interface CommandCallback
    {
        void _GuiInvokeCMD(String command);
    }
}
