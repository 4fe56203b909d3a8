/*
 * Marks a method that ZytelKnife.bind attaches as the click handler of the Button with the given
 * id; runtime retention lets reflection read it.
 */
package com.torbemex.eurovisit.zytelknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick
{
    @IdRes int value();
}
