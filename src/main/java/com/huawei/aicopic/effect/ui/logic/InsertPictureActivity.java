/*
 * Hands a base image and a second picture to an InsertPicture view and sets up an opacity control
 * for it. The base image is the shared CurrentImage bitmap, downsized when its longer side is at
 * least 512 pixels; the second picture is loaded from the path in the InsertPicturePath extra.
 * Images with a width or height of 1 pixel are rejected with a toast. The base image's pixels go
 * into an ImageParams as its source, and a seek bar from 0 to 255 plus the minus, plus, OK and
 * cancel buttons are wired to listener classes. The view's mode follows screen orientation, 1 for
 * landscape and 0 for portrait, at creation and on each configuration change.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.EditState;
import com.huawei.aicopic.ui.widget.InsertPicture;

/**
 * Insert Picture Activity
 */
public class InsertPictureActivity extends BaseActivity {
    /**
     * width
     */
    private int width;
    /**
     * height
     */
    private int height;
    /**
     * bitmap
     */
    private Bitmap bitmap;
    /**
     * insert bitmap
     */
    private Bitmap insertBitmap;
    /**
     * set native parameter
     */
    private ImageParams nativeProcessor;
    /**
     * set pixels
     */
    private int[] pixels = null;
    /**
     * the instance of InsertPicture class
     */
    InsertPicture insertView;
    /**
     * the instance of PopupWindow class
     */
    PopupWindow bubblePopup = null;

    /**
     * OpacityProgress
     */
    int opacity = 255;

    /**
     * seekBar
     */
    SeekBar seekBar;

    /**
     * insert picture path
     */
    private String picturePath;

    /**
     * titleText
     */
    private TextView titleText;

    /**
     * okButton
     */
    private ImageView okButton;

    /**
     * cancelButton
     */
    private ImageView cancelButton;

    /**
     * @Fields extras: extras
     */
    Bundle extras;

    /**
     * @Fields intent: intent
     */
    Intent intent;

