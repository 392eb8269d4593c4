/*
 * Turns the current picture into a bordered picture in one of eight styles, and lets the classic
 * style's picture be panned inside its fixed frame. startRender starts a RenderThread that calls
 * render. render posts a start message, loads the picture through prepareSource, then fills the
 * field result in one of three ways: plain colour bands (applyColorBorder), frames tiled from
 * asset pieces (composeFrame), or a fixed frame laid over scaled content. The outcome goes to
 * BorderHandler, which passes result or errorInfo to the listener. The fields source, result,
 * frame and content are shared state that moveAndDraw, scrollBy and recycleBitmaps reuse later.
 */
package com.huawei.aicopic.border.ui.renderer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.huawei.aicopic.shared.CurrentImage;

import dalvik.system.VMRuntime;

import java.io.IOException;

/**
 * Renders the selected border style onto the current picture on a worker thread
 * and reports the result through a BorderCallback.
 */
public final class BorderRenderer {

    /** The style. */
    int style = -1;

    /** The white style. */
    private final int styleWhite = 0;

    /** The black style. */
    private final int styleBlack = 1;

    /** The film style. */
    private final int styleFilm = 2;

    /** The tape style. */
    private final int styleTape = 3;

    /** The multi film style. */
    private final int styleFilmMulti = 4;

    /** The classic style. */
    private final int styleClassic = 5;

    /** The video style. */
    private final int styleVideo = 6;

    /** The lovely style. */
    private final int styleLovely = 7;

    /** The style count. */
    private final int styleCount = 8;

    /** The activity. */
    private Activity activity;

    /** The handler. */
    private Handler handler;

    /** The render thread. */
    private Thread renderThread;

    /** The source picture and the rendered result. */
    Bitmap source, result;

    /** The frame and the scaled content. */
    private Bitmap frame, content;

    /** The frame width. */
    private int frameWidth;

    /** The frame height. */
    private int frameHeight;

    /** The error info. */
    Object errorInfo = -1;

    /** The max size. */
    int maxSize = 1024;

    /** 缩略图的最小边长. */
    private int thumbSize = 200;

    /** The default margin. */
    private final int defaultMargin = 30;

    /** The caption height. */
    private final int captionHeight = 170;

    /** The left margin. */
    private final int leftMargin = defaultMargin;

    /** The top margin. */
    private final int topMargin = defaultMargin;

    /** The offset x. */
    int offsetX;

    /** The offset y. */
    int offsetY;

    /** The listener. */
    BorderCallback listener;

    /** The canvas needs init. */
    private static boolean canvasNeedsInit = true;// 默认要初始化

    /** The canvas. */
    private Canvas viewCanvas;

    /** The max offset y. */
    private int maxOffsetY = -1;

    /** The max offset x. */
    private int maxOffsetX = -1;

    /** The Constant ASSET_FOLDER. */
    private static final String ASSET_FOLDER = "border/";

    /**
     * Instantiates a new border renderer.
     * @param activity activity
     */
    public BorderRenderer(Activity activity) {
        // The handler is created on the calling thread and uses that thread's Looper, so listener
        // callbacks run there even though rendering runs on a RenderThread.
        handler = new BorderHandler(this);
        this.activity = activity;
        // This sets the Dalvik runtime's heap utilisation target to 75% for the whole process, not
        // just for this renderer.
        VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
    }

