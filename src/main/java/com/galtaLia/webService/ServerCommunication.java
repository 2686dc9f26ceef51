/*
 * Sends HTTP POSTs and reads the reply as UTF-8 text. post is the single path every request takes:
 * it opens the connection, writes a body of known length, checks the status and reads the reply.
 * postFile and doPost only build a body and content type before calling it. The only shared state
 * is the pair of timeouts.
 */
package com.galtaLia.webService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The one place the app posts to the clinic's server. Every call returns the reply text, or ""
 * when the request fails or the server answers with an error status.
 */
public class ServerCommunication {

	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/** Posts the JSON object as the request body (application/json). */
	public String doPost(JSONObject body, String url) throws Exception {
		// Unlike the static helpers, this is an instance method. It encodes the JSON text as UTF-8
		// bytes before posting.
		return post(url, "application/json; charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	/**
	 * Posts the fields and one file as multipart/form-data; the file goes in the part named
	 * fileField with its own file name.
	 */
	public static String postFile(String url, Map<String, String> fields, String fileField, File file) {
		try {
			// The boundary changes with the clock on every call, for example "----clinic" followed
			// by the current millis.
			String boundary = "----clinic" + System.currentTimeMillis();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				// Field values are written as they are, with no escaping, between the part headers
				// and CRLF.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
						+ "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// The whole file is copied into memory first, because post needs the exact length of
			// the body.
			InputStream in = new FileInputStream(file);
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			// The closing boundary ends with "--", which marks the end of the multipart body.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (Exception e) {
			return "";
		}
	}

	/** Posts the bytes with the given content type; returns the reply text, "" on any failure. */
	static String post(String url, String contentType, byte[] body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			// Fixed-length streaming sends Content-Length and does not buffer the body a second
			// time. The number of bytes written must equal body.length.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Only 2xx passes. For example, 404 / 100 = 4 gives "", and 201 / 100 = 2 is read.
			if (connection.getResponseCode() / 100 != 2) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try {
				copy(in, reply);
			} finally {
				in.close();
			}
			// Reply bytes are gathered in full before decoding, so a multi-byte character split
			// across reads is still decoded correctly.
			return reply.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (connection != null) {
				// disconnect runs on every path, including the early "" return for a bad status.
				connection.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		// read returns -1 at end of stream. Only the n bytes actually read are written each time.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}
}
