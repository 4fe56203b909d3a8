/*
 * Field annotation kept at runtime, so reflection such as PreferencesManager's field scan can see
 * it.
 */
package com.torbemex.eurovisit.preferences;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefsKey {
}
