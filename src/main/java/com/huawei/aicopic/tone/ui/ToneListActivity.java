/*
 * Builds a list of tone adjustment rows, each with a small square preview, and opens the matching
 * adjustment activity when a row is tapped. onCreate scales CurrentImage.image so its shorter side
 * is about targetSize pixels and copies the centred square into originalPixels. onStart then
 * checks that ToneNativeCalls.processToneData accepts those pixels. If it does, onStart fills one
 * bitmap per row: eight come from NativeImageOps.applyOperation writing into the shared workPixels
 * buffer, and two come from drawing originalPixels through a ColorMatrix filter. onStop recycles
 * all ten bitmaps, so each later onStart builds them again.
 */
package com.huawei.aicopic.tone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.tone.ui.logic.BlurActivity;
import com.huawei.aicopic.tone.ui.logic.BrightnessActivity;
import com.huawei.aicopic.tone.ui.logic.ContrastActivity;
import com.huawei.aicopic.tone.ui.logic.ExposureActivity;
import com.huawei.aicopic.tone.ui.logic.RgbActivity;
import com.huawei.aicopic.tone.ui.logic.SaturationActivity;
import com.huawei.aicopic.tone.ui.logic.SharpenActivity;
import com.huawei.aicopic.tone.ui.logic.SmoothActivity;
import com.huawei.aicopic.tone.ui.logic.TemperatureActivity;
import com.huawei.aicopic.tone.ui.logic.TintActivity;
import com.huawei.aicopic.tone.ui.logic.ToneNativeCalls;

/**
 * Lists the tone adjustments. Each row shows a preview thumbnail made from a centred square cut
 * from CurrentImage.image, and tapping a row opens that adjustment's activity.
 */
