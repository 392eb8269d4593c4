/*
 * A screen where the user stamps sprite images onto the current picture. onCreate wires the undo
 * and redo buttons to the stage's History, builds one button per ResItem and selects the first,
 * then fits the stage to CurrentImage.image. Touches go to StageTouchListener, and the stroke
 * width comes from the seek bar and the hold-to-repeat buttons. On OK, a DrawJob draws the stage's
 * sprites onto CurrentImage.image before ExitHandler leaves for the main page. Configuration
 * changes rerun the layout and run a Scaler over the sprites before rendering resumes.
 */
package com.huawei.aicopic.magic.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.huawei.aicopic.R;
import com.huawei.aicopic.magic.bitmap.BitmapLoader;
import com.huawei.aicopic.magic.bitmap.RotatedBitmapCache;
import com.huawei.aicopic.magic.history.History;
import com.huawei.aicopic.magic.history.HistoryListener;
import com.huawei.aicopic.magic.render.StampRenderer;
import com.huawei.aicopic.magic.touch.StageTouchListener;
import com.huawei.aicopic.magic.views.SurfaceStageView;
import com.huawei.aicopic.magic.worker.DrawJob;
import com.huawei.aicopic.magic.worker.DrawListener;
import com.huawei.aicopic.magic.worker.Progress;
import com.huawei.aicopic.magic.worker.ScaleListener;
import com.huawei.aicopic.magic.worker.Scaler;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.List;

public class MagicStickActivity extends Activity implements View.OnClickListener, HistoryListener {

    /**
     * Created on the first layout pass and updated on later ones. It holds the zoom as base and
     * the bitmap scale as current, and is shared with DrawJob on save and with Scaler on
     * configuration changes.
     */
    private Progress spriteParams;
    private DrawJob renderTask;

    /**
     * Created for each save in onClick, and dismissed by ExitHandler.
     */
    ProgressDialog progressDialog;

    SurfaceStageView stage;
    @SuppressWarnings("all")
    StageTouchListener touchHandler;
    @SuppressWarnings("all")
    SeekBar strokeBar;

    @SuppressWarnings("all")
    StrokeRepeater strokeRepeater = new StrokeRepeater(this);
    @SuppressWarnings("all")
    BitmapLoader bitmapLoader = new BitmapLoader(this);

    /**
     * Set when a save starts so that repeated OK taps do not launch another DrawJob. ExitHandler
     * resets it.
     */
    @SuppressWarnings("all")
    boolean saving = false;

    private Bitmap stageBitmap;

    /**
     * Each entry pairs a button icon with the sprite image it selects. The array order is the
     * button order, and the first entry becomes the initial selection.
     */
    private ResItem[] resItems = {
            new ResItem("virgo", R.drawable.btn_virgo, R.drawable.virgo), new ResItem("scorpio",
                    R.drawable.btn_scorpio, R.drawable.scorpio), new ResItem("capricorn",
                    R.drawable.btn_capricorn, R.drawable.capricorn), new ResItem("aquarius",
                    R.drawable.btn_aquarius, R.drawable.aquarius), new ResItem("taurus",
                    R.drawable.btn_taurus, R.drawable.taurus), new ResItem("leo", R.drawable.btn_leo,
                    R.drawable.leo), new ResItem("gemini", R.drawable.btn_gemini, R.drawable.gemini) };

    /**
     * The button currently showing the selection border. ResButtonClickListener clears its
     * background before moving the border to the tapped button.
     */
    View selectedButton = null;

    // 退出或保存时UI交互处理
    Handler exitHandler = new ExitHandler(this);

    private DrawListener renderDoneListener = new RenderDoneListenerImpl(this);

    // 线宽调整时的处理
    Handler progressHandler = new ProgressHandler(this);

    private View.OnTouchListener paintTouchListener = new PaintButtonTouchListener(this);

    private ScaleListener stageListener = new StageRefreshListener(this);

    private SeekBar.OnSeekBarChangeListener strokeSeekListener = new StrokeSeekListener(this);

