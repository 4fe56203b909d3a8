/*
 * Builds an HTTP request through chained setters and runs it over HttpURLConnection, either on the
 * calling thread with execute or in the background with executeAsync. The static factories either
 * take a full URL or prefix a path with Constants.API_BASE_URL, and they can attach a
 * UIStateCallback. NetTask disables that callback's UI before the request and re-enables it
 * afterwards. execute never throws: any failure returns a NetResponse whose code is still -1, and
 * callers read the outcome from that code and its data.
 */
package com.torbemex.eurovisit.networking;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.torbemex.eurovisit.data.JSONConvertible;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.UIStateCallback;
import com.torbemex.eurovisit.utils.Constants;
import com.torbemex.eurovisit.utils.Function;
import com.torbemex.eurovisit.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest
{
	private static final String TAG = "NetRequest";

	/**
	 * GET is used unless setHttpMethod is called; in that case any payload is not sent.
	 */
	private HttpMethod httpMethod = HttpMethod.GET;
	private String target;
	/**
	 * Headers are applied in list order with setRequestProperty, which replaces an earlier value
	 * for the same key, so the last duplicate wins.
	 */
	private List<Pair<String, String>> requestProperties = new LinkedList<>();
	private byte[] payload;
	private UIStateCallback uiStateCallback;

	@Override
	@NonNull
	public String toString()
	{
		return "HTTP Method = " + httpMethod.toString() + ", " +
					"Target = " + target + ", " +
					"Headers = [" + Utils.stringJoin(requestProperties, "; ", new Function<Pair<String, String>, String>() {
						@Override
						public String apply(Pair<String, String> pair) {
							// Credentials are masked so they never end up in the log.
							if ("Authorization".equalsIgnoreCase(pair.first))
								return pair.first + " = ***";
							return pair.first + " = " + pair.second;
						}
					}) + "]" + ", " +
					"Payload = " + (payload != null ? new String(payload, StandardCharsets.UTF_8) : "null");
	}

	public static NetRequest target(String target)
	{
		return new NetRequest().setTarget(target);
	}

	public static NetRequest target(UIStateCallback uiStateCallback, String target)
	{
		return new NetRequest().setTarget(target)
													 .setUIStateCallback(uiStateCallback);
	}

	/**
	 * The path is appended verbatim, so it must supply its own leading separator if the base URL
	 * has none.
	 */
	public static NetRequest apiCall(String pathInfo)
	{
		return new NetRequest().setTarget(Constants.API_BASE_URL + pathInfo);
	}

	public static NetRequest apiCall(UIStateCallback uiStateCallback, String pathInfo)
	{
		return new NetRequest().setTarget(Constants.API_BASE_URL + pathInfo)
													 .setUIStateCallback(uiStateCallback);
	}

	public HttpMethod getHttpMethod()
	{
		return httpMethod;
	}

	public NetRequest setHttpMethod(HttpMethod httpMethod)
	{
		this.httpMethod = httpMethod;
		return this;
	}

	public String getTarget()
	{
		return target;
	}

	public NetRequest setTarget(String target)
	{
		this.target = target;
		return this;
	}

	public List<Pair<String, String>> getRequestProperties()
	{
		return requestProperties;
	}

	/**
	 * Replaces the whole list, so headers added earlier (for example by auth) are discarded and
	 * later addRequestProperty calls append to the new list.
	 */
	public NetRequest setRequestProperties(List<Pair<String, String>> requestProperties)
	{
		this.requestProperties = requestProperties;
		return this;
	}

	public NetRequest addRequestProperty(String key, String value)
	{
		this.requestProperties.add(new Pair<>(key, value));
		return this;
	}

	public NetRequest auth(Context context)
	{
		return auth(UserData.initializeFromSharedPreferences(context));
	}

	/**
	 * A null user adds no Authorization header, and the request proceeds unauthenticated.
	 */
	public NetRequest auth(UserData userData)
	{
		if (userData != null)
			addRequestProperty("Authorization", NetAuth.createBasicAuthHeader(userData.getEmailAddress(), userData.getPassword()));
		return this;
	}

	public byte[] getPayload()
	{
		return payload;
	}

	public NetRequest setPayload(byte[] payload)
	{
		this.payload = payload;
		return this;
	}

	/**
	 * Unlike the byte[] overload, a null argument here keeps any payload already set instead of
	 * clearing it.
	 */
	public NetRequest setPayload(String payload)
	{
		if (payload != null)
			this.payload = payload.getBytes(StandardCharsets.UTF_8);
		return this;
	}

	public NetRequest setPayload(JSONObject payload)
	{
		if (payload != null)
			this.payload = payload.toString().getBytes(StandardCharsets.UTF_8);
		return this;
	}

	public NetRequest setPayload(JSONConvertible payload) throws JSONException
	{
		if (payload != null)
			setPayload(payload.toJSON());
		return this;
	}

	public UIStateCallback getUIStateCallback()
	{
		return uiStateCallback;
	}

	public NetRequest setUIStateCallback(UIStateCallback uiStateCallback)
	{
		this.uiStateCallback = uiStateCallback;
		return this;
	}

	@NonNull
	public NetResponse execute()
	{
		return execute(null);
	}

	/**
	 * The request is sent when getResponseCode is called. Headers and body are stored only after
	 * that call succeeds; an exception at any earlier step leaves the response at (-1, null).
	 */
	@NonNull
	public NetResponse execute(Function<Float, Void> progressCallback)
	{
		NetResponse response = new NetResponse(-1, null);
		Log.d(TAG, this.toString());

		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
			connection.setRequestMethod(httpMethod.toString());

			for (Pair<String, String> requestProperty : requestProperties)
				connection.setRequestProperty(requestProperty.first, requestProperty.second);

			// The body is written only for POST and PUT. setDoOutput must come before
			// getOutputStream, and the try-with-resources closes the stream so the connection can
			// go on to read the reply.
			if (payload != null && (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT))
			{
				connection.setDoOutput(true);
				try (DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream()))
				{
					outputStream.write(payload);
					outputStream.flush();
				}
			}

			response.setResponseCode(connection.getResponseCode());
			response.setHeaders(connection.getHeaderFields());
			// Codes of 400 and above have their body in the error stream, not the input stream, so
			// NetError.fromResponse can parse the server's error JSON.
			response.setData(readStream(response.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ?
																			connection.getInputStream() :
																			connection.getErrorStream()));
		}
		catch (Exception e)
		{
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Copies the stream into memory 1024 bytes at a time until read returns -1, then closes it
	 * through try-with-resources.
	 */
	private static byte[] readStream(InputStream in) throws IOException
	{
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			 InputStream inputStream = in)
		{
			byte[] buffer = new byte[1024];
			int read;

			while ((read = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, read);

			return outputStream.toByteArray();
		}
	}

	/**
	 * Returns at once; the result reaches netRequestCallback later on the main thread.
	 */
	public void executeAsync(NetRequestCallback netRequestCallback)
	{
		new NetTask(this, netRequestCallback).execute();
	}

	private static class NetTask extends AsyncTask<Void, Float, NetResponse>
	{
		private NetRequest request;
		private NetRequestCallback netRequestCallback;

		private NetTask(NetRequest request, NetRequestCallback netRequestCallback)
		{
			this.request = request;
			this.netRequestCallback = netRequestCallback;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			if (request.uiStateCallback != null)
				request.uiStateCallback.enableUI(false);
		}

		@Override
		protected NetResponse doInBackground(Void... voids)
		{
			// Wraps publishProgress so that progress values passed to this function are delivered
			// on the main thread through onProgressUpdate.
			return request.execute(new Function<Float, Void>() {
				@Override
				public Void apply(Float input)
				{
					publishProgress(input);
					return null;
				}
			});
		}

		@Override
		protected void onProgressUpdate(Float... values)
		{
			super.onProgressUpdate(values);

			if (netRequestCallback != null)
				netRequestCallback.onProgressUpdate(values[0]);
		}

		/**
		 * The UI is re-enabled before onResponse runs, so the callback can disable it again or
		 * navigate away without being overridden.
		 */
		@Override
		protected void onPostExecute(NetResponse netResponse)
		{
			super.onPostExecute(netResponse);

			if (request.uiStateCallback != null)
				request.uiStateCallback.enableUI(true);

			if (netRequestCallback != null)
				netRequestCallback.onResponse(netResponse);
		}
	}
}
