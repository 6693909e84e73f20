package ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File hash of the launcher's file check (FileVerifier) and updater: the MD5 of the file's bytes as
 * lower-case hex, as the file list's "hash" gives it. Null when the file cannot be read.
 */
public final class FileHash {
   public static String fileHash(File file) {
      try (InputStream in = new FileInputStream(file)) {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] buffer = new byte[8192];
         int read;
         while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
         }
         StringBuilder hex = new StringBuilder();
         for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
         }
         return hex.toString();
      } catch (Exception e) {
         return null;
      }
   }
}
