/*
 * Closes the colour popup if it is open. Only when isDirty is set does it hand colorValue to
 * nativeEffect, paint firstColorButton with it, and clear isDirty so a repeated click does nothing
 * more.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class SpotLightApplyClickListener implements
	View.OnClickListener {
    private SpotLightActivity activity;

    SpotLightApplyClickListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
	if (activity.colorPopup.isShowing()) {
	    activity.colorPopup.dismiss();
	}
	if (activity.isDirty) {
	    activity.nativeEffect.setColorA(activity.colorValue);
	    activity.firstColorButton.setBackgroundColor(activity.colorValue);
	    activity.isDirty = false;
	}
    }

}
