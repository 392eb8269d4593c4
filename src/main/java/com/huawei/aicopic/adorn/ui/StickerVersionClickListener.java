/*
 * Handles taps on the cached category list shown by onCreate: the ContentItem at the tapped
 * position of activity.categories supplies the description, application version and code, stored
 * in the shared extras as stickerchoose, stickerVerision and StickerCodeFlag, which
 * StickerChooseActivity reads as title, version and category code. Unlike StickerSelectListener,
 * it leaves the list activity open.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.aicopic.material.ContentItem;

final class StickerVersionClickListener implements AdapterView.OnItemClickListener {
    private StickerListActivity activity;

    /**
     * constructor.
     * 
     * @param activity
     *            sticker list activity.
     */
    StickerVersionClickListener(final StickerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {

        ContentItem obj = (ContentItem) activity.categories.get(position);

        activity.stickerTitle = obj.getContentDesc();
        activity.extras.putString("stickerVerision",
                obj.getApplicationVersion());
        activity.extras.putString("stickerchoose", activity.stickerTitle);
        activity.extras.putString("StickerCodeFlag", obj.getContentCode());
        activity.intent.putExtras(activity.extras);
        activity.intent.setClass(activity, StickerChooseActivity.class);
        activity.startActivity(activity.intent);

    }

}
