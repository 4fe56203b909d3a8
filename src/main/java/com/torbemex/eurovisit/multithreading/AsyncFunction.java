package com.torbemex.eurovisit.multithreading;

/**
 * To express user defined action to execute asynchronously.
 *
 * @param <T> The type of the data input to the user defined action.
 * @param <R> The type of the data returned by the user defined action.
 */
public interface AsyncFunction<T, R>
{
	/**
	 * Contains the user defined action to execute asynchronously.
	 *
	 * @param data The data input to the user defined action.
	 * @return The data returned by the user defined action.
	 */
	R execute(T data);
}
