/*
 * Seek-bar listener for the stretch screen. It maps each progress value to strength progress minus
 * 100, applies it through the stretch view and shows it in the bubble. Starting a drag restores
 * the undo button and reverts a cancel-state confirm button. Stopping a drag drops the cached
 * params.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.widget.SeekBar;

final class VHStretchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private VHStretchActivity activity;  
	  VHStretchSeekBarListener(VHStretchActivity ctx) {  
        activity = ctx;  
    }   
	  
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 100 means strength 0, as set by undo, so it is not stored and redo returns to the
			// last real value.
			if (100 != progress) {
                activity.progressValue=progress;
            }
			if (activity.nativeEditor == null) {
                activity.nativeEditor = activity.stretchView.getDistortParams();
            }
			// For example, progress 150 gives strength 50, and progress 0 gives -100.
			activity.nativeEditor.setStrength(progress-100);
			activity.stretchView.applyDistort();
			 if (activity.bubbleText!=null)
	            {
				 	activity.bubbleText.setText(String.valueOf(progress-100));
	            }

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			 VHStretchActivity.resetUndoButton(activity);
			 
			 // Tag 1 means cancel state; only then is the confirm button switched back.
			 if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
		            VHStretchActivity.switchToConfirmButton(activity);
		        }
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Clearing the params makes the next change fetch them again from the stretch view.
			activity.nativeEditor=null;
		}

}
