/*
 * Click handler for the mirror undo button. Tag 1 calls MirrorActivity.undo, which sets tag 2. Tag
 * 2 calls flip, which sets it back to 1. Successive clicks therefore alternate between the two.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.view.View;

final class MirrorUndoClickListener implements View.OnClickListener{
	private MirrorActivity activity;  
	  MirrorUndoClickListener(MirrorActivity ctx) {  
          activity = ctx;  
      }  
	  
	@Override
	public final void onClick(View v) {
		if (1 == Integer.valueOf(activity.undoButton.getTag().toString()))
		{
			MirrorActivity.undo(activity);
        }
		else if(2 == Integer.valueOf(activity.undoButton.getTag().toString())){
			activity.flip();
        }
	}

}
