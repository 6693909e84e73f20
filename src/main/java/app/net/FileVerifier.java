/*
 * Checks a local folder against a JSON manifest and deletes files that fail. verifyFiles walks the
 * "files" array on the calling thread, resolves each path under the folder and, after each entry,
 * posts a progress runnable holding the callback to the main looper, then one final runnable with
 * the changed flag. A manifest without the array posts an error runnable instead. Deep mode hashes
 * plain .dat and .ide files and size-checks other .dat files; the other mode hashes every file
 * except four settings files.
 */
package app.net;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import mobile.morgan.game.CallbackIntPairRunnable;
import mobile.morgan.game.SampIntPairRunnable;
import mobile.morgan.game.SampStringRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

import runnables.ErrorNotifyRunnable;
import ui.FileHash;

public final class FileVerifier {
   public static void verifyFiles(String folderPath, VerifyCallback callback, JSONObject response, boolean deepCheck) {
      try {
         JSONArray files = response.getJSONArray("files");
         AtomicBoolean changed = new AtomicBoolean(false);
         int total = files.length();
         int[] processed = new int[]{0};

         for (int i = 0; i < total; ++i) {
            try {
               JSONObject entry = files.getJSONObject(i);
               String path = entry.getString("path");
               File file = new File(folderPath, path);
               // A path that cannot be resolved throws here; the entry's catch prints it and
               // progress still advances.
               if (!isInsideFolder(folderPath, file)) {
                  // Entries that lead outside the folder are left alone
               } else if (!file.exists()) {
                  // A missing file only marks the folder as changed; nothing else is done for it.
                  changed.set(true);
               } else if (!deepCheck) {
                  String actualHash = FileHash.fileHash(file);
                  String expectedHash = entry.optString("hash", "");
                  String name = file.getName();
                  // These files are kept even when their hash differs
                  boolean settingsFile = name.equals("gta_sa.set") || name.equals("gtasatelem.set")
                        || name.equals("settings.json") || name.equals("Adjustable.cfg");
                  if (!settingsFile && (actualHash == null || !actualHash.equalsIgnoreCase(expectedHash))) {
                     file.delete();
                     changed.set(true);
                  }
               } else {
                  String name = file.getName();
                  if (entry.getString("path").contains("texdb") || name.endsWith(".img")
                        || name.equals("timecyc.dat") || name.equals("colorcycle.dat")) {
                     // Skipped files report their progress here
                     int done = ++processed[0];
                     new Handler(Looper.getMainLooper()).post(new CallbackIntPairRunnable(callback, done, total, 1));
                     continue;
                  }

                  // A ".dat" file whose name holds no other dot
                  boolean plainDat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && name.endsWith(".dat")
                        && name.chars().filter(new DotCharPredicate()).count() == 1L;
                  // E.g. "object.dat" has one dot and is hash-checked, while "a.b.dat" has two and
                  // gets the size check instead; below API level N no .dat file counts as plain.
                  if (file.exists() && (plainDat || name.endsWith(".ide"))) {
                     String actualHash = FileHash.fileHash(file);
                     String expectedHash = entry.optString("hash", "");
                     // The hash comparison ignores case; a null hash counts as a mismatch and the
                     // file is deleted.
                     if (actualHash == null || !actualHash.equalsIgnoreCase(expectedHash)) {
                        file.delete();
                        changed.set(true);
                     }
                  }

                  // Other .dat files are judged by byte length against the entry's "size"; a
                  // missing size key throws, and the catch leaves the file alone.
                  if (file.exists() && !plainDat && name.endsWith(".dat") && file.length() != entry.getLong("size")) {
                     file.delete();
                     changed.set(true);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            int done = ++processed[0];
            new Handler(Looper.getMainLooper()).post(new SampIntPairRunnable(callback, done, total, 2));
         }

         // Posted after the loop on the same looper, so it comes after every progress post.
         new Handler(Looper.getMainLooper()).post(new SampStringRunnable(callback, changed, 2));
      } catch (Exception e) {
         e.printStackTrace();
         new Handler(Looper.getMainLooper()).post(new ErrorNotifyRunnable(1, callback, e));
      }
   }

   public static boolean isInsideFolder(String folderPath, File file) throws IOException {
      String base = new File(folderPath, "").getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      // With a base of /data/game the prefix is /data/game/, so /data/game2/x is rejected, and so
      // is any path whose ".." parts resolve outside the base.
      return file.getCanonicalPath().startsWith(prefix);
   }

   public interface VerifyCallback {
      void onResult(boolean changed);

      void onProgress(int done, int total);

      void onError(Exception error);
   }
}
