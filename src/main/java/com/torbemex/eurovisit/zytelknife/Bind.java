/*
 * Marks a field that ZytelKnife.bind fills with the view found under the given id; runtime
 * retention lets reflection read it.
 */
package com.torbemex.eurovisit.zytelknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind
{
    @IdRes int value();
}
