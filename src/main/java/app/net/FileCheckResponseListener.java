package app.net;

import com.android.volley.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Hands a JSON response to FileVerifier on a new background thread, with deepCheck always true.
 */
public final class FileCheckResponseListener implements Response.Listener {
   public final String folderPath;
   public final boolean hashCheck;
   public final FileVerifier.VerifyCallback callback;

   public FileCheckResponseListener(String folderPath, FileVerifier.VerifyCallback callback) {
      this.folderPath = folderPath;
      this.hashCheck = true;
      this.callback = callback;
   }

   @Override
   public final void onResponse(Object response) {
      String folderPath = this.folderPath;
      boolean hashCheck = this.hashCheck;
      FileVerifier.VerifyCallback callback = this.callback;
      JSONObject json = (JSONObject)response;
      ExecutorService executor = Executors.newSingleThreadExecutor();
      // Verification runs off the calling thread; results come back through callback.
      executor.execute(() -> {
         FileVerifier.verifyFiles(folderPath, callback, json, hashCheck);
      });
      // The thread ends once the verification has run.
      executor.shutdown();
   }
}
