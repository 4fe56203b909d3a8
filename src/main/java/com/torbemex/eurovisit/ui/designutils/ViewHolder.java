/*
 * Class annotation kept at runtime. It names the layout that DelegatingArrayAdapter inflates for
 * the annotated view holder.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewHolder {

    /**
     * Layout resource id, read by the adapter for each new row.
     */
    @LayoutRes
    public int value();
}
