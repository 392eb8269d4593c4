/*
 * Lets the user place text bubbles over the shared current image and then flatten the result back
 * into it. onCreate takes the image from CurrentImage, sizes the Container to fit the screen with
 * scaleContainer and posts a ShowViewTask. onResume checks the extras for an addBubble flag; when
 * it is set, it draws the text into the chosen bubble graphic with createBubbleDrawable, hands the
 * result to BubbleManager and clears the flag. On confirm, the container's drawing cache becomes
 * CurrentImage.image and MainPageActivity is started. BubbleConstants.marginX/Y carry the
 * container's displayed size to the bubble insertion.
 */
package com.huawei.aicopic.bubble.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.bubble.ui.util.BubbleConstants;
import com.huawei.aicopic.bubble.ui.util.BubbleEditor;
import com.huawei.aicopic.bubble.ui.util.BubbleManager;
import com.huawei.aicopic.bubble.ui.util.Container;
import com.huawei.aicopic.bubble.ui.util.TextBubbleUtils;
import com.huawei.aicopic.origin.ui.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Text Bubble Activity
 * 
 */
public class TextBubbleActivity extends BaseActivity implements View.OnClickListener{

	private int[] pathIds = null;

	/**
	 * view for display
	 */
	Container pageView;

	/**
	 * The image being edited. scaleContainer reads its size and sets it as the container
	 * background, and confirm reuses the field for the drawing cache.
	 */
	private Bitmap pageBitmap = null;

	private Bitmap savedBitmap = null;

	/**
	 * onResume reads addBubble, BubblePath and BubbleText from here, and onNewIntent replaces it,
	 * so each new bubble request arrives through this bundle.
	 */
	Bundle extras = null;

	ProgressDialog progressDialog = null;

	/**
	 * bitmapWidth/bitmapHeight are the image's pixel size, passed with the container's displayed
	 * size when a bubble is inserted.
	 */
	private int screenWidth, screenHeight, bitmapHeight, bitmapWidth;

	private boolean portrait;

	private ImageView confirmButton;
	private ImageView cancelButton;

	/**
	 * 
	 * Calculate Font Size
	 * 
	 * @param text
	 * @param textNumber
	 * @param textPaint
	 * @param h
	 * @param w
	 * @return
	 */
	private static float fitTextSize(String text, int textNumber,
			TextPaint textPaint, float h, float w) {
		float currentTextSize = 0;
		// Models a block of textNumber lines at the current size with 2 px between lines, e.g. 3
		// lines at 54 gives 3*54+2*2=166.
		float currentH = textNumber * (textPaint.getTextSize()) + (textNumber - 1) * 2;

		// Shrinks the paint by one unit per pass and re-wraps until the block is shorter than h.
		// The paint is changed in place, and that is how callers get the fitted size.
		while (true) {
			if (currentH >= h) {
				textPaint.setTextSize(textPaint.getTextSize() - 1);
				int newLineNumber = countTextLines(text, textPaint, w);
				currentH = newLineNumber * textPaint.getTextSize() + (newLineNumber - 1) * 2;
			} else
			break;
		}
		currentTextSize = textPaint.getTextSize();
		return currentTextSize;
	}

	/**
	 * 
	 * Calculate the number of lines texts occupied
	 * 
	 * @param text
	 * @param textPaint
	 * @param w
	 * @return
	 */
	private static int countTextLines(String text, TextPaint textPaint, float w) {

		// Holds only the indices where a new line starts, so the line count is their number plus
		// one; empty text gives 1.
		List<Integer> list = new ArrayList<Integer>();

		float[] widths = new float[text.length()];
		float currentTotalWidth = 0;
		textPaint.getTextWidths(text, widths);
		for (int index = 0; index < widths.length; index++) {
			currentTotalWidth = currentTotalWidth + widths[index];
			// Greedy wrap by character: the character that overflows starts the next line, so its
			// width becomes the new running total. With widths of 10 and w=25, six characters
			// break at indices 2 and 4, giving 3 lines.
			if (currentTotalWidth > w) {
				currentTotalWidth = widths[index];
				list.add(Integer.valueOf(index));
			}
		}
		return list.size() + 1;
	}

