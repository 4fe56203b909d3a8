/*
 * A function of two arguments, of types T and U, returning an R.
 */
package com.torbemex.eurovisit.utils;

public interface BiFunction<T, U, R> {
    R apply(T first, U second);
}
