/*
 * A one-argument function that maps a T to a result of type R.
 */
package com.torbemex.eurovisit.utils;

public interface Function<T, R> {
    R apply(T x);
}