	/**
	 * 
	 * Create bubble according to texts and styles
	 * 
	 * @param pathId  bubble style
	 * @param text  text to bubble
	 * @return
	 */
	private Drawable createBubbleDrawable(int pathId, String text) {
		Resources r = getResources();
		BubbleEditor.cloneBubble();
		Bitmap bitmap = BitmapFactory
				.decodeResource(r, BubbleEditor.resolveStyle(pathId));
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		BubbleEditor.cloneBubble();
		// Padding fractions of the bubble size: index 0 and 2 cut the width, index 1 and 3 cut the
		// height, and 0 and 1 also give the left and top offset of the text.
		float arrs[] = TextBubbleUtils.getPadding(BubbleEditor
				.resolveStyle(pathId));
		// Copies pixel by pixel into a new ARGB_8888 bitmap, because a Canvas can only draw on a
		// mutable bitmap and a decoded resource is immutable by default.
		Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		for (int i = 0; i < bitmapWidth; i++) {
			for (int j = 0; j < bitmapHeight; j++) {
				bmp.setPixel(i, j, bitmap.getPixel(i, j));
			}
		}
		Canvas canvas = new Canvas(bmp);
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.SERIF);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(54);

		// Text box inside the padding, e.g. a 400 px bubble with fractions 0.1 and 0.15 leaves 300
		// px.
		float w = bmp.getWidth() * (1 - arrs[0] - arrs[2]);
		float h = bmp.getHeight() * (1 - arrs[1] - arrs[3]);
		// Starts at size 54; the return value is not needed because the paint keeps the fitted
		// size.
		fitTextSize(text, countTextLines(text, textPaint, w), textPaint, h, w);

