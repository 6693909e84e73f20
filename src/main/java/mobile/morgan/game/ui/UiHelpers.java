/*
 * Collects small static helpers for attaching inflated layouts to an activity and formatting
 * values. It also serves as a Volley error listener that only logs the error.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UiHelpers implements Response.ErrorListener {

	/**
	 * Attaches root to the activity's content at the given size; -1, -1 means MATCH_PARENT.
	 */
	public static void addLayout(int width, int height, Activity activity, View root)
	{
		activity.addContentView(root, new ConstraintLayout.LayoutParams(width, height));
	}

	/**
	 * Attaches root before the lookup and returns the found view uncast, so callers cast it to the
	 * type they expect.
	 */
	public static View addLayoutAndFind(int width, int height, Activity activity, ConstraintLayout root, int id)
	{
		activity.addContentView(root, new ConstraintLayout.LayoutParams(width, height));
		return root.findViewById(id);
	}

	/**
	 * Plain string concatenation, so joinValues("a", 1, "b", 2) gives "a1b2".
	 */
	public static String joinValues(String value1, int value2, String value3, int value4)
	{
		return value1 + value2 + value3 + value4;
	}

	public static String resultCodeName(int code)
	{
		if (code == 1) return "OK";
		if (code == 2) return "TRANSIENT_ERROR";
		if (code == 3) return "FATAL_ERROR";
		if (code == 4) return "INVALID_PAYLOAD";
		// Unknown codes, including 0 and negatives, return the four-letter string "null", not a
		// null reference.
		return "null";
	}

	@Override
	public void onErrorResponse(VolleyError networkError)
	{
		Log.e(decode(-891229354901789819L), decode(-891229389261528187L) + networkError.toString());
	}
}
