/*
 * Handles a Volley success for one guide page. It reads text, image and next from the JSON, shows
 * the text, and loads the image with Glide, using gray as placeholder and error fallback. It then
 * stores pageIndex and next in the GuideView so GuideClickHandler knows what to request on the
 * next click.
 */
package mobile.morgan.game.ui;

import com.android.volley.Response;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import mobile.morgan.game.R;

import org.json.JSONObject;

public final class GuideLoadCallback implements Response.Listener {

    public final GuideView guide;
    public final int pageIndex;

    public GuideLoadCallback(GuideView guide, int pageIndex) {
        this.guide = guide;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            String text = jsonObject.getString("text");
            String imageUrl = jsonObject.getString("image");
            // next is optional; when it is missing, -1 marks the last page.
            int next = jsonObject.optInt("next", -1);
            guide.guideText.setText(text);
            com.bumptech.glide.Glide.with(guide.activity).load(imageUrl).placeholder(R.color.gray).error(R.color.gray).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(guide.guideImage);
            // Uses the pageIndex captured when the request was made, not a value from the
            // response.
            guide.pageIndex = pageIndex;
            guide.nextPage = next;
            // Next at 0 or below switches the button to its final-page label, matching the
            // completion branch in GuideClickHandler.
            if (next <= 0) {
                guide.nextButton.setText("\u0e40\u0e02\u0e49\u0e32\u0e43\u0e08\u0e41\u0e25\u0e49\u0e27");
            } else {
                guide.nextButton.setText("\u0e15\u0e48\u0e2d\u0e44\u0e1b");
            }
        } catch (Exception e) {
            e.printStackTrace();
            guide.guideText.setText("...");
        }
    }
}
