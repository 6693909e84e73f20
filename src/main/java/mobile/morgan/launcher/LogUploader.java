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

	private static String readLogFile(String logPath, boolean bIncludePXLData, String szDirectory) throws IOException {
		FileReader fr = new FileReader(logPath);
		BufferedReader br = new BufferedReader(fr);
		StringBuilder response = new StringBuilder();
		response.append(Build.MANUFACTURER + " " + Build.MODEL + " " + String.valueOf(bIncludePXLData) + " "
				+ szDirectory);
		String line;
		while ((line = br.readLine()) != null) {
			response.append("\n");
			response.append(line);
		}
		response.append("\n");
		br.close();
		fr.close();
		return response.toString();
	}

	public static void uploadLog(String logPath, String targetURLString, boolean bIncludePXLData, String szDirectory) throws IOException {
		try {
			String tag = "uploadLog";
			URL target = new URL(targetURLString);
			HttpURLConnection urlConnection = (HttpURLConnection) target.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "text/plain");
			String response = readLogFile(logPath, bIncludePXLData, szDirectory);
			try (OutputStream out = urlConnection.getOutputStream()) {
				out.write(response.getBytes());
				out.flush();
			}
			if (urlConnection.getResponseCode() == 200) {
				Log.i(tag, "Success");
			} else {
				Log.e(tag, "Error");
				throw new IOException("HTTP " + urlConnection.getResponseCode());
			}
		} catch (NetworkOnMainThreadException e) {
			throw new IOException(e);
		}
	}
}
