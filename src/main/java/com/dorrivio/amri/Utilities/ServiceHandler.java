/*
 * Sends one blocking HTTP request per call through Apache HttpClient and gives back the reply body
 * as UTF-8 text. The three shorter variants fill the missing merchant id, session and body with
 * null and delegate to the five-argument makeServiceCall1, which does all the work. Each call
 * builds a fresh DefaultHttpClient, so no cookies or connections carry over between calls. The
 * callers shown run it inside AsyncTask.doInBackground, off the UI thread.
 */
package com.dorrivio.amri.Utilities;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {

	/**
	 * Codes for the method argument. Any value other than POST, DELETE or PUT, GET included, sends
	 * a GET.
	 */
	public final static int GET = 1;
	public final static int POST = 2;
	public final static int DELETE = 3;
	public final static int PUT = 4;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall1(url, method, null, null, null);
	}

	public String makeServiceCallse(String url, int method, String merchantId) {
		return makeServiceCall1(url, method, merchantId, null, null);
	}

	public String makeServiceCall1(String url, int method, String merchantId, String session) {
		return makeServiceCall1(url, method, merchantId, session, null);
	}

	/** Sends the request with an optional JSON body; gives the reply's body, or null when it fails. */
	public String makeServiceCall1(String url, int method, String merchantId, String session, String json) {
		try {
			HttpUriRequest request;
			if (method == POST) {
				request = new HttpPost(url);
			} else if (method == DELETE) {
				request = new HttpDelete(url);
			} else if (method == PUT) {
				request = new HttpPut(url);
			} else {
				request = new HttpGet(url);
			}
			// A header is added only when its value is non-null, so a missing merchant id or
			// session is left out rather than sent empty.
			if (merchantId != null) {
				request.setHeader("X-Oc-Merchant-Id", merchantId);
			}
			if (session != null) {
				request.setHeader("X-Oc-Session", session);
			}
			// Only HttpPost and HttpPut extend HttpEntityEnclosingRequestBase. With a body and GET
			// or DELETE, this cast throws ClassCastException, and the catch turns it into a null
			// result.
			if (json != null) {
				StringEntity entity = new StringEntity(json, "UTF-8");
				entity.setContentType("application/json");
				((HttpEntityEnclosingRequestBase) request).setEntity(entity);
			}
			HttpResponse httpResponse = new DefaultHttpClient().execute(request);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Any status code, error codes included, returns the body text. A reply without an
			// entity gives null, the same value as a failure, so callers cannot tell the two
			// apart.
			return httpEntity == null ? null : EntityUtils.toString(httpEntity, "UTF-8");
		} catch (Exception e) {
			// Every exception, from a bad URL to an I/O error, is printed and turned into null
			// instead of being thrown to the caller.
			e.printStackTrace();
			return null;
		}
	}
}
