package com.pelderia.pay.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Network images into ImageViews, through Glide. A placeholder of -1 (or 0) means none; the
 * placeholder also shows when the load fails or the URL is empty.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        load(view, -1, url);
    }

    public static void load(ImageView view, int placeholder, String url) {
        if (view == null) {
            return;
        }
        try {
            apply(Glide.with(view).load(url), placeholder).into(view);
        } catch (Exception e) {
            // e.g. the view's activity is already destroyed
            e.printStackTrace();
        }
    }

    /**
     * Loads as a still bitmap (an animated image shows its first frame).
     */
    public static void loadAsBitmap(ImageView view, String url) {
        loadAsBitmap(view, -1, url);
    }

    public static void loadAsBitmap(ImageView view, int placeholder, String url) {
        if (view == null) {
            return;
        }
        try {
            apply(Glide.with(view).asBitmap().load(url), placeholder).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T> RequestBuilder<T> apply(RequestBuilder<T> request, int placeholder) {
        if (placeholder > 0) {
            return request.placeholder(placeholder).error(placeholder).fallback(placeholder);
        }
        return request;
    }
}
