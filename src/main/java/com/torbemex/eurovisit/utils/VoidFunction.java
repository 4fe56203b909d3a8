/*
 * A callback that takes one value and returns nothing.
 */
package com.torbemex.eurovisit.utils;

public interface VoidFunction<T>
{
    void apply(T t);
}
