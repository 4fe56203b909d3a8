package com.torbemex.eurovisit.networking;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NetAuth
{
	private NetAuth() {}

	/**
	 * The value of an HTTP Basic Authorization header for the given credentials.
	 */
	public static String createBasicAuthHeader(String email, String password)
	{
		String credentials = email + ":" + password;
		return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * The hex SHA-256 of the password: the only form in which a password is sent or stored.
	 */
	public static String hashPassword(String password)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b));
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
