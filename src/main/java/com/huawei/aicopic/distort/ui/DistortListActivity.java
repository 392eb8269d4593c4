/*
 * Builds the distortion menu: each row shows a small preview of the current image with one effect
 * applied, and tapping a row opens that effect's editing screen. onResume scales
 * CurrentImage.image so its shorter side is 180 pixels and cuts out the centered square as ARGB
 * ints. It then hands that array to NativeImageOps and, only if ToneNativeCalls accepts it, runs
 * one native operation per row and copies the array into that row's bitmap. The same byte codes
 * reach the editors through the "distortType" extra. onStop recycles the preview bitmaps, and the
 * next onResume builds them again.
 */
package com.huawei.aicopic.distort.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.distort.ui.logic.CircleSplashActivity;
import com.huawei.aicopic.distort.ui.logic.DistortActivity;
import com.huawei.aicopic.distort.ui.logic.MirrorActivity;
import com.huawei.aicopic.distort.ui.logic.VHStretchActivity;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.tone.ui.logic.ToneNativeCalls;

/**
 * Serves as the click listener for the return button and for every effect row, so onClick tells
 * them apart by view id.
 */
public class DistortListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView returnButton;

    /**
     * Each preview bitmap is created anew in onResume, only when native processing succeeds, and
     * is recycled in onStop.
     */
    private Bitmap spherizeBitmap;

    private Bitmap bulgeBitmap;

    private Bitmap twirlBitmap;

    private Bitmap stretchBitmap;

    private Bitmap verticalStretchBitmap;

    private Bitmap horizontalStretchBitmap;

    private Bitmap circleSplashBitmap;

    /**
     * Holds whatever CurrentImage.image refers to; this activity only reads it and never recycles
     * it.
     */
    private Bitmap sourceBitmap;

    /**
     * The shorter side of the source is scaled to this many pixels before the centered square is
     * cut, so every preview is about 180 by 180.
     */
    private final float targetSize = 180;

    /**
     * Every preview except the mirror passes this strength; the mirror passes 1.
     */
    private final int strength = 100;

    private Bitmap mirrorBitmap = null;

    /**
     * Holds size * size ARGB ints in rows of length size. Every ImageParams below gets this same
     * array, and every preview bitmap is filled from it.
     */
    private int[] pixels = null;

    /**
     * width and height first hold the source size, then the scaled size. size is the shorter side;
     * the center and radius are half of it.
     */
    private int width = 0, height = 0, size = 0, centerX = 0, centerY = 0, radius = 0;

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on each click, so extras from one row never carry over to
        // another.
        Intent distortIntent = new Intent();
        switch (v.getId()) {
        case R.id.returnBtn:
            finish();
            break;
        case R.id.spherizeLL:
            // Codes 20, 21, 22 and 24 are the same operation codes onResume passes to
            // applyOperation for these previews; DistortActivity reads them back as "distortType".
            distortIntent.putExtra("distortType", (byte) 20);
            distortIntent.setClass(this, DistortActivity.class);
            startActivity(distortIntent);
            break;
        case R.id.bulgeLL:
            distortIntent.putExtra("distortType", (byte) 21);
            distortIntent.setClass(this, DistortActivity.class);
            startActivity(distortIntent);
            break;
        case R.id.twirlLL:
            distortIntent.putExtra("distortType", (byte) 22);
            distortIntent.setClass(this, DistortActivity.class);
            startActivity(distortIntent);
            break;
        case R.id.stretchLL:
            distortIntent.putExtra("distortType", (byte) 24);
            distortIntent.setClass(this, DistortActivity.class);
            startActivity(distortIntent);
            break;
        case R.id.verticalstretchLL:
            // Vertical and horizontal stretch go to a separate screen, with codes 25 and 26
            // matching their previews.
            distortIntent.setClass(this, VHStretchActivity.class);
            distortIntent.putExtra("distortType", (byte) 25);
            startActivity(distortIntent);
            break;
        case R.id.horizontalstretchLL:
            distortIntent.setClass(this, VHStretchActivity.class);
            distortIntent.putExtra("distortType", (byte) 26);
            startActivity(distortIntent);
            break;
        case R.id.circleSplashLL:
            // Circle splash and mirror carry no extra, so their screens must pick their own
            // effect; CircleSplashActivity passes 23 itself.
            distortIntent.setClass(this, CircleSplashActivity.class);
            startActivity(distortIntent);
            break;
        case R.id.mirrorLL:
            distortIntent.setClass(this, MirrorActivity.class);
            startActivity(distortIntent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.distort_list);
        // Only the return button is wired here. The effect rows get their listeners in onResume,
        // and only inside the success branch, so when processing fails the rows do not respond to
        // taps.
        returnButton = (ImageView) findViewById(R.id.returnBtn);
        returnButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Precondition: CurrentImage.image must be non-null here, because its size is read on the
        // next line with no check.
        sourceBitmap = CurrentImage.image;

        width = sourceBitmap.getWidth();
        height = sourceBitmap.getHeight();
        size = (width < height) ? width : height;

        // Float division, since targetSize is a float. For example, 1000x750 gives size 750 and
        // scale 180/750 = 0.24, so the scaled bitmap is 240x180.
        float scale = targetSize / size;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix,
                true);
        // The size is read back from the scaled bitmap because createBitmap rounds the scaled
        // dimensions. In the 240x180 example, size becomes 180 and the square is cut at x offset
        // (240-180)/2 = 30 and y offset 0.
        width = tempBitmap.getWidth();
        height = tempBitmap.getHeight();
        size = (width < height) ? width : height;
        pixels = new int[size * size];
        // take the centered square of the scaled image
        tempBitmap.getPixels(pixels, 0, size, (width - size) / 2, (height - size) / 2, size, size);
        // The scaled copy is no longer needed once its square is in pixels.
        tempBitmap.recycle();

        // The array goes to the native side before the gate below. The matching freeImage call
        // sits inside the success branch.
        NativeImageOps.copyImage(pixels);
        if (pixels != null && ToneNativeCalls.processToneData(pixels)) {
            // calculate the center and radius of the ellipse
            centerX = size >> 1;
            centerY = centerX;
            // A radius of half the side makes the effect circle touch all four edges; for a 180
            // square, center and radius are both 90.
            radius = size >> 1;

            /*
             * Spherize
             */
            LinearLayout spherizeLL = (LinearLayout) findViewById(R.id.spherizeLL);
            spherizeLL.setOnClickListener(this);
            ImageView spherizeIV = (ImageView) findViewById(R.id.spherizeIV);
            // ARGB_8888 matches the packed int pixels that setPixels copies in, with stride size
            // and no offset.
            spherizeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams spherizeParams = new ImageParams();
            spherizeParams.setSrcPixels(pixels);
            spherizeParams.setDstPixels(null);
            spherizeParams.setWidth(size);
            spherizeParams.setHeight(size);
            spherizeParams.setEyeX(centerX);
            spherizeParams.setEyeY(centerY);
            spherizeParams.setEyeRadius(radius);
            spherizeParams.setStrength(strength);
            // The bitmap is filled from pixels and shown only when the operation reports success;
            // otherwise the ImageView keeps whatever the layout gave it.
            if (NativeImageOps.applyOperation((byte) 20, spherizeParams)) {
                spherizeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                spherizeIV.setImageBitmap(spherizeBitmap);
            }
            /*
             * Bulge
             */
            LinearLayout bulgeLL = (LinearLayout) findViewById(R.id.bulgeLL);
            bulgeLL.setOnClickListener(this);
            ImageView bulgeIV = (ImageView) findViewById(R.id.bulgeIV);
            bulgeBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams bulgeParams = new ImageParams();
            bulgeParams.setSrcPixels(pixels);
            bulgeParams.setDstPixels(null);
            bulgeParams.setWidth(size);
            bulgeParams.setHeight(size);
            bulgeParams.setEyeX(centerX);
            bulgeParams.setEyeY(centerY);
            bulgeParams.setEyeRadius(radius);
            bulgeParams.setStrength(strength);
            if (NativeImageOps.applyOperation((byte) 21, bulgeParams)) {
                bulgeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                bulgeIV.setImageBitmap(bulgeBitmap);
            }
            /*
             * Twirl
             */
            LinearLayout twirlLL = (LinearLayout) findViewById(R.id.twirlLL);
            twirlLL.setOnClickListener(this);
            ImageView twirlIV = (ImageView) findViewById(R.id.twirlIV);
            twirlBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams twirlParams = new ImageParams();
            twirlParams.setSrcPixels(pixels);
            twirlParams.setDstPixels(pixels);
            twirlParams.setWidth(size);
            twirlParams.setHeight(size);
            twirlParams.setEyeX(centerX);
            twirlParams.setEyeY(centerY);
            twirlParams.setEyeRadius(radius);
            twirlParams.setStrength(strength);
            // All ImageParams share the one pixels array, so the order of these blocks matters for
            // any operation that writes into it.
            if (NativeImageOps.applyOperation((byte) 22, twirlParams)) {
                twirlBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                twirlIV.setImageBitmap(twirlBitmap);
            }
            /*
             * Stretch
             */
            LinearLayout stretchLL = (LinearLayout) findViewById(R.id.stretchLL);
            stretchLL.setOnClickListener(this);
            ImageView stretchIV = (ImageView) findViewById(R.id.stretchIV);
            stretchBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams stretchParams = new ImageParams();
            stretchParams.setSrcPixels(pixels);
            stretchParams.setDstPixels(pixels);
            stretchParams.setWidth(size);
            stretchParams.setHeight(size);
            stretchParams.setEyeX(centerX);
            stretchParams.setEyeY(centerY);
            stretchParams.setEyeRadius(radius);
            stretchParams.setStrength(strength);
            if (NativeImageOps.applyOperation((byte) 24, stretchParams)) {
                stretchBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                stretchIV.setImageBitmap(stretchBitmap);
            }
            /*
             * Vertical Stretch
             */
            LinearLayout verticalStretchLL = (LinearLayout) findViewById(R.id.verticalstretchLL);
            verticalStretchLL.setOnClickListener(this);
            ImageView verticalStretchIV = (ImageView) findViewById(R.id.verticalStretchIV);
            verticalStretchBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams verticalStretchParams = new ImageParams();
            verticalStretchParams.setSrcPixels(pixels);
            verticalStretchParams.setWidth(size);
            verticalStretchParams.setHeight(size);
            // Stretch operations use a start, end and offset instead of the eye fields: the full
            // span 0..size with the offset at the middle row.
            verticalStretchParams.setStretchStart(0);
            verticalStretchParams.setStretchEnd(size);
            verticalStretchParams.setStretchOffset(centerY);
            verticalStretchParams.setStrength(strength);
            if (NativeImageOps.applyOperation((byte) 25, verticalStretchParams)) {
                verticalStretchBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                verticalStretchIV.setImageBitmap(verticalStretchBitmap);
            }

            /*
             * Side Stretch
             */
            LinearLayout horizontalStretchLL = (LinearLayout) findViewById(R.id.horizontalstretchLL);
            horizontalStretchLL.setOnClickListener(this);
            ImageView horizontalStretchIV = (ImageView) findViewById(R.id.horizontalstretchLLIV);
            horizontalStretchBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams sideStretchParams = new ImageParams();
            sideStretchParams.setSrcPixels(pixels);
            sideStretchParams.setWidth(size);
            sideStretchParams.setHeight(size);
            sideStretchParams.setStretchStart(0);
            sideStretchParams.setStretchEnd(size);
            // Because the crop is square, centerX equals centerY, so both stretch previews pivot
            // at the same point.
            sideStretchParams.setStretchOffset(centerX);
            sideStretchParams.setStrength(strength);
            if (NativeImageOps.applyOperation((byte) 26, sideStretchParams)) {
                horizontalStretchBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                horizontalStretchIV.setImageBitmap(horizontalStretchBitmap);
            }
            /*
             * CircleSplash
             */
            LinearLayout circleSplashLL = (LinearLayout) findViewById(R.id.circleSplashLL);
            circleSplashLL.setOnClickListener(this);
            ImageView circleSplashIV = (ImageView) findViewById(R.id.circleSplashIV);
            circleSplashBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams circleSPlashParams = new ImageParams();
            circleSPlashParams.setSrcPixels(pixels);
            circleSPlashParams.setDstPixels(pixels);
            circleSPlashParams.setWidth(size);
            circleSPlashParams.setHeight(size);
            circleSPlashParams.setEyeX(centerX);
            circleSPlashParams.setEyeY(centerY);
            // Circle splash uses half the usual radius: 45 for a 180 square.
            circleSPlashParams.setEyeRadius(centerY >> 1);
            circleSPlashParams.setStrength(strength);
            if (NativeImageOps.applyOperation((byte) 23, circleSPlashParams)) {
                circleSplashBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                circleSplashIV.setImageBitmap(circleSplashBitmap);
            }
            /*
             * mirror
             */
            LinearLayout mirrorLL = (LinearLayout) findViewById(R.id.mirrorLL);
            mirrorLL.setOnClickListener(this);
            ImageView mirrorIV = (ImageView) findViewById(R.id.mirrorIV);
            this.mirrorBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            ImageParams mirrorParams = new ImageParams();
            // Mirror gets no source array and no eye or stretch fields, only the destination, the
            // size and a strength of 1.
            mirrorParams.setSrcPixels(null);
            mirrorParams.setDstPixels(pixels);
            mirrorParams.setWidth(size);
            mirrorParams.setHeight(size);
            mirrorParams.setStrength(1);
            if (NativeImageOps.applyOperation((byte) 27, mirrorParams)) {
                mirrorBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                mirrorIV.setImageBitmap(mirrorBitmap);
            }

            // free the image after used it
            ToneNativeCalls.isToneReady();
            NativeImageOps.freeImage();
        }
        // super.onResume runs only after all previews are built.
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The isRecycled checks keep a second onStop from recycling twice, for example when
        // onResume's branch did not run and no new bitmaps were created.
        if (spherizeBitmap != null && !spherizeBitmap.isRecycled()) {
            spherizeBitmap.recycle();
        }
        if (bulgeBitmap != null && !bulgeBitmap.isRecycled()) {
            bulgeBitmap.recycle();
        }
        if (twirlBitmap != null && !twirlBitmap.isRecycled()) {
            twirlBitmap.recycle();
        }
        if (stretchBitmap != null && !stretchBitmap.isRecycled()) {
            stretchBitmap.recycle();
        }
        if (verticalStretchBitmap != null && !verticalStretchBitmap.isRecycled()) {
            verticalStretchBitmap.recycle();
        }
        if (horizontalStretchBitmap != null && !horizontalStretchBitmap.isRecycled()) {
            horizontalStretchBitmap.recycle();
        }
        if (circleSplashBitmap != null && !circleSplashBitmap.isRecycled()) {
            circleSplashBitmap.recycle();
        }
        if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
            mirrorBitmap.recycle();
        }
        super.onStop();
    }
}
