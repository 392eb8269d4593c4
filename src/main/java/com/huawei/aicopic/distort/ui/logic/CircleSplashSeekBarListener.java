/*
 * Seek-bar listener for the circle-splash screen. It turns every progress change into the distort
 * strength, reapplies the distortion on the image view and mirrors the value in the bubble hint.
 * Starting a drag re-enables distortion, restores the undo/redo button and, if the confirm button
 * is in its cancel state, hides it.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.widget.SeekBar;

//change the seekbar progress listener
	final class CircleSplashSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		
		private CircleSplashActivity activity;	
		private int lastProgress;
		CircleSplashSeekBarListener(CircleSplashActivity mainActivity){
			activity = mainActivity;
			lastProgress = 0;
		}
	  
		@Override
		public void onProgressChanged(SeekBar seekBar, 
				int progress,boolean fromUser) {
			// A progress of 0 is not stored, so the field keeps the last non-zero value. For
			// example, sliding from 5 down to 0 sets strength 0 but the hint still reads 5.
			if(0!=progress) {
                activity.progress=progress;
            }
			// The params are fetched from the image view on the first change and then reused on
			// every later change.
			if (activity.params == null) {
	            activity.params = activity.imageView.getDistortParams();
	        }
			activity.params.setStrength(progress);
            activity.imageView.applyDistort();
            // hintText only exists after the touch listener has handled a press, so changes from
            // the plus or minus buttons before that skip the hint.
            if (activity.hintText!=null)
            {
            	activity.hintText.setText(String.valueOf(activity.progress));
            }
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			activity.imageView.setDistortEnabled(true);
			CircleSplashActivity.restoreUndoRedoButton(activity);
			activity.hintText.setText(String.valueOf(activity.progressBar.getProgress()));
			// Tag 1 means the confirm button currently shows cancel, so it is switched back before
			// the new edit.
			if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
	        	CircleSplashActivity.hideConfirmButton(activity);
	        }
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// do nothing		
		}
	}
