/*
 * Shows the eraser popup when the view is clicked, anchored below topLayout, shifted popupOffsetX
 * pixels right and 10 pixels down.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class CutOutDropDownClickListener implements
	android.view.View.OnClickListener {
    private CutOutActivity activity;

    CutOutDropDownClickListener(final CutOutActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	activity.eraserPopup.showAsDropDown(activity.topLayout, activity.popupOffsetX, 10);
    }

}
