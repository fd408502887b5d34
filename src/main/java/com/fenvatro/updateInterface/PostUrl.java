package com.fenvatro.updateInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与服务器通信：POST 表单字符串或 GET 地址，返回服务器的应答（UTF-8）。
 */
public class PostUrl {

	public static String sendPost(String url, String params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(params.getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	public static String sendGet(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	private static String read(HttpURLConnection conn) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			result.append(line);
		}
		in.close();
		conn.disconnect();
		return result.toString();
	}
}
