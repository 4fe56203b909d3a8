/*
 * HTTP verbs for NetRequest; the constant's name becomes the request method.
 */
package com.torbemex.eurovisit.networking;

public enum HttpMethod
{
	GET,
	POST,
	PUT,
	DELETE
}
