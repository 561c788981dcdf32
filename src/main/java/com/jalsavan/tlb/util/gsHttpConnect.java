/*
 * Builds a multipart/form-data POST by hand. Each text field and then each file becomes a part
 * after the fixed boundary, and a closing boundary line ends the body. The whole body is written
 * before the reply is read, and the reply bytes are decoded as UTF-8.
 */
package com.jalsavan.tlb.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts text fields and files as multipart/form-data and returns the server's reply as it came.
 */
public class gsHttpConnect {
	private static final String BOUNDARY = "----gsHttpConnectBoundary";

	/**
	 * params: field name to value (toString()); files: field name to a File or a path.
	 */
	public String uploadAndRequest(URL url, Map<String, Object> params, Map<String, Object> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Each part is "--" plus the boundary, headers, a blank line, the content and CRLF.
			// For example, field a with value 1 gives --BOUNDARY\r\nContent-Disposition:
			// form-data; name="a"\r\n\r\n1\r\n.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
					+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, Object> file : files.entrySet()) {
			// A value that isn't a File becomes a path through toString(). The part's filename is
			// only the last path element, so "/sdcard/p.jpg" gives "p.jpg".
			File f = file.getValue() instanceof File ? (File) file.getValue() : new File(file.getValue().toString());
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(f);
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary carries two extra trailing dashes, which mark the end of the body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.flush();
		out.close();

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// getInputStream throws IOException on HTTP error statuses, and the exception reaches the
		// caller.
		InputStream in = conn.getInputStream();
		copy(in, reply);
		in.close();
		conn.disconnect();
		return reply.toString("UTF-8");
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1. Neither stream is closed here.
	 */
	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}
}
