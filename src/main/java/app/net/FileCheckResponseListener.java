/*
 * Takes a successful Volley response, casts it to a JSONObject and runs FileVerifier.verifyFiles
 * on a new single-thread executor, so hashing and deleting files stays off the thread that
 * delivered the response.
 */
package app.net;

import com.android.volley.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class FileCheckResponseListener implements Response.Listener {
   public final String folderPath;
   public final boolean deepCheck;
   public final FileVerifier.VerifyCallback callback;

   public FileCheckResponseListener(String folderPath, FileVerifier.VerifyCallback callback) {
      this.folderPath = folderPath;
      // The deep check is the only mode this constructor sets up.
      this.deepCheck = true;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      JSONObject json = (JSONObject)response;
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.execute(() -> {
         FileVerifier.verifyFiles(this.folderPath, this.callback, json, this.deepCheck);
      });
      // The thread ends once the verification has run.
      executor.shutdown();
   }
}
