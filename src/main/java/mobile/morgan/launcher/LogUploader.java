/*
 * Uploads a log file over HTTP: readLogFile reads the whole file and puts a header line in front
 * of it, and uploadLog POSTs the result as plain text to the given URL. Failures reach the caller
 * as IOException, including a non-200 reply or a call made on the main thread.
 */
package mobile.morgan.launcher;

import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogUploader {

	private static String readLogFile(String logPath, boolean usesMod, String userName) throws IOException {
		FileReader fr = new FileReader(logPath);
		BufferedReader br = new BufferedReader(fr);
		StringBuilder content = new StringBuilder();
		// The header joins manufacturer, model, the usesMod flag and the user name with spaces, as
		// in "Maker X1 true sam"; each file line follows a newline, so lines a and b give
		// header\na\nb\n.
		content.append(Build.MANUFACTURER + " " + Build.MODEL + " " + String.valueOf(usesMod) + " "
				+ userName);
		String line;
		while ((line = br.readLine()) != null) {
			content.append("\n");
			content.append(line);
		}
		content.append("\n");
		br.close();
		fr.close();
		return content.toString();
	}

	public static void uploadLog(String logPath, String targetURLString, boolean usesMod, String userName) throws IOException {
		try {
			String tag = "uploadLog";
			URL target = new URL(targetURLString);
			HttpURLConnection urlConnection = (HttpURLConnection) target.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "text/plain");
			String body = readLogFile(logPath, usesMod, userName);
			try (OutputStream out = urlConnection.getOutputStream()) {
				out.write(body.getBytes());
				out.flush();
			}
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Log.i(tag, "Success");
			} else {
				Log.e(tag, "Error");
				throw new IOException("HTTP " + urlConnection.getResponseCode());
			}
		} catch (NetworkOnMainThreadException e) {
			// Android raises NetworkOnMainThreadException when this runs on the UI thread;
			// wrapping it leaves IOException as the only type callers need to catch.
			throw new IOException(e);
		}
	}
}
