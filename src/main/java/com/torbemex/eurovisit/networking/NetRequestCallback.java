package com.torbemex.eurovisit.networking;

/**
 * Receives the NetTask's progress and final response on the main thread.
 */
public interface NetRequestCallback
{
	void onProgressUpdate(float progress);
	void onResponse(NetResponse response);
}
