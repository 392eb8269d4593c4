/*
 * Lets the user pick one of eight borders for the shared current image. It first shrinks that
 * image so its shorter side is about 100 px and crops a centred square from it. From that square
 * it builds one thumbnail per border: the colour and image-file borders through BorderRenderer,
 * the tape and classic borders through native pixel operations, and the video border by darkening
 * the edges and drawing onto a canvas. Tapping a tile highlights it, sets the title and asks
 * BorderRenderer to render the preview for an index from 0 to 7; the BorderCallback methods then
 * drive the progress dialog and preview. The chosen index lives in currentBorderType, survives
 * recreation and lets BorderTouchListener allow dragging only for index 5. Confirm starts
 * SaveBorderThread.
 */
package com.huawei.aicopic.border.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.border.ui.renderer.BorderRenderer;
import com.huawei.aicopic.border.ui.renderer.EdgeDarkener;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;

import java.io.IOException;

public class BorderListActivity extends BaseActivity implements View.OnClickListener, BorderCallback {
    private ImageView previewView;
    private ImageView undoAndRedoView;
    private ImageView confirmView;
    private Bundle extras = null;
    /**
     * Holds the shared current image at first, then its scaled copy, and finally the centred
     * square crop that every thumbnail is built from.
     */
    private Bitmap sourceBitmap;
    /**
     * Thumbnail bitmaps, one per border tile, built once in onCreate.
     */
    private Bitmap whiteBitmap = null, blackBitmap = null, filmBitmap = null, classicBitmap = null, videoBitmap = null,
            tapeBitmap = null, filmbBitmap = null, lovelyBitmap = null;
    /**
     * Row-major ARGB pixels of the square crop, squareSize * squareSize long; the input to the
     * native operations and to EdgeDarkener.
     */
    private int[] sourcePixels = null;
    /**
     * Output buffer shared by the tape, video and classic thumbnails in turn, so each copies it
     * into its own bitmap before the next one overwrites it.
     */
    private int[] resultPixels = null;
    private int sourceWidth = 0;
    private int sourceHeight = 0;
    /**
     * Side of the square crop, equal to the shorter side of the scaled image; stays 0 if there is
     * no usable image.
     */
    private int squareSize = 0;
    private final int borderCount = 7;
    private final int maxBorderIndex = borderCount + 1;
    /**
     * Index of the selected border, as passed to startRender; -1 until onCreate sets it, read by
     * BorderTouchListener and saved in onSaveInstanceState.
     */
    int currentBorderType = -1;
    BorderRenderer borderHelper;
    /**
     * Written by SaveBorderThread; onDestroy uses it to decide whether to recycle the renderer's
     * source bitmap or its result.
     */
    boolean saveSucceeded;
    ProgressDialog progressDialog;
    private TextView coolTabView;
    private TextView normalTabView;
    /**
     * Created with the activity on the main thread, so SaveBorderThread can post UI work back
     * through it.
     */
    Handler handler = new Handler();

