/*
 * Provides a mosaic editor for the current image. The image is halved if it is large, and a
 * block-pixelated copy is built from its pixels and set as the MosaicImageView picture; the view
 * is then set up with the unpixelated scaled bitmap. Each edit the view reports through onChanged
 * switches the confirm button from cancel to ok and refreshes the undo and redo buttons, which
 * call the view's own undo and redo. The confirm button's tag carries that state: 0 publishes the
 * view's result to CurrentImage and returns to the main page, while 1 just leaves. A popup with a
 * seek bar sets the brush size.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.view.MosaicImageView;
import com.huawei.aicopic.edit.view.crop.ChangeListener;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;

public  class MosaicActivity extends BaseActivity implements View.OnClickListener,ChangeListener {
	//  马赛克图片
	private Bitmap mosaicBitmap;
	//  缩放后的图片
	private Bitmap scaledBitmap;
	//  缩放后图片的像素点数组
	private int[] pixels;
	//  马赛克视图
	private MosaicImageView mosaicView;
	//  图片的宽和高
	private int width, height;
	//  处理标题标题
	private TextView processLabel;
	//  弹出窗
	private PopupWindow sizePopup;
	//  实际展示size的layout的LayoutParams
	ViewGroup.LayoutParams layoutParams;
	//  确认按钮
	private Button confirmButton;
	//  撤销和重做按钮
	private Button undoButton, redoButton;
	// 笔刷大小
	private Button aspectButton;
	private View dialogView;
	ImageView sizePreview;
	private SeekBar sizeSeekBar;
	private Button positiveButton;
	private Button negativeButton;

	/*
	 * 创建方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mosaic);
		// 解析控件
		mosaicView = (MosaicImageView) findViewById(R.id.mosaic_lay);
		// 添加图片监听器
		mosaicView.setEditListener(this);
		// 获取原始图片
		Bitmap srcBitmap = CurrentImage.image;
		// width and height become the working size after any downscaling and are used for every
		// array and bitmap below.
		height = srcBitmap.getHeight();
		width = srcBitmap.getWidth();
		// 如果太大，进行缩放
		boolean isScaled = false;
		// Only one halving step is taken: a 2400 by 1600 image becomes 1200 by 800, which is still
		// above 1000, and is used at that size.
		if ((Math.max(height, width) > 1000)) {
			height >>= 1;
			width >>= 1;
			isScaled = true;
		}
		if (isScaled) {
			scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height,
					true);
		} else {
			scaledBitmap = srcBitmap;
		}
		// pixels receives the scaled image and is then overwritten in place by the mosaic pass,
		// because mosaicArray refers to the same array.
		pixels = new int[width * height];
		scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// 创建mosaic图像
		try {
			// An allocation failure ends the activity before any button or popup is wired.
			mosaicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			finish();
			return;
		}
		int step = this.getResources().getDimensionPixelSize(
				R.dimen.mosaic_paint_size);
		int[] mosaicArray = pixels;
		int pixel0;
		// x walks rows and y walks columns, both in steps of the brush dimension. Each step by
		// step block takes the colour of its top-left pixel; with step 10, the pixel at row 13,
		// column 27 gets the colour of row 10, column 20.
		for (int x = 0; x < height; x += step) {
			for (int y = 0; y < width; y += step) {
				pixel0 = width * x + y;
				int partColor = mosaicArray[pixel0];
				for (int k = 0; k < step; k++) {
					for (int q = 0; q < step; q++) {
						// This check clips the blocks at the right and bottom edges.
						if (x + k < height && (y + q < width)) {
							int p = (x + k) * width + y + q;
							// Fully transparent pixels keep their value; only visible pixels are
							// overwritten.
							if (Color.alpha(mosaicArray[p]) == 0) {
								continue;
							}
							mosaicArray[p] = partColor;
						}
					}
				}
			}
		}
		// 初始化mosaicBitmap图像
		mosaicBitmap.setPixels(mosaicArray, 0, width, 0, 0, width, height);
		// The pixelated bitmap becomes the view's picture, and setup then receives the unpixelated
		// scaled bitmap together with the working size.
		mosaicView.setImageBitmap(mosaicBitmap);
		// 初始化mosaicView
		mosaicView.setup(scaledBitmap, width, height);
		undoButton = (Button) findViewById(R.id.undo);
		redoButton = (Button) findViewById(R.id.redo);
		// Both buttons start disabled; the first reported edit enables them.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		processLabel = (TextView) findViewById(R.id.toneProcessTV);
		processLabel.setText(R.string.mosaic_button);
		confirmButton = (Button) findViewById(R.id.toneConfirmAndCancelBtn);
		// Tag 1 means no edit yet and the cancel icon is shown; updateConfirmIcon changes it.
		confirmButton.setTag(Integer.valueOf(1));
		aspectButton = (Button) findViewById(R.id.mosaic_aspect);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		aspectButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// 初始化弹出窗
		LayoutInflater inflater = getLayoutInflater();
		dialogView = inflater.inflate(R.layout.mosaicdialog, null);
		sizePopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
		sizePreview = (ImageView) dialogView.findViewById(R.id.mosaic_size_show);
		sizeSeekBar = (SeekBar) dialogView.findViewById(R.id.mosaic_size_picker);
		// The seek bar runs from 0 to 30, and the popup handling in onClick converts between
		// preview height and brush size with an offset of 15.
		sizeSeekBar.setMax(30);
		// The starting progress is the raw brush size, before the popup logic applies its offset.
		sizeSeekBar.setProgress(mosaicView.getBrushSize());
		positiveButton = (Button) dialogView
				.findViewById(R.id.dialog_positive_btn);
		negativeButton = (Button) dialogView
				.findViewById(R.id.dialog_negative_btn);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		layoutParams = sizePreview.getLayoutParams();
		sizeSeekBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(
				MosaicActivity.this));
	}

	/*
	 * 每次点击图片后发生的动作
	 */
	@Override
	public final void onChanged() {
		// Only the first edit (tag 1) enables undo and redo and switches the confirm icon to ok;
		// later edits skip this block.
		int intTag = Integer.valueOf(confirmButton.getTag().toString());
		if (intTag == 1) {
			undoButton.setEnabled(true);
			redoButton.setEnabled(true);
			updateConfirmIcon(0);
			undoButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_btn));
		}
		// 重做按钮不可用
		redoButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.forward_unable_btn));
		// 隐藏对话框
		if (sizePopup != null) {
			// A new edit also closes the brush popup if it is open.
			dismissSizePopup();
		}
	}

	@Override
	public void onBackPressed() {
		// A back press while the popup is open only closes the popup.
		if (sizePopup.isShowing()) {
			sizePopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		int tag;
		Resources resources;
		switch (v.getId()) {
			// 撤销按钮
		case R.id.undo:
			resources = getResources();
			mosaicView.undo();
			// An empty view history means the image is back at its start, so the confirm button
			// returns to cancel (tag 1).
			if (mosaicView.isHistoryEmpty()) {
				undoButton.setBackgroundDrawable(resources
						.getDrawable(R.drawable.back_unable_btn));
				updateConfirmIcon(1);
			} else {
				undoButton.setBackgroundDrawable(resources
						.getDrawable(R.drawable.back_btn));
				updateConfirmIcon(0);
			}
			// After an undo there is always something to redo, so redo is shown as available.
			redoButton.setBackgroundDrawable(resources
					.getDrawable(R.drawable.forward_btn));
			break;
			// redo按钮
		case R.id.redo:
			resources = getResources();
			mosaicView.redo();
			// isAtEnd decides whether redo still has entries to apply.
			if (mosaicView.isAtEnd()) {
				redoButton.setBackgroundDrawable(resources
						.getDrawable(R.drawable.forward_unable_btn));
			} else {
				redoButton.setBackgroundDrawable(resources
						.getDrawable(R.drawable.forward_btn));
			}
			undoButton.setBackgroundDrawable(resources
					.getDrawable(R.drawable.back_btn));
			updateConfirmIcon(0);
			break;
			// aspect按钮
		case R.id.mosaic_aspect:
			if (sizePopup != null) {
				if (!sizePopup.isShowing()) {
					// The brush size is shown as preview height minus 15: brush 25 gives height 10
					// and progress 10, while a height of 1 sets progress 0.
					layoutParams.height = mosaicView.getBrushSize() - 15;
					sizePreview.setLayoutParams(layoutParams);
					if (layoutParams.height == 1) {
						sizeSeekBar.setProgress(layoutParams.height - 1);
					} else {
						sizeSeekBar.setProgress(layoutParams.height);
					}
					// The popup appears below the undo button, offset 5 pixels right and 15 pixels
					// down.
					sizePopup.showAsDropDown(undoButton, 5, 15);
				} else {
					// 弹出窗口不为空，而且已经显示，则关闭它
					sizePopup.dismiss();
				}
			}
			break;
			// confirm按钮
		case R.id.toneConfirmAndCancelBtn:
			tag = Integer.valueOf(confirmButton.getTag().toString());
			// Tag 0 means edits exist: the result goes into CurrentImage, and the main page is
			// started with CLEAR_TOP so the activities above it are cleared. With tag 1 the
			// activity just finishes.
			if (tag == 0) {
				AppConfig.setMode(1);
				CurrentImage.image = mosaicView.getResultBitmap();
				// 先回到主页面
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, MainPageActivity.class);
				startActivity(intent);
				pixels = null;
			}
			finish();
			break;
			// 正常按钮，设置笔刷大小后继续关闭弹出窗
		case R.id.dialog_positive_btn:
			// There is no break: after the current preview height plus 15 is stored as the brush
			// size, control falls through to the negative case, which closes the popup.
			mosaicView.setBrushSize(layoutParams.height + 15);
			// 负面按钮
		case R.id.dialog_negative_btn:
			dismissSizePopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the confirm icon and tag in step: 0 shows ok, 1 shows cancel, and any other flag
	 * changes nothing.
	 */
	private void updateConfirmIcon(int iconFlag) {
		Resources resources;
		switch (iconFlag) {
		case 0:
			resources = getResources();
			confirmButton.setBackgroundDrawable(resources
					.getDrawable(R.drawable.ok_btn_selector));
			confirmButton.setTag(Integer.valueOf(0));
			break;
		case 1:
			resources = getResources();
			confirmButton.setBackgroundDrawable(resources
					.getDrawable(R.drawable.cancel_btn_selector));
			confirmButton.setTag(Integer.valueOf(1));
			break;
		default:
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Locale objects are compared by reference; when they differ, the title and every popup
		// label are reloaded from resources.
		if (getResources().getConfiguration().locale != config.locale) {
			processLabel.setText(R.string.mosaic_button);
			// 语言强制更新
			TextView bigsizeText = (TextView) dialogView
					.findViewById(R.id.sizeBig);
			TextView smsizeText = (TextView) dialogView
					.findViewById(R.id.sizeSmall);
			TextView thinsizeText = (TextView) dialogView
					.findViewById(R.id.sizeThin);
			TextView thicksizeText = (TextView) dialogView
					.findViewById(R.id.sizeThick);
			bigsizeText.setText(R.string.size_big);
			smsizeText.setText(R.string.size_small);
			thinsizeText.setText(R.string.mosaic_width_thin);
			thicksizeText.setText(R.string.mosaic_width_thick);
			positiveButton.setText(R.string.confirm);
			negativeButton.setText(R.string.cancel);
		}
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onDestroy() {
		// The popup is closed before the activity is destroyed, so its window does not stay
		// attached.
		dismissSizePopup();
		super.onDestroy();
	}

	private void dismissSizePopup() {
		if (sizePopup != null && sizePopup.isShowing()) {
			sizePopup.dismiss();
		}
	}
}
