/*
 * Receives image cache results for an ImageAdapter, where the object passed back is the ImageView
 * that asked for the image.
 */
package com.huawei.aicopic.adorn.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.aicopic.imagecache.ImageLoadCallback;

final class ImageLoadCallbackImpl implements ImageLoadCallback {
    ImageLoadCallbackImpl(ImageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private ImageAdapter adapter;

    @Override
    public final void onError(Object object) {
        // On error the view shows no image rather than what it held before.
        ImageView imageView = (ImageView) object;
        imageView.setImageDrawable(null);
    }

    @Override
    public final void onLoaded(Object object, Drawable drawable) {
        // The object must be an ImageView, or the cast throws; the tag is then used to reach a
        // matching view in the list.
        ImageView imageView = (ImageView) object;
        imageView.setImageDrawable(drawable);
        // Also gives the drawable to the view in listView that carries the same tag, if one is
        // found.
        ImageView v = (ImageView) adapter.listView.findViewWithTag(imageView.getTag());
        if (v != null) {
            v.setImageDrawable(drawable);
        }
    }
}
