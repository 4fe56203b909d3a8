/*
 * A yes-or-no test on three values of types T, U and V.
 */
package com.torbemex.eurovisit.utils;

public interface TriPredicate<T, U, V> {
    boolean test(T t, U u, V v);
}
