/*
 * Click handler for the circle-splash undo/redo button. Tag 1 disables distortion and calls the
 * activity's undo helper. Tag 2 re-enables distortion and calls the redo helper. Any other tag
 * leaves everything unchanged.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

//undo-redo button listener
final class CircleSplashToggleClickListener implements View.OnClickListener {
		
	private CircleSplashActivity activity;  
	  
	  CircleSplashToggleClickListener(CircleSplashActivity ctx) {  
            activity = ctx;  
        }  
      
      
		@Override
		public void onClick(View v) {					
	        if (1 == Integer.valueOf(activity.undoRedoButton.getTag().toString())) {
	        	activity.imageView.setDistortEnabled(false);
	         	CircleSplashActivity.undoEffect(activity);
	         }
	         else if(2 == Integer.valueOf(activity.undoRedoButton.getTag().toString())){
	        	 activity.imageView.setDistortEnabled(true);
	        	CircleSplashActivity.redoEffect(activity);
	         }
		}

	}
