/*
 * Click handler for the stretch plus button. It raises the bar by one, which raises strength by
 * one through the seek-bar listener. It then restores the undo button and reverts the confirm
 * button.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class VHStretchPlusClickListener implements View.OnClickListener{
	private VHStretchActivity activity;  
		VHStretchPlusClickListener(VHStretchActivity ctx) {  
	        activity = ctx;  
	    }  
	@Override
	public final void onClick(View v) {
		activity.seekBar.setProgress(activity.seekBar.getProgress()+1);
		VHStretchActivity.resetUndoButton(activity);
		VHStretchActivity.switchToConfirmButton(activity);
	}

}