    /**
     * onConfigurationChanged
     * @see com.huawei.aicopic.BaseActivity#onConfigurationChanged(android.content.res.Configuration)
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The orientation is read from the current resources rather than newConfig; any
        // orientation other than landscape or portrait keeps the previous mode. In both branches
        // the mode is set before the bitmap is given again.
        super.onConfigurationChanged(newConfig);
        Log.d("InsertPictureActivity", "config change");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            insertView.setMode(1);
            insertView.setImageBitmap(bitmap);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            insertView.setMode(0);
            insertView.setImageBitmap(bitmap);
        }

    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onCreate(android.os.Bundle)
     */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.insertimageview);

        intent = getIntent();

        extras = intent.getExtras();

        try {
            try {
                bitmap = CurrentImage.image;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                int max = Math.max(bitmapWidth, bitmapHeight);

                //***Detect unsupported pictures
                if (bitmapWidth == 1 || bitmapHeight == 1) {
                    // A width or height of exactly 1 pixel ends setup: the toast is shown, finish
                    // schedules the close and the return stops onCreate so nothing below runs.
                    Toast.makeText(this, getResources().getString(R.string.toosmallpicture), 2000).show();
                    finish();
                    return;
                }

                // When the longer side is 512 or more, the width becomes half that side capped at
                // 512 and the height keeps the aspect ratio: 3000 x 2000 gives min(1500, 512) =
                // 512 and 0.667 * 512 = 341, so 512 x 341, while 600 x 400 becomes 300 x 200. The
                // width does not depend on which side is longer, so 1000 x 2000 becomes 512 x
                // 1024; below 512 nothing is scaled.
                int sb = 512;
                int thumbnail = 512;
                thumbnail = Math.min(max / 2, thumbnail);
                float proportion = (float) bitmapHeight / (float) bitmapWidth;
                if (max >= sb) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, thumbnail, (int) (proportion * thumbnail), true);
                }

                if (null != bitmap) {
                    //***Get insert picture path
                    picturePath = extras.getString("InsertPicturePath");
                    // The path comes from the InsertPicturePath extra and is passed with 512 to
                    // BitmapLoader.loadScaledBitmap; extras must be present, as getString is
                    // called on it directly.
                    insertBitmap = BitmapLoader.loadScaledBitmap(picturePath, 512);

                    int insertBitmapWidth = insertBitmap.getWidth();
                    int insertBitmapHeight = insertBitmap.getHeight();
                    //***Detect unsupported pictures
                    if (insertBitmapWidth == 1 || insertBitmapHeight == 1) {
                        // A 1-pixel inserted picture also closes the activity, but with no return
                        // here setup continues below while the close is pending.
                        Toast.makeText(this, getResources().getString(R.string.toosmallpicturetwo), 2000).show();
                        finish();
                    }
                }
            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the activity is closed, but bitmap may still hold the shared
                // or scaled image, in which case the block below still runs.
                Toast.makeText(this, getResources().getString(R.string.notenoughmemory), 2000).show();
                finish();
            }

            if (null != bitmap) {
                insertView = (InsertPicture) findViewById(R.id.toneProcessIV);
                // The view receives the inserted picture, the top and bottom layouts and the base
                // image before any mode or image is set on it.
                insertView.setStickerBitmap(insertBitmap);

                RelativeLayout inserttop = (RelativeLayout) findViewById(R.id.inserttop);
                insertView.setRelativeLayout(inserttop);
                LinearLayout insertbottom = (LinearLayout) findViewById(R.id.insertbottom);
                insertView.setLinearLayout(insertbottom);

                insertView.setOriginalBitmap(bitmap);

                width = bitmap.getWidth();
                height = bitmap.getHeight();

                // One ARGB int per pixel of the possibly downscaled base image: 512 x 341 needs
                // 174,592 ints.
                pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                // The params carry only the base image as source and its size; no destination or
                // strength is set, and nothing in this class runs a native operation with them.
                nativeProcessor = new ImageParams();
                nativeProcessor.setSrcPixels(pixels);
                nativeProcessor.setWidth(width);
                nativeProcessor.setHeight(height);
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, getResources().getString(R.string.notenoughmemory), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Resets the shared EditState instance before the view gets its mode and image.
        EditState.getInstance().reset();

        // Same orientation mapping as onConfigurationChanged; insertView is assigned only in the
        // block above where bitmap is non-null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            insertView.setMode(1);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            insertView.setMode(0);
        }

        LayoutInflater inflater = getLayoutInflater();
        View textEntryView = inflater.inflate(R.layout.bubble, null, false);
        // Bubble popup of 80 by 66 pixels, not focusable; nothing in this class shows it.
        bubblePopup = new PopupWindow(textEntryView, 80, 66, false);

        cancelButton = (ImageView) findViewById(R.id.cancelinsert);
        cancelButton.setOnClickListener(new InsertPictureCloseClickListener(this));

        titleText = (TextView) findViewById(R.id.toneProcessTV);
        titleText.setText(getResources().getString(R.string.placepicture));

        okButton = (ImageView) findViewById(R.id.okinsert);
        okButton.setOnClickListener(new InsertPictureNextClickListener(this));
        Log.d("InsertPictureActivity", "oncreate");

        final ImageView minusBt = (ImageView) findViewById(R.id.toneMinusIV);
        minusBt.setOnClickListener(new InsertPictureMinusClickListener(this));

        final ImageView plusBt = (ImageView) findViewById(R.id.tonePlusIV);
        plusBt.setOnClickListener(new InsertPicturePlusClickListener(this));

        seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // Opacity runs from 0 to 255 and starts at 255, matching the opacity field; the progress
        // is set before the listener is attached, so no change callback fires for it.
        seekBar.setMax(255);
        seekBar.setProgress(255);
        seekBar.setOnSeekBarChangeListener(new InsertPictureSeekBarListener(this));
        seekBar.setOnTouchListener(new InsertPictureBubbleTouchListener(this));
        // The base image is given to the view last, after the mode, layouts and listeners are in
        // place.
        insertView.setImageBitmap(bitmap);
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onDestroy()
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
   * (non-Javadoc)
   * @see com.huawei.aicopic.BaseActivity#onStop()
   */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, not auto-repeats: the extras read in onCreate
        // are put back on the intent, the activity finishes and returning true ends further
        // handling. Other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            getIntent().replaceExtras(extras);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
