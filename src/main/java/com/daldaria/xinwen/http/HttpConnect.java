/*
 * Sends a GET or POST request built from a URL and a string map, and returns the response body as
 * one string. connect asks getRequest for the request, runs it on a new DefaultHttpClient made for
 * that call, then reads the body line by line. getFeedBackUrl repeats the GET query building but
 * only returns the URL. No state is kept between calls.
 */
package com.daldaria.xinwen.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnect {
	/**
	 * Chooses where getRequest puts the parameters: appended to the URL for GET, or sent as a
	 * UTF-8 form body for POST.
	 */
	public static enum HttpMethod {
		GET, POST;
	}

	/**
	 * 根据传递的参数生成HttpRequest
	 */
	private HttpUriRequest getRequest(String url, Map<String, String> params,
			HttpMethod httpMethod) {
		HttpUriRequest httpRequest = null;
		// Any value other than POST takes the GET branch.
		if (httpMethod.equals(HttpMethod.POST)) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			if (params != null) {
				for (String key : params.keySet()) {
					list.add(new BasicNameValuePair(key, params.get(key)));
				}
			}
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list,
						"UTF-8");
				httpRequest = new HttpPost(url);
				((HttpPost) httpRequest).setEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			if (params != null) {
				for (String key : params.keySet()) {
					// Each pair is prefixed with "&", so the URL passed in is expected to already
					// hold a "?"; for example "a?x=1" with k -> "v w" becomes "a?x=1&k=v+w".
					url += "&" + key + "=" + URLEncoder.encode(params.get(key));
				}
			}
			httpRequest = new HttpGet(url);
		}
		return httpRequest;
	}
	public String getFeedBackUrl(String url, Map<String, String> params) {
		if (params != null) {
			for (String key : params.keySet()) {
				url += "&" + key + "=" + URLEncoder.encode(params.get(key));
			}
		}
		return url;
	}
	/**
	 * 以GET或者POST方法获取json数据，可传递读取的url地址和所需的参数
	 */
	public String connect(Context context, String url,
			Map<String, String> params, HttpMethod httpMethod) {
		// Stays null if the request or the read throws or the response has no body, so callers
		// must treat null as a failed request.
		String result = null;
		BufferedReader brReader = null;
		try {
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
			HttpUriRequest httpRequest = getRequest(url, params, httpMethod);
			HttpResponse httpResponse = defaultHttpClient
					.execute(httpRequest);
			if (httpResponse.getEntity() == null) {
				return null;
			}
			brReader = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent()));
			StringBuilder sb = new StringBuilder();
			// readLine strips line breaks, so a body of "{" and "}" on two lines comes back as
			// "{}".
			String strLine = brReader.readLine();
			while (strLine != null) {
				sb.append(strLine);
				strLine = brReader.readLine();
			}
			result = sb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally so the response stream is released both on success
			// and after a read error.
			if (brReader != null) {
				try {
					brReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