    /**
     * Locks all eight tiles for 500 ms so rapid taps cannot start overlapping renders. It then
     * shows the tapped tile as selected and puts its name in the title, or switches the look of
     * the two tabs. The tab views themselves are never locked.
     */
    private void selectBorder(View v) {
        // 按钮延时
        findViewById(R.id.whiteBorderLL).setClickable(false);
        findViewById(R.id.blackBorderLL).setClickable(false);
        findViewById(R.id.filmLL).setClickable(false);
        findViewById(R.id.classicBorderLL).setClickable(false);
        findViewById(R.id.videoLL).setClickable(false);
        findViewById(R.id.tapeLL).setClickable(false);
        findViewById(R.id.filmbLL).setClickable(false);
        findViewById(R.id.lovelyLL).setClickable(false);
        // EnableClicksTask runs on this thread after 500 ms and makes all eight tiles clickable
        // again.
        new Handler().postDelayed(new EnableClicksTask(this), 500);

        switch (v.getId()) {
            case R.id.whiteBorderLL:
                // Clearing every highlight first keeps exactly one thumbnail marked as selected.
                clearBorderSelection();
                findViewById(R.id.whiteBorderIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.white_border_tv));
                break;
            case R.id.blackBorderLL:
                clearBorderSelection();
                findViewById(R.id.blackBorderIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.black_border_tv));
                break;
            case R.id.filmLL:
                clearBorderSelection();
                findViewById(R.id.filmIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.film_tv));
                break;
            case R.id.classicBorderLL:
                clearBorderSelection();
                findViewById(R.id.classicBorderIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.classic_border_tv));
                break;
            case R.id.videoLL:
                clearBorderSelection();
                findViewById(R.id.videoIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.video_tv));
                break;
            case R.id.tapeLL:
                clearBorderSelection();
                findViewById(R.id.tapeIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.tape_tv));
                break;
            case R.id.filmbLL:
                clearBorderSelection();
                findViewById(R.id.filmbIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.filmb_tv));
                break;
            case R.id.lovelyLL:
                clearBorderSelection();
                findViewById(R.id.lovelyIV).setBackgroundResource(R.drawable.btn_border_selected);
                ((TextView) findViewById(R.id.title))
                        .setText(getResources().getString(R.string.lovely_border_tv));
                break;
            // The cool tab hides itself and shows border_cool_tab2 in its place, while the normal
            // tab turns opaque grey; the normal-tab case below reverses this.
            case R.id.border_cool_tab:
                clearBorderSelection();
                ((TextView) findViewById(R.id.border_cool_tab2)).setTextColor(Color.WHITE);
                ((TextView) findViewById(R.id.border_cool_tab2)).setVisibility(View.VISIBLE);
                coolTabView.setVisibility(View.GONE);
                normalTabView.setTextColor(0xff949494);
                normalTabView.setBackgroundResource(R.drawable.border_cool_tab);
                break;
            case R.id.border_normal_tab:
                clearBorderSelection();
                ((TextView) findViewById(R.id.border_cool_tab2)).setVisibility(View.GONE);
                coolTabView.setVisibility(View.VISIBLE);
                normalTabView.setTextColor(Color.WHITE);
                normalTabView.setBackgroundResource(R.drawable.border_normal_tab);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the selected background on all eight thumbnail views by making it transparent.
     */
    private void clearBorderSelection() {
        findViewById(R.id.whiteBorderIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.blackBorderIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.filmIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.classicBorderIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.videoIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.filmbIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.tapeIV).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.lovelyIV).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onTaskStart() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.album_info));
        }
        progressDialog.show();
    }

    @Override
    public final void onProgress(Object message) {
    }

    @Override
    public final void onSuccess(Object message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (message != null) {
            previewView.setImageBitmap((Bitmap) message);
        }
        previewView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(Object message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        previewView.setVisibility(View.VISIBLE);
        Toast.makeText(getApplicationContext(), "ERR", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // extras is never null here, because onCreate sets it before it replays the first click.
        intent.putExtras(extras);
        switch (v.getId()) {
            case R.id.UndoAndRedoIV:
                finish();
                break;
                
            case R.id.ConfirmAndCancelIV:
                // Saving runs off the main thread; it reports back only by posting tasks through
                // handler.
                SaveBorderThread saveTask = new SaveBorderThread(this);
                saveTask.start();
                break;
                
            case R.id.whiteBorderLL:
                selectBorder(v);
                // selectBorder runs before startRender, so the tiles are already locked when
                // rendering begins.
                borderHelper.startRender(0, intent);
                currentBorderType = 0;
                break;
                
            case R.id.blackBorderLL:
                selectBorder(v);
                borderHelper.startRender(1, intent);
                currentBorderType = 1;
                break;
                
            case R.id.filmLL:
                selectBorder(v);
                borderHelper.startRender(2, intent);
                currentBorderType = 2;
                break;
                
            case R.id.classicBorderLL:
                selectBorder(v);
                borderHelper.startRender(5, intent);
                currentBorderType = 5;
                selectBorder(v);
                break;
                
            case R.id.videoLL:
                selectBorder(v);
                borderHelper.startRender(6, intent);
                currentBorderType = 6;
                break;
                
            case R.id.tapeLL:
                selectBorder(v);
                borderHelper.startRender(3, intent);
                currentBorderType = 3;
                selectBorder(v);
                break;
                
            case R.id.filmbLL:
                selectBorder(v);
                borderHelper.startRender(4, intent);
                currentBorderType = 4;
                break;
                
            case R.id.lovelyLL:
                selectBorder(v);
                borderHelper.startRender(7, intent);
                currentBorderType = 7;
                break;
                
            case R.id.border_cool_tab:
            case R.id.border_normal_tab:
                selectBorder(v);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 界面设置
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.border_list);

        // 界面元件-预览区
        previewView = (ImageView) findViewById(R.id.imageView_showbroder);

        // 菜单栏
        undoAndRedoView = (ImageView) findViewById(R.id.UndoAndRedoIV);
        undoAndRedoView.setOnClickListener(this);
        confirmView = (ImageView) findViewById(R.id.ConfirmAndCancelIV);
        confirmView.setOnClickListener(this);

        // 获取传递参数
        extras = getIntent().getExtras();
        // Ensures extras is never null and always has a "Picture" entry, because onClick copies it
        // into every render intent.
        if (extras == null || TextUtils.isEmpty(extras.getString("Picture"))) {
            // 测试参数
            extras = new Bundle();
            extras.putString("Picture", "dafuluat");
        }

        coolTabView = ((TextView) findViewById(R.id.border_cool_tab));
        coolTabView.setOnClickListener(this);
        normalTabView = ((TextView) findViewById(R.id.border_normal_tab));
        normalTabView.setOnClickListener(this);

        // 取得原图片显示
        borderHelper = new BorderRenderer(this);
        borderHelper.setListener(this);

        extras.getString("Picture");

        // If the shared image is null or has a zero side, sourcePixels stays null and squareSize
        // stays 0.
        sourceBitmap = CurrentImage.image;
        if (sourceBitmap != null) {
            sourceWidth = sourceBitmap.getWidth();
            sourceHeight = sourceBitmap.getHeight();
            if (sourceWidth !=0 && sourceHeight !=0) {
                squareSize = (sourceWidth < sourceHeight) ? sourceWidth : sourceHeight;
                // Scales so the shorter side becomes 100. For example, 400x300 gives a scale of
                // 100/300, about 0.333, which yields roughly 133x100.
                float scale = 100.0F / squareSize;
                Matrix matriX = new Matrix();
                matriX.postScale(scale, scale);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                		sourceBitmap.getWidth(),
                		sourceBitmap.getHeight(), matriX, true);
                
                // The sizes are read again from the scaled bitmap because rounding may leave the
                // shorter side slightly off 100.
                sourceWidth = sourceBitmap.getWidth();
                sourceHeight = sourceBitmap.getHeight();
                squareSize = (sourceWidth < sourceHeight) ? sourceWidth : sourceHeight;
                sourcePixels = new int[squareSize * squareSize];
                resultPixels = new int[squareSize * squareSize];
                
                // 切图，保持长宽一致
                sourceBitmap.getPixels(sourcePixels, 0, squareSize, (sourceWidth - squareSize) / 2,
                        (sourceHeight - squareSize) / 2, squareSize, squareSize);

                // The crop goes into a new square bitmap, which replaces sourceBitmap as the base
                // for every thumbnail.
                Bitmap bitmap1 = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
                bitmap1.setPixels(sourcePixels, 0, bitmap1.getWidth(), 0, 0, bitmap1.getWidth(),
                        bitmap1.getHeight());
                sourceBitmap = bitmap1;
            }
        }
        
        // If any step here throws IOException, the activity shows a toast and finishes.
        try {
            // Shared input for the renderer thumbnails; it is recycled once the last thumbnail is
            // built, so nothing below that point may use it.
            final Bitmap resource = sourceBitmap;

            LinearLayout ll = null;
            ImageView imageView = null;

            // 白色边框
            ll = (LinearLayout) findViewById(R.id.whiteBorderLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.whiteBorderIV);
            whiteBitmap = borderHelper.applyColorBorder(resource, Color.WHITE);
            imageView.setImageBitmap(whiteBitmap);

            // 黑色边框
            ll = (LinearLayout) findViewById(R.id.blackBorderLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.blackBorderIV);
            blackBitmap = borderHelper.applyColorBorder(resource, Color.BLACK);
            imageView.setImageBitmap(blackBitmap);

            // 胶片边框
            ll = (LinearLayout) findViewById(R.id.filmLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.filmIV);
            filmBitmap = borderHelper.applyImageBorder(resource, "border_film.png");
            imageView.setImageBitmap(filmBitmap);

            // 磁带边框
            ll = (LinearLayout) findViewById(R.id.tapeLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.tapeIV);
            // Native operation 54 with strength 10 reads sourcePixels and writes resultPixels; the
            // tile image is set only when the call returns true.
            tapeBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            ImageParams tapeParams = new ImageParams();
            tapeParams.setSrcPixels(sourcePixels);
            tapeParams.setDstPixels(resultPixels);
            tapeParams.setWidth(squareSize);
            tapeParams.setHeight(squareSize);
            tapeParams.setStrength(10);
            if (NativeImageOps.applyOperation((byte) 54, tapeParams)
                    && tapeBitmap != null) {
                tapeBitmap.setPixels(resultPixels, 0, squareSize, 0, 0, squareSize, squareSize);
                imageView.setImageBitmap(tapeBitmap);
            }

            // 胶带边框
            ll = (LinearLayout) findViewById(R.id.filmbLL);
            ll.setOnClickListener(this);
            filmbBitmap = borderHelper.applyImageBorder(resource, "border_filmm.png");
            imageView = (ImageView) findViewById(R.id.filmbIV);
            imageView.setImageBitmap(filmbBitmap);

            // 可爱边框
            ll = (LinearLayout) findViewById(R.id.lovelyLL);
            ll.setOnClickListener(this);
            lovelyBitmap = borderHelper.applyImageBorder(resource, "border_lovely.png");
            imageView = (ImageView) findViewById(R.id.lovelyIV);
            imageView.setImageBitmap(lovelyBitmap);

            // 录像带边框
            ll = (LinearLayout) findViewById(R.id.videoLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.videoIV);
            videoBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            // Writes edge-darkened pixels into resultPixels; the red dot, corner arcs and text are
            // drawn on top of them below.
            EdgeDarkener.darkenEdges(sourcePixels, resultPixels, squareSize, squareSize);
            // These are the scaled image's dimensions, not the crop's, but their shorter side
            // equals squareSize.
            int width = sourceWidth;
            int height = sourceHeight;
            if (videoBitmap != null) {
                videoBitmap.setPixels(resultPixels, 0, squareSize, 0, 0, squareSize, squareSize);
                imageView.setImageBitmap(videoBitmap);
                // With squareSize 100, radiu = 100 / 6 = 16 and the stroke is 1.6 px.
                int radiu = ((width > height ? height : width) / 6);
                // height becomes the shorter side
                if (width <= height) {
                    height = width;
                }
                Canvas canvas = new Canvas(videoBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth((float) radiu / 10f);
                paint.setStyle(Paint.Style.STROKE);

                // 画4个角
                RectF rect1 = new RectF();
                rect1.left = radiu;
                rect1.top = radiu * 5 / 4;
                rect1.right = radiu + radiu;
                rect1.bottom = radiu * 5 / 4 + radiu;
                canvas.drawArc(rect1, 180f, 90f, false, paint);
                rect1.left = height - radiu * 2;
                rect1.top = radiu * 5 / 4;
                rect1.right = height - radiu;
                rect1.bottom = radiu * 5 / 4 + radiu;
                canvas.drawArc(rect1, 270f, 90f, false, paint);
                rect1.left = radiu;
                rect1.top = height - radiu * 2;
                rect1.right = radiu * 2;
                rect1.bottom = height - radiu;
                canvas.drawArc(rect1, 90f, 90f, false, paint);
                rect1.left = height - radiu * 2;
                rect1.top = height - radiu * 2;
                rect1.right = height - radiu;
                rect1.bottom = height - radiu;
                canvas.drawArc(rect1, 0f, 90f, false, paint);

                // 字和点
                paint.setTextSize(radiu / 3);
                paint.setStyle(Paint.Style.FILL);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText("REC", radiu + radiu / 3, radiu * 4 / 5, paint);
                paint.setColor(Color.RED);
                canvas.drawCircle(radiu, radiu * 2 / 3, radiu / 6, paint);
            }

            // 经典边框
            ll = (LinearLayout) findViewById(R.id.classicBorderLL);
            ll.setOnClickListener(this);
            imageView = (ImageView) findViewById(R.id.classicBorderIV);
            classicBitmap = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888);
            ImageParams classicParams = new ImageParams();
            classicParams.setSrcPixels(sourcePixels);
            classicParams.setDstPixels(resultPixels);
            classicParams.setWidth(squareSize);
            classicParams.setHeight(squareSize);
            // Native operation 52 with strength 90 overwrites resultPixels; the tape and video
            // thumbnails have already copied their results out.
            classicParams.setStrength(90);
            if (NativeImageOps.applyOperation((byte) 52, classicParams)
                    && classicBitmap != null) {
                classicBitmap.setPixels(resultPixels, 0, squareSize, 0, 0, squareSize, squareSize);
                imageView.setImageBitmap(classicBitmap);
            }

            // Every thumbnail has been built by this point, so the square crop can be released.
            resource.recycle();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "load border fail", 1000).show();
            finish();
            e.printStackTrace();
        }

        // Falls back to white (0) when there is no saved state; getInt also returns 0 when the key
        // is missing.
        currentBorderType = 0;

        if (savedInstanceState != null && Integer.valueOf(savedInstanceState.getInt("BORDERTUPE_CURRENT")) != null) {
            currentBorderType = Integer
                    .valueOf(savedInstanceState.getInt("BORDERTUPE_CURRENT"));
        }

        // Replays a click on the tile for the restored index, so the highlight, title and preview
        // match it; any unknown index falls back to white.
        switch (currentBorderType) {
            case 0:
                onClick((LinearLayout) findViewById(R.id.whiteBorderLL));
                break;
            case 1:
                onClick((LinearLayout) findViewById(R.id.blackBorderLL));
                break;
            case 2:
                onClick((LinearLayout) findViewById(R.id.filmLL));
                break;
            case 3:
                onClick((LinearLayout) findViewById(R.id.tapeLL));
                break;
            case 4:
                onClick((LinearLayout) findViewById(R.id.filmbLL));
                break;
            case 5:
                onClick((LinearLayout) findViewById(R.id.classicBorderLL));
                break;
            case 6:
                onClick((LinearLayout) findViewById(R.id.videoLL));
                break;
            case 7:
                onClick((LinearLayout) findViewById(R.id.lovelyLL));
                break;
            default:
                onClick((LinearLayout) findViewById(R.id.whiteBorderLL));
                break;
        }

        previewView.setOnTouchListener(new BorderTouchListener(this));
    }

    @Override
    protected void onDestroy() {

        if (whiteBitmap != null && !whiteBitmap.isRecycled()) {
            whiteBitmap.recycle();
        }
        if (blackBitmap != null && !blackBitmap.isRecycled()) {
            blackBitmap.recycle();
        }
        if (filmBitmap != null && !filmBitmap.isRecycled()) {
            filmBitmap.recycle();
        }
        if (classicBitmap != null && !classicBitmap.isRecycled()) {
            classicBitmap.recycle();
        }
        if (filmbBitmap != null && !filmbBitmap.isRecycled()) {
            filmbBitmap.recycle();
        }
        if (tapeBitmap != null && !tapeBitmap.isRecycled()) {
            tapeBitmap.recycle();
        }
        if (videoBitmap != null && !videoBitmap.isRecycled()) {
            videoBitmap.recycle();
        }

        if (borderHelper != null) {
            borderHelper.recycleBitmaps();
            if (saveSucceeded) {
                if (borderHelper.getSource() != null && !borderHelper.getSource().isRecycled()) {
                    borderHelper.getSource().recycle();
                }
            } else {
                if (borderHelper.getResult() != null && !borderHelper.getResult().isRecycled()) {
                    borderHelper.getResult().recycle();
                }
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one onCreate reads to restore the selection.
        outState.putInt("BORDERTUPE_CURRENT", currentBorderType);
        super.onSaveInstanceState(outState);
    }

}
