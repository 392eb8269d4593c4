/*
 * Feeds the album grid from the activity's shared list of picture paths. It builds one fixed-size
 * square image view per cell and asks a bitmap cache for the picture at that position. The cache
 * is given the activity's handler and the same list object. Count and items read that list live,
 * so changes to it must be followed by notifyDataSetChanged on the UI thread.
 */
package com.huawei.aicopic.origin.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.aicopic.shared.BitmapCache;

/**
 * A simple BaseAdapter implementation that display local picture in GridView.
 *
 * Bitmap loading is handled by BitmapCache.
 *
 */
final class AlbumGridAdapter extends BaseAdapter {

    private AlbumActivity activity;
    private final BitmapCache imageLoader;

    AlbumGridAdapter(AlbumActivity activity) {
        this.activity = activity;
        imageLoader =
                new BitmapCache(activity.getApplicationContext(),
                        activity.handler, activity.pictureList);
    }

    public final int getCount() {
        return activity.pictureList.size();
    }

    public final Object getItem(int position) {
        return activity.pictureList.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView currentImageView;
        // A recycled cell keeps the size and crop mode it got when first built, so only its bitmap
        // is replaced.
        if (convertView == null) {
            currentImageView = new ImageView(activity);
            final DisplayMetrics rect =
                    activity.getResources().getDisplayMetrics();
            final int paddingDP = 70;
            // Converts 70 dp to pixels, rounding to nearest. At density 2.0 this gives (int)(140 +
            // 0.5) = 140, and at density 1.5 it gives (int)(105 + 0.5) = 105.
            int paddingPX =
                    (int) (paddingDP * (rect.density) + (float) (0.5));
            currentImageView.setLayoutParams(new AbsListView.LayoutParams(paddingPX,
                    paddingPX));// Fixed GridSize
            currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            currentImageView = (ImageView) convertView;
        }

        // The bitmap is looked up by path every time a cell is bound, reuse included. This
        // replaces whatever the recycled view showed for its previous position.
        currentImageView.setImageBitmap(imageLoader.loadBitmap(activity.pictureList.get(position)));

        return currentImageView;
    }
}
