/*
 * Shows the shared current image, scaled down, in a CutOutImageView as the result bitmap. It also
 * loads a second picture from the "InsertPicturePath" extra as the source bitmap, with the
 * "insertalpha" extra as mask alpha. A popup with two rows switches the view between erase and
 * restore mode. A seek bar sets the brush size through initPaints, and screen orientation picks
 * the cut mode, both in onCreate and on configuration changes. The popup is kept centred under the
 * top bar by the shared popupOffsetX.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.CutOutImageView;

public class CutOutActivity extends BaseActivity {

    CutOutImageView cutOutImageView; //Handle image input and mask for cutting out information
    private ImageView cancelButton;
    private ImageView okButton;
    /**
     * Either CurrentImage.image itself or a smaller scaled copy of it, as decided in onCreate.
     */
    private Bitmap scaledBitmap;
    RelativeLayout topLayout;
    private ImageView eraseButton;
    /**
     * Created in onCreate. dismissPopup, onBackPressed and onConfigurationChanged assume it is not
     * null.
     */
    PopupWindow eraserPopup;

    private RelativeLayout restoreEraserLayout;
    private RelativeLayout eraseEraserLayout;
    private TextView titleText;
    private SeekBar sizeSeekBar;
    private Intent intent;
    private Bundle extras;
    /**
     * Left edge that centres the popup horizontally: with a 480 pixel wide display and a 200 pixel
     * background, 240 - 100 = 140.
     */
    int popupOffsetX;
    private Bitmap maskBitmap;

    private Handler handler = new Handler();

    final void dismissPopup() {
        // Called from onDestroy so the popup window is not left showing after the activity goes
        // away.
        if (eraserPopup.isShowing()) {
            eraserPopup.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; a second one leaves the activity.
        if (eraserPopup.isShowing()) {
            eraserPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("InsertPictureActivity", "config change");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses cut mode 1 and portrait mode 0, matching onCreate. The bitmap is set
            // again after the mode changes.
            cutOutImageView.setCutMode(1);
            cutOutImageView.setImageBitmap(scaledBitmap);
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int popupWidth = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            popupOffsetX = (width / 2) - (popupWidth / 2);
            // An open popup is dismissed and shown again so it takes the new centred offset for
            // the rotated width.
            if (eraserPopup.isShowing()) {
                eraserPopup.dismiss();
                eraserPopup.showAsDropDown(topLayout, popupOffsetX, 10);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cutOutImageView.setCutMode(0);
            cutOutImageView.setImageBitmap(scaledBitmap);
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int popupWidth = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            popupOffsetX = (width / 2) - (popupWidth / 2);
            if (eraserPopup.isShowing()) {
                eraserPopup.dismiss();
                eraserPopup.showAsDropDown(topLayout, popupOffsetX, 10);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cutout);
        cutOutImageView = (CutOutImageView) findViewById(R.id.cutoutIV);
        intent = getIntent();
        extras = intent.getExtras();
        try
        {
            // getExtras() returning null would throw here, since only OutOfMemoryError is caught.
            String insertPicturePath = extras.getString("InsertPicturePath");
            try
            {
                scaledBitmap = CurrentImage.image;
                int w = scaledBitmap.getWidth(), h = scaledBitmap.getHeight();
                // Images whose longer side is 512 or more are scaled so the width becomes
                // min(longer/2, 512) and the height keeps the ratio. For example, 2000x1500 gives
                // 512x384, 800x600 gives 400x300, and 600x1000 gives 500x833. An image of exactly
                // 512 is halved, and smaller images are kept as they are.
                int length = Math.max(w, h);
                int targetTextureSize = Math.min(length / 2, 512);
                float ratio = (float)h / (float)w;
                if (length >= 512) {
                    scaledBitmap = Bitmap.createScaledBitmap(
                            scaledBitmap, targetTextureSize, (int)(ratio * targetTextureSize), true);
                }
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, getResources().getString(R.string.notenoughmemory),
                        2000).show();
                finish();
            }
            if(scaledBitmap!=null)
            {
                // getInt returns 0 when "insertalpha" is missing.
                int insertAlpha = extras.getInt("insertalpha");
                maskBitmap = BitmapLoader.loadScaledBitmap(insertPicturePath,512);
                cutOutImageView.setSourceBitmap(maskBitmap);
                cutOutImageView.setResultBitmap(scaledBitmap);
                // initCrop runs after both bitmaps are set, and the alpha is applied after it.
                cutOutImageView.initCrop();
                cutOutImageView.setMaskAlpha(insertAlpha);
            }
        } catch (OutOfMemoryError outMemoryError) {
            Toast.makeText(this, getResources().getString(R.string.notenoughmemory),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        //Set the cutting mode according to the current screen
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            cutOutImageView.setCutMode(1);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            cutOutImageView.setCutMode(0);
        }
        // Masks are created after the cut mode is chosen above.
        cutOutImageView.createMasks();

        View eraser = getLayoutInflater().inflate(R.layout.eraserchoose, null
                ,true);
        eraserPopup = new PopupWindow(eraser, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        restoreEraserLayout = (RelativeLayout)eraser.findViewById(R.id.restoreeraser);
        restoreEraserLayout.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // Restore turns erase mode off and erase turns it on. Each row's first child shows
                // the radio state, so picking one marks the other as normal.
                cutOutImageView.setEraseMode(false);
                ImageView block = (ImageView)restoreEraserLayout.getChildAt(0);
                block.setBackgroundResource(R.drawable.radio_button_selector);
                ImageView block2 = (ImageView)eraseEraserLayout.getChildAt(0);
                block2.setBackgroundResource(R.drawable.radio_button_normal);
                eraserPopup.dismiss();
            }

        });
        eraseEraserLayout = (RelativeLayout)eraser.findViewById(R.id.eraseeraser);
        eraseEraserLayout.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                cutOutImageView.setEraseMode(true);
                ImageView block = (ImageView)eraseEraserLayout.getChildAt(0);
                block.setBackgroundResource(R.drawable.radio_button_selector);
                ImageView block2 = (ImageView)restoreEraserLayout.getChildAt(0);
                block2.setBackgroundResource(R.drawable.radio_button_normal);
                eraserPopup.dismiss();
            }

        });

        cancelButton = (ImageView) findViewById(R.id.cutoutcancel);
        // Cancel finishes without passing through CutOutExitClickListener.
        cancelButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.cutouttextview);
        String cutoutPicture = getResources().getString(R.string.cutoutpicture);
        titleText.setText(cutoutPicture);
        eraseButton = (ImageView) findViewById(R.id.erase);
        topLayout = (RelativeLayout) findViewById(R.id.cutouttop);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int popupWidth = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
        popupOffsetX = (width / 2) - (popupWidth / 2);

        eraseButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {

                // Tapping while the popup is open does nothing, so it is never shown twice.
                if (!eraserPopup.isShowing())
                {
                    eraserPopup.showAsDropDown(topLayout, popupOffsetX, 10);
                }
            }

        });
        okButton = (ImageView) findViewById(R.id.okcutout);
        okButton.setOnClickListener(new CutOutExitClickListener(this));
        sizeSeekBar = (SeekBar) findViewById(R.id.cutoutSB);
        sizeSeekBar.setMax(20);
        // The listener is attached after this call, so the starting value 20 does not call
        // initPaints.
        sizeSeekBar.setProgress(20);
        sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0 to 20 onto brush sizes 1 to 11 with integer division. For
                // example, 20 gives 11, 7 gives 4 and 0 gives 1.
                cutOutImageView.initPaints(progress/2+1);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        cutOutImageView.setImageBitmap(scaledBitmap);

    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the window is torn down.
        this.dismissPopup();
        super.onDestroy();
    }

}
