/*
 * Inflates header views for lists and loads drawable resources into ImageViews through Glide with
 * a cross-fade. The two image headers differ only in layout. Both turn the image name into a
 * resource id with ImageTags.findIdOrPlaceholder before calling loadImage.
 */
package com.torbemex.eurovisit.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torbemex.eurovisit.R;

public final class Views
{
    public static View inflateListHeader(Context context, String imageName) {
        // Inflated with a null root, so the header has no parent here and the caller is expected
        // to add it to a list.
        View header = LayoutInflater.from(context).inflate(R.layout.row_header, null);
        ImageView imgHeader = header.findViewById(R.id.imgHeader);
        loadImage(context, ImageTags.findIdOrPlaceholder(imageName), imgHeader);
        return header;
    }

    public static View inflateFitListHeader(Context context, String imageName) {
        View header = LayoutInflater.from(context).inflate(R.layout.row_fit_image_header, null);
        ImageView imgHeader = header.findViewById(R.id.imgHeader);
        loadImage(context, ImageTags.findIdOrPlaceholder(imageName), imgHeader);
        return header;
    }

    public static View inflateNavListHeader(Context context) {
        // Same layout as the fit header, but no image is loaded into it.
        return LayoutInflater.from(context).inflate(R.layout.row_fit_image_header, null);
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView imgView) {
        Glide.with(context).load(resId).transition(DrawableTransitionOptions.withCrossFade()).into(imgView);
    }
}
