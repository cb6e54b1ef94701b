/*
 * Sends one free-text user request to the server as a form POST on the calling thread. Each call
 * builds a fresh client through Utils.getHttpClient and shuts its connection manager down
 * afterwards. Failures are only printed, so the caller gets no result either way.
 */
package com.cytato.pebble;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Calls to the app's server that are not lists.
 */
public final class ServerUtilities {

	/**
	 * POSTs the user's request form-encoded to SERVER_URL_REQUEST and logs the outcome.
	 */
	public static void request(Context context, String request) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server reads the field named "request"; UTF-8 keeps non-ASCII text intact in the
		// form encoding.
		params.add(new BasicNameValuePair("request", request));
		HttpClient httpClient = Utils.getHttpClient();
		try {
			HttpPost post = new HttpPost(Utils.SERVER_URL_REQUEST);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// execute blocks until the response arrives; only its status code is used.
			HttpResponse resp = httpClient.execute(post);
			System.out.println("Request sent: " + resp.getStatusLine().getStatusCode());
		} catch (Exception e) {
			System.out.println("Request failed");
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so no call's client outlives that call.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
