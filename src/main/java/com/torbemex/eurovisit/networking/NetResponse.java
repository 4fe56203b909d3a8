/*
 * Holds an HTTP status code, the response headers and the raw body bytes. Helpers decode the body
 * as UTF-8 text or as a JSON object, and classify the status as success or not.
 */
package com.torbemex.eurovisit.networking;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse
{
	private int responseCode;
	private Map<String, List<String>> headers;
	private byte[] data;

	public NetResponse(int responseCode, byte[] data)
	{
		this.responseCode = responseCode;
		this.data = data;
	}

	public int getResponseCode()
	{
		return responseCode;
	}

	public void setResponseCode(int responseCode)
	{
		this.responseCode = responseCode;
	}

	public void setHeaders(Map<String, List<String>> headers)
	{
		this.headers = headers;
	}

	public byte[] getData()
	{
		return data;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public String getDataAsString()
	{
		return data != null ? new String(data, StandardCharsets.UTF_8) : null;
	}

	public JSONObject getDataAsJSON() throws JSONException
	{
		// Parses the UTF-8 text of the body and throws JSONException when that text is not a JSON
		// object.
		return new JSONObject(getDataAsString());
	}

	// A 2xx code; -1 (no response at all) is not ok.
	public boolean ok()
	{
		// HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so only 200 through 299 pass: 204 is ok, 304
		// is not.
		return responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
	}
}
