/*
 * A callback that receives an Exception to deal with and returns nothing.
 */
package com.torbemex.eurovisit.utils;

public interface ExceptionHandler {
    void handle(Exception e);
}
