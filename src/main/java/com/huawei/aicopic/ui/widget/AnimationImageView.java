/*
 * A zoomable, pannable image view that draws its bitmap itself through its own matrix. One finger
 * pans, two fingers pinch-zoom, zoomIn and zoomOut step the scale, and a double-tap listener is
 * attached as well. fitImageToView letterboxes the drawable into the view and seeds the shared
 * state: the fit rectangle, its center, imageRect (where the transformed bitmap lies now),
 * viewRect (where it may lie) and drawMatrix. Every change applies the same translate or scale to
 * drawMatrix and imageRect so the two agree. After that, clampViewRect recomputes the allowed
 * bounds and keepInBounds snaps the image back. onDraw performs the fit lazily after a new bitmap,
 * and it replays saveState's center and scale once when a restore is pending.
 */
package com.huawei.aicopic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AnimationImageView extends ImageView implements
    GestureDetector.OnGestureListener {

  //Touch state
  private int touchMode = 0;

  //Used to zoom and move
  private PointF lastPoint = new PointF();
  /**
   * The fit center captured by saveState; onDraw later translates the image by how far the center
   * has moved since then.
   */
  private int lastCenterX;
  private int lastCenterY;
  private PointF zoomCenter = new PointF();
  /**
   * Finger distance at the previous pinch step; each move scales by new distance over this one, so
   * 200 px then 220 px gives a factor of 1.1.
   */
  private float lastSpacing = 1.0f;

  //Gesture detection
  private GestureDetector gestureDetector;

  //For logging
  private String logTag = "AnimationImageView";

  //Image information
  private Bitmap bitmap = null;

  //Image Rectangle
  RectF viewRect;
  /**
   * Screen rectangle the transformed bitmap currently covers, kept in step with drawMatrix by
   * mirroring every translate and scale.
   */
  RectF imageRect;
  /**
   * Matrix onDraw uses for the bitmap; rebuilt by each fit from the view's image matrix.
   */
  Matrix drawMatrix;
  /**
   * Integer fit rectangle of the drawable, i.e. the image's footprint at scale 1.
   */
  private int imageLeft = 0;
  private int imageRight = 0;
  private int imageTop = 0;
  private int imageBottom = 0;
  /**
   * Center of the fit rectangle, used as pivot for button zooms and for double-taps outside the
   * image.
   */
  int centerY = 0;
  int centerX = 0;

  //Gesture listeners
  OnEditListener zoomListener;

  //System State
  private boolean needsInit = true;
  /**
   * Set by saveState and consumed by exactly one onDraw, which then clears it.
   */
  private boolean needsRestore = false;
  private float savedScale = 0.0f;

  /*--- Constructor ----------------------------------------------------------------*/

  public AnimationImageView(Context context, AttributeSet attrs) {

    super(context, attrs);
    // The view is its own gesture listener; onTouchEvent feeds events to this detector after its
    // own handling.
    gestureDetector = new GestureDetector(this);
    gestureDetector.setOnDoubleTapListener(new GestureHandler(this));
  }

  /*--- Local Methods --------------------------------------------------------------*/

  private static float spacing(MotionEvent event) {

    // Distance between the first two pointers, so it must only be called while two pointers are
    // down.
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);

    return FloatMath.sqrt(x * x + y * y);

  }

  //Helper for scaling
  final void scaleRect(float x, float y, float sx, float sy) {
    if (imageRect != null) {
      // Moves each edge so its distance from the pivot is multiplied, matching Matrix.postScale
      // about (x, y): pivot 100, left 60, factor 2 gives 100 - 40 * 2 = 20.
      imageRect.left = x - (x - imageRect.left) * sx;
      imageRect.right = x - (x - imageRect.right) * sx;
      imageRect.top = y - (y - imageRect.top) * sy;
      imageRect.bottom = y - (y - imageRect.bottom) * sy;
    }
  }

  //Double tap zooms in by two when the image lies within its bounds, otherwise resets it
  static void doubleTapZoom(AnimationImageView view, MotionEvent event) {
    // Both objects exist only after fitImageToView has run.
    if (view.imageRect != null && view.drawMatrix != null) {
      boolean inImage = view.imageRect.contains(event.getX(), event.getY());
      // Zooms in only while the image sits wholly inside its allowed bounds; once it overflows
      // them, a double-tap refits instead.
      if (view.imageRect.left >= view.viewRect.left && view.imageRect.right <= view.viewRect.right
          && view.imageRect.top >= view.viewRect.top
          && view.imageRect.bottom <= view.viewRect.bottom) {
        float pivotX = event.getX();
        float pivotY = event.getY();
        if (!inImage) {
          pivotX = view.centerX;
          pivotY = view.centerY;
        }
        // Matrix and rectangle are scaled with the same pivot so imageRect stays an exact shadow
        // of what is drawn.
        view.drawMatrix.postScale(2.0f, 2.0f, pivotX, pivotY);
        view.invalidate();
        view.scaleRect(pivotX, pivotY, 2.0f, 2.0f);
        view.clampViewRect();
        view.keepInBounds();
      } else {
        view.fitImageToView();
        view.invalidate();
      }
    }
  }

  //Computes the bounds the image may occupy at its current size
  final void clampViewRect() {
    // For each axis there are three cases: image at least as large as the view gives the whole
    // view; between fit size and view size gives a band of the image's size centered on the fit
    // center; otherwise the fit rectangle.
    float width = 0;
    float height = 0;

    if (imageRect != null && viewRect != null) {

      // clamp horizontal
      width = imageRect.right - imageRect.left;
      if (width >= this.getWidth()) {
        viewRect.left = 0;
        viewRect.right = this.getWidth();
      } else if (width < this.getWidth() && width > imageRight - imageLeft) {
        viewRect.left = centerX - (width / 2);
        viewRect.right = centerX + (width / 2);
      } else {
        viewRect.left = imageLeft;
        viewRect.right = imageRight;
      }

      // clamp vertical
      height = imageRect.bottom - imageRect.top;
      // Example: view height 1600, fit height 600, image height 900 takes the middle branch,
      // giving top = centerY - 450 and bottom = centerY + 450.
      if (height >= this.getHeight()) {
        viewRect.bottom = this.getHeight();
        viewRect.top = 0;
      } else if (height < this.getHeight() && height > imageBottom - imageTop) {
        viewRect.top = centerY - (height / 2);
        viewRect.bottom = centerY + (height / 2);
      } else {
        viewRect.bottom = imageBottom;
        viewRect.top = imageTop;
      }
    }
  }

  /**
   * Resets the image when it lies within its bounds, otherwise moves it back to the bounds' edges
   */
  final void keepInBounds() {
    // Called after zoom steps and on finger-up; needs viewRect and drawMatrix from a prior fit.
    float dx = 0.0f;
    float dy = 0.0f;

    if (imageRect != null) {

      // An image lying fully inside its bounds (zoomed at or below fit) is reset to the exact fit.
      if (imageRect.left >= viewRect.left && imageRect.right <= viewRect.right
          && imageRect.top >= viewRect.top
          && imageRect.bottom <= viewRect.bottom) {

        //image is in bounds, fit to view
        fitImageToView();
        invalidate();
      } else {

        //reset translation
        if (imageRect.left > viewRect.left) {
          dx = viewRect.left - imageRect.left;
        }
        // Each check closes the gap between an image edge and the bound edge; when both sides of
        // an axis show a gap, the right or bottom value is assigned last and is the one used.
        if (imageRect.right < viewRect.right) {
          dx = viewRect.right - imageRect.right;
        }
        if (imageRect.top > viewRect.top) {
          dy = viewRect.top - imageRect.top;
        }
        if (imageRect.bottom < viewRect.bottom) {
          dy = viewRect.bottom - imageRect.bottom;
        }
        // Translating matrix and rectangle together keeps them in sync.
        drawMatrix.postTranslate(dx, dy);
        imageRect.offset(dx, dy);
        invalidate();
      }
    }
  }

  /**
   * Scales the drawable to the drawing rect's width, falling back to its height when that is too
   * tall; with no drawable it clears the bitmap so onDraw draws nothing.
   */
  final void fitImageToView() {
    if (getDrawable() == null) {
      this.bitmap = null;
      return;
    }
    int dWidth = getDrawable().getBounds().right - getDrawable().getBounds().left;
    int dHeight = getDrawable().getBounds().bottom - getDrawable().getBounds().top;

    Rect rectB = new Rect();
    this.getDrawingRect(rectB);
    // Example: drawable 400x300 in a 1080x1920 view gives fitHeight 1080 * 300 / 400 = 810, which
    // fits, so fitWidth is 1080 and top is 960 - 405 = 555.
    int fitHeight = (rectB.right - rectB.left) * dHeight / dWidth;
    int fitWidth;
    if (fitHeight > rectB.bottom - rectB.top) {
      fitHeight = rectB.bottom - rectB.top;
      fitWidth = dWidth * (rectB.bottom - rectB.top) / dHeight;
    } else {
      fitWidth = rectB.right - rectB.left;
    }
    imageLeft = ((rectB.left + rectB.right) / 2) - fitWidth / 2;
    imageRight = fitWidth / 2 + ((rectB.left + rectB.right) / 2);
    imageTop = ((rectB.top + rectB.bottom) / 2) - fitHeight / 2;
    imageBottom = fitHeight / 2 + ((rectB.top + rectB.bottom) / 2);

    viewRect = new RectF(imageLeft, imageTop, imageRight, imageBottom);
    imageRect = new RectF(imageLeft, imageTop, imageRight, imageBottom);
    centerY = (imageTop + imageBottom) / 2;
    centerX = (imageLeft + imageRight) / 2;
    drawMatrix = new Matrix();
    // Starting from the identity and concatenating copies the view's current image matrix into a
    // fresh drawMatrix.
    drawMatrix.postConcat(this.getImageMatrix());
    // The cast requires the drawable to be a BitmapDrawable.
    this.bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
  }

  /**
   * Index 0 of the 3x3 value array is the x scale; this, with the fit center, is what onDraw
   * replays on the next draw.
   */
  public final void saveState() {
    float[] values = new float[9];
    this.getImageMatrix().getValues(values);
    savedScale = values[0];
    lastCenterX = centerX;
    lastCenterY = centerY;
    needsRestore = true;
  }

  public final void setZoomListener(OnEditListener listener) {
    this.zoomListener = listener;
  }

  public final void zoomOut() {
    // A factor of 0.8 about the fit center; if the result falls back inside the bounds,
    // keepInBounds refits. Requires a prior fit.
    drawMatrix.postScale((float) 0.8, (float) 0.8, centerX, centerY);
    invalidate();
    scaleRect(centerX, centerY, (float) 0.8, (float) 0.8);
    clampViewRect();
    keepInBounds();
  }

  public final void zoomIn() {
    // A factor of 1.2 about the fit center, followed by the same clamp-and-snap sequence.
    drawMatrix.postScale((float) 1.2, (float) 1.2, centerX, centerY);
    invalidate();
    scaleRect(centerX, centerY, (float) 1.2, (float) 1.2);
    clampViewRect();
    keepInBounds();
  }

  /*--- Overridden Methods ----------------------------------------------------------*/

  @Override
  public boolean onDown(MotionEvent e) {
    //Not needed
    return true;
  }

  /**
   * super.onDraw is not called, so the bitmap appears only through drawMatrix.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    // Runs once per new bitmap, since setImageBitmap re-arms the flag.
    if (needsInit) {
      fitImageToView();
      needsInit = !needsInit;
    }

    // Recomputes the fit rectangle as fitImageToView does, but keeps the current matrix and
    // imageRect so the user's zoom survives.
    if (needsRestore && getDrawable() != null) {
      int dWidth = getDrawable().getBounds().right - getDrawable().getBounds().left;
      int dHeight = getDrawable().getBounds().bottom - getDrawable().getBounds().top;

      Rect rectB = new Rect();
      this.getDrawingRect(rectB);
      int fitHeight = (rectB.right - rectB.left) * dHeight / dWidth;
      int fitWidth;
      if (fitHeight > rectB.bottom - rectB.top) {
        fitHeight = rectB.bottom - rectB.top;
        fitWidth = dWidth * (rectB.bottom - rectB.top) / dHeight;
      } else {
        fitWidth = rectB.right - rectB.left;
      }
      imageLeft = ((rectB.left + rectB.right) / 2) - fitWidth / 2;
      imageRight = fitWidth / 2 + ((rectB.left + rectB.right) / 2);
      imageTop = ((rectB.top + rectB.bottom) / 2) - fitHeight / 2;
      imageBottom = fitHeight / 2 + ((rectB.top + rectB.bottom) / 2);

      centerY = (imageTop + imageBottom) / 2;
      centerX = (imageLeft + imageRight) / 2;
      if (imageRect != null && drawMatrix != null) {

        //Translate to new view
        drawMatrix.postTranslate(centerX - lastCenterX, centerY - lastCenterY);
        imageRect.offset(centerX - lastCenterX, centerY - lastCenterY);

        // rescale relative to the saved scale
        float[] values = new float[9];
        this.getImageMatrix().getValues(values);
        // Ratio of the current image-matrix scale to the saved one; saved 0.5 and current 0.75
        // gives a factor of 1.5.
        float scale = values[0] / savedScale;
        drawMatrix.postScale(scale, scale, centerX, centerY);
        scaleRect(centerX, centerY, scale, scale);
        clampViewRect();
        keepInBounds();
      }
      needsRestore = !needsRestore;
    }
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, drawMatrix, null);
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    //Not needed
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    //Not needed
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    //Not needed
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {
    //Not needed
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    //Not needed
    return true;
  }

  //All the touch actions that may zoom/translate
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returned unchanged, as false, when a needed object is null, and the gesture detector is then
    // skipped.
    boolean returnValue = false;

    // Masking strips the pointer index so multi-touch actions match.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: //first finger down only
        if (lastPoint != null) {
          lastPoint.set(event.getX(), event.getY());
          // touchMode 1 means pan, 2 means pinch, and 0 means idle.
          touchMode = 1;
        } else {
          return returnValue;
        }

        break;
      case MotionEvent.ACTION_UP: //last finger lifted
      case MotionEvent.ACTION_POINTER_UP: //a further finger lifted
        touchMode = 0;
        // Lifting any finger ends the gesture and snaps the image back into bounds.
        keepInBounds();
        break;
      case MotionEvent.ACTION_POINTER_1_DOWN: //a further finger down
        if (zoomCenter != null) {
          lastSpacing = spacing(event);
          // Fingers closer than 10 px leave touchMode unchanged, which avoids huge ratios from a
          // tiny divisor.
          if (lastSpacing > 10f) {
            zoomCenter.set((event.getX(0) + event.getX(1)) / 2,
                           (event.getY(0) + event.getY(1)) / 2);
            touchMode = 2;
            Log.d(logTag, "mode=ZOOM");
          }
        } else {
          return returnValue;
        }

        break;
      case MotionEvent.ACTION_MOVE:
        if (drawMatrix != null && imageRect != null && lastPoint != null && zoomCenter != null) {
          if (touchMode == 1) { //one finger, move mode
            // Pans by the delta since the previous event, then stores the new point as the base.
            drawMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
            imageRect.offset(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
            lastPoint.set(event.getX(), event.getY());

            this.invalidate();
          } else if (touchMode == 2) { // two fingers, zoom mode
            float newSpacing = spacing(event);
            if (newSpacing > 10f) {
              float scale = newSpacing / lastSpacing;
              drawMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
              scaleRect(zoomCenter.x, zoomCenter.y, scale, scale);
              // During the pinch only the bounds are updated; snapping is deferred to finger-up.
              clampViewRect();
              lastSpacing = newSpacing;

              this.invalidate();
            }
          }
        } else {
          return returnValue;
        }
        break;
      default:
        break;
    }

    //Forward to the gesture detector, which handles double taps
    returnValue = gestureDetector.onTouchEvent(event);

    return returnValue;
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    // Compared by identity: a different bitmap triggers a refit on the next draw.
    if (bm != this.bitmap) {
      needsInit = true;
    }
    super.setImageBitmap(bm);
  }

}
