package response;

import com.android.volley.Response;

import mobile.morgan.launcher.MainActivity;

import org.json.JSONObject;

/**
 * Volley listener of MainActivity's file-list request: hands the JSON reply to the integrity check.
 */
public final class FileManagerListener implements Response.Listener<JSONObject> {
   public final MainActivity activity;

   public FileManagerListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(JSONObject response) {
      MainActivity.checkIntegrityFromJson(this.activity, response);
   }
}