public class ToneListActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * One preview bitmap per row. Each is created in onStart and recycled in onStop, where its
     * ImageView is also cleared.
     */
    private Bitmap exposureBitmap;
    private Bitmap contrastBitmap;
    private Bitmap saturationBitmap;
    private Bitmap temperatureBitmap;
    private Bitmap tintBitmap;
    private Bitmap brightnessBitmap;
    private Bitmap sharpenBitmap;
    private Bitmap smoothBitmap;
    private Bitmap blurBitmap;
    private Bitmap rgbBitmap;
    
    /**
     * Target length in pixels of the thumbnail's shorter side. onCreate divides it by the source's
     * shorter side to get the scale factor.
     */
    private final float targetSize = 180;
    /**
     * Row-major square of squareSize by squareSize ARGB pixels cut from the scaled image. It is
     * filled once in onCreate and read by processToneData and by the two ColorMatrix previews.
     */
    private int[] originalPixels = null;
    /**
     * Same length as originalPixels. Every native preview receives it as its destination, so its
     * contents hold the output of the latest call only.
     */
    private int[] workPixels = null;
    
    private Bitmap sourceBitmap;
    
    /**
     * width and height first hold the source size and then the scaled size. squareSize ends as the
     * side of the preview square that every bitmap and array in onStart uses.
     */
    private int width = 0;
	private int height = 0;
	private int squareSize = 0;
    
	private ImageView returnButton;
  
    private Bundle extras;

    /**
     * When new image view the instance should be set null.
     *
     * @param image   The image view instance to be recycled.
     * @param bitmap  The bitmap instance to be recycled.
     */
    private static void recycleBitmap(ImageView image, Bitmap bitmap) {
        // Detaches the bitmap from the view before recycling it, so the view is not left drawing a
        // recycled bitmap.
        image.setImageBitmap(null);
        // A field is null when its preview was never created, and a bitmap that is already
        // recycled is skipped, so a second onStop with no rebuild between calls does not recycle
        // anything twice.
        if (null != bitmap) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
    	originalPixels = null;
    	workPixels = null;
    	// 释放数组深拷贝内存
    	super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        
    	// One explicit Intent is built per click. Only its target class depends on the tapped row,
    	// and no extras are put into it.
    	Intent intent = new Intent();
    	
    	switch (v.getId()) {
        // The return button finishes this activity. Its listener is the only one registered in
        // onCreate, so it responds even when onStart built no previews.
        case R.id.returnBtn:  //return功能
        	finish();
        	break;
        // Each row id starts its own adjustment activity. An id with no case falls to default and
        // nothing happens.
        case R.id.exposureLL:
            intent.setClass(ToneListActivity.this, ExposureActivity.class);
            startActivity(intent);
            break;
        case R.id.contrastLL:
            intent.setClass(ToneListActivity.this, ContrastActivity.class);
            startActivity(intent);
            break;
        case R.id.saturationLL:
            intent.setClass(ToneListActivity.this, SaturationActivity.class);
            startActivity(intent);
            break;
        case R.id.temperatureLL:
            intent.setClass(ToneListActivity.this, TemperatureActivity.class);
            startActivity(intent);
            break;
        case R.id.tintLL:
            intent.setClass(ToneListActivity.this, TintActivity.class);
            startActivity(intent);
            break;
        case R.id.brightnessLL:
            intent.setClass(ToneListActivity.this, BrightnessActivity.class);
            startActivity(intent);
            break;
        case R.id.sharpenLL:
            intent.setClass(ToneListActivity.this, SharpenActivity.class);
            startActivity(intent);
            break;
        case R.id.smoothLL:
            intent.setClass(ToneListActivity.this, SmoothActivity.class);
            startActivity(intent);
            break;
        case R.id.blurLL:
            intent.setClass(ToneListActivity.this, BlurActivity.class);
            startActivity(intent);
            break;
        case R.id.rgbLL:
            intent.setClass(ToneListActivity.this, RgbActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; the platform rejects it
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tone_list);
        
        returnButton =(ImageView) findViewById(R.id.returnBtn);
        returnButton.setOnClickListener(this);
        extras = getIntent().getExtras();
        
        {
        	try{
        		sourceBitmap = CurrentImage.image;
        	} catch (OutOfMemoryError e) {
    			Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT)
    					.show();
    			finish();
    		} 
        }
        
        // With no current image both arrays stay null, and onStart then skips every preview and
        // every row listener.
        if (sourceBitmap != null){
			// Scale so that the shorter side becomes the target size
			width = sourceBitmap.getWidth();
			height = sourceBitmap.getHeight();
			// Here squareSize is the source's shorter side. For example, a 1200 by 900 image gives
			// 900, so sx = 180 / 900 = 0.2.
			squareSize = width < height ? width : height;
			float sx = targetSize / ((float) squareSize);
			Matrix matrix = new Matrix();
			// The same factor on both axes keeps the aspect ratio.
			matrix.postScale(sx, sx);

			// new scale bitmap
			Bitmap scaleBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
					true);

			
			// Get the centered square of this image data
			width = scaleBitmap.getWidth();
			// The size is read back from the scaled bitmap, so the square matches what
			// createBitmap actually produced and not the nominal targetSize. The 1200 by 900
			// example becomes 240 by 180.
			height = scaleBitmap.getHeight();
			squareSize = width < height ? width : height;
			// Both arrays hold one int per pixel of the square, which is 180 * 180 = 32400 in the
			// example.
			originalPixels = new int[squareSize * squareSize];
			workPixels = new int[squareSize * squareSize];
			// Copies the centred square with a stride of squareSize. Each offset is half the
			// excess on its axis, so the example starts at x = (240 - 180) / 2 = 30 and y = 0.
			scaleBitmap.getPixels(originalPixels, 0, squareSize,(width - squareSize) / 2, (height - squareSize) / 2, squareSize, squareSize);

			// Release data
			scaleBitmap.recycle();
 
        }
  
    }
   @Override
   protected void onStart() {
   // Previews and row click listeners are set up only when onCreate produced both arrays and
   // processToneData returns true. Otherwise no row shows a preview and no row gets a listener
   // from this activity.
   if ((originalPixels != null) && (workPixels != null) && (ToneNativeCalls.processToneData(originalPixels))) {

        //exposure
       
        ((LinearLayout)findViewById(R.id.exposureLL)).setOnClickListener(this);
        // Each native row follows the same steps: register the row's listener, create a fresh
        // squareSize square ARGB_8888 bitmap, call the native operation with workPixels as its
        // destination, and, only if the call succeeds, copy workPixels into the bitmap and show
        // it.
        ImageView exposureView = (ImageView) findViewById(R.id.exposureIV);
        exposureBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams exposureParams = new ImageParams();
        exposureParams.setDstPixels(workPixels);
        exposureParams.setWidth(squareSize);
        exposureParams.setHeight(squareSize);
        // The strength and the byte operation code go straight to the native call; this class does
        // not interpret either value.
        exposureParams.setStrength(50);
        if (NativeImageOps.applyOperation((byte) 8, exposureParams))
        {
	        // The copy must happen right after the call, because the next row's call writes into
	        // the same workPixels buffer.
	        exposureBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
	        exposureView.setImageBitmap(exposureBitmap);
        }
         
        //contrast
        ((LinearLayout)findViewById(R.id.contrastLL)).setOnClickListener(this);
        ImageView contrastView = (ImageView) findViewById(R.id.contrastIV);
        contrastBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams contrastParams = new ImageParams();
        contrastParams.setSrcPixels(null);
        contrastParams.setDstPixels(workPixels);
        contrastParams.setWidth(squareSize);
        contrastParams.setHeight(squareSize);
        contrastParams.setStrength(50);
		if (NativeImageOps.applyOperation((byte) 9, contrastParams))
		{
			contrastBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
			contrastView.setImageBitmap(contrastBitmap);
		}
        
        //saturation
        ((LinearLayout)findViewById(R.id.saturationLL)).setOnClickListener(this);
        ImageView saturationView = (ImageView) findViewById(R.id.saturationIV);
        saturationBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        // The saturation and RGB previews are drawn in Java instead. originalPixels are painted
        // onto the bitmap's canvas through a colour-matrix filter, with no native call and no
        // success check.
        Canvas canvas = new Canvas(saturationBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix colormatrix = new ColorMatrix();
        colormatrix.reset();
        // A factor of 3 triples saturation; 1 would leave colours unchanged and 0 would give
        // greyscale.
        colormatrix.setSaturation(3);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colormatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        // Draws the int array directly at the origin with a stride of squareSize. Passing hasAlpha
        // as true keeps each pixel's alpha channel.
        canvas.drawBitmap(originalPixels, 0, squareSize, 0, 0, squareSize, squareSize, true, paint);
        saturationView.setImageBitmap(saturationBitmap);
        
        //temperature
        ((LinearLayout)findViewById(R.id.temperatureLL)).setOnClickListener(this);
        ImageView temperatureView = (ImageView) findViewById(R.id.temperatureIV);
        temperatureBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams temperatureParams = new ImageParams();
        temperatureParams.setSrcPixels(null);
        temperatureParams.setDstPixels(workPixels);
        temperatureParams.setWidth(squareSize);
        temperatureParams.setHeight(squareSize);
        temperatureParams.setStrength(50);
		if (NativeImageOps.applyOperation((byte) 11, temperatureParams))
		{
			temperatureBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
		    temperatureView.setImageBitmap(temperatureBitmap);
		}
        
        //tint
        ((LinearLayout)findViewById(R.id.tintLL)).setOnClickListener(this);
        ImageView tintView = (ImageView) findViewById(R.id.tintIV);
        tintBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams tintParams = new ImageParams();
        tintParams.setSrcPixels(null);
        tintParams.setDstPixels(workPixels);
        tintParams.setWidth(squareSize);
        tintParams.setHeight(squareSize);
        tintParams.setStrength(50);
		if (NativeImageOps.applyOperation((byte) 12, tintParams))
		{
			tintBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
		    tintView.setImageBitmap(tintBitmap);
		}
        
		//brightness
        ((LinearLayout)findViewById(R.id.brightnessLL)).setOnClickListener(this);
        ImageView brightnessView = (ImageView) findViewById(R.id.brightnessIV);
        brightnessBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams brightnessParams = new ImageParams();
        brightnessParams.setSrcPixels(null);
        brightnessParams.setDstPixels(workPixels);
        brightnessParams.setWidth(squareSize);
        brightnessParams.setHeight(squareSize);
        brightnessParams.setStrength(50);
		if (NativeImageOps.applyOperation((byte) 13, brightnessParams))
		{
			brightnessBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
		    brightnessView.setImageBitmap(brightnessBitmap);
		}
        
		//sharpen
        ((LinearLayout)findViewById(R.id.sharpenLL)).setOnClickListener(this);
        ImageView sharpenView = (ImageView) findViewById(R.id.sharpenIV);
        sharpenBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams sharpenParams = new ImageParams();
        sharpenParams.setSrcPixels(null);
        sharpenParams.setDstPixels(workPixels);
        sharpenParams.setWidth(squareSize);
        sharpenParams.setHeight(squareSize);
        // Strengths vary by row: 50 for most rows, 100 here, 2 for smooth and 10 for blur.
        sharpenParams.setStrength(100);
		if (NativeImageOps.applyOperation((byte) 14, sharpenParams))
		{
			sharpenBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
		    sharpenView.setImageBitmap(sharpenBitmap);
		}
        
		//smooth
        ((LinearLayout)findViewById(R.id.smoothLL)).setOnClickListener(this);
        ImageView smoothView = (ImageView) findViewById(R.id.smoothIV);
        smoothBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        ImageParams smoothParams = new ImageParams();
        smoothParams.setSrcPixels(null);
        smoothParams.setDstPixels(workPixels);
        smoothParams.setWidth(squareSize);
        smoothParams.setHeight(squareSize);
        smoothParams.setStrength(2);
		if (NativeImageOps.applyOperation((byte) 15, smoothParams))
		{
			smoothBitmap.setPixels(workPixels, 0, squareSize, 0, 0, squareSize, squareSize);
		    smoothView.setImageBitmap(smoothBitmap);
		}
		
        //blur 
			((LinearLayout) findViewById(R.id.blurLL))
					.setOnClickListener(this);
			ImageView blurView = (ImageView) findViewById(R.id.blurIV);
			blurBitmap = Bitmap.createBitmap(squareSize, squareSize,Bitmap.Config.ARGB_8888);
			ImageParams blurParams = new ImageParams();
			blurParams.setSrcPixels(null);
			blurParams.setDstPixels(workPixels);
			blurParams.setWidth(squareSize);
			blurParams.setHeight(squareSize);
			blurParams.setStrength(10);
			if (NativeImageOps.applyOperation((byte) 16, blurParams)) {
				blurBitmap.setPixels(workPixels, 0, squareSize, 0, 0,squareSize, squareSize);
				blurView.setImageBitmap(blurBitmap);
			}
        
			
        //rgb
        ((LinearLayout)findViewById(R.id.rgbLL)).setOnClickListener(this);
        ImageView rgbView = (ImageView) findViewById(R.id.rgbIV);
        rgbBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(rgbBitmap);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        ColorMatrix colorMatrix = new ColorMatrix();  
        colorMatrix.reset();
        // Scales red by 1.5 and leaves green, blue and alpha unchanged. Results are clamped to
        // 255, so a red value of 100 becomes 150 and 200 becomes 255.
        colorMatrix.setScale(1.5f, 1.0f, 1.0f, 1.0f);
        ColorMatrixColorFilter colorMatrixColorFilter2 = new ColorMatrixColorFilter(colorMatrix);
        paint2.setColorFilter(colorMatrixColorFilter2);
        canvas2.drawBitmap(originalPixels, 0, squareSize, 0, 0, squareSize, squareSize, true, paint2);
        rgbView.setImageBitmap(rgbBitmap);
     
  
        // Runs only on the path where processToneData succeeded, after all ten rows are built.
        ToneNativeCalls.isToneReady();
   }
        // super.onStart runs after the preview work, whether or not any previews were built.
        super.onStart();
   }  
   @Override
   protected void onStop(){
	   
	   // Every onStop clears and recycles all ten previews, so when the activity becomes visible
	   // again onStart rebuilds them from the same originalPixels.
	   recycleBitmap((ImageView) findViewById(R.id.exposureIV), exposureBitmap);
       recycleBitmap((ImageView) findViewById(R.id.contrastIV), contrastBitmap);
       recycleBitmap((ImageView) findViewById(R.id.saturationIV), saturationBitmap);
       recycleBitmap((ImageView) findViewById(R.id.temperatureIV),temperatureBitmap);
       recycleBitmap((ImageView) findViewById(R.id.tintIV), tintBitmap);
       recycleBitmap((ImageView) findViewById(R.id.brightnessIV), brightnessBitmap);
       recycleBitmap((ImageView) findViewById(R.id.sharpenIV), sharpenBitmap);
       recycleBitmap((ImageView) findViewById(R.id.smoothIV), smoothBitmap);
       recycleBitmap((ImageView) findViewById(R.id.blurIV), blurBitmap);
       recycleBitmap((ImageView) findViewById(R.id.rgbIV), rgbBitmap);

	   super.onStop();
   }
   

}