    /**
     * Scales CurrentImage.image uniformly to fit the window width and the window height minus 160
     * dp, and copies it as a mutable ARGB_8888 stage background. It sizes and centers the stage to
     * match and records the scale factors. It returns without effect if there is no current image.
     * Because it calls into touchHandler, it must run after touchHandler is created.
     */
    private void applyStageLayout() {

        // 获取标记后的图片
        Bitmap bitmap = CurrentImage.image;
        if (null == bitmap) {
            return;
        }

        // 取得窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // 取得窗体短边
        float min = Math.min(w, h);
        // 取得窗体可用高度，需要减去底部栏的高度
        int hh = (int) (h - (160 * dm.density + 0.5f));

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        float scaleX = w / (float) bw;
        float scaleY = hh / (float) bh;

        // The smaller factor keeps the whole image visible. A 1000x2000 image in a 1080x1439 area
        // gets min(1.08, 0.7195) = 0.7195.
        float scale = Math.min(scaleX, scaleY);

        // 获取缩放矩阵
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // 生成新的缩放图片
        Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        // 复制为可修改的ARGB_8888图片作为画布背景
        stageBitmap = tmp.copy(Bitmap.Config.ARGB_8888, true);
        recycleBitmap(tmp);

        // 画布大小与背景图一致并居中
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                stageBitmap.getWidth(), stageBitmap.getHeight());
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        stage.setLayoutParams(layout);
        stage.setBackground(stageBitmap);

        // 获取画布缩放参数
        float zoomScale = Math.min(stageBitmap.getWidth(), stageBitmap.getHeight()) / min;

        // On the first call the base brush scale starts at 0.8 and Progress is created. Later
        // calls update the existing Progress, so the Scaler built in onConfigurationChanged sees
        // the new factors.
        if (null == spriteParams) {
            touchHandler.setBaseScale(0.8f);
            spriteParams = new Progress(zoomScale, scale, "hello world");
        } else {
            spriteParams.setCurrent(scale);
            spriteParams.setBase(zoomScale);
        }

