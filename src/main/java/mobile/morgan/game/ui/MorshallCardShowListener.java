/*
 * Runs when a show animation finishes and fills the MorshallCard with one event's owner, word and
 * colour. It starts two network fetches keyed by thumbUrl and schedules the card to fade out after
 * seven seconds.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import handlers.ErrorRouter;
import listeners.ResponseRouter;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public final class MorshallCardShowListener extends AnimatorListenerAdapter {

	public static final int DEFAULT_MODE = 0;

	public final MorshallCard morshall;
	public final String ownerName;
	public final int color;
	public final String thumbUrl;
	public final String word;

	public MorshallCardShowListener(MorshallCard morshallCard, String owner, int color, String thumbUrl, String word)
	{
		morshall = morshallCard;
		ownerName = owner;
		this.color = color;
		this.thumbUrl = thumbUrl;
		this.word = word;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		morshall.ownerIcon.setVisibility(View.VISIBLE);
		morshall.owner.setVisibility(View.VISIBLE);
		morshall.owner.setText(decode(-891220112132168827L) + ownerName);
		// ORing with -16777216 (0xFF000000) sets the alpha byte to full, so 0x00336699 becomes
		// 0xFF336699 and the card is never see-through.
		int opaqueColor = this.color | -16777216;
		morshall.title.setText(decode(-891220159376809083L));

		// Creates a new request queue on each call. The response goes to ResponseRouter with kind
		// 3 and this listener, and errors go to ErrorRouter with kind 2.
		Volley.newRequestQueue(morshall.activity).add(new StringRequest(decode(-891220202326482043L) + thumbUrl,
				new ResponseRouter(3, this), new ErrorRouter(2)));

		morshall.word.setText(String.format(decode(-891220597463473275L), word, ownerName));

		// ThumbnailLoader is an inner class and needs an enclosing MorshallCard, hence the
		// qualified new.
		morshall.new ThumbnailLoader().execute(thumbUrl);

		GradientDrawable cardBg = (GradientDrawable) morshall.card.getBackground();
		cardBg.setColor(opaqueColor);

		// Fade the card out again after seven seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public final void run()
			{
				morshall.ownerIcon.setVisibility(View.GONE);
				morshall.owner.setVisibility(View.GONE);
				morshall.card.setAlpha(1);

				morshall.card.animate().alpha(0).setListener(new AnimatorListenerAdapter() {

					@Override
					public final void onAnimationEnd(Animator animation)
					{
						morshall.card.setVisibility(View.GONE);
					}
				});
			}
		}, 7000);
	}
}
