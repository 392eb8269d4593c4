/*
 * Edit menu screen in which each row starts one editing screen. The picture-insert row instead
 * opens the system content picker for images with request code 1112. onActivityResult turns the
 * picked URI into a file path and checks that it decodes. It then starts CropImageActivity with
 * the path under "InsertPicture" and the intent flag 1112, which that activity tests for.
 */
package com.huawei.aicopic.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.ui.logic.FixRedEyeActivity;
import com.huawei.aicopic.edit.ui.logic.MosaicActivity;
import com.huawei.aicopic.edit.ui.logic.RotateActivity;
import com.huawei.aicopic.shared.BitmapLoader;

public class EditListActivity extends BaseActivity implements View.OnClickListener {
	private ImageView returnButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results for the insert request are handled; other results fall through
		// with no action.
		if (resultCode == Activity.RESULT_OK && 1112 == requestCode) {
			Uri uri = intent.getData();
			if (uri == null) {
				Toast.makeText(this, getResources().getString(R.string.load_unformat_picture), Toast.LENGTH_SHORT).show();
			} else {
				String insertImagePathString = BitmapLoader.getPathFromUri(this, uri);
				// The bitmap serves only to check that the file decodes, since CropImageActivity
				// reloads the path itself.
				Bitmap bitmap = BitmapLoader.loadScaledBitmap(insertImagePathString, 100);
				if (bitmap != null) {
					Intent getInsertPicture = new Intent(this, CropImageActivity.class);
					Bundle insertBundle = new Bundle();
					insertBundle.putString("InsertPicture", insertImagePathString);
					getInsertPicture.putExtras(insertBundle);
					// CropImageActivity compares its whole flag word to 1112, so this must be the
					// only flag added.
					getInsertPicture.addFlags(1112);
					startActivity(getInsertPicture);
				} else {
					finish();
					Toast.makeText(this, getResources().getString(R.string.load_unformat_picture), 1000).show();
				}
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// A fresh intent is used for each click; ids not listed start nothing.
		Intent toEditlist = new Intent();
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.cutLL:
			toEditlist.setClass(EditListActivity.this, CropImageActivity.class);
			startActivity(toEditlist);
			break;
		case R.id.spinLL:
			toEditlist.setClass(EditListActivity.this, RotateActivity.class);
			startActivity(toEditlist);
			break;
		case R.id.mosaicLL:
			toEditlist.setClass(EditListActivity.this, MosaicActivity.class);
			startActivity(toEditlist);
			break;
		case R.id.illustrationLL:
			toEditlist.setType("image/*");
			toEditlist.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toEditlist.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(toEditlist, 1112);
			break;
		case R.id.fixRedEyeLL:
			toEditlist.setClass(EditListActivity.this, FixRedEyeActivity.class);
			startActivity(toEditlist);
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_list);
		returnButton = (ImageView) findViewById(R.id.returnBtn);
		returnButton.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.cutLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.spinLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.mosaicLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.illustrationLL)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.fixRedEyeLL)).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
