/*
 * Touch listener that ignores every event and returns false, so the view's own handling goes on
 * unchanged.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.MotionEvent;
import android.view.View;

final class SpotLightNoopTouchListener implements
	android.view.View.OnTouchListener {
    private SpotLightActivity activity;

    SpotLightNoopTouchListener(final SpotLightActivity activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
	return false;
    }

}
