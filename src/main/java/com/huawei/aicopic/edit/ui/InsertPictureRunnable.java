/*
 * Runs on the worker thread started by CropImageActivity. It marks the region as cropped, crops
 * the source bitmap and saves the result. It then opens the insert screen with the saved file path
 * under "InsertPicturePath" and finishes the crop screen.
 */
package com.huawei.aicopic.edit.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.aicopic.effect.ui.logic.InsertPictureActivity;

final class InsertPictureRunnable implements Runnable {
	private CropImageActivity activity;
	
	InsertPictureRunnable(CropImageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent();
		activity.cropController.markCropped();
		Bitmap bitmap = activity.cropController.applyCrop(activity.sourceBitmap);
		String file = activity.cropController.saveBitmap(bitmap);
		intent.setClass(activity, InsertPictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("InsertPicturePath", file);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}
}
