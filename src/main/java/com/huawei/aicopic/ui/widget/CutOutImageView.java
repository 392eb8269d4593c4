/*
 * A touch-driven mask painter that cuts regions out of images held by the shared EditState.
 * cutMode 0 works on the display rectangle with sourceBitmap and maskA, and cutMode 1 works on the
 * original rectangle with the thumbnail and maskB. Each stroke is drawn into both masks, mapped by
 * the width ratio between the two rectangles, so the masks stay matched. onDraw previews the cut
 * by drawing the image into an offscreen layer and punching out painted mask pixels with DST_OUT.
 * applyCut renders the same into resultBitmap and publishes it as CurrentImage.image. Call
 * setSourceBitmap before initCrop, then createMasks, setCutMode and setResultBitmap; setEraseMode
 * needs the paints that initCrop creates.
 */
package com.huawei.aicopic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;

public class CutOutImageView extends ImageView {

  private Bitmap sourceBitmap = null;
  /**
   * maskA is sized to the display rectangle and maskB to the original rectangle.
   */
  private Bitmap maskA = null;
  private Bitmap maskB = null;
  private Bitmap resultBitmap = null;
  private Path pathA = null;
  private Path pathB = null;
  private Paint paintA = null;
  private Paint paintB = null;
  private Canvas canvasA = null;
  private Canvas canvasB = null;
  /**
   * When true, strokes add opaque red to the masks; when false, the paints use CLEAR and wipe mask
   * pixels instead.
   */
  private boolean eraseMode = true;
  private RectF sourceRect;
  private RectF targetRect;
  private Context context;
  /**
   * -1 means neither mode is active, so nothing is previewed and touches are ignored.
   */
  private int cutMode = -1;
  /**
   * Set by applyCut; afterwards the preview draws images at the origin instead of through the crop
   * or rotate matrix.
   */
  private boolean useOrigin;
  private Paint maskPaint = new Paint();
  /**
   * scaleRatio is thumbnail width over source width and sizes maskB's brush.
   */
  private float lastX, lastY, lastOtherX, lastOtherY, scaleRatio;
  private EditState cropState = EditState.getInstance();

