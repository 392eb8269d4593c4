/*
 * Applies the spinner's chosen aspect preset to the crop screen. It re-caches the label and icons
 * from the newly selected row, sets the crop view's aspect mode to the position, rebuilds the crop
 * region and shows its size.
 */
package com.huawei.aicopic.edit.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SizeSpinnerListener implements AdapterView.OnItemSelectedListener {
	private CropImageActivity activity;
	
	SizeSpinnerListener(CropImageActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The casts assume the row layout has a TextView first and a FrameLayout holding two
		// ImageViews second; a changed layout would throw here.
		RelativeLayout relativeText = (RelativeLayout) view;
		activity.textView = (TextView) relativeText.getChildAt(0);
		FrameLayout scaleLayout = (FrameLayout) relativeText.getChildAt(1);
		activity.widthHeightImageView = (ImageView) scaleLayout.getChildAt(0);
		activity.scaleImageView = (ImageView) scaleLayout.getChildAt(1);
		activity.cropView.setAspectMode(position);
		activity.cropController.createCropRegion();
		// Any preset other than Off swaps the width-height icon for the scale icon; selecting Off
		// leaves the icons as they were.
		if (position != 0) {
			activity.widthHeightImageView.setVisibility(View.INVISIBLE);
			activity.scaleImageView.setVisibility(View.VISIBLE);
		}
		activity.textView.setText(activity.cropController.getCropWidth() + " x " + activity.cropController.getCropHeight());
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
