/*
 * Handles taps on the freshly loaded category list: the tapped ContentItem's code is put into the
 * activity's shared extras under StickerCodeFlag, the activity's own intent is pointed at
 * StickerChooseActivity and started, and the list activity then finishes.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.aicopic.material.ContentItem;

import java.util.ArrayList;

final class StickerSelectListener implements AdapterView.OnItemClickListener {
    private StickerListActivity activity;

    private final ArrayList stickerList;

    /**
     * constructor.
     * 
     * @param activity
     *            sticker list activity.
     * @param stickerList
     *            sticker list.
     */
    StickerSelectListener(final StickerListActivity activity,
            final ArrayList stickerList) {
        this.activity = activity;
        this.stickerList = stickerList;

    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {

        // position indexes stickerList, the same list the ImageAdapter displays, so both must be
        // built from one list.
        ContentItem obj = (ContentItem) stickerList.get(position);
        activity.extras.putString("StickerCodeFlag", obj.getContentCode());
        activity.intent.putExtras(activity.extras);
        activity.intent.setClass(activity, StickerChooseActivity.class);
        activity.startActivity(activity.intent);
        activity.finish();
    }

}
