/*
 * A yes-or-no test on a single value of type T.
 */
package com.torbemex.eurovisit.utils;

public interface Predicate<T> {
    boolean test(T t);
}
