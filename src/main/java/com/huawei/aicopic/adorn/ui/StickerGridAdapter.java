/*
 * Supplies one ImageView per grid position for the sticker list of StickerChooseActivity. The
 * first request for a position builds the view, starts an SvgLoadThread that works with an
 * ImageHandler holding the view, and caches it in viewCache; later requests for that position
 * return the cached view, so each position loads once and convertView is never used.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class StickerGridAdapter extends BaseAdapter {
    private Context context;

    /**
     * Maps an autoboxed position to its ImageView; entries are never removed, so a view keeps its
     * first item even if the list later changes at that position.
     */
    private HashMap viewCache = new HashMap();

    private File[] files = null;

    private ArrayList stickers = new ArrayList();

    private StickerAdapter imageLoader;

    private StickerChooseActivity chooseActivity;

    /**
     * constructor.
     * 
     * @param activity
     *            sticker select activity.
     * @param context
     *            context.
     * @param stickers
     *            sticker list.
     */
    StickerGridAdapter(final StickerChooseActivity activity,
            final Context context, final ArrayList stickers) {
        this.chooseActivity = activity;
        this.context = context;

        this.stickers = stickers;

        imageLoader = new StickerAdapter(context);
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(final int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        ImageView imageView;

        if ((!viewCache.containsKey(position))
                || viewCache.get(position) == null) {
            imageView = new ImageView(this.context);
            // Size is 90 by 90 in raw pixels, not scaled for screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(90, 90));

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Items are cast to com.a.a.c, so the list must hold only that type.
            com.a.a.c image = (com.a.a.c) stickers.get(position);

            ImageHandler handler = new ImageHandler(imageLoader, imageView);

            SvgLoadThread loader = new SvgLoadThread(imageLoader, image,
                    handler);
            loader.start();

            viewCache.put(position, imageView);

        } else {

            imageView = (ImageView) viewCache.get(position);
        }

        return imageView;
    }

}
