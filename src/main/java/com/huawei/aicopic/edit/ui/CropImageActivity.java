/*
 * Crop screen that loads either a picture to insert or the shared current image, and lets the user
 * choose an aspect preset. It then crops the image or cancels. The spinner's position drives the
 * crop view's aspect mode through SizeSpinnerListener. The size label is refreshed by that
 * listener and by SizeChangeReceiver while the screen is started. In insert mode, cropping runs
 * off the main thread and hands a saved file to the insert screen. Otherwise the cropped bitmap
 * replaces the shared image and the app returns to the main page.
 */
package com.huawei.aicopic.edit.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.view.CropImageView;
import com.huawei.aicopic.edit.view.crop.CropController;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.shared.CurrentImage;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	CropController cropController;
	Bitmap sourceBitmap;
	private Intent launchIntent;
	private Bundle extras;
	private Spinner spinnerButton;
	/**
	 * Whole intent flag word; the insert path is taken only when it equals exactly 1112, so any
	 * other set bit selects the normal path.
	 */
	private int flags;
	private String path;
	CropImageView cropView;
	private ImageView cropButton;
	private ImageView cancelButton;
	private SizeChangeReceiver mReceiver;
	private IntentFilter filter;
	int mCropWidth;
	int mCropHeight;
	TextView textView;
	ImageView widthHeightImageView;
	ImageView scaleImageView;
	private Handler handler = new Handler();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop);
		launchIntent = getIntent();
		flags = launchIntent.getFlags();
		extras = launchIntent.getExtras();
		// 1112: started with a picture to insert
		if (flags == 1112) {
			path = extras.getString("InsertPicture");
			sourceBitmap = BitmapLoader.loadScaledBitmap(path, 400);
		} else {
			sourceBitmap = CurrentImage.image;
		}

		cropView = (CropImageView) findViewById(R.id.image);
		// Width and height are passed before the bitmap is set, so the view can size itself to the
		// source image.
		cropView.setDimMode(sourceBitmap.getWidth());
		cropView.setStyleMode(sourceBitmap.getHeight());
		cropView.setImageBitmap(sourceBitmap);
		cropView.setBitmap(sourceBitmap);
		cropController = new CropController(this, cropView);
		cropController.setPreviewBitmap(sourceBitmap);

		cancelButton = (ImageView) findViewById(R.id.cancle);
		cancelButton.setOnClickListener(this);
		cropButton = (ImageView) findViewById(R.id.crop);
		cropButton.setOnClickListener(this);

		spinnerButton = (Spinner) findViewById(R.id.spinner);
		String originalSizeText = new String(sourceBitmap.getWidth() + " x " + sourceBitmap.getHeight());
		// Order matters: SizeSpinnerListener passes the selected position straight to
		// setAspectMode, with position 0 being Off and position 4 the original size.
		String[] cropSizes = new String[] {getResources().getString(R.string.Off), getResources().getString(R.string.choose2),
				getResources().getString(R.string.choose3), getResources().getString(R.string.Square),
				originalSizeText + getResources().getString(R.string.Original), getResources().getString(R.string.Screen),
				getResources().getString(R.string.WallPaper) };
		ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, R.id.size, cropSizes);
		sizeAdapter.setDropDownViewResource(R.layout.myspinner_drop_down);
		spinnerButton.setAdapter(sizeAdapter);
		String prompt = getResources().getString(R.string.prompt);
		spinnerButton.setPrompt(prompt);
		spinnerButton.setSelection(0, true);
		// Builds the crop region before the label is filled in, so getCropWidth and getCropHeight
		// describe the live region.
		cropController.createCropRegion();
		textView = (TextView) spinnerButton.findViewById(R.id.size);
		textView.setText(cropController.getCropWidth() + " x " + cropController.getCropHeight());
		spinnerButton.setOnItemSelectedListener(new SizeSpinnerListener(this));
	}

	@Override
	public void onClick(final View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.cancle:
			// Clears the crop boxes before finishing, so no stale region stays drawn on the view.
			cropController.imageView.cropBoxes.clear();
			cropController.imageView.invalidate();
			finish();
			break;
		case R.id.crop:
			if (flags == 1112) {
				String info = getResources().getString(R.string.save_info);
				// The crop and save run on a new thread. DialogTaskRunnable posts the dialog's
				// dismissal through this activity's handler, which was created on the main thread.
				new Thread(new DialogTaskRunnable(this, ProgressDialog.show(this, null, info), new InsertPictureRunnable(this), handler)).start();
			} else {
				AppConfig.setMode(1);
				Intent backIntent = new Intent();
				// The cropped bitmap replaces the shared image before the main page is shown, and
				// CLEAR_TOP removes the screens stacked above it.
				CurrentImage.image = cropController.applyCrop(sourceBitmap);
				backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				backIntent.setClass(this, MainPageActivity.class);
				startActivity(backIntent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so the label updates only while the
		// screen is visible. The action string must match the sender's. From API 33 the receiver
		// must be marked not exported; the app's own broadcasts still reach it.
		mReceiver = new SizeChangeReceiver(this);
		filter = new IntentFilter();
		filter.addAction("the view is change");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onStart; each start creates a new receiver, so each one
		// is unregistered exactly once.
		unregisterReceiver(mReceiver);
		super.onStop();
	}

}
