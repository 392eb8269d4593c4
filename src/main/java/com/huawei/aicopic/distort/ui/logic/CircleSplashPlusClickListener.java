/*
 * Click handler for the circle-splash plus button. It raises the progress bar by one step, which
 * the seek-bar listener turns into a new strength, and re-enables distortion. It then restores the
 * undo/redo button and hides the confirm button through the activity's static helpers.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class CircleSplashPlusClickListener implements View.OnClickListener {
	
	private CircleSplashActivity activity; 
	  
	  CircleSplashPlusClickListener(CircleSplashActivity ctx) {  
             activity = ctx;  
         }  
      
	@Override
	public void onClick(View v) {
		activity.progressBar.setProgress(activity.progressBar.getProgress() + 1);
         activity.imageView.setDistortEnabled(true);
         CircleSplashActivity.restoreUndoRedoButton(activity);
         CircleSplashActivity.hideConfirmButton(activity);
	}

}
