package com.valsania.englishradio.sharemgr;

import android.content.Context;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * Shows images (a URL, a file or a drawable id) in the older screens' image views, through the
 * program's image library (Coil) and its shared loader.
 */
public final class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView view) {
        loadImage(context, view, url, null);
    }

    public void displayImage(String url, ImageView view) {
        loadImage(context, view, url, null);
    }

    public void displayImage(String url, ImageView view, int placeholder) {
        loadImage(context, view, url, placeholder);
    }

    /** Loads data into view; placeholder (a drawable id, or null) shows until it has come. */
    public void loadImage(Context context, ImageView view, Object data, Integer placeholder) {
        if (view == null) return;
        ImageRequest.Builder request = new ImageRequest.Builder(context).data(data).target(view);
        if (placeholder != null && placeholder != 0) request.placeholder(placeholder).error(placeholder);
        Coil.imageLoader(context).enqueue(request.build());
    }
}
