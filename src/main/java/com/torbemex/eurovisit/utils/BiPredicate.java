/*
 * A yes-or-no test on a pair of values of types T and U.
 */
package com.torbemex.eurovisit.utils;

public interface BiPredicate<T, U> {
    boolean test(T one, U two);
}
