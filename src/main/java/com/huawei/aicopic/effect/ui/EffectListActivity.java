/*
 * Builds a screen of small effect previews and opens the matching effect screen when a preview is
 * tapped. onCreate scales the shared current image so its shorter side is about 180 pixels and
 * copies a centred square of it into originalPixels. Each onStart passes those pixels to
 * NativeImageOps and, only if that call succeeds, renders the previews by running one native
 * operation after another into the single effectPixels buffer, copying each result into its own
 * bitmap and wiring each container's click listener. onStop detaches and recycles those bitmaps,
 * so they are rebuilt each time the screen becomes visible again.
 */
package com.huawei.aicopic.effect.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.ColorUtil;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.effect.ui.logic.BlackWhiteActivity;
import com.huawei.aicopic.effect.ui.logic.DizzinessActivity;
import com.huawei.aicopic.effect.ui.logic.DuoToneActivity;
import com.huawei.aicopic.effect.ui.logic.EdgeLensFilterActivity;
import com.huawei.aicopic.effect.ui.logic.GrayScaleActivity;
import com.huawei.aicopic.effect.ui.logic.GrittyActivity;
import com.huawei.aicopic.effect.ui.logic.InvertActivity;
import com.huawei.aicopic.effect.ui.logic.LemoActivity;
import com.huawei.aicopic.effect.ui.logic.OldActivity;
import com.huawei.aicopic.effect.ui.logic.PencilSketchActivity;
import com.huawei.aicopic.effect.ui.logic.RainBowActivity;
import com.huawei.aicopic.effect.ui.logic.RedscaleActivity;
import com.huawei.aicopic.effect.ui.logic.SoftGlowActivity;
import com.huawei.aicopic.effect.ui.logic.SpotLightActivity;
import com.huawei.aicopic.effect.ui.logic.TopLensFilterActivity;
import com.huawei.aicopic.effect.ui.logic.VignetteActivity;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.tone.ui.logic.ToneNativeCalls;

/**
 * Effect List Activity <br>
 * This class associate with R.layout.effect_* xml
 */