		// Re-counted at the fitted size to choose the vertical offset below.
		int textNumber = countTextLines(text, textPaint, w);
		// A spacing multiplier of 0 plus size+2 gives each line a height of size+2, matching the 2
		// px gap fitTextSize assumes.
		StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) w,
				Layout.Alignment.ALIGN_CENTER, 0, textPaint.getTextSize() + 2, true);
		float staticHeight = textPaint.getTextSize() * 2 / 3;
		float modifyHeight = 0f;
		// The text is placed at the middle of the box, raised by two thirds of the size and by
		// modifyHeight. At size 30 with 2 lines, that is 20+15, so the layout top sits 35 px above
		// the middle.
		switch (textNumber) {
		case 1:
			modifyHeight = staticHeight * 0;
			break;
		case 2:
			modifyHeight = textNumber / 2f * textPaint.getTextSize() / 2;
			break;
		case 3:
			modifyHeight = textNumber / 2f * textPaint.getTextSize() * 2 / 3;
			break;
		case 4:
			modifyHeight = textNumber / 2f * textPaint.getTextSize();
			break;
		case 5:
			modifyHeight = textNumber / 2f * textPaint.getTextSize();
			break;
		case 6:
			modifyHeight = textNumber / 2f * textPaint.getTextSize();
			break;
		case 7:
			modifyHeight = textNumber / 2f * textPaint.getTextSize();
			break;
		default:
			// Three or more lines lift by half the line count times the size, roughly half the
			// block height.
			modifyHeight = textNumber / 2f * textPaint.getTextSize();
			break;
		}
		canvas.translate(bmp.getWidth() * arrs[0], bmp.getHeight() * arrs[1] + h
				/ 2 - staticHeight - modifyHeight);
		staticLayout.draw(canvas);
		return new BitmapDrawable(bmp);
	}

	private Handler handler = new DismissHandler(this);

	/**
	 * 
	 * Set image width & height
	 * 
	 * @param w available width
	 * @param h available height
	 */
	private void scaleContainer(int w, int h) {
		Container surfaceView = pageView;
		Bitmap bmp = pageBitmap;
		int W = w;
		int H = h;
		// The container is fitted to the w x h area keeping the image's aspect ratio. For
		// 1080x1700 and an 800x600 image the image ratio is wider, so the result is 1080x810.
		float displayRatio = (float) W / H;
		int imageWidth = bmp.getWidth();
		int imageHeight = bmp.getHeight();
		float imageRatio = (float) imageWidth / imageHeight;

		// Float division by zero gives Infinity or NaN instead of throwing, so the ratios above
		// already exist here; this return keeps them from being used.
		if (imageWidth == 0 || imageHeight == 0) {
			return;
		}

		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		if (imageWidth <= W && imageHeight <= H) {
			lp.width = (int) (imageRatio > displayRatio ? W : (H * imageRatio));
			lp.height = (int) (imageRatio > displayRatio ? (W / imageRatio) : H);
		} else {
			lp.width = imageRatio < displayRatio ? (int) (H * imageRatio)
					: W;
			lp.height = imageRatio < displayRatio ? H : (int) (W / imageRatio);
		}
		// insertTextBubble in onResume reads the container's displayed size from these.
		BubbleConstants.marginX = lp.width;
		BubbleConstants.marginY = lp.height;
		surfaceView.setLayoutParams(lp);
		// As the background, the image is part of the drawing cache captured on confirm.
		BitmapDrawable backgroudDrawable = new BitmapDrawable(
				surfaceView.getResources(), bmp);
		surfaceView.setBackgroundDrawable(backgroudDrawable);
	}

	/**
	 * Returns to the main page, passing the current extras along.
	 */
	static void backToMainPage(TextBubbleActivity activity) {
		Intent intent = new Intent();
		intent.putExtras(activity.extras);
		// CLEAR_TOP finishes activities above an existing MainPageActivity in the task, this one
		// included. Unlike confirm, this path forwards the extras.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(activity, MainPageActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 
	 * Click Event
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelIV:
			TextBubbleUtils.clearCache();
			finish();
			break;
		case R.id.confirmIV:
			Intent intent = new Intent();
			// Bubbles are deselected before the cache is built, so the capture shows them
			// unselected.
			BubbleManager.getInstance().deselectAll();
			TextBubbleUtils.clearCache();
			pageView.buildDrawingCache();
			pageBitmap = pageView.getDrawingCache(false);
			// A copy is taken because the cache bitmap is recycled on the next line.
			CurrentImage.image = Bitmap.createBitmap(pageView.getDrawingCache(false));
			pageBitmap.recycle();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(TextBubbleActivity.this, MainPageActivity.class);
			startActivity(intent);
			AppConfig.setLoaded(true);
			break;
		case R.id.delete:
			BubbleManager.getInstance().attach(pageView).removeSelected();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height excludes the top bar so the image fits below it; onCreate and onResume use the
		// full display height.
		View topView = findViewById(R.id.text_bubble_top_bar);
		int topHeight = topView.getHeight();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels - topHeight;
		this.scaleContainer(screenWidth, screenHeight);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_bubble);

		findViewById(R.id.delete).setOnClickListener(this);
		Intent intent = getIntent();
		extras = intent.getExtras();
		extras.getString("Picture");
		// The image arrives through the static CurrentImage rather than the intent; without it,
		// the bitmap sizes stay 0.
		pageBitmap = CurrentImage.image;

		if (pageBitmap != null) {
		bitmapWidth = pageBitmap.getWidth();
		bitmapHeight = pageBitmap.getHeight();
		}
		cancelButton = (ImageView) findViewById(R.id.cancelIV);
		cancelButton.setOnClickListener(TextBubbleActivity.this);

		TextView title = (TextView) findViewById(R.id.bubbleTV);
		title.setText(R.string.text_bubble);
		confirmButton = (ImageView) findViewById(R.id.confirmIV);
		confirmButton.setOnClickListener(TextBubbleActivity.this);
		confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		pageView = (Container) findViewById(R.id.page_view);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		// The task runs later on the UI thread, after onCreate has returned.
		pageView.post(new ShowViewTask(this));
		this.scaleContainer(screenWidth, screenHeight);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 1, R.string.btn_add);
		menu.add(0, 1, 1, R.string.btn_delete);

		return true;
	}

	@Override
	protected void onDestroy() {
		// enabled is set to true only when the chooser is opened from the menu; in that case the
		// cache is kept, otherwise it is cleared. The flag is reset either way.
		if (!TextBubbleUtils.enabled)
			TextBubbleUtils.clearCache();
		TextBubbleUtils.enabled = false;
		if (savedBitmap != null && !savedBitmap.isRecycled()) {
			savedBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The replaced extras are read by the onResume that follows, which is how a bubble request
		// reaches this instance.
		extras = intent.getExtras();
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		Intent intent = new Intent();
		switch (item.getItemId()) {
		case 0:
			// The flag keeps onDestroy from clearing the cache while the chooser is open.
			TextBubbleUtils.enabled = true;
			intent.setClass(TextBubbleActivity.this, TextBubbleChooseActivity.class);
			startActivity(intent);
			break;
		case 1:
			BubbleManager.getInstance().attach(pageView).removeSelected();
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	protected void onResume() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

			// Any other orientation value leaves portrait as it was.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				portrait = false;
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				portrait = true;
			}

			if (extras.getBoolean("addBubble")) {
			BubbleManager.getInstance().attach(pageView)
					.insertTextBubble(
				createBubbleDrawable(extras.getInt("BubblePath"),
						extras.getString("BubbleText")),
				extras.getInt("BubblePath"), bitmapWidth, bitmapHeight,
				BubbleConstants.marginX, BubbleConstants.marginY,
				portrait);

				// The flag is cleared in the stored bundle so later resumes do not insert the same
				// bubble again.
				extras.putBoolean("addBubble", false);
		}

		super.onResume();
	}
}