    /**
     * 用边框图块拼成边框，并与内容图片合成
     * @param bitmap 内容图源 bitmap
     * @param uri 边框图块集合 [0] 左上角; [1] 右上角; [2] 右下角; [3] 左下角; [4] 左边; [5] 上边; [6] 右边; [7] 下边
     * @param proportion 边框与内容图片较短边之比
     * @param fillet 是否在图片四周留出 5% 的边距
     * @return bitmap
     * @throws IOException throws
     */
    private Bitmap composeFrame(final Bitmap bitmap, final Object[] uri, final float proportion, final boolean fillet)
            throws IOException {
        // The frame is built from square tiles of side borderSize: corners first, then left and
        // right sides, then top and bottom sides. It is then stretched to the output size and
        // drawn over the picture.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        final int min = width < height ? width : height;
        // For example, with an 800x600 picture and proportion 0.1, the shorter side is 600, so
        // borderSize is 60.
        int borderSize = (int) (min * proportion);

        // 计算角落小边框的总共数目
        int horizontal = Math.round(width / borderSize);
        // Integer division gives whole tiles only: 800/60 is 13 columns and 600/60 is 10 rows, so
        // the frame starts at 780x600 and is stretched later.
        int vertical = Math.round(height / borderSize);
        frame = Bitmap.createBitmap(horizontal * borderSize, vertical * borderSize, Bitmap.Config.ARGB_8888);
        Bitmap rotatedCorner, img0, img1, img2, img3, imgv0, imgv1, imgh1;// 临时图片缓冲区
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint();// 添加到容器上绘图工具
        paint.setAntiAlias(true);

        // 先绘制四个角
        Rect rect0 = new Rect(0, 0, borderSize, borderSize);
        // Each corner rectangle sits flush with a corner of the tiled frame. For 780x600 with
        // 60-pixel tiles, the top-right corner covers x 720..780 and y 0..60.
        Rect rect1 = new Rect(frame.getWidth() - borderSize, 0, frame.getWidth(), borderSize);
        Rect rect2 = new Rect(frame.getWidth() - borderSize, frame.getHeight() - borderSize, frame.getWidth(), frame
                .getHeight());
        Rect rect3 = new Rect(0, frame.getHeight() - borderSize, borderSize, frame.getHeight());

        // 缺少的角由左上角旋转得到
        img0 = Bitmap.createScaledBitmap(decodeSource(uri[0]), borderSize, borderSize, false);
        // A missing corner tile is the top-left tile turned 90 degrees for top-right, 180 for
        // bottom-right and -90 for bottom-left. Each use decodes the asset again.
        if (uri[1] == null) {
            img1 = rotateBitmap(Bitmap.createScaledBitmap(decodeSource(uri[0]), borderSize, borderSize, false), 90);
        } else {
            img1 = Bitmap.createScaledBitmap(decodeSource(uri[1]), borderSize, borderSize, false);
        }
        if (uri[2] == null) {
            img2 = rotateBitmap(Bitmap.createScaledBitmap(decodeSource(uri[0]), borderSize, borderSize, false), 180);
        } else {
            img2 = Bitmap.createScaledBitmap(decodeSource(uri[2]), borderSize, borderSize, false);
        }
        if (uri[3] == null) {
            img3 = rotateBitmap(Bitmap.createScaledBitmap(decodeSource(uri[0]), borderSize, borderSize, false), -90);
        } else {
            img3 = Bitmap.createScaledBitmap(decodeSource(uri[3]), borderSize, borderSize, false);
        }
        canvas.drawBitmap(img0, null, rect0, paint);
        canvas.drawBitmap(img1, null, rect1, paint);
        canvas.drawBitmap(img2, null, rect2, paint);
        canvas.drawBitmap(img3, null, rect3, paint);
        // The corner tiles are already painted into frame, so their bitmaps can be recycled here.
        img0.recycle();
        img3.recycle();
        img2.recycle();
        img1.recycle();
        // Sides are drawn and a picture is returned only when there are at least two rows of
        // tiles; otherwise the method returns null.
        if (vertical >= 2) {
            // 然后绘制剩余的左右两边框
            imgv0 = Bitmap.createScaledBitmap(decodeSource(uri[4]), borderSize, borderSize, false);
            // A missing side tile is made from the left-side tile: turned 180 degrees for the
            // right side, -90 for the bottom and 90 for the top.
            if (uri[6] == null) {
                imgv1 = rotateBitmap(Bitmap.createScaledBitmap(decodeSource(uri[4]), borderSize, borderSize, false),
                        180);
            } else {
                imgv1 = Bitmap.createScaledBitmap(decodeSource(uri[6]), borderSize, borderSize, false);
            }
            // Rows 0 and vertical-1 hold the corners, so sides go in rows 1 through vertical-2;
            // with 10 rows that is rows 1..8.
            for (int i = 1; i < vertical - 1; ++i) {
                canvas.drawBitmap(imgv0, 0, i * borderSize, null);// left
                canvas.drawBitmap(imgv1, frame.getWidth() - borderSize, i * borderSize, null);// right
            }
            imgv0.recycle();
            imgv1.recycle();

            if (uri[7] == null) {
                imgh1 = rotateBitmap(Bitmap.createScaledBitmap(decodeSource(uri[4]), borderSize, borderSize, false),
                        -90);
            } else {
                imgh1 = Bitmap.createScaledBitmap(decodeSource(uri[7]), borderSize, borderSize, false);
            }

            // 然后绘制剩余的上下两边框
            if (uri[5] == null) {
                rotatedCorner = rotateBitmap(
                        Bitmap.createScaledBitmap(decodeSource(uri[4]), borderSize, borderSize, false), 90);
            } else {
                rotatedCorner = Bitmap.createScaledBitmap(decodeSource(uri[5]), borderSize, borderSize, false);
            }
            // Columns 1 through horizontal-2 likewise skip the corner columns; with 13 columns
            // that is columns 1..11.
            for (int i = 1; i < horizontal - 1; ++i) {
                canvas.drawBitmap(rotatedCorner, i * borderSize, 0, null);// up
                canvas.drawBitmap(imgh1, i * borderSize, frame.getHeight() - borderSize, null);// below
            }
            imgh1.recycle();
            rotatedCorner.recycle();

            // fillet enlarges the output by 5% on each axis. For 800x600 the output is 840x630 and
            // the picture sits 20 pixels in from the left and 15 from the top.
            float ratio = fillet ? 0.05f : 0f;
            // The whole-tile frame is stretched with filtering to the output size, for example
            // from 780x600 to 800x600, so it covers the picture edge to edge.
            frame = Bitmap.createScaledBitmap(frame, bitmap.getWidth() + (int) (bitmap.getWidth() * ratio), bitmap
                    .getHeight()
                    + (int) (bitmap.getHeight() * ratio), true);
            result = Bitmap.createBitmap(bitmap.getWidth() + (int) (bitmap.getWidth() * ratio), bitmap.getHeight()
                    + (int) (bitmap.getHeight() * ratio), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            // The picture is drawn first, at half the fillet margin on each side. Without fillet
            // it is drawn at (0,0).
            resultCanvas.drawBitmap(bitmap, (int) (bitmap.getWidth() * ratio) / 2,
                    (int) (bitmap.getHeight() * ratio) / 2, null);// 先把传入的图片绘制上去
            // The frame is drawn over the picture, so its opaque tiles cover the picture's edges
            // and its transparent middle shows the picture.
            resultCanvas.drawBitmap(frame, 0, 0, null);// 再绘制边框
            // The save and restore pair leaves the canvas state as it was.
            resultCanvas.save(Canvas.ALL_SAVE_FLAG);
            resultCanvas.restore();
            // The returned bitmap is the shared field result, the same one BorderHandler hands to
            // the listener.
            return result;
        }
        return null;
    }

    /**
     * Prepare source.
     * @param path path
     * @return the bitmap
     */
    private synchronized Bitmap prepareSource(String path) {
        // Only null is checked here. The picture itself comes from CurrentImage.image.
        if (path == null) {
            // A null path makes render post an error. A non-null path is only a gate, because the
            // picture itself is read from CurrentImage.image.
            return null;
        }
        // A live source is reused. CurrentImage.image is read only when source is null or
        // recycled, so a source already shrunk by RenderThread's retry is kept.
        if (source == null || source.isRecycled()) {
            source = CurrentImage.image;
            Bitmap temp = source;
            int margin = thumbSize;
            if (temp != null) {
                int width = temp.getWidth(), height = temp.getHeight();
                // Only small pictures are changed: a side at most thumbSize (200) and both sides
                // within maxSize. They are enlarged so that the shorter side becomes 200.
                if ((width <= margin || height <= margin) && width <= maxSize && height <= maxSize) {
                    // 将较短的边缩放到 thumbSize
                    if (width > height) {
                        // For example, a 150x100 picture becomes 300x200, because 150*200/100 is
                        // 300.
                        temp = Bitmap.createScaledBitmap(temp, width * margin / height, margin, false);
                    } else {
                        // For example, a 100x150 picture becomes 200x300. A square picture also
                        // takes this branch.
                        temp = Bitmap.createScaledBitmap(temp, margin, height * margin / width, false);
                    }
                }
            }
            source = temp;
        }
        return source;
    }

    /**
     * Post result.
     * @param result result
     */
    private void postResult(final Object result) {
        // BorderHandler ignores m.obj and reads the renderer's result field, so the argument only
        // matters through that field.
        Message m = new Message();
        m.what = 1;
        m.obj = result;
        // A zero delay queues the message at once on the handler's thread.
        handler.sendMessageDelayed(m, 0);
    }

    /**
     * Rotate bitmap.
     * @param origin origin
     * @param alpha alpha
     * @return the bitmap
     */
    private static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        // The tile is rotated about the origin and redrawn with filtering into a new bitmap. A
        // square tile keeps its size at 90-degree steps.
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Decode source.
     * @param param param
     * @return the bitmap
     * @throws IOException throws
     */
    private Bitmap decodeSource(Object param) throws IOException {
        Bitmap temp = null;
        // An Integer is read as a resource id and a String as an asset name under border/. Any
        // other type, including null, yields null.
        if (param instanceof Integer) {
            temp = BitmapFactory.decodeResource(activity.getResources(), (Integer) param);
        } else if (param instanceof String) {
            // A missing asset throws IOException, which RenderThread turns into an error message.
            temp = BitmapFactory.decodeStream(activity.getAssets().open(ASSET_FOLDER + (String) param));
        }
        return temp;
    }

    /**
     * Render.
     * @param style style
     * @param param param
     * @throws IOException throws
     */
    synchronized void render(final int style, Object param) throws IOException {
        // The start message is always sent first. When param is not an Intent, no success or error
        // message follows.
        handler.sendEmptyMessage(0);
        if (param instanceof Intent) {
            // An Intent without extras ends with the error message, and so does one whose
            // "Picture" string extra is absent, via prepareSource.
            if (param == null || ((Intent) param).getExtras() == null) {
                postError();
            } else if (prepareSource(((Intent) param).getExtras().getString("Picture")) == null) {
                postError();
            } else {
                // These default tile names are replaced in every tiled style before they are used.
                Object param1 = "border_film_left.png", param2 = "border_film_left.png", param3 = "border_film_left.png", param4 = "border_film_left.png", param5 = "border_film_left.png";
                Object param6 = null, param7 = null;
                // ratio is the tile side as a fraction of the picture's shorter side. The tiled
                // styles override it with 0.2 or 0.25.
                float ratio = 0.1f;//frame picture is propotional to src picture about 10% for the shorter side
                switch (style) {
                    // The case labels are private final int fields with constant initialisers, so
                    // they count as compile-time constants in the switch.
                    case styleWhite:
                        // applyColorBorder writes the field result, which the success message then
                        // delivers.
                        applyColorBorder(source, Color.WHITE);
                        postResult(result);
                        break;
                    case styleBlack:
                        applyColorBorder(source, Color.BLACK);
                        postResult(result);
                        break;
                    // In the film style, all corners and the left side use the film-left tile, and
                    // the top and bottom use the middle-left tile. The right side is the left tile
                    // turned 180 degrees.
                    case styleFilm:
                        param5 = "border_film_middle_left.png";
                        param = param1 = param2 = param3 = param4 = "border_film_left.png";
                        param7 = param5;
                        param6 = null;
                        postResult(composeFrame(source, new Object[]{param, param1, param2, param3, param4, param5,
                                param6, param7}, ratio, false));
                        postResult(result);
                        break;
                    // In the tape style, each corner has its own tile and every side is built from
                    // the middle-left tile by rotation.
                    case styleTape:
                        ratio = 0.2f;
                        param = "border_tape_left.png";
                        param1 = "border_tape_top.png";
                        param2 = "border_tape_right.png";
                        param3 = "border_tape_bottom.png";
                        param4 = "border_tape_middle_left.png";
                        param5 = null;
                        param6 = null;
                        param7 = null;
                        postResult(composeFrame(source, new Object[]{param, param1, param2, param3, param4, param5,
                                param6, param7}, ratio, false));
                        break;
                    // The multi-film style gives all eight pieces, so no tile is rotated.
                    case styleFilmMulti:
                        ratio = 0.2f;
                        param = "border_filmm_left.png";
                        param1 = "border_filmm_top.png";
                        param2 = "border_filmm_right.png";
                        param3 = "border_filmm_bottom.png";
                        param4 = "border_filmm_left.png";
                        param5 = "border_filmm_middle.png";
                        param6 = "border_filmm_right.png";
                        param7 = "border_filmm_middle.png";
                        postResult(composeFrame(source, new Object[]{param, param1, param2, param3, param4, param5,
                                param6, param7}, ratio, false));
                        break;
                    // In the classic style, a fixed-size frame asset sets the output size. The
                    // picture is scaled to fill the window inside 30-pixel left, right and top
                    // margins and a 170-pixel caption band. The overflow is hidden by the frame
                    // and can be panned with moveAndDraw.
                    case styleClassic:
                        Bitmap temp = source;
                        int currentWidth = temp.getWidth();
                        int currentHeight = temp.getHeight();
                        final int pMargin = defaultMargin, pCaption = captionHeight;
                        frame = decodeSource("border_classic.png");
                        frameWidth = frame.getWidth();
                        frameHeight = frame.getHeight();
                        result = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                        if (currentWidth > currentHeight) {
                            // scale to adjust frame's height
                            int scaleHeight = frameHeight - pCaption - pMargin;
                            // In landscape, the height fills the window and the width follows. For
                            // an 800x600 frame, the window height is 600, so a 1200x900 picture
                            // becomes 800x600, which is wider than the 540-pixel window.
                            int scaleWidth = currentWidth * scaleHeight / currentHeight;
                            // but need scale to adjust frame's width at the same time, if width < content width
                            if (scaleWidth < frameWidth - pMargin - pMargin) {
                                // If the proportional width would leave a gap, the width is forced
                                // to the window width. This stretches the picture instead of
                                // leaving an uncovered strip.
                                scaleWidth = frameWidth - pMargin - pMargin;
                            }
                            content = Bitmap.createScaledBitmap(temp, scaleWidth, scaleHeight, false);
                        } else {
                            // scale to adjust frame's width
                            int scaleWidth = frameWidth - pMargin - pMargin;
                            // In portrait or square, the width fills the 540-pixel window. A
                            // 900x1200 picture becomes 540x720, which is taller than the 600-pixel
                            // window.
                            int scaleHeight = currentHeight * scaleWidth / currentWidth;
                            // but need scale to adjust frame's height at the same time, if height < content height
                            if (scaleHeight < frameHeight - pCaption - pMargin) {
                                scaleHeight = frameHeight - pCaption - pMargin;
                            }
                            content = Bitmap.createScaledBitmap(source, scaleWidth, scaleHeight, false);
                        }

                        Canvas canvas = new Canvas(result);
                        // The content is drawn at the top-left margin first and the frame is drawn
                        // over it. The view starts unpanned because RenderThread resets the
                        // offsets to 0.
                        canvas.drawBitmap(content, leftMargin, topMargin, null);
                        canvas.drawBitmap(frame, 0, 0, null);
                        postResult(result);
                        break;
                    // The video style gives all eight pieces, each scaled to a quarter of the
                    // shorter side.
                    case styleVideo:
                        ratio = 0.25f;
                        param = "border_video_left.png";
                        param1 = "border_video_top.png";
                        param2 = "border_video_right.png";
                        param3 = "border_video_bottom.png";
                        param4 = "border_video_middle_left.png";
                        param5 = "border_video_middle_top.png";
                        param6 = "border_video_middle_tight.png";
                        param7 = "border_video_middle_bottom.png";
                        postResult(composeFrame(source, new Object[]{param, param1, param2, param3, param4, param5,
                                param6, param7}, ratio, false));
                        break;
                    // In the lovely style, only the top-left corner and left side are given; all
                    // other pieces are rotations. fillet adds the 5% margin around the picture.
                    case styleLovely:
                        ratio = 0.25f;
                        param = "border_lovely_left.png";
                        param4 = "border_lovely_middle_left.png";
                        param1 = param2 = param3 = param5 = param6 = param7 = null;
                        postResult(composeFrame(source, new Object[]{param, param1, param2, param3, param4, param5,
                                param6, param7}, ratio, true));
                        break;
                    default:
                        // An unknown style code ends with the error message, after the start
                        // message already sent.
                        postError();
                        break;
                }
            }
        }
    }

    /**
     * Reset canvas flag.
     */
    public static void resetCanvasFlag() {
        // The flag is static, so it is shared by every renderer. The next moveAndDraw builds a new
        // canvas on the current result instead of drawing into the old one.
        canvasNeedsInit = true;
    }

    /**
     * Post error.
     */
    final void postError() {
        // Code 2 makes BorderHandler call onFailure with errorInfo, which starts as -1.
        handler.sendEmptyMessage(2);
    }

    /**
     * Gets the result.
     * @return the result
     */
    public final Bitmap getResult() {
        // This is null until a style has produced a result. After a classic render it also
        // reflects every later moveAndDraw.
        return result;
    }

    /**
     * Apply color border.
     * @param src src
     * @param color color
     * @return the bitmap
     */
    public final Bitmap applyColorBorder(Bitmap src, int color) {
        // The output has the same size as the picture, and the bands cover its edges. For 800x600
        // the bands are 30 pixels wide, 5% of 600.
        int width, height;
        float proportion = 0.05f;// 这里固定边框大小
        width = src.getWidth();
        height = src.getHeight();

        final int min = width < height ? width : height;
        int borderSize = (int) (min * proportion);

        // The frame starts transparent, so only the four bands hide the picture.
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint();// 为添加边框的工具
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // 先绘制了四个纯色的矩形框，框住图片
        Rect rect0 = new Rect(0, 0, borderSize, frame.getHeight());
        Rect rect1 = new Rect(frame.getWidth() - borderSize, 0, frame.getWidth(), frame.getHeight());
        canvas.drawRect(rect0, paint);
        canvas.drawRect(rect1, paint);
        Rect rect2 = new Rect(0, 0, frame.getWidth(), borderSize);
        Rect rect3 = new Rect(0, frame.getHeight() - borderSize, frame.getWidth(), frame.getHeight());
        canvas.drawRect(rect2, paint);
        canvas.drawRect(rect3, paint);

        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 产生待合并的结果图
        Canvas resultCanvas = new Canvas(result);
        // The picture is drawn first and the bands over it. result is written and returned as the
        // same field.
        resultCanvas.drawBitmap(src, 0, 0, paint);// 先把图片绘制上去
        resultCanvas.drawBitmap(frame, 0, 0, paint);// 然后把边框绘制
        resultCanvas.save(Canvas.ALL_SAVE_FLAG);
        resultCanvas.restore();
        return this.result;
    }

    /**
     * Apply image border.
     * @param src src
     * @param param param
     * @return the bitmap
     * @throws IOException throws
     */
    public final Bitmap applyImageBorder(Bitmap src, Object param) throws IOException {
        // The decoded frame asset is stretched without filtering to the picture's exact size and
        // drawn over it, so the output keeps the picture's size.
        int w, h;
        w = src.getWidth();
        h = src.getHeight();

        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个bitmap的目的是把原图和边框图片合并为一张图片
        Canvas canvas = new Canvas(result);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        frame = decodeSource(param);
        frame = Bitmap.createScaledBitmap(frame, w, h, false);
        canvas.drawBitmap(src, 0, 0, p);
        canvas.drawBitmap(frame, 0, 0, p);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    /**
     * Start render.
     * @param style style
     * @param param param
     */
    public final synchronized void startRender(int style, Object param) {
        // Each call starts a new thread. Because render is synchronized on this renderer,
        // overlapping calls run their renders one after another.
        renderThread = new RenderThread(this, style, param);
        renderThread.start();
    }

    /**
     * Sets the listener.
     * @param l l
     */
    public final void setListener(final BorderCallback l) {
        // A null listener is allowed; BorderHandler then skips every callback.
        listener = l;
    }

    /**
     * Move and draw.
     * @param x x
     * @param y y
     * @return true, if successful
     */
    public final boolean moveAndDraw(final int x, final int y) {
        // Panning needs content, which only the classic style creates. The method returns true
        // whether or not it drew.
        if (result != null && frame != null && source != null && content != null) {
            if (maxOffsetY == -1) {
                // The -1 sentinel means the limits are computed on the first call and then kept.
                // For 800x600 content in an 800x600 frame, maxOffsetY is 600-800+30+170=0.
                maxOffsetY = content.getHeight() - frameHeight + defaultMargin + captionHeight;
            }
            if (maxOffsetX == -1) {
                // maxOffsetX is the content width minus the window width: 800-600+60=260 in the
                // same example.
                maxOffsetX = content.getWidth() - frameWidth + defaultMargin + defaultMargin;
            }

            // x and y are the drag's deltas from its DOWN point. The picture is drawn at the offset
            // moved the other way and clamped to 0..max; scrollBy at UP commits it.
            int drawX = -x + offsetX;
            // For example, with offsetX at 100, a drag of x=-50 shows offset 150, and a drag of
            // x=200 would give -100, which is clamped to 0.
            if (drawX < 0) {
                drawX = 0;
            } else if (drawX > maxOffsetX) {
                drawX = maxOffsetX;
            }
            int drawY = -y + offsetY;
            if (drawY < 0) {
                drawY = 0;
            } else if (drawY > maxOffsetY) {
                drawY = maxOffsetY;
            }

            // The canvas wraps the result bitmap from the first call. After result is replaced,
            // resetCanvasFlag must be called so that drawing goes to the new bitmap.
            if (canvasNeedsInit) {
                viewCanvas = new Canvas(result);
                canvasNeedsInit = false;
            }
            if (viewCanvas != null) {
                // The content is shifted up and left by the offset, and the frame is redrawn over
                // it to mask the overflow. This changes the result bitmap in place.
                viewCanvas.drawBitmap(content, leftMargin - drawX, topMargin - drawY, null);
                viewCanvas.drawBitmap(frame, 0, 0, null);
            }

            return true;
        }
        return true;
    }

    /**
     * Recycle bitmaps.
     */
    public final void recycleBitmaps() {
        // Only frame and content are recycled. source and result stay usable, which RenderThread
        // relies on when it retries with a shrunk source.
        if (source != null) {
            source.isRecycled();
        }
        if (result != null) {
            result.isRecycled();
        }
        if (frame != null && !frame.isRecycled()) {
            frame.recycle();
        }
        if (content != null && !content.isRecycled()) {
            content.recycle();
        }
    }

    /**
     * Scroll by.
     * @param x x
     * @param y y
     */
    public final void scrollBy(final int x, final int y) {
        // The drag delta is committed with the same arithmetic and clamping as moveAndDraw, so the
        // picture stays where it was last drawn. For example, offsetX 100 with x=-300 gives 400,
        // which is clamped to maxOffsetX (260). The limits come from moveAndDraw.
        if (-x + offsetX <= maxOffsetX && -x + offsetX >= 0) {
            offsetX = -x + offsetX;
        } else if (-x + offsetX < 0) {
            offsetX = 0;
        } else {
            offsetX = maxOffsetX;
        }
        if (-y + offsetY <= maxOffsetY && -y + offsetY >= 0) {
            offsetY = -y + offsetY;
        } else if (-y + offsetY < 0) {
            offsetY = 0;
        } else {
            offsetY = maxOffsetY;
        }
    }

    /**
     * Gets the source.
     * @return the source
     */
    public final Bitmap getSource() {
        // This may be CurrentImage.image itself, or the scaled copy made by prepareSource or by
        // the retry in RenderThread.
        return source;
    }

}
