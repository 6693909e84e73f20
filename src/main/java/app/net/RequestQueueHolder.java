package app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the game screens. Its callers read it under three names; init sets all
 * three to the same queue and must run before any screen is built (SAMP.onCreate).
 */
public final class RequestQueueHolder {
   public static RequestQueue queue;
   public static RequestQueue instance;
   public static RequestQueue requestQueue;

   public static void init(Context context) {
      if (queue == null) {
         queue = Volley.newRequestQueue(context.getApplicationContext());
         instance = queue;
         requestQueue = queue;
      }
   }
}