        touchHandler.setZoomScale(zoomScale);
    }

    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * Runs from back press, onDestroy and ExitHandler, so it can run more than once. recycleBitmap
     * skips recycled bitmaps, and bitmapLoader.clear returns early on an empty map.
     */
    final void releaseResources() {
        // 内存回收
        recycleBitmap(stageBitmap);

        // 回收菜单栏贴图
        bitmapLoader.clear();

        // 清空handler行为
        exitHandler.removeCallbacksAndMessages(null);
        // Passing null removes all pending callbacks and messages, which also stops a
        // StrokeRepeater loop still posted on this handler.
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Greys out undo when nothing is applied and redo when the cursor is at the end. For example,
     * current 0 of size 3 shows btn_pre_un and btn_post.
     */
    @Override
    public final void onChanged(int current, int size) {

        int btnPreId = R.drawable.btn_pre;
        if (current <= 0) {
            btnPreId = R.drawable.btn_pre_un;
        }

        int btnPostId = R.drawable.btn_post;
        if (current >= size) {
            btnPostId = R.drawable.btn_post_un;
        }

        findViewById(R.id.btn_pre).setBackgroundResource(btnPreId);
        findViewById(R.id.btn_post).setBackgroundResource(btnPostId);

    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes the activity. releaseResources then runs here
        // and again in onDestroy.
        super.onBackPressed();
        releaseResources();
        Log.d("MagicStickActivity", "onBackPressed");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.magic_cancel:
            onBackPressed();
            break;
        case R.id.magic_ok:
            // Render threads are stopped on every OK tap, even when a save is already in progress.
            stage.stopThreads();
            if (!this.saving) {
                // 显示保存进度
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(this.getResources().getString(R.string.save_info));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                saving = true;
                // 在当前图片上绘制
                Bitmap image = CurrentImage.image;

                // The canvas wraps CurrentImage.image directly, so the sprites are drawn into the
                // shared image itself. Canvas requires that bitmap to be mutable.
                Canvas canvas = new Canvas(image);
                // 设置绘制模式
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                List children = stage.getStage().getChildren();

                // When DrawJob finishes, RenderDoneListenerImpl sends message 2 and ExitHandler
                // closes the screen.
                renderTask = new DrawJob(children, canvas, spriteParams, paint);
                renderTask.setListener(renderDoneListener);
                renderTask.execute();
            }
            break;

        case R.id.btn_pre:
            stage.applyEffect(-1);
            break;
        case R.id.btn_post:
            stage.applyEffect(1);
            break;
        default:
            break;

        }
    }

    /**
     * The layout is recomputed for the new window, then a Scaler runs over the existing sprites
     * with the updated spriteParams. StageRefreshListener resumes rendering when the Scaler
     * finishes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 暂停渲染，防止等待画布重置时可操作的问题
        stage.pauseRender();

        applyStageLayout();

        List children = stage.getStage().getChildren();

        Scaler reseter = new Scaler(children, spriteParams);
        reseter.setListener(stageListener);
        reseter.execute();
        Log.d("MagicStickActivity", "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.magic_stick);

        // 前一步
        findViewById(R.id.btn_pre).setOnClickListener(this);

        // 后一步
        findViewById(R.id.btn_post).setOnClickListener(this);

        // 取消
        findViewById(R.id.magic_cancel).setOnClickListener(this);

        // 确定
        findViewById(R.id.magic_ok).setOnClickListener(this);

        // 线宽初始化
        // 粗
        findViewById(R.id.paint_add).setOnTouchListener(paintTouchListener);
        // 细
        findViewById(R.id.paint_sub).setOnTouchListener(paintTouchListener);

        strokeBar = (SeekBar) findViewById(R.id.paint_stroke);
        strokeBar.setProgress(5);
        strokeBar.setMax(9);
        // The listener is attached after setProgress, so the initial value 5 fires no callback.
        // touchHandler, which does not exist yet at this point, gets its base scale from
        // applyStageLayout instead.
        strokeBar.setOnSeekBarChangeListener(strokeSeekListener);

        // 画布视图
        stage = (SurfaceStageView) findViewById(R.id.blockview);

        // The stage view owns the History. This activity only listens, so that the undo and redo
        // buttons follow its cursor.
        History history = stage.getEffect();
        history.setListener(this);

        // 画布触屏处理
        touchHandler = new StageTouchListener(stage.getStage());
        // setHistory follows immediately and setTemplate runs in the button loop below, both
        // before any touch can arrive; onTouch needs both.
        stage.setOnTouchListener(touchHandler);
        touchHandler.setHistory(history);

        // 绘制资源按钮
        LinearLayout layout = (LinearLayout) findViewById(R.id.btn_rez);
        LayoutInflater factory = LayoutInflater.from(this);

        // 先加载资源列表
        for (ResItem resItem : resItems) {

            // 加载资源按钮
            View btn = factory.inflate(R.layout.magic_stick_btn_res_leaf, null);
            ImageButton imageBtn = (ImageButton) btn.findViewById(R.id.btn_res);
            imageBtn.setImageResource(resItem.getButtonResId());
            // 选中第一个按钮
            if (null == selectedButton) {
                // Only the first item finds selectedButton null, so only its sprite is decoded
                // now. The other sprites load on click through bitmapLoader.
                imageBtn.setBackgroundResource(R.drawable.btn_border);
                // 选中第一个标记
                RotatedBitmapCache bitmapRes = bitmapLoader.loadBitmap(resItem.getSpriteResId());

                // 获取绘制器
                StampRenderer render = new StampRenderer(bitmapRes);
                // 组装触屏事件和绘制器
                touchHandler.setTemplate(render);

                selectedButton = imageBtn;
            }

            // 图片点击事件
            imageBtn.setOnClickListener(new ResButtonClickListener(this, resItem));

            // 按钮间距
            LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            btnLayout.rightMargin = (int) this.getResources().getDimension(
                    R.dimen.magic_stick_res_dis);
            btn.setLayoutParams(btnLayout);

            layout.addView(btn);
        }

        // 最后加载画布
        applyStageLayout();
        Log.d("MagicStickActivity", "onCreate");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The stage is released before the bitmaps it draws are recycled.
        stage.release();

        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 暂停渲染
        stage.pauseRender();
        Log.d("MagicStickActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();

        stage.resumeRender();
        Log.d("MagicStickActivity", "onResume");
    }
}
