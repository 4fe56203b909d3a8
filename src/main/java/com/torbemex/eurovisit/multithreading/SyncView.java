package com.torbemex.eurovisit.multithreading;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * To express that this view needs to be enabled/disabled for user interaction, or to be fade out/in, depending on a started task.
 *
 * @see Async
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SyncView
{

}
