/*
 * Opens the colour popup below the anchor layout, shifted by the activity's popup x and y offsets.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class VignetteShowPopupClickListener implements View.OnClickListener {

    private VignetteActivity activity;
    VignetteShowPopupClickListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.colorPopup.showAsDropDown(activity.anchorLayout,
                activity.popupXOffset, activity.popupYOffset);
    }
}
