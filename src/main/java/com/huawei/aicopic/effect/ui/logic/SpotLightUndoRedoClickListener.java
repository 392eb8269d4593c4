/*
 * Uses the same tag dispatch as the edge lens undo/redo listener, on the spotlight icon: tag 1
 * calls undoEffect, tag 2 calls redoEffect, and other integers do nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

class SpotLightUndoRedoClickListener implements View.OnClickListener {

	private SpotLightActivity activity;
	
	SpotLightUndoRedoClickListener(SpotLightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (1 == Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue()) {
			SpotLightActivity.undoEffect(activity);
		} else if(2 == Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue()) {
			SpotLightActivity.redoEffect(activity);
		}
	}

}
