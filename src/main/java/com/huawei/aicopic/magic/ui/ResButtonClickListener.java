/*
 * Switches the stamp when a sprite button is tapped. It moves the border from the previous button
 * to the tapped one, fetches the sprite through bitmapLoader's cache and gives touchHandler a new
 * StampRenderer as its template. Strokes already drawn keep the clones they took; only the next
 * stroke uses the new template.
 */
package com.huawei.aicopic.magic.ui;

import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.magic.bitmap.RotatedBitmapCache;
import com.huawei.aicopic.magic.render.StampRenderer;

final class ResButtonClickListener implements View.OnClickListener {

    private MagicStickActivity activity;

    private final ResItem item;

    ResButtonClickListener(MagicStickActivity activity, ResItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Background 0 removes the border. selectedButton cannot be null here, because onCreate
        // selects the first of the fixed resource items.
        activity.selectedButton.setBackgroundResource(0);
        v.setBackgroundResource(R.drawable.btn_border);
        RotatedBitmapCache bitmapRes = activity.bitmapLoader.loadBitmap(item.getSpriteResId());
        final StampRenderer render = new StampRenderer(bitmapRes);
        activity.touchHandler.setTemplate(render);
        activity.selectedButton = v;
    }
}
