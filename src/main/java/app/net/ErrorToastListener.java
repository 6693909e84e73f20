/*
 * Handles a failed Volley request: prints the stack trace, shows a short toast and passes the
 * error on to the verify callback's onError, so the caller's flow ends there instead of waiting
 * for a response.
 */
package app.net;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorToastListener implements Response.ErrorListener {
   public final Context context;
   public final FileVerifier.VerifyCallback callback;

   public ErrorToastListener(Context context, FileVerifier.VerifyCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      error.printStackTrace();
      Toast.makeText(this.context, "Error fetching data", Toast.LENGTH_SHORT).show();
      this.callback.onError(error);
   }
}
