package app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the game screens. init sets it and must run before any screen is built
 * (SAMP.onCreate).
 */
public final class RequestQueueHolder {
   public static RequestQueue queue;

   public static void init(Context context) {
      if (queue == null) {
         queue = Volley.newRequestQueue(context.getApplicationContext());
      }
   }
}