  public CutOutImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public final void applyCut() {
    useOrigin = true;
    if (cutMode == 0) {
      if (sourceBitmap != null && maskA != null) {
        Paint maskPreviewPaint = new Paint();
        // DST_OUT keeps the destination only where the mask is transparent, so painted areas are
        // removed.
        maskPreviewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Canvas resultCanvas = new Canvas(resultBitmap);
        // The layer is bounded to the crop rectangle, so the punch-out affects only the freshly
        // drawn image before it is composited back.
        int saveCount = resultCanvas.saveLayer(cropState.getCropRect(), null,
            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        Rect dest = new Rect();
        // The mask is stretched to fill the rounded crop rectangle.
        cropState.getCropRect().round(dest);
        resultCanvas.drawBitmap(cropState.getBitmap(),
                                cropState.getScaleMatrix(), maskPaint);
        resultCanvas.drawBitmap(maskA, null, dest, maskPreviewPaint);
        maskPreviewPaint.setXfermode(null);
        resultCanvas.restoreToCount(saveCount);
      }
    } else if (cutMode == 1) {
      if (sourceBitmap != null && maskB != null) {
        Paint maskPreviewPaint = new Paint();
        Canvas resultCanvas = new Canvas(resultBitmap);

        int saveCount = resultCanvas.saveLayer(cropState.getCropRect(), null,
            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        maskPreviewPaint.setXfermode(new PorterDuffXfermode(
                                       PorterDuff.Mode.DST_OUT));

        Rect dest = new Rect();
        cropState.getCropRect().round(dest);
        resultCanvas.drawBitmap(cropState.getBitmap(),
                                cropState.getScaleMatrix(), maskPaint);
        resultCanvas.drawBitmap(maskB, null, dest, maskPreviewPaint);
        maskPreviewPaint.setXfermode(null);
        resultCanvas.restoreToCount(saveCount);
      }

    }
    // Published even when cutMode matched neither branch and nothing was drawn.
    CurrentImage.image = resultBitmap;
  }

  public final void initPaints(float brushSize) {
    paintA = new Paint();
    paintA.setAntiAlias(true);
    paintA.setDither(true);
    paintA.setColor(0xFFFF0000);
    paintA.setStyle(Paint.Style.STROKE);
    paintA.setStrokeJoin(Paint.Join.ROUND);
    paintA.setStrokeCap(Paint.Cap.ROUND);
    paintA.setStrokeWidth(brushSize);

    // Example: brush 20 with scaleRatio 0.5 gives paintB a 10 px stroke, keeping strokes
    // proportional in the second mask.
    float brushSizeB = scaleRatio * brushSize;
    paintB = new Paint();
    paintB.setAntiAlias(true);
    paintB.setDither(true);
    paintB.setColor(0xFFFF0000);
    paintB.setStyle(Paint.Style.STROKE);
    paintB.setStrokeJoin(Paint.Join.ROUND);
    paintB.setStrokeCap(Paint.Cap.ROUND);
    paintB.setStrokeWidth(brushSizeB);

    // Recreated paints inherit the current erase setting.
    if (!eraseMode) {
      paintA.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      paintB.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
  }

  public final void setMaskAlpha(int alpha) {
    maskPaint.setAlpha(alpha);
  }

  public final void setSourceBitmap(Bitmap bmp) {
    sourceBitmap = bmp;
  }

  public final void setEraseMode(boolean mode) {
    if (mode) {
      eraseMode = true;
      paintA.setXfermode(null);
      paintB.setXfermode(null);
    } else {
      eraseMode = false;
      paintA.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      paintB.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
  }

  public final void createMasks() {
    if (sourceRect != null) {
      // Mask sizes truncate the rectangle to whole pixels.
      int current_width = (int) sourceRect.width();
      int current_height = (int) sourceRect.height();
      if (maskA == null) {
        try {
          maskA = Bitmap.createBitmap(current_width, current_height,
                                      Bitmap.Config.ARGB_4444);
          maskA.eraseColor(Color.TRANSPARENT);
        } catch (OutOfMemoryError e) {
          Toast.makeText(
            context,
            getResources().getString(R.string.notenoughmemory),
            2000).show();
        }
      }
    }
    // Canvases are created once and reused across calls.
    if (maskA != null && canvasA == null) {
      canvasA = new Canvas(maskA);
    }
    if (targetRect != null) {
      int current_width = (int) targetRect.width();
      int current_height = (int) targetRect.height();
      if (maskB == null) {
        try {
          maskB = Bitmap.createBitmap(current_width, current_height,
                                      Bitmap.Config.ARGB_4444);
          maskB.eraseColor(Color.TRANSPARENT);
        } catch (OutOfMemoryError e) {
          Toast.makeText(
            context,
            getResources().getString(R.string.notenoughmemory),
            2000).show();
        }
      }
    }
    if (maskB != null && canvasB == null) {
      canvasB = new Canvas(maskB);
    }
  }

  public final void setCutMode(int mode) {
    cutMode = mode;
  }

  public final void setResultBitmap(Bitmap bmp) {
    resultBitmap = bmp;
  }
  
  public final void initCrop(){
	  pathA = new Path();
	    pathB = new Path();
	    // Requires sourceBitmap to be set first; the float cast keeps the ratio from truncating to
	    // 0.
	    scaleRatio = (float) cropState.getThumbnail().getWidth() / sourceBitmap.getWidth();
	    initPaints(20);
	    sourceRect = cropState.getDisplayRect();
	    targetRect = cropState.getOriginalRect();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The view's own drawable is drawn first, and the mask preview goes on top.
    super.onDraw(canvas);

    if (cutMode == 0) {
      if (sourceBitmap != null && maskA != null) {
        Paint maskPreviewPaint = new Paint();
        int saveCount = canvas.saveLayer(sourceRect, null,
                                         Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                             | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                             | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                             | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        maskPreviewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        Rect dest = new Rect();
        // maskA is stretched onto the rounded display rectangle.
        cropState.getDisplayRect().round(dest);

        if (useOrigin) {
          canvas.drawBitmap(sourceBitmap, 0, 0, maskPaint);
        } else {

          canvas.drawBitmap(sourceBitmap,
                            cropState.getCropMatrix(), maskPaint);
        }
        canvas.drawBitmap(maskA, null, dest, maskPreviewPaint);
        maskPreviewPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
      }
    } else if (cutMode == 1) {
      if (sourceBitmap != null && maskB != null) {
        Paint maskPreviewPaint = new Paint();
        int saveCount = canvas.saveLayer(targetRect, null,
                                         Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                                             | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                             | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                             | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        maskPreviewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        Rect dest = new Rect();
        cropState.getOriginalRect().round(dest);

        if (useOrigin) {
          canvas.drawBitmap(cropState.getThumbnail(), 0, 0, maskPaint);
        } else {
          canvas.drawBitmap(cropState.getThumbnail(),
                            cropState.getRotateMatrix(), maskPaint);
        }

        canvas.drawBitmap(maskB, null, dest, maskPreviewPaint);
        maskPreviewPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
      }

    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int eventAction = event.getAction();
    int[] viewlocation = new int[2];
    this.getLocationInWindow(viewlocation);
    if (cutMode == 0) {
      // Raw screen position minus the view's window position and the rectangle's origin gives
      // coordinates local to that rectangle.
      final float px = event.getRawX() - sourceRect.left - viewlocation[0];
      final float py = event.getRawY() - sourceRect.top - viewlocation[1];

      // Both axes map into the other rectangle by the width ratio; with source width 500 and
      // target width 1000, px 100 becomes 200.
      float px2 = targetRect.width() * px / sourceRect.width();
      float py2 = targetRect.width() * py / sourceRect.width();

      switch (eventAction) {
        case MotionEvent.ACTION_DOWN:
          pathA.reset();
          pathA.moveTo(px, py);
          pathB.reset();
          pathB.moveTo(px2, py2);
          lastOtherX = px2;
          lastOtherY = py2;
          lastX = px;
          lastY = py;
          break;
        case MotionEvent.ACTION_MOVE:
          final float mx = Math.abs(px - lastX);
          final float my = Math.abs(py - lastY);
          // Moves under 4 px on both axes are dropped, limiting segment count.
          if ((mx >= 4 || my >= 4) && canvasA != null && canvasB != null) {
            // Curving to the midpoint of the previous and current points smooths the stroke.
            pathA.quadTo(lastX, lastY, (lastX + px) / 2, (lastY + py) / 2);
            // The whole path since ACTION_DOWN is redrawn into the mask each time.
            canvasA.drawPath(pathA, paintA);
            pathB.quadTo(lastOtherX, lastOtherY, px2, py2);
            
            canvasB.drawPath(pathB, paintB);
            lastX = px;
            lastY = py;   
            lastOtherX = px2;
            lastOtherY = py2;
          }
          break;
        // Other actions, finger-up included, return without invalidating.
        default:
          return true;
      }
    } else if (cutMode == 1) {
      // Mode 1 mirrors mode 0, touching the original rectangle and mapping into the display one.
      final float px = event.getRawX() - targetRect.left - viewlocation[0];
      final float py = event.getRawY() - targetRect.top - viewlocation[1];

      float px2 = sourceRect.width() * px / targetRect.width();
      float py2 = sourceRect.width() * py / targetRect.width();

      switch (eventAction) {
        case MotionEvent.ACTION_DOWN:
          pathA.reset();
          pathA.moveTo(px2, py2);
          pathB.reset();
          pathB.moveTo(px, py);
          lastOtherX = px;
          lastOtherY = py;
          lastX = px2;
          lastY = py2;
          break;
        case MotionEvent.ACTION_MOVE:
          final float mx = Math.abs(px - lastOtherX);
          final float my = Math.abs(py - lastOtherY);
          if ((mx >= 4 || my >= 4) && canvasA != null && canvasB != null) {
            lastOtherX = px;
            lastOtherY = py;
            lastX = px2;
            lastY = py2;
            pathA.quadTo(lastX, lastY, (px2 + lastX) / 2, (py2 + lastY) / 2);
            canvasA.drawPath(pathA, paintA);
            pathB.quadTo(lastOtherX, lastOtherY, (px + lastOtherX) / 2,
                         (py + lastOtherY) / 2);
            canvasB.drawPath(pathB, paintB);
          }
          break;
        default:
          return true;
      }
    } else {
      return true;
    }
    // Only down and accepted move events reach this, refreshing the preview.
    invalidate();
    return true;
  }
}
