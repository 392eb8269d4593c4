/*
 * Updates the crop screen's size label from a broadcast carrying "mSizeWidth" and "mSizeHeight".
 * Bundle.getInt yields 0 for a missing key, so an incomplete broadcast shows "0x0" for that side.
 */
package com.huawei.aicopic.edit.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SizeChangeReceiver extends BroadcastReceiver {
	private CropImageActivity activity;
	
	SizeChangeReceiver(CropImageActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		activity.mCropWidth = bundle.getInt("mSizeWidth");
		activity.mCropHeight = bundle.getInt("mSizeHeight");
		activity.textView.setText(activity.mCropWidth + "x" + activity.mCropHeight);
	}
}
