/*
 * Anchors the colour popup to the clicked view at offset (-40, -59) and sets the activity's
 * isDirty flag to true.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

class SpotLightOpenPopupListener implements View.OnClickListener {
	
	private SpotLightActivity activity;
	
	SpotLightOpenPopupListener(SpotLightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.colorPopup.showAsDropDown(v, -40, -59);
		activity.isDirty = true;
	} 
}
