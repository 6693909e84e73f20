/*
 * Tests the daily gacha page. The engine shows it with JavaScript enabled, pushGachaResult
 * evaluates the given script in the page with a ScriptCallback, and the close button hides the
 * page.
 */
package j9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

public class DailyGachaViewTest extends SampTestBase {
    @Test
    public void theEngineShowsTheGachaAndPushesItsResultIntoThePage() {
        DailyGachaView gacha = samp.gachaView;
        samp.showDailyGacha(1);
        assertEquals(View.VISIBLE, gacha.root.getVisibility());
        assertTrue(gacha.webView.getSettings().getJavaScriptEnabled());

        samp.pushGachaResult("showResult(3)");
        // The result string is evaluated as is, as the page's script.
        assertEquals("showResult(3)", shadowOf(gacha.webView).getLastEvaluatedJavascript());
        assertTrue(shadowOf(gacha.webView).getLastEvaluatedJavascriptCallback() instanceof ScriptCallback);

        gacha.root.findViewById(R.id.gacha_close).performClick();
        assertEquals(View.GONE, gacha.root.getVisibility());
    }
}
