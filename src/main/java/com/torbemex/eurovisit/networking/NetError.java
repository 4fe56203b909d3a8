/*
 * Carries the error details that the server returns in a failed response body: title, message,
 * status code and optional stack trace. It maps them to and from the JSON keys "reason",
 * "message", "status" and "stack_trace". fromJSON is lenient and sets only the keys present.
 * fromResponse is strict and falls back to unknownError whenever the body is empty or lacks a
 * required key.
 */
package com.torbemex.eurovisit.networking;

import android.support.annotation.NonNull;

import com.torbemex.eurovisit.data.JSONConvertible;

import org.json.JSONException;
import org.json.JSONObject;

public class NetError implements JSONConvertible
{
	private static final String KEY_TITLE = "reason";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_CODE = "status";
	private static final String KEY_STACK_TRACE = "stack_trace";

	private String title;
	private String message;
	private int code;
	private String stackTrace;

	public NetError() {}

	public NetError(@NonNull String title, @NonNull String message, int code)
	{
		this.title = title;
		this.message = message;
		this.code = code;
	}

	public NetError(@NonNull String title, @NonNull String message, int code, @NonNull String stackTrace)
	{
		this.title = title;
		this.message = message;
		this.code = code;
		this.stackTrace = stackTrace;
	}

	@Override
	public void fromJSON(JSONObject json) throws JSONException
	{
		// Absent keys leave the current field value untouched, so calling this on an existing
		// instance merges rather than resets.
		if (json.has(KEY_TITLE))
			this.title = json.getString(KEY_TITLE);
		if (json.has(KEY_MESSAGE))
			this.message = json.getString(KEY_MESSAGE);
		if (json.has(KEY_CODE))
			this.code = json.getInt(KEY_CODE);
		if (json.has(KEY_STACK_TRACE))
			this.stackTrace = json.getString(KEY_STACK_TRACE);
	}

	/**
	 * Android's JSONObject.put removes the key when the value is null, so a NetError without a
	 * stack trace serialises with no "stack_trace" entry.
	 */
	@Override
	public JSONObject toJSON() throws JSONException
	{
		return new JSONObject().put(KEY_TITLE, title)
													 .put(KEY_MESSAGE, message)
													 .put(KEY_CODE, code)
													 .put(KEY_STACK_TRACE, stackTrace);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(@NonNull String title)
	{
		this.title = title;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(@NonNull String message)
	{
		this.message = message;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getStackTrace()
	{
		return stackTrace;
	}

	public void setStackTrace(@NonNull String stackTrace)
	{
		this.stackTrace = stackTrace;
	}

	/**
	 * The code -1 matches the response code NetRequest.execute leaves when no HTTP exchange
	 * completed.
	 */
	@NonNull
	public static NetError unknownError()
	{
			NetError error = new NetError();
			error.setTitle("An error has occurred");
			error.setMessage("Please try again.");
			error.setCode(-1);
			return error;
	}

	/**
	 * The "reason", "message" and "status" keys are all required. For example, a body
	 * {"reason":"X","message":"Y"} makes getInt("status") throw JSONException, so the result is
	 * unknownError() with code -1. Only "stack_trace" is optional.
	 */
	public static NetError fromResponse(NetResponse response)
	{
		if (response != null && response.getData() != null && response.getData().length > 0)
		{
			try
			{
				JSONObject errorObj = response.getDataAsJSON();
				NetError error = new NetError();
				error.setTitle(errorObj.getString(KEY_TITLE));
				error.setMessage(errorObj.getString(KEY_MESSAGE));
				error.setCode(errorObj.getInt(KEY_CODE));
				if (errorObj.has(KEY_STACK_TRACE))
					error.setStackTrace(errorObj.getString(KEY_STACK_TRACE));
				return error;
			}
			catch (JSONException ignored) {}
		}

		return NetError.unknownError();
	}
}