public class EffectListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clears the view before recycling so the ImageView no longer draws a bitmap whose pixel
     * memory has been freed. A null bitmap, left when onStart skipped rendering, or one already
     * recycled by an earlier onStop is skipped, so this can run on every stop.
     */
    private static void recycleView(ImageView img, Bitmap btm) {
        img.setImageBitmap(null);
        if (btm != null && !btm.isRecycled()) {
            btm.recycle();
        }
    }

    private ImageView returnButton;

    /**
     * Set from CurrentImage.image in onCreate; only read there to build the sampled square, never
     * recycled by this class.
     */
    private Bitmap sourceBitmap;

    /**
     * Target length in pixels for the shorter side of the scaled sample, used to derive the scale
     * factor in onCreate.
     */
    private final float targetSize = 180F;

    /**
     * Each preview bitmap below is created fresh in onStart with side x side ARGB_8888 pixels and
     * recycled in onStop; a field stays null if onStart never reached its block.
     */
    private Bitmap lemoBitmap = null;

    private Bitmap redscaleBitmap = null;

    private Bitmap oldBitmap = null;

    private Bitmap grittyBitmap = null;

    private Bitmap invertBitmap = null;

    private Bitmap softGlowBitmap = null;

    private Bitmap dizzinessBitmap = null;

    private Bitmap grayscaleBitmap = null;

    private Bitmap blackWhiteBitmap = null;

    private Bitmap rainbowBitmap = null;

    private Bitmap pencilSketchBitmap = null;

    private Bitmap duotoneBitmap = null;

    private Bitmap topLensBitmap = null;

    private Bitmap edgeLensBitmap = null;

    private Bitmap vignetteBitmap = null;

    /**
     * Centred square sample of the scaled image, side * side pixels in row-major order with row
     * stride side; filled once in onCreate and handed to the native side in onStart.
     */
    private int[] originalPixels = null;

    /**
     * Shared output buffer reused by every native preview operation; each result must be copied
     * into its bitmap before the next operation overwrites it.
     */
    private int[] effectPixels = null;

    // Current side size
    private int side = 0;

    /**
     * Hold the source dimensions first and are then overwritten with the scaled bitmap's
     * dimensions in onCreate.
     */
    private int width = 0;

    private int height = 0;

    /**
     * Maps the clicked view id to the effect screen to open; the return button finishes this
     * screen instead. Container listeners are only attached by onStart after the native source
     * call succeeds, so until then only the return button's listener set in onCreate is active
     * from this class.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.returnBtn:
            finish();
            break;
        case R.id.lemoLL:
            intent.setClass(this, LemoActivity.class);
            startActivity(intent);
            break;
        case R.id.redscaleLL:
            intent.setClass(this, RedscaleActivity.class);
            startActivity(intent);
            break;
        case R.id.oldLL:
            intent.setClass(this, OldActivity.class);
            startActivity(intent);
            break;
        case R.id.grittyLL:
            intent.setClass(this, GrittyActivity.class);
            startActivity(intent);
            break;
        case R.id.invertLL:
            intent.setClass(this, InvertActivity.class);
            startActivity(intent);
            break;
        case R.id.softGlowLL:
            intent.setClass(this, SoftGlowActivity.class);
            startActivity(intent);
            break;
        case R.id.dizzinessLL:
            intent.setClass(this, DizzinessActivity.class);
            startActivity(intent);
            break;
        case R.id.grayscaleLL:
            intent.setClass(this, GrayScaleActivity.class);
            startActivity(intent);
            break;
        case R.id.black_whiteLL:
            intent.setClass(this, BlackWhiteActivity.class);
            startActivity(intent);
            break;
        case R.id.rainbowLL:
            intent.setClass(this, RainBowActivity.class);
            startActivity(intent);
            break;
        case R.id.pencil_sketchLL:
            intent.setClass(this, PencilSketchActivity.class);
            startActivity(intent);
            break;
        case R.id.duotoneLL:
            intent.setClass(this, DuoToneActivity.class);
            startActivity(intent);
            break;
        case R.id.toplensfilterLL:
            intent.setClass(this, TopLensFilterActivity.class);
            startActivity(intent);
            break;
        case R.id.edgelensfilterLL:
            intent.setClass(this, EdgeLensFilterActivity.class);
            startActivity(intent);
            break;
        case R.id.vignetteLL:
            intent.setClass(this, VignetteActivity.class);
            startActivity(intent);
            break;
        // The spotlight entry is listed like the others but has no preview bitmap; onStart only
        // attaches its listener.
        case R.id.spotlightLL:
            intent.setClass(this, SpotLightActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * Prepares the sampled square once per instance; onStart depends on originalPixels,
     * effectPixels and side set here and does nothing when they were never set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.effect_list);

        returnButton = (ImageView) findViewById(R.id.returnBtn);
        returnButton.setOnClickListener(this);

        // Read the image shared by the rest of the app; when it is null the arrays stay null and
        // onStart renders nothing.
        try {
            sourceBitmap = CurrentImage.image;
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (null != sourceBitmap) {

            width = sourceBitmap.getWidth();
            height = sourceBitmap.getHeight();

            // A zero dimension would make the scale below a division by zero, so the screen is
            // left without previews.
            if (0 == width || 0 == height) {
                return;
            }

            // Example: a 1000 x 750 source gives side 750 and scale 180 / 750 = 0.24, so the
            // scaled bitmap is 240 x 180.
            side = width < height ? width : height;
            float scale = targetSize / side;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // Uniform scaling with filtering keeps the aspect ratio, so only the shorter side
            // lands near targetSize.
            Bitmap scaleBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            // The side is recomputed from the scaled bitmap rather than assumed to be 180, because
            // rounding in the scaled size decides the real pixel counts and the arrays must match
            // them exactly.
            width = scaleBitmap.getWidth();
            height = scaleBitmap.getHeight();
            side = width < height ? width : height;

            // Int array to store sample image
            originalPixels = new int[side * side];
            // Both arrays have the same side * side length, so the native output written into
            // effectPixels can be copied straight into a side x side bitmap.
            effectPixels = new int[side * side];

            // Copies the centred square with row stride side. For the 240 x 180 example, side is
            // 180 and the offsets are ((240 - 180) / 2, (180 - 180) / 2) = (30, 0), so columns 30
            // to 209 are kept.
            scaleBitmap.getPixels(originalPixels, 0, side, (width - side) / 2, (height - side) / 2, side, side);

            // The scaled copy is no longer needed once its pixels are in the array, so its memory
            // is released right away.
            scaleBitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the sample arrays so their memory can be reclaimed with the activity.
        originalPixels = null;
        effectPixels = null;

        super.onDestroy();
    }

    /**
     * Runs on each start, so previews are rendered again after every onStop recycled them. The
     * guard keeps this a no-op when onCreate bailed out for a missing or empty image.
     */
    @Override
    protected void onStart() {

        if (originalPixels != null && effectPixels != null && side > 0) {

            // Reused for every preview block below: each block re-finds its container and
            // ImageView and builds a new ImageParams.
            ImageParams params = null;
            ImageView ivEffectPreview = null;
            LinearLayout llBind = null;

            // Hand the sampled pixels to the native side; previews are only rendered when it accepts them
            ImageParams sourceParams = new ImageParams();
            sourceParams.setSrcPixels(originalPixels);

            // The later preview operations are only made when this call returns true; each of them
            // passes a null source and only names effectPixels as the destination.
            if (NativeImageOps.applyOperation((byte) 56, sourceParams)) {

                // ///Lemo
                llBind = (LinearLayout) findViewById(R.id.lemoLL);
                // Tapping a container, not only its image, opens the effect screen through
                // onClick.
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.lemoIV);

                // A bitmap is created even when the native call below fails; it then stays unshown
                // but is still recycled in onStop.
                lemoBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                // Every preview writes into the same shared buffer, so the copy into the bitmap
                // below has to happen before the next block's native call.
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(100);
                // On false the ImageView is left as it was and the next preview is still
                // attempted.
                if (NativeImageOps.applyOperation((byte) 37, params)) {
                    // setPixels copies the buffer into the bitmap, which is what lets effectPixels
                    // be reused by the following operations.
                    lemoBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(lemoBitmap);
                }

                // ///////////////////Redscale/////////////
                llBind = (LinearLayout) findViewById(R.id.redscaleLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.redscaleIV);

                redscaleBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(75);
                if (NativeImageOps.applyOperation((byte) 39, params)) {
                    redscaleBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(redscaleBitmap);
                }

                // ///old
                llBind = (LinearLayout) findViewById(R.id.oldLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.oldIV);

                oldBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(100);
                if (NativeImageOps.applyOperation((byte) 42, params)) {
                    oldBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(oldBitmap);
                }

                // /////gritty
                llBind = (LinearLayout) findViewById(R.id.grittyLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.grittyIV);

                grittyBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(75);
                if (NativeImageOps.applyOperation((byte) 38, params)) {
                    grittyBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(grittyBitmap);
                }

                // ///invert
                llBind = (LinearLayout) findViewById(R.id.invertLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.invertIV);

                invertBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(100);
                if (NativeImageOps.applyOperation((byte) 41, params)) {
                    invertBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(invertBitmap);
                }

                // ////// soft glow
                int bloomRadius = 10;
                // bloomRadius is passed through the strength field, since ImageParams carries this
                // value there for this operation.
                llBind = (LinearLayout) findViewById(R.id.softGlowLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.softGlowIV);

                softGlowBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(bloomRadius);
                if (NativeImageOps.applyOperation((byte) 40, params)) {
                    softGlowBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(softGlowBitmap);
                }

                // ///Dizziness
                int strength = 10;
                // strength is reused unchanged as the value for the rainbow and pencil sketch
                // previews further down.
                llBind = (LinearLayout) findViewById(R.id.dizzinessLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.dizzinessIV);

                dizzinessBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(strength);
                if (NativeImageOps.applyOperation((byte) 47, params)) {
                    dizzinessBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(dizzinessBitmap);
                }

                // ///GrayScale
                llBind = (LinearLayout) findViewById(R.id.grayscaleLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.grayscaleIV);

                grayscaleBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(100);
                if (NativeImageOps.applyOperation((byte) 29, params)) {
                    grayscaleBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(grayscaleBitmap);
                }

                // ///Black And White
                int threshold = 127;
                llBind = (LinearLayout) findViewById(R.id.black_whiteLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.black_whiteIV);

                blackWhiteBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                // The threshold of 127 goes through the same strength setter as the other values.
                params.setStrength(threshold);
                if (NativeImageOps.applyOperation((byte) 30, params)) {
                    blackWhiteBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(blackWhiteBitmap);
                }

                // ///Rainbow
                llBind = (LinearLayout) findViewById(R.id.rainbowLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.rainbowIV);

                rainbowBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(strength);
                if (NativeImageOps.applyOperation((byte) 32, params)) {
                    rainbowBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(rainbowBitmap);
                }

                // ///Pencil Sketch
                llBind = (LinearLayout) findViewById(R.id.pencil_sketchLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.pencil_sketchIV);

                pencilSketchBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setStrength(strength);
                if (NativeImageOps.applyOperation((byte) 33, params)) {
                    pencilSketchBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(pencilSketchBitmap);
                }

                // ///Duotone
                int saturation = 30;
                llBind = (LinearLayout) findViewById(R.id.duotoneLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.duotoneIV);

                // Each channel is scaled down and lifted towards a mid value: for a channel of
                // 255, (255 * 0.4 + 153.0) * 0.84 = 214.2, cast to 214; for 0 it is 153.0 * 0.84 =
                // 128.52, cast to 128.
                int[] rgb1 = ColorUtil.hueToRgb(247);
                int red1 = (int) ((rgb1[0] * 0.4 + 153.0) * 0.84);
                int green1 = (int) ((rgb1[1] * 0.4 + 153.0) * 0.84);
                int blue1 = (int) ((rgb1[2] * 0.4 + 153.0) * 0.84);
                int color1 = Color.argb(0xFF, red1, green1, blue1);

                int[] rgb2 = ColorUtil.hueToRgb(90);
                // Same pattern with other factors: a channel of 255 gives (96.9 + 158.1) * 0.65 =
                // 165.75, cast to 165; a channel of 0 gives 158.1 * 0.65 = 102.765, cast to 102.
                int red2 = (int) ((rgb2[0] * 0.38 + 158.1) * 0.65);
                int green2 = (int) ((rgb2[1] * 0.38 + 158.1) * 0.65);
                int blue2 = (int) ((rgb2[2] * 0.38 + 158.1) * 0.65);
                int color2 = Color.argb(0xFF, red2, green2, blue2);

                duotoneBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                // The duotone operation reads both colours plus the saturation value of 30, which
                // is also reused by the two lens filter previews.
                params.setColorA(color1);
                params.setColorB(color2);
                params.setStrength(saturation);
                if (NativeImageOps.applyOperation((byte) 31, params)) {
                    duotoneBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(duotoneBitmap);
                }

                // ///top lens filter
                llBind = (LinearLayout) findViewById(R.id.toplensfilterLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.toplensfilterIV);

                int[] rgb = ColorUtil.hueToRgb(0);
                // Each channel is reduced to three quarters; a channel of 255 becomes 191 after
                // the cast truncates 191.25.
                int redToplensLensFilter = (int) (0.75 * rgb[0]);
                int greenToplensLensFilter = (int) (0.75 * rgb[1]);
                int blueToplensLensFilter = (int) (0.75 * rgb[2]);
                int colorToplensLensFilter = Color.argb(0xFF, redToplensLensFilter, greenToplensLensFilter, blueToplensLensFilter);

                topLensBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setColorA(colorToplensLensFilter);
                params.setStrength(saturation);
                if (NativeImageOps.applyOperation((byte) 44, params)) {
                    topLensBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(topLensBitmap);
                }

                // ///edge lens filter
                llBind = (LinearLayout) findViewById(R.id.edgelensfilterLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.edgelensfilterIV);

                int[] rgb3 = ColorUtil.hueToRgb(240);
                // A weaker reduction than the top lens filter: a channel of 255 becomes 99 after
                // truncating 99.45.
                int redEdgelensLensFilter = (int) (0.39 * rgb3[0]);
                int greenEdgelensLensFilter = (int) (0.39 * rgb3[1]);
                int blueEdgelensLensFilter = (int) (0.39 * rgb3[2]);
                int colorEdgelensLensFilter = Color.argb(0xFF, redEdgelensLensFilter, greenEdgelensLensFilter, blueEdgelensLensFilter);

                edgeLensBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                params.setColorA(colorEdgelensLensFilter);
                params.setStrength(saturation);
                if (NativeImageOps.applyOperation((byte) 45, params)) {
                    edgeLensBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(edgeLensBitmap);
                }

                // ///VINGETTE
                llBind = (LinearLayout) findViewById(R.id.vignetteLL);
                llBind.setOnClickListener(this);
                ivEffectPreview = (ImageView) findViewById(R.id.vignetteIV);

                vignetteBitmap = Bitmap.createBitmap(side, side, Config.ARGB_8888);
                params = new ImageParams();
                params.setSrcPixels(null);
                params.setDstPixels(effectPixels);
                params.setWidth(side);
                params.setHeight(side);
                // The radius is set directly on the field alongside the strength passed through
                // its setter.
                params.vignetteRadius = 100;
                params.setStrength(100);
                if (NativeImageOps.applyOperation((byte) 43, params)) {
                    vignetteBitmap.setPixels(effectPixels, 0, side, 0, 0, side, side);
                    ivEffectPreview.setImageBitmap(vignetteBitmap);
                }
                // ///spot light (no preview)
                findViewById(R.id.spotlightLL).setOnClickListener(this);
                ToneNativeCalls.isToneReady();
            }
        }

        // Runs whether or not previews were rendered, as the lifecycle requires.
        super.onStart();
    }

    /**
     * Releases the preview bitmaps each time the screen stops being visible; onStart creates new
     * ones on the next start, so this pairing must be kept when adding a preview.
     */
    @Override
    protected void onStop() {

        // Each call clears one ImageView and recycles the bitmap passed with it; a bitmap that was
        // never created is null and skipped.
        recycleView((ImageView) findViewById(R.id.lemoIV), lemoBitmap);
        recycleView((ImageView) findViewById(R.id.redscaleIV), redscaleBitmap);
        recycleView((ImageView) findViewById(R.id.oldIV), oldBitmap);
        recycleView((ImageView) findViewById(R.id.grittyIV), grittyBitmap);
        recycleView((ImageView) findViewById(R.id.invertIV), invertBitmap);
        recycleView((ImageView) findViewById(R.id.softGlowIV), softGlowBitmap);
        recycleView((ImageView) findViewById(R.id.dizzinessIV), dizzinessBitmap);
        recycleView((ImageView) findViewById(R.id.grayscaleIV), grayscaleBitmap);
        recycleView((ImageView) findViewById(R.id.black_whiteIV), rainbowBitmap);
        recycleView((ImageView) findViewById(R.id.rainbowIV), blackWhiteBitmap);
        recycleView((ImageView) findViewById(R.id.pencil_sketchIV), pencilSketchBitmap);
        recycleView((ImageView) findViewById(R.id.duotoneIV), duotoneBitmap);
        recycleView((ImageView) findViewById(R.id.toplensfilterIV), topLensBitmap);
        recycleView((ImageView) findViewById(R.id.edgelensfilterIV), edgeLensBitmap);
        recycleView((ImageView) findViewById(R.id.vignetteIV), vignetteBitmap);

        super.onStop();
    }

}
