package com.jalsavan.tlb.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.util.Log;

/**
 * Sends a form body ("a=1&b=2") by POST and returns the reply. With keepLines the reply's lines
 * are joined by "\n" (for text shown to the user); without, they are joined directly. Either way
 * no trailing newline is left. A failed request gives "".
 */
public class PostData {
	public String SendPostData(String url, String body, boolean keepLines) {
		StringBuilder reply = new StringBuilder();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body must already be form-encoded; it is sent as UTF-8 bytes without further
			// escaping.
			out.write(body.getBytes("UTF-8"));
			out.close();

			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (keepLines && reply.length() > 0)
					reply.append("\n");
				reply.append(line);
			}
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			// An HTTP error status makes getInputStream throw, so that case also returns only what
			// was read, usually "".
			Log.e("PostData", url, e);
		}
		return reply.toString();
	}
}
