/*
 * Draws a background bitmap through drawMatrix and paints every sticker of the StickerManager's
 * list over it, keeping five matrices per sticker: baseMatrix and overlayMatrix for the horizontal
 * layout (orientation 0), touchMatrix and imageMatrix for the vertical one (1), and canvasMatrix
 * in bitmap pixels. onDraw derives both layout rectangles, fits the bitmap into each and rebuilds
 * each sticker's hit boxes; touches are ignored until then. Touches move or scale-and-rotate a
 * sticker or briefly pan the view, mirroring each change into the other matrices by fitted-size
 * ratios. composeBitmap paints the stickers into the bitmap. Orientation and both bar layouts must
 * be set before the first draw.
 */
package com.huawei.aicopic.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.ArrayList;

/**
 * Image view that draws a bitmap and lets the user edit the stickers placed over it.
 */
public class StickerImageView extends ImageView implements GestureDetector.OnGestureListener {

    /**
     * Instance : the key operation bitmap.
     */
    private Bitmap bitmap;

    /**
     * Screen orientation: 0 horizontal, 1 vertical.
     */
    int orientation = -1;

    /**
     * Instance:requrest to re-size.
     */
    private boolean rescalePending;

    /**
     * Instance:drawn or not.
     */
    private boolean drawn;

    /**
     * Its height, together with bottomLayout's, is added to or taken from the drawing rect when
     * onDraw derives the rectangle of the layout not currently shown, so it must be set before the
     * first draw with a bitmap.
     */
    private RelativeLayout topLayout;

    /**
     * Paired with topLayout in the same derivation; onDraw reads its height on the first draw with
     * a bitmap, so it has to be set by then.
     */
    private RelativeLayout bottomLayout;
    /**
     * GestureDetector.
     */
    private GestureDetector gestureDetector;

    /**
     * Manager class.
     */
    private StickerManager stickerManager;

    /**
     * 用来存放Sticker元素.
     */
    ArrayList stickers = null;

    /**
     * View-space rectangle of the horizontal layout: the drawing rect itself in orientation 0,
     * otherwise derived from verticalRect; its centre becomes primaryCenterX and primaryCenterY.
     */
    private Rect horizontalRect;

    /**
     * View-space rectangle of the vertical layout: the drawing rect in orientation 1, otherwise
     * derived from horizontalRect; its centre becomes secondaryCenterX and secondaryCenterY.
     */
    private Rect verticalRect;

    /**
     * Size of the bitmap fitted into horizontalRect, always anchored at (0,0); its width is the
     * on-screen reference for turning drags into bitmap pixels and into vertical-layout pixels.
     */
    private Rect horizontalBitRect;

    /**
     * Size of the bitmap fitted into verticalRect; its width ratio to horizontalBitRect becomes
     * the StickerManager scale and the zoom used by a pending rescale.
     */
    private Rect verticalBitRect;

    /**
     * Flipped by toggleZoom after each 2x or 0.5x zoom, so the next toggle undoes the previous
     * one.
     */
    boolean zoomed;

    /**
     * Index into stickers of the sticker last hit on ACTION_DOWN, or -1; deleteSelected and
     * composeBitmap clear it.
     */
    int selectedIndex = -1;

    /**
     * Static, so it is shared by every StickerImageView; replaceSticker reads it to find the item
     * to swap out and then resets it to -1.
     */
    private static int lastSelectedIndex = -1;

    /**
     * Handle drawable reloaded for each sticker in onDraw; after the loop only the selected
     * sticker gets it drawn, bounded by its boundsRect or clipRect.
     */
    private Drawable rotateIcon;

    /**
     * Stickers whose hit rectangle contains the current ACTION_DOWN point; its last entry becomes
     * the touched sticker, and ACTION_UP empties it.
     */
    private ArrayList touchedStickers = new ArrayList();
    /**
     * Touch mode: -1 none, 0 dragging the selected sticker, 1 scaling and rotating it.
     */
    private int touchMode = -1;

    /**
     * Set true when a sticker is selected or a scale-and-rotate ends, false when a
     * scale-and-rotate begins.
     */
    private boolean hasSelection;

    /**
     * Sum of the background pan deltas applied during the current gesture; ACTION_UP translates by
     * its negative, returning the image and the stickers to where they were, then resets it.
     */
    private float panX;

    /**
     * Vertical counterpart of panX, undone the same way on ACTION_UP.
     */
    private float panY;

    /**
     * Sticker being moved in the current gesture; ACTION_MOVE translates its matrices and
     * ACTION_UP shifts its pivot points by the total movement.
     */
    private OverlayItem activeSticker;

    /**
     * Sticker being scaled and rotated because the touch landed on its handle (touchMode 1);
     * whenever it is set, activeSticker is null.
     */
    private OverlayItem dragSticker;

    /**
     * Rebuilt on every showStickerMenu call that passes its hit test.
     */
    private AlertDialog.Builder dialogBuilder;

    /**
     * ACTION_DOWN position in view coordinates; ACTION_UP subtracts it to get the movement of the
     * whole gesture.
     */
    private float startTouchX;

    /**
     * Vertical part of the ACTION_DOWN position, used the same way.
     */
    private float startTouchY;

    /**
     * Position of the previous event; ACTION_MOVE takes per-event deltas from it and uses it as
     * the earlier finger position when it measures scaling and rotation.
     */
    private float lastTouchX;

    /**
     * Vertical part of the previous event position.
     */
    private float lastTouchY;

    /**
     * Transform of the background bitmap, built once from the ImageView image matrix and
     * afterwards changed in place by zoomBy, a pending rescale and panning.
     */
    private Matrix drawMatrix;

    /**
     * Used to load the strings and drawables for the menu and the rotate icon.
     */
    Context context;

    /**
     * Bitmap width, refreshed in every onDraw before fitRect reads it.
     */
    private int imageWidth;

    private int imageHeight;

    /**
     * Centre of horizontalRect in view coordinates, recomputed on each draw; the pivot for zooming
     * the background and the horizontal-layout matrices.
     */
    private int primaryCenterX;

    private int primaryCenterY;

    /**
     * Centre of verticalRect, the matching pivot for the vertical layout.
     */
    private int secondaryCenterX;

    private int secondaryCenterY;

    /**
     * Counts ACTION_DOWN events that hit a sticker; at two the sticker menu is offered, and it
     * drops back to 0 after that attempt or after any move of 5 pixels or more.
     */
    private int tapCount;

    /**
     * Starts true so the first draw with a bitmap builds drawMatrix and both layout rectangles;
     * this class never sets it back to true.
     */
    private boolean matrixDirty = true;

    /**
     * Window position of the view, refreshed on each draw; subtracted from raw touch coordinates
     * and added to the half sizes that seed originPoint and pivot.
     */
    int locationX;

    int locationY;

    /**
     * Constructor of the sticker image view.
     * @param context        the context
     * @param attrs          the attribute set.
     */
    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The detector built last is the one kept; it gets this view as OnGestureListener and a
        // StickerTapListener for double taps, and onTouchEvent feeds it every event once the view
        // has drawn.
        this.context = context;
        // set the detector to bind with current view.
        this.gestureDetector = new GestureDetector(this);
        // init the sticker manager.
        this.stickerManager = StickerManager.getInstance();
        // locate all stickers from this manager.
        stickers = this.stickerManager.getStickers();
        // initialize the gesture detector.
        this.gestureDetector = new GestureDetector(this);
        // bind a double tap listener with this view.
        this.gestureDetector.setOnDoubleTapListener(new StickerTapListener(this));
    }

    /**
     * Method created for the calculating distance between two point on the plane.
     * @param x1      x-axis of the first point.
     * @param x2      x-axis of the second point.
     * @param y1      y-axis of the first point.
     * @param y2      y-axis of the second point.
     * @return        the Euclid distance of the two point on the 2D plane.
     */
    private static float distance(float x1, float x2, float y1, float y2) {
        // Returns the straight-line length; the arguments come as both x values and then both y
        // values, so points (0,0) and (3,4) give distance(0, 3, 0, 4) = 5.
        float x = Math.abs(x2 - x1);
        float y = Math.abs(y2 - y1);

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Method created for normalize the rect.
     * @param rect the origin rect
     * @return    the normalized rect.
     */
    private Rect fitRect(Rect rect) {
        Rect result = null;
        // Compares height-to-width ratios: if the rectangle is relatively taller than the image,
        // the width limits the fit, otherwise the height. A 1000x500 image (ratio 0.5) in an
        // 800x600 rect (0.75) is width-limited and gives 800x400.
        float imageScale = (float) this.imageHeight / this.imageWidth;
        float rectScale = (float) rect.height() / rect.width();

        if (rectScale >= imageScale) {
            int targetWidth = rect.width();
            int targetHeight = (int) ((float) (this.imageHeight * targetWidth) / this.imageWidth);
            // The result always starts at (0,0); the callers use only its width and height, not
            // its place on screen.
            result = new Rect(0, 0, targetWidth, targetHeight);
        } else {
            // Height-limited case: a 1000x500 image in a 900x300 rect (ratio 0.33) keeps height
            // 300 and gets width 1000 * 300 / 500 = 600.
            int targetHeight = rect.height();
            int targetWidth = (int) ((float) (this.imageWidth * targetHeight) / this.imageHeight);
            result = new Rect(0, 0, targetWidth, targetHeight);
        }

        return result;
    }

    /**
     * Method created for the final zoom of the screen.
     * @param scaleX      the x-scale of the scale.
     * @param scaleY      the y-scale of the scale.
     */
    final void zoomBy(final float scaleX, final float scaleY) {

        // The background scales about the centre of the active layout, while the sticker matrices
        // below are scaled for both layouts whatever the orientation; canvasMatrix is not touched,
        // so zooming never changes where composeBitmap paints a sticker.
        if (this.orientation == 0) {
            drawMatrix.postScale(scaleX, scaleY, primaryCenterX, primaryCenterY);
        } else if (this.orientation == 1) {
            drawMatrix.postScale(scaleX, scaleY, secondaryCenterX, secondaryCenterY);
        }

        // Horizontal-layout matrices: after each scale the drawable's centre (half its intrinsic
        // size) is mapped through the matrix and written into the point that the matrix is later
        // scaled and rotated about, so each pivot follows the zoom.
        for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
            if (sticker.getOverlayMatrix() != null) {
                sticker.getOverlayMatrix().postScale(scaleX, scaleY, primaryCenterX, primaryCenterY);
                float[] tmp1 = new float[2];
                float[] tmp2 =
                    new float[] {sticker.getDrawable().getIntrinsicWidth() / 2,
                        sticker.getDrawable().getIntrinsicHeight() / 2};
                sticker.getOverlayMatrix().mapPoints(tmp1, tmp2);
                // set changes the existing point object, so these points must already exist;
                // onDraw creates the missing ones on its first pass.
                sticker.getOriginPoint().set(tmp1[0], tmp1[1]);
            }
            if (sticker.getBaseMatrix() != null) {
                // The base matrix pivots on the layout centre minus the window location, while the
                // overlay matrix above pivots on the centre itself.
                sticker.getBaseMatrix().postScale(scaleX, scaleY, primaryCenterX - locationX, primaryCenterY - locationY);
                float[] tmp1 = new float[2];
                float[] tmp2 =
                    new float[] {sticker.getDrawable().getIntrinsicWidth() / 2,
                        sticker.getDrawable().getIntrinsicHeight() / 2};
                sticker.getBaseMatrix().mapPoints(tmp1, tmp2);
                sticker.getAnchorPoint().set(tmp1[0], tmp1[1]);
            }
        }
        // The vertical-layout matrices get the same treatment about the vertical centre,
        // refreshing pivot and centerPoint.
        for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
            if (sticker.getImageMatrix() != null) {
                sticker.getImageMatrix().postScale(scaleX, scaleY, secondaryCenterX, secondaryCenterY);
                float[] tmp1 = new float[2];
                float[] tmp2 =
                    new float[] {sticker.getDrawable().getIntrinsicWidth() / 2,
                        sticker.getDrawable().getIntrinsicHeight() / 2};
                sticker.getImageMatrix().mapPoints(tmp1, tmp2);
                sticker.getPivot().set(tmp1[0], tmp1[1]);
            }
            if (sticker.getTouchMatrix() != null) {
                sticker.getTouchMatrix().postScale(scaleX, scaleY, secondaryCenterX - locationX, secondaryCenterY - locationY);
                float[] tmp1 = new float[2];
                float[] tmp2 =
                    new float[] {sticker.getDrawable().getIntrinsicWidth() / 2,
                        sticker.getDrawable().getIntrinsicHeight() / 2};
                sticker.getTouchMatrix().mapPoints(tmp1, tmp2);
                sticker.getCenterPoint().set(tmp1[0], tmp1[1]);
            }
        }

    }

    /**
     * Method show the menu dialog of the stickers
     * and text bubble that is long clicked.
     * The pop-up menu's choices might be different
     * depends on the type of elements that is clicked.
     * @param srcRect the source rect.
     * @param x x coordinate
     * @param y y coordinate
     */
    private void showStickerMenu(Rect srcRect, int x, int y) {
        // Shows nothing unless the touch lies inside srcRect and a sticker is active; callers pass
        // the selected sticker's srcRect or dstRect, depending on orientation.
        if (srcRect.contains(x, y) && this.activeSticker != null) {
            // Each menu offers the same three items in the same order, replace, delete and cancel,
            // and its listener receives the chosen position.
            this.dialogBuilder = new AlertDialog.Builder(getContext());
            // get the item value of the selected item.
            String stickerValue = this.activeSticker.getText();

            // log for debug.
            Log.i("StickerImageView", "the item value is ===" + stickerValue);
            // decide what to show depends on the requested pop-up menu.
            // there're currently three kinds of menu to be shown depends on the type of the element.
            switch (this.activeSticker.getType()) {
            // Type 1 is titled with the sticker-alert string and hands only this view to
            // StickerListClickListener.
            case 1:
                // sticker menu with the sticker as icon.
                this.dialogBuilder.setTitle(this.context.getResources().getString(R.string.stickeralert))
                    .setIcon(this.activeSticker.getDrawable())
                    .setItems(
                        new String[] {context.getResources().getString(R.string.stickerreplace),
                            this.context.getResources().getString(R.string.stickerdelete),
                            this.context.getResources().getString(R.string.stickercancle)},
                        new StickerListClickListener(this)).show();
                break;

            // Type 2 titles the dialog with the element's text and gives that text, along with
            // this view, to FontStyleClickListener.
            case 2:

                // font menu titled with the element text.
                this.dialogBuilder.setTitle(this.activeSticker.getText())
                    .setItems(
                        new String[] {context.getResources().getString(R.string.stickerreplace),
                            this.context.getResources().getString(R.string.stickerdelete),
                            this.context.getResources().getString(R.string.stickercancle)},
                        new FontStyleClickListener(this, stickerValue)).show();
                break;
            // Type 3 uses a fixed bubble icon and passes the text to TextBubbleClickListener.
            case 3:
                // word bubble menu.
                this.dialogBuilder.setTitle(this.context.getResources().getString(R.string.wordbubble))
                    .setIcon(this.context.getResources().getDrawable(R.drawable.longclickshowbubble))
                    .setItems(
                        new String[] {this.context.getResources().getString(R.string.stickerreplace),
                            this.context.getResources().getString(R.string.stickerdelete),
                            this.context.getResources().getString(R.string.stickercancle)},
                        new TextBubbleClickListener(this, stickerValue)).show();
                break;
            // Any other type shows no dialog, but tapCount is still reset below.
            default:
                break;
            }
        }
        // reset the value of the tap count.
        tapCount = 0;
    }

    /**
     * Method created for calculating the angle between where to
     * rotate and the vertical line direction.
     * @param x1  x-coordinate of the first point
     * @param x2  x-coordinate of the second point
     * @param y1  y-coordinate of the first point
     * @param y2  y-coordinate of the second point
     * @return            the angle between where the finger point
     * on the sticker and the path of the finger moving after moving.
     */
    private static float angleBetween(float x1, float x2, float y1, float y2) {

        // Returns the direction from (x1, y1) to (x2, y2) in degrees, from 0 up to but not
        // including 360, measured from the positive x axis toward positive y, which is clockwise
        // on screen because y grows downward. From (0,0): to (1,1) gives 45, to (-1,1) gives 90 +
        // 45 = 135, to (1,-1) gives 270 + 45 = 315.
        float angle = 0f;
        float tempX = x2 - x1;
        float tempY = y2 - y1;
        float x = Math.abs((tempX));
        float y = Math.abs((tempY));

        // Each quadrant adds the atan of whichever ratio grows from 0 to 90 degrees within it, so
        // the result rises steadily around the circle.
        if ((tempX > 0) && (tempY > 0)) {
            angle = (float) (Math.atan(y / x) * 180.0 / Math.PI);
        } else if ((tempX < 0) && (tempY > 0)) {
            angle = 90f + (float) (Math.atan(x / y) * 180.0 / Math.PI);
        } else if ((tempX < 0) && (tempY < 0)) {
            angle = 180f + (float) (Math.atan(y / x) * 180.0 / Math.PI);
        } else if ((tempX > 0) && (tempY < 0)) {
            angle = 270f + (float) (Math.atan(x / y) * 180.0 / Math.PI);
        } else if ((tempX > 0) && (tempY == 0)) {
            angle = 0f;
        } else if ((tempX == 0) && (tempY > 0)) {
            angle = 90f;
        } else if ((tempX < 0) && (tempY == 0)) {
            angle = 180f;
        } else if ((tempX == 0) && (tempY < 0)) {
            angle = 270f;
        } else {
            // Reached only when both points coincide; -1 marks that there is no direction and lies
            // outside the 0 to 360 range.
            angle = -1f;
        }

        return angle;
    }

    /**
     * Toggles the view between the zoomed-in and the normal scale.
     * @param view the view to zoom.
     */
    static void toggleZoom(StickerImageView view) {
        // Zooming in doubles and zooming out halves, so two toggles multiply the scale by 2 x 0.5
        // = 1 and bring every scaled matrix back, as long as the layout centres have not changed
        // in between.
        if (view.zoomed) {
            view.zoomBy(0.5F, 0.5F);
            view.invalidate();
        } else {
            view.zoomBy(2.0F, 2.0F);
            view.invalidate();
        }
        view.zoomed = !view.zoomed;
    }

    /**
     * Method created for save the bitmap again
     * to replace the old.
     * @return     the composed bitmap that has been rendered by overlaying
     * all of the sticker stickers.
     */
    public final Bitmap composeBitmap() {
        // create this canvas using the bitmap instance.
        Canvas canvas = new Canvas(bitmap);
        // set the filter of the canvas to reduce the aliasing effect.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // draw the bitmap to the canvas.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // The canvas draws into the bitmap itself, which must therefore be mutable. scale converts
        // on-screen sizes to bitmap pixels: a 2000-pixel-wide bitmap shown 1000 pixels wide in the
        // horizontal layout gives 2. horizontalBitRect comes from onDraw, so the view must have
        // drawn at least once.
        float scale = (float) bitmap.getWidth() / horizontalBitRect.width();
        for (int i = 0; i < stickers.size(); i++) {
            OverlayItem item = (OverlayItem) stickers.get(i);

            float itemScale;
            // Loaded items use their canvasMatrix as it is; every other item gets the
            // screen-to-bitmap factor applied about its sourcePoint.
            if (item.isLoaded()) {
                itemScale = 1f;
            } else {
                itemScale = scale;
            }

            // save and restore around each item keep one item's transform off the next.
            canvas.save();

            // The item's matrix is concatenated after the canvas's current one and installed for
            // drawing the drawable, whose bounds onDraw set to its intrinsic size.
            final Matrix output = canvas.getMatrix();
            final Matrix m2 = item.getCanvasMatrix();
            m2.postScale(itemScale, itemScale, item.getSourcePoint().x, item.getSourcePoint().y);
            output.postConcat(m2);

            canvas.setMatrix(output);
            item.getDrawable().draw(canvas);

            canvas.restore();
        }

        // Composing clears the selection and the touch mode, so the next touch starts with no
        // sticker selected.
        selectedIndex = -1;
        this.touchMode = -1;

        // Returns the same Bitmap object that was drawn into.
        return bitmap;
    }

    /**
     * The set method of orientation.
     * @param screenOrientation the result of the orientation.
     */
    public final void setOrientation(int screenOrientation) {
        // Set 0 or 1 before the first draw: onDraw builds the layout rectangles only for those
        // values and needs them right afterwards.
        this.orientation = screenOrientation;
    }

    /**
     * Sets the bitmap to edit.
     * @param sourceBitmap the bitmap.
     */
    public final void setBitmap(Bitmap sourceBitmap) {
        // A null or recycled bitmap is replaced by CurrentImage.image on the next draw.
        this.bitmap = sourceBitmap;
    }

    /**
     *
     * @param layout the layout.
     */
    public final void setTopLayout(RelativeLayout layout) {
        topLayout = layout;
    }

    /**
     * The delete of the chosen sticker.
     */
    public final void deleteSelected() {

        // Deletes only when the selected sticker is marked visible, which ACTION_DOWN does for the
        // sticker it hits while hiding the rest; the selection is cleared and the view redrawn
        // either way.
        if (this.stickers.size() != 0 && this.selectedIndex != -1
            && ((OverlayItem) this.stickers.get(this.selectedIndex)).isVisible()) {
            // AppConfig's mode is set to 2 only when a sticker is really removed.
            AppConfig.setMode(2);
            this.stickers.remove(this.selectedIndex);
        }

        selectedIndex = -1;
        invalidate();
    }

    /**
     *
     * @param layout the layout.
     */
    public final void setBottomLayout(RelativeLayout layout) {
        bottomLayout = layout;
    }

    /**
     * The adjustment of the selected item.
     */
    public final void replaceSticker() {

        // print log for debugging.
        Log.i("StickerImageView", "replaceElment");
        // Expects the replacement to be the last list item and lastSelectedIndex to point at the
        // item it replaces; with an index of -1 the get call throws IndexOutOfBoundsException.
        OverlayItem oldItem = (OverlayItem) this.stickers.get(lastSelectedIndex);
        OverlayItem newItem = (OverlayItem) this.stickers.get(this.stickers.size() - 1);
        // assign necessary value to the new item.
        newItem.setBaseMatrix(oldItem.getBaseMatrix());
        // The new item takes over every transform and pivot point of the old one, so it appears at
        // the same place, size and rotation as the sticker it replaces.
        newItem.setOverlayMatrix(oldItem.getOverlayMatrix());
        newItem.setTouchMatrix(oldItem.getTouchMatrix());
        newItem.setImageMatrix(oldItem.getImageMatrix());
        newItem.setCanvasMatrix(oldItem.getCanvasMatrix());
        newItem.setAnchorPoint(oldItem.getAnchorPoint());
        newItem.setOriginPoint(oldItem.getOriginPoint());
        newItem.setCenterPoint(oldItem.getCenterPoint());
        newItem.setPivot(oldItem.getPivot());
        newItem.setSourcePoint(oldItem.getSourcePoint());
        // The loaded flag goes along too, because composeBitmap decides by it whether to apply its
        // screen-to-bitmap factor.
        newItem.setLoaded(oldItem.isLoaded());
        // then remove the origin new item.
        this.stickers.remove(this.stickers.size() - 1);
        // substitute the position of this item.
        this.stickers.remove(lastSelectedIndex);
        // The tail is removed before the old item, so lastSelectedIndex still points at the old
        // item. For [A, B, C, N] with index 1: removing N gives [A, B, C], removing B gives [A,
        // C], and inserting N gives [A, N, C].
        this.stickers.add(lastSelectedIndex, newItem);

        // reset the last selected index.
        lastSelectedIndex = -1;
        invalidate();

    }

    /**
     * Requests a rescale of the draw matrix on the next draw.
     */
    public final void requestRescale() {
        // The next draw moves drawMatrix from one layout centre to the other, scales it by the
        // ratio of the fitted bitmap widths and then clears the flag.
        rescalePending = true;
    }

    /**
     * Implementation of the OnGestureListener.
     * @param motionEvent the motion event.
     * @return true
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true makes the gesture detector report the down event as handled, and
        // onTouchEvent returns that value, so the view keeps receiving the MOVE and UP events of
        // the gesture.
        return true;
    }

    /**
     * Draw image.
     *
     * @param canvas the canvas.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Fall back to the current image when no usable bitmap is set.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            // A missing or recycled bitmap is swapped for CurrentImage.image and handed to the
            // ImageView; nothing else is drawn on this pass, and the invalidate asks for another
            // pass that can draw it.
            this.bitmap = CurrentImage.image;
            super.setImageBitmap(this.bitmap);
            super.invalidate();
        } else {
            if (matrixDirty) {
                // Built only once: the ImageView's current image matrix becomes the starting
                // transform of the background.
                drawMatrix = new Matrix();
                drawMatrix.postConcat(getImageMatrix());

                // In horizontal mode the drawing rect is the horizontal layout, and the vertical
                // one is derived by swapping width and height and moving the two bars' heights
                // across. With a 1800x900 drawing rect and bars of 100 and 150, verticalRect is
                // 900 + 250 = 1150 wide and 1800 - 250 = 1550 high.
                if (this.orientation == 0) {
                    Rect rectFirst = new Rect();
                    getDrawingRect(rectFirst);
                    horizontalRect = rectFirst;
                    verticalRect =
                        new Rect(0, 0, horizontalRect.height() + topLayout.getHeight() + bottomLayout.getHeight(),
                            horizontalRect.width() - topLayout.getHeight() - bottomLayout.getHeight());
                }

                // Vertical mode mirrors this: the drawing rect is verticalRect, and horizontalRect
                // is derived from it in the same way.
                if (this.orientation == 1) {
                    Rect rectFirst = new Rect();
                    getDrawingRect(rectFirst);
                    verticalRect = rectFirst;
                    horizontalRect =
                        new Rect(0, 0, verticalRect.height() + topLayout.getHeight() + bottomLayout.getHeight(),
                            verticalRect.width() - topLayout.getHeight() - bottomLayout.getHeight());
                }

                matrixDirty = false;
            }

            // Consumes requestRescale: the background moves from the other layout's centre to this
            // one and is scaled by the fitted-width ratio, e.g. fitted widths 1200 and 600 give
            // zoom 2 about the primary centre. The sizes and centres come from the previous draw,
            // since they are refreshed further down.
            if (rescalePending) {
                Log.d("AAAAA", "hange ondraw");
                float zoom;
                if (this.orientation == 0) {
                    drawMatrix.postTranslate(-secondaryCenterX + primaryCenterX, -secondaryCenterY + primaryCenterY);
                    zoom = (float) horizontalBitRect.width() / verticalBitRect.width();
                    drawMatrix.postScale(zoom, zoom, primaryCenterX, primaryCenterY);

                } else if (this.orientation == 1) {
                    // The vertical case uses the inverse ratio, vertical over horizontal fitted
                    // width, about the secondary centre.
                    drawMatrix.postTranslate(secondaryCenterX - primaryCenterX, secondaryCenterY - primaryCenterY);
                    zoom = (float) verticalBitRect.width() / horizontalBitRect.width();
                    Log.d("AAAAAAAA", "the mLandBitRect and mVerBitRect is " + verticalBitRect + " " + horizontalBitRect);
                    drawMatrix.postScale(zoom, zoom, secondaryCenterX, secondaryCenterY);
                }

                rescalePending = false;
            }

            // The background is drawn first; the draw filter set right after affects only what
            // follows, the stickers and the rotate icon.
            canvas.drawBitmap(bitmap, drawMatrix, null);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            if (bitmap != null) {
                // The size is taken before fitRect runs, since fitRect reads imageWidth and
                // imageHeight.
                this.imageWidth = bitmap.getWidth();
                this.imageHeight = bitmap.getHeight();
            }

            // Both fits are redone on every draw; the manager receives the horizontal fitted width
            // and the horizontal-to-vertical width ratio, e.g. 1000 / 500 = 2.
            horizontalBitRect = fitRect(horizontalRect);
            stickerManager.setTargetWidth(horizontalBitRect.width());
            verticalBitRect = fitRect(verticalRect);
            float scaleRate = (float) horizontalBitRect.width() / verticalBitRect.width();
            stickerManager.setScale(scaleRate);

            int[] location = new int[2];
            // The window position is refreshed on each draw because touch handling converts raw
            // coordinates with it.
            getLocationInWindow(location);
            this.locationX = location[0];
            this.locationY = location[1];

            // Layout centres; a horizontalRect of (0, 0, 1800, 900) gives the primary centre (900,
            // 450).
            int ox = (horizontalRect.left + horizontalRect.right) / 2;
            int oy = (horizontalRect.top + horizontalRect.bottom) / 2;
            primaryCenterX = ox;
            primaryCenterY = oy;

            int ox2 = (verticalRect.left + verticalRect.right) / 2;
            int oy2 = (verticalRect.top + verticalRect.bottom) / 2;
            secondaryCenterX = ox2;
            secondaryCenterY = oy2;

            // handle sticker draw here.
            for (int i = 0; i < stickers.size(); i++) {
                OverlayItem sticker = (OverlayItem) stickers.get(i);

                if (sticker.getRotation() == 0) {
                    sticker.resetRotation();
                }

                // Pivot points are seeded only while still null, so later drags and zooms keep
                // their values: anchorPoint at the horizontal layout's half size in view
                // coordinates, originPoint the same shifted by the window location.
                int halfWidth = horizontalRect.width() / 2;
                int halfHeight = horizontalRect.height() / 2;

                PointF p3 = new PointF();
                p3.set(halfWidth, halfHeight);

                if (sticker.getAnchorPoint() == null) {
                    sticker.setAnchorPoint(p3);
                }

                PointF p4 = new PointF();
                p4.set(halfWidth + locationX, halfHeight + locationY);

                if (sticker.getOriginPoint() == null) {
                    sticker.setOriginPoint(p4);
                }

                // The vertical layout's half size seeds centerPoint and, shifted by the window
                // location, pivot.
                int verticalHalfWidth = verticalRect.width() / 2;
                int verticalHalfHeight = verticalRect.height() / 2;

                PointF p1 = new PointF();
                p1.set(verticalHalfWidth, verticalHalfHeight);

                if (sticker.getCenterPoint() == null) {
                    sticker.setCenterPoint(p1);
                }

                PointF p2 = new PointF();
                p2.set(verticalHalfWidth + locationX, verticalHalfHeight + locationY);

                if (sticker.getPivot() == null) {
                    sticker.setPivot(p2);
                }

                Drawable current = sticker.getDrawable();
                int currentWidth = current.getIntrinsicWidth();
                int currentHeight = current.getIntrinsicHeight();
                // Bounds are reset to the intrinsic size at (0,0), so each matrix places the
                // drawable from its top-left corner, and mapping that rectangle gives its box on
                // screen.
                current.setBounds(0, 0, currentWidth, currentHeight);

                if (sticker.isFlipped()) {
                    StickerManager.drawableToBitmap(current);
                    sticker.hide();
                }

                // The offsets place the drawable's top-left so that its centre falls on each
                // layout centre: a 200x100 sticker with ox, oy = 900, 450 gets (800, 400); the
                // window location is passed along as well.
                stickerManager.applyInitialMatrices(sticker, ox - currentWidth / 2, oy - currentHeight / 2, locationX,
                    locationY);
                stickerManager.applyScaledMatrices(sticker, ox2 - currentWidth / 2, oy2 - currentHeight / 2, locationX,
                    locationY);

                // Corner points sit a margin of one twentieth of the larger side outside the
                // drawable's box. A 200x100 sticker gives l = 10, so topLeft is (210, 110),
                // topRight (210, -10), bottomLeft (-10, 110) and bottomRight (-10, -10), each set
                // only while still null.
                int k = Math.max(currentWidth, currentHeight);
                int l = (int) (k / 20.0F);

                PointF lt = new PointF();
                lt.set(currentWidth + l, currentHeight + l);

                if (sticker.getTopLeft() == null) {
                    sticker.setTopLeft(lt);
                }

                PointF rt = new PointF();
                rt.set(currentWidth + l, -l);

                if (sticker.getTopRight() == null) {
                    sticker.setTopRight(rt);
                }

                PointF lb = new PointF();
                lb.set(-l, currentHeight + l);

                if (sticker.getBottomLeft() == null) {
                    sticker.setBottomLeft(lb);
                }

                PointF rb = new PointF();
                rb.set(-l, -l);

                if (sticker.getBottomRight() == null) {
                    sticker.setBottomRight(rb);
                }

                // The four handles use a fixed 10-pixel margin instead: for 200x100, handleA is
                // (210, 110) and handleD is (-10, -10).
                PointF a = new PointF();
                a.set(currentWidth + 10, currentHeight + 10);

                if (sticker.getHandleA() == null) {
                    sticker.setHandleA(a);
                }

                PointF b = new PointF();
                b.set(currentWidth + 10, -10.0F);

                if (sticker.getHandleB() == null) {
                    sticker.setHandleB(b);
                }

                PointF c = new PointF();
                c.set(-10.0F, currentHeight + 10);

                if (sticker.getHandleC() == null) {
                    sticker.setHandleC(c);
                }

                PointF d = new PointF();
                d.set(-10.0F, -10.0F);

                if (sticker.getHandleD() == null) {
                    sticker.setHandleD(d);
                }

                // sourcePoint starts at the bitmap centre in bitmap pixels and is the point
                // composeBitmap scales about; applyFitMatrix gets the top-left that centres the
                // sticker on the bitmap centre, e.g. (1000 - 100, 750 - 50) for a 200x100 sticker
                // on a 2000x1500 bitmap.
                PointF p = new PointF();
                p.set(imageWidth / 2.0F, imageHeight / 2.0F);

                if (sticker.getSourcePoint() == null) {
                    sticker.setSourcePoint(p);
                }

                stickerManager.applyFitMatrix(sticker, p.x - currentWidth / 2, p.y - currentHeight / 2);

                // srcRect is the axis-aligned box of the sticker under baseMatrix, rounded to
                // whole pixels, and orientation 0 hit-tests against it; a 100x100 sticker rotated
                // 45 degrees yields a box about 141 pixels wide.
                RectF stikerRect = new RectF(0, 0, currentWidth, currentHeight);
                RectF src = new RectF();
                sticker.getBaseMatrix().mapRect(src, stikerRect);

                Rect dst = new Rect();
                src.round(dst);

                sticker.setSrcRect(dst);

                // dstRect is the same box under touchMatrix and serves the hit-tests of
                // orientation 1.
                RectF stikerDstRect = new RectF(0, 0, currentWidth, currentHeight);
                RectF dstRF = new RectF();
                sticker.getTouchMatrix().mapRect(dstRF, stikerDstRect);
                Rect dstRect = new Rect();
                dstRF.round(dstRect);
                sticker.setDstRect(dstRect);

                // Each orientation draws the sticker through its own call inside save and restore,
                // so one sticker's transform does not carry over to the next.
                if (this.orientation == 0) {

                    canvas.save();

                    sticker.drawWithCanvasMatrix(canvas);

                    canvas.restore();
                } else if (this.orientation == 1) {

                    canvas.save();
                    sticker.drawWithImageMatrix(canvas);
                    canvas.restore();
                }

                // updateCornerBounds gets the horizontal centre and the icon; afterwards the icon
                // takes the sticker's boundsRect in horizontal mode or its clipRect in vertical
                // mode, the rectangles that touch handling treats as the rotate handle.
                rotateIcon = context.getResources().getDrawable(R.drawable.rotate);

                StickerManager.updateCornerBounds(sticker, ox, oy, rotateIcon);

                if (this.orientation == 0) {
                    rotateIcon.setBounds(sticker.getBoundsRect());

                } else if (this.orientation == 1) {
                    rotateIcon.setBounds(sticker.getClipRect());
                }

            }

            // Only the selected sticker, and only while it is marked visible, gets the rotate icon
            // drawn, so the handle appears for the current selection alone.
            if (this.selectedIndex != -1 && this.stickers.size() != 0
                && ((OverlayItem) this.stickers.get(this.selectedIndex)).isVisible()) {

                if (this.orientation == 0) {
                    rotateIcon.setBounds(((OverlayItem) this.stickers.get(this.selectedIndex)).getBoundsRect());
                } else if (this.orientation == 1) {
                    rotateIcon.setBounds(((OverlayItem) this.stickers.get(this.selectedIndex)).getClipRect());
                }
                rotateIcon.draw(canvas);
            }

            // From here on onTouchEvent handles touches, since the rectangles and hit boxes it
            // needs now exist.
            drawn = true;
        }

    }

    /**
     * Implementation of the OnGestureListener.
     * @param motionEvent1 the motion event.
     * @param motionEvent2 the motion event.
     * @param distanceX the distance.
     * @param distanceY the distance.
     * @return true
     */
    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Flings are consumed with no effect; dragging is handled directly in onTouchEvent.
        return true;
    }

    /**
     * Implementation of the OnGestureListener.
     * @param event the motion event.
     */
    @Override
    public void onLongPress(MotionEvent event) {
    }

    /**
     * Implementation of the OnGestureListener.
     * @param motionEvent1 the motion event.
     * @param motionEvent2 the motion event.
     * @param distanceX the distance.
     * @param distanceY the distance.
     * @return true
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Scrolls are consumed with no effect for the same reason.
        return true;
    }

    /**
     * Implementation of the OnGestureListener.
     * @param event the motion event.
     */
    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * Implementation of the OnGestureListener.
     * @param event the motion event.
     * @return true
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Single taps do nothing here; double-tap callbacks go to the StickerTapListener set in
        // the constructor.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the first full draw the event is only printed to standard output and reported as
        // handled, without reaching the gesture detector.
        boolean result = true;
        if (!drawn) {
            System.out.println("   KUGLLLLLLLLLLL");
        } else {
            // Raw screen coordinates minus the view's window position give the point in the view
            // coordinates that the hit rectangles use.
            int x = (int) event.getRawX() - locationX;
            int y = (int) event.getRawY() - locationY;
            if (this.orientation == 0) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    lastTouchX = x;
                    lastTouchY = y;
                    startTouchX = x;
                    startTouchY = y;

                    ArrayList stickers = this.stickers;
                    ArrayList hittedStickers = this.touchedStickers;
                    int moveMode = this.touchMode;
                    int selected = this.selectedIndex;

                    // Each sticker is hidden first, so after the loop at most the one chosen below
                    // is visible; each sticker whose srcRect holds the point is recorded, with its
                    // index stored through setMode.
                    for (int i = 0; i < stickers.size(); i++) {
                        OverlayItem sticker = (OverlayItem) stickers.get(i);
                        sticker.setVisible(false);
                        Rect strRect = sticker.getSrcRect();
                        if (strRect != null) {
                            if (strRect.contains(x, y)) {
                                sticker.setMode(i);
                                hittedStickers.add(sticker);
                            }
                            // While a sticker is selected from before, a sticker whose srcRect
                            // fully encloses the selected one's handle does not take the touch: if
                            // the point is on the selected sticker or its handle, the list is cut
                            // down to that sticker alone.
                            if (moveMode == 0 && selected != -1) {
                                if (strRect.contains(((OverlayItem) stickers.get(selected)).getBoundsRect())) {
                                    if (((OverlayItem) stickers.get(selected)).getSrcRect().contains(x, y)
                                        || ((OverlayItem) stickers.get(selected)).getBoundsRect().contains(x, y)) {
                                        hittedStickers.clear();
                                        hittedStickers.add((OverlayItem) stickers.get(selected));
                                    }
                                }
                            }
                        }
                    }

                    // The last recorded sticker wins. It becomes the sticker to move, its index
                    // becomes the selection, the touch mode becomes 0 and tapCount grows by one.
                    if (this.touchedStickers.size() != 0) {
                        AppConfig.setMode(3);
                        this.activeSticker = (OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1);
                        ((OverlayItem) this.stickers
                            .get(((OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1)).getMode()))
                            .setVisible(true);
                        this.selectedIndex =
                            ((OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1)).getMode();
                        // assign the latest selected index to the static index value.
                        lastSelectedIndex = this.selectedIndex;
                        this.hasSelection = true;
                        this.touchMode = 0;
                        tapCount++;
                    }
                    // Touching the selected sticker's boundsRect switches from moving to scaling
                    // and rotating. The selection may come from an earlier gesture, so the handle
                    // responds even when this touch hit no sticker rectangle.
                    if (this.touchMode == 0 && this.selectedIndex != -1) {
                        if (((OverlayItem) this.stickers.get(this.selectedIndex)).getBoundsRect().contains(x, y)) {
                            AppConfig.setMode(3);
                            this.touchMode = 1;
                            this.activeSticker = null;
                            this.dragSticker = (OverlayItem) this.stickers.get(this.selectedIndex);
                            this.hasSelection = false;
                        } else {
                            // A second counted touch that is off the handle opens the menu;
                            // showStickerMenu resets tapCount whether or not a dialog appears.
                            if (tapCount == 2) {
                                showStickerMenu(((OverlayItem) this.stickers.get(this.selectedIndex)).getSrcRect(), x, y);

                            }

                        }
                    }
                    // With no sticker selected, StickerManager.deactivateAll is applied to the
                    // whole list.
                    if (this.touchMode == -1) {
                        StickerManager.deactivateAll(this.stickers);
                    }
                    invalidate();
                }
                    break;
                case MotionEvent.ACTION_UP: {
                    // Movement over the whole gesture since ACTION_DOWN; the moved sticker's
                    // matrices already followed it during MOVE, so here its pivot points catch up.
                    float moveX = x - startTouchX;
                    float moveY = y - startTouchY;

                    if (this.activeSticker != null) {
                        // Each point moves in its own space: anchorPoint and originPoint by the
                        // raw offset (stored through setScaleX and setScaleY), centerPoint and
                        // pivot by the offset scaled to the vertical layout, sourcePoint by the
                        // offset in bitmap pixels. A move of 50 to the right with fitted widths
                        // 1000 and 500 and a 2000-wide bitmap shifts them by 50, 25 and 100.
                        this.activeSticker.setScaleX(moveX);
                        this.activeSticker.setScaleY(moveY);
                        PointF oPoint = this.activeSticker.getAnchorPoint();
                        this.activeSticker.getAnchorPoint()
                            .set(oPoint.x + this.activeSticker.getScaleX(), oPoint.y + this.activeSticker.getScaleY());

                        PointF ooPoint = this.activeSticker.getOriginPoint();
                        this.activeSticker.getOriginPoint()
                            .set(ooPoint.x + this.activeSticker.getScaleX(), ooPoint.y + this.activeSticker.getScaleY());

                        this.activeSticker
                            .setTranslateX((moveX / horizontalBitRect.width()) * verticalBitRect.width());
                        this.activeSticker
                            .setTranslateY((moveY / horizontalBitRect.height()) * verticalBitRect.height());
                        PointF oCenter = this.activeSticker.getCenterPoint();
                        this.activeSticker.getCenterPoint()
                            .set(oCenter.x + this.activeSticker.getTranslateX(), oCenter.y + this.activeSticker.getTranslateY());

                        PointF ooCenter = this.activeSticker.getPivot();
                        this.activeSticker.getPivot().
                            set(ooCenter.x + this.activeSticker.getTranslateX(), ooCenter.y + this.activeSticker.getTranslateY());

                        this.activeSticker.setSkewX((moveX / horizontalBitRect.width()) * bitmap.getWidth());
                        // Both bitmap offsets scale by width, so the vertical offset also uses the
                        // width ratio.
                        this.activeSticker.setSkewY((moveY / horizontalBitRect.width()) * bitmap.getWidth());
                        PointF tmp = this.activeSticker.getSourcePoint();
                        this.activeSticker.getSourcePoint()
                            .set(tmp.x + this.activeSticker.getSkewX(), tmp.y + this.activeSticker.getSkewY());
                        this.activeSticker.setVisible(true);
                    }

                    // A finished scale-and-rotate keeps the sticker selected with touch mode 0, so
                    // its handle can be grabbed again directly.
                    if (this.dragSticker != null) {
                        this.dragSticker.setVisible(true);
                        this.hasSelection = true;
                        this.touchMode = 0;
                    }

                    // Background panning lasts only while the finger is down: the accumulated pan
                    // is subtracted from drawMatrix and from the horizontal matrices, putting them
                    // back where the gesture started.
                    drawMatrix.postTranslate(-panX, -panY);
                    if (this.stickers.size() != 0) {
                        for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
                            if (sticker.getBaseMatrix() != null) {
                                sticker.getBaseMatrix().postTranslate(-panX, -panY);
                            }
                            if (sticker.getOverlayMatrix() != null) {
                                sticker.getOverlayMatrix().postTranslate(-panX, -panY);
                            }
                        }
                    }
                    invalidate();

                    // Per-gesture state is cleared here; selectedIndex and touchMode stay for the
                    // next touch.
                    this.touchedStickers.clear();
                    this.dragSticker = null;
                    this.activeSticker = null;
                    panX = 0;
                    panY = 0;
                }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Deltas since the previous event, truncated to whole pixels.
                    int deltaX = (int) (x - lastTouchX);
                    int deltaY = (int) (y - lastTouchY);

                    if (this.activeSticker != null) {
                        StickerManager.deactivateAll(this.stickers);
                        // Moving: the horizontal matrices take the raw delta, canvasMatrix the
                        // delta in bitmap pixels and the vertical matrices the delta in
                        // vertical-layout pixels. A 10-pixel step with fitted widths 1000 and 500
                        // and a 2000-wide bitmap moves them by 10, 20 and 5.
                        float overlayScaleFactor = (float) bitmap.getWidth() / horizontalBitRect.width();
                        float imageScaleFactor = (float) verticalBitRect.width() / horizontalBitRect.width();
                        // forward mirroring
                        this.activeSticker.getBaseMatrix().postTranslate(deltaX, deltaY);
                        this.activeSticker.getOverlayMatrix().postTranslate(deltaX, deltaY);
                        // inverse mirroring
                        this.activeSticker.getCanvasMatrix()
                            .postTranslate(deltaX * overlayScaleFactor, overlayScaleFactor * deltaY);
                        this.activeSticker.getTouchMatrix()
                            .postTranslate(deltaX * imageScaleFactor, deltaY * imageScaleFactor);
                        this.activeSticker.getImageMatrix()
                            .postTranslate(deltaX * imageScaleFactor, imageScaleFactor * deltaY);
                    } else if (this.dragSticker != null) {
                        StickerManager.deactivateAll(this.stickers);
                        float oldX = lastTouchX;
                        float oldY = lastTouchY;
                        // Scaling uses the ratio of the finger's new to old distance from
                        // anchorPoint; going from 30 to 60 pixels away gives a factor of 2.
                        float tempLength =
                            distance(this.dragSticker.getAnchorPoint().x, oldX, this.dragSticker.getAnchorPoint().y,
                                oldY);
                        float tempLength2 =
                            distance(this.dragSticker.getAnchorPoint().x, x, this.dragSticker.getAnchorPoint().y, y);
                        float scaleFactor = tempLength2 / tempLength;
                        // Rotation is the change in the finger's direction around anchorPoint.
                        // angleBetween and postRotate share the same y-down clockwise sense, so
                        // moving from 30 to 45 degrees turns the sticker 15 degrees with the
                        // finger.
                        float angle1 =
                            angleBetween(this.dragSticker.getAnchorPoint().x, lastTouchX,
                                this.dragSticker.getAnchorPoint().y, lastTouchY);
                        float angle2 =
                            angleBetween(this.dragSticker.getAnchorPoint().x, x, this.dragSticker.getAnchorPoint().y, y);
                        // Every matrix below receives this same angle and scale factor, each about
                        // the pivot point it belongs to, so all five transforms change alike.
                        float rotate = angle2 - angle1;

                        // forward mirroring
                        this.dragSticker.getBaseMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getAnchorPoint().x, this.dragSticker.getAnchorPoint().y);
                        this.dragSticker.getBaseMatrix().postRotate(rotate, this.dragSticker.getAnchorPoint().x,
                            this.dragSticker.getAnchorPoint().y);

                        this.dragSticker.getOverlayMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getOriginPoint().x, this.dragSticker.getOriginPoint().y);
                        this.dragSticker.getOverlayMatrix().postRotate(rotate, this.dragSticker.getOriginPoint().x,
                            this.dragSticker.getOriginPoint().y);

                        // inverse mirroring
                        this.dragSticker.getTouchMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getCenterPoint().x, this.dragSticker.getCenterPoint().y);
                        this.dragSticker.getTouchMatrix().postRotate(rotate, this.dragSticker.getCenterPoint().x,
                            this.dragSticker.getCenterPoint().y);

                        this.dragSticker.getImageMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getPivot().x, this.dragSticker.getPivot().y);
                        this.dragSticker.getImageMatrix().postRotate(rotate, this.dragSticker.getPivot().x,
                            this.dragSticker.getPivot().y);

                        this.dragSticker.getCanvasMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getSourcePoint().x, this.dragSticker.getSourcePoint().y);
                        this.dragSticker.getCanvasMatrix().postRotate(rotate, this.dragSticker.getSourcePoint().x,
                            this.dragSticker.getSourcePoint().y);

                    } else {
                        StickerManager.deactivateAll(this.stickers);
                        // Panning: the background and the horizontal matrices shift together, and
                        // the shift is tallied in panX and panY for ACTION_UP to undo.
                        drawMatrix.postTranslate(deltaX, deltaY);
                        panX += deltaX;
                        panY += deltaY;
                        if (this.stickers.size() != 0) {

                            for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
                                if (sticker.getBaseMatrix() != null) {
                                    sticker.getBaseMatrix().postTranslate(deltaX, deltaY);
                                }
                                if (sticker.getOverlayMatrix() != null) {
                                    sticker.getOverlayMatrix().postTranslate(deltaX, deltaY);
                                }
                            }
                        }
                    }
                    invalidate();

                    lastTouchX = x;
                    lastTouchY = y;

                    // a real move ends the double tap sequence.
                    if (Math.abs(deltaX) >= 5 || Math.abs(deltaY) >= 5) {
                        tapCount = 0;
                    }
                }
                    break;
                default:
                    break;
                }
            } else if (this.orientation == 1) {
                switch (event.getAction()) {
                // Vertical mode repeats the horizontal selection logic, with dstRect for
                // hit-testing and clipRect as the handle, and leaves AppConfig's mode unchanged.
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = x;
                    lastTouchY = y;
                    startTouchX = x;
                    startTouchY = y;

                    ArrayList stickers = this.stickers;
                    ArrayList hittedStickers = this.touchedStickers;
                    int moveMode = this.touchMode;
                    int selected = this.selectedIndex;

                    for (int i = 0; i < stickers.size(); i++) {
                        OverlayItem sticker = (OverlayItem) stickers.get(i);
                        sticker.setVisible(false);
                        Rect strRect = sticker.getDstRect();
                        if (strRect != null) {
                            if (strRect.contains(x, y)) {
                                sticker.setMode(i);
                                hittedStickers.add(sticker);
                            }
                            if (moveMode == 0 && selected != -1) {
                                if (strRect.contains(((OverlayItem) stickers.get(selected)).getClipRect())) {
                                    if (((OverlayItem) stickers.get(selected)).getDstRect().contains(x, y)
                                        || ((OverlayItem) stickers.get(selected)).getClipRect().contains(x, y)) {
                                        hittedStickers.clear();
                                        hittedStickers.add((OverlayItem) stickers.get(selected));
                                    }
                                }
                            }
                        }
                    }

                    if (this.touchedStickers.size() != 0) {
                        this.activeSticker = (OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1);
                        ((OverlayItem) this.stickers
                            .get(((OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1)).getMode()))
                            .setVisible(true);
                        this.selectedIndex =
                            ((OverlayItem) this.touchedStickers.get(this.touchedStickers.size() - 1)).getMode();
                        // assign the latest selected index to the static index value.
                        lastSelectedIndex = this.selectedIndex;
                        this.hasSelection = true;
                        this.touchMode = 0;
                        tapCount++;
                    }
                    if (this.touchMode == 0 && this.selectedIndex != -1) {
                        // Here clipRect plays the role that boundsRect plays in horizontal mode.
                        if (((OverlayItem) this.stickers.get(this.selectedIndex)).getClipRect().contains(x, y)) {
                            this.touchMode = 1;
                            this.activeSticker = null;
                            this.dragSticker = (OverlayItem) this.stickers.get(this.selectedIndex);
                            this.hasSelection = false;
                        } else {
                            if (tapCount == 2) {
                                // In this mode the menu hit test uses the selected sticker's
                                // dstRect.
                                showStickerMenu(((OverlayItem) stickers.get(this.selectedIndex)).getDstRect(), x, y);

                            }

                        }
                    }

                    if (this.touchMode == -1) {
                        StickerManager.deactivateAll(this.stickers);
                    }
                    invalidate();

                    break;
                case MotionEvent.ACTION_MOVE: {
                    int deltaX = (int) (x - lastTouchX);
                    int deltaY = (int) (y - lastTouchY);
                    if (this.activeSticker != null) {
                        StickerManager.deactivateAll(this.stickers);
                        // Vertical moves mirror the horizontal ones: the touch and image matrices
                        // take the raw delta, canvasMatrix the delta times bitmap width over
                        // vertical fitted width, and the base and overlay matrices the delta times
                        // horizontal over vertical fitted width; with widths 1000 and 500, a
                        // 10-pixel step moves the latter by 20.
                        float overlayScaleFactor = (float) bitmap.getWidth() / verticalBitRect.width();
                        float imageScaleFactor = (float) horizontalBitRect.width() / verticalBitRect.width();
                        OverlayItem sticker = activeSticker;
                        sticker.getTouchMatrix().postTranslate(deltaX, deltaY);
                        sticker.getImageMatrix().postTranslate(deltaX, deltaY);
                        sticker.getCanvasMatrix().postTranslate(deltaX * overlayScaleFactor, overlayScaleFactor
                            * deltaY);
                        sticker.getBaseMatrix().postTranslate(deltaX * imageScaleFactor, deltaY * imageScaleFactor);
                        sticker.getOverlayMatrix().postTranslate(deltaX * imageScaleFactor, imageScaleFactor * deltaY);
                    } else if (this.dragSticker != null) {
                        StickerManager.deactivateAll(this.stickers);
                        float oldX = lastTouchX;
                        float oldY = lastTouchY;
                        // Scale and rotation are measured around centerPoint, the vertical
                        // layout's pivot, with the same formulas as in horizontal mode.
                        float tempLength =
                            distance(dragSticker.getCenterPoint().x, oldX, this.dragSticker.getCenterPoint().y, oldY);
                        float tempLength2 =
                            distance(dragSticker.getCenterPoint().x, x, this.dragSticker.getCenterPoint().y, y);
                        float scaleFactor = tempLength2 / tempLength;

                        float angle1 =
                            angleBetween(this.dragSticker.getCenterPoint().x, lastTouchX,
                                this.dragSticker.getCenterPoint().y, lastTouchY);
                        float angle2 =
                            angleBetween(this.dragSticker.getCenterPoint().x, x, this.dragSticker.getCenterPoint().y, y);
                        float rotate = angle2 - angle1;

                        OverlayItem sticker = dragSticker;

                        // forward mirroring
                        sticker.getTouchMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getCenterPoint().x, this.dragSticker.getCenterPoint().y);
                        sticker.getTouchMatrix().postRotate(rotate, this.dragSticker.getCenterPoint().x,
                            this.dragSticker.getCenterPoint().y);

                        sticker.getImageMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getPivot().x, this.dragSticker.getPivot().y);
                        sticker.getImageMatrix().postRotate(rotate, this.dragSticker.getPivot().x,
                            this.dragSticker.getPivot().y);

                        // inverse mirroring
                        sticker.getBaseMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getAnchorPoint().x, this.dragSticker.getAnchorPoint().y);
                        sticker.getBaseMatrix().postRotate(rotate, this.dragSticker.getAnchorPoint().x,
                            this.dragSticker.getAnchorPoint().y);

                        sticker.getOverlayMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getOriginPoint().x, this.dragSticker.getOriginPoint().y);
                        sticker.getOverlayMatrix().postRotate(rotate, this.dragSticker.getOriginPoint().x,
                            this.dragSticker.getOriginPoint().y);

                        sticker.getCanvasMatrix().postScale(scaleFactor, scaleFactor,
                            this.dragSticker.getSourcePoint().x, this.dragSticker.getSourcePoint().y);
                        sticker.getCanvasMatrix().postRotate(rotate, this.dragSticker.getSourcePoint().x,
                            this.dragSticker.getSourcePoint().y);

                    } else {
                        StickerManager.deactivateAll(this.stickers);
                        // Vertical panning moves the background together with the touch and image
                        // matrices only.
                        drawMatrix.postTranslate(deltaX, deltaY);
                        panX += deltaX;
                        panY += deltaY;
                        if (this.stickers.size() != 0) {

                            for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
                                if (sticker.getTouchMatrix() != null) {
                                    sticker.getTouchMatrix().postTranslate(deltaX, deltaY);
                                }
                                if (sticker.getImageMatrix() != null) {
                                    sticker.getImageMatrix().postTranslate(deltaX, deltaY);
                                }
                            }
                        }
                    }
                    invalidate();

                    lastTouchX = x;
                    lastTouchY = y;
                    // a real move ends the double tap sequence.
                    if (Math.abs(deltaX) >= 5 || Math.abs(deltaY) >= 5) {
                        tapCount = 0;
                    }
                }
                    break;
                case MotionEvent.ACTION_UP: {

                    float moveX = x - startTouchX;
                    float moveY = y - startTouchY;

                    if (this.activeSticker != null) {
                        // Vertical release: centerPoint and pivot move by the raw offset,
                        // anchorPoint and originPoint by the offset scaled to the horizontal
                        // layout, and sourcePoint by the offset in bitmap pixels.
                        this.activeSticker.setTranslateX(moveX);
                        this.activeSticker.setTranslateY(moveY);
                        PointF pp = this.activeSticker.getCenterPoint();
                        this.activeSticker.getCenterPoint()
                            .set(pp.x + this.activeSticker.getTranslateX(), pp.y + this.activeSticker.getTranslateY());

                        PointF p2 = this.activeSticker.getPivot();
                        this.activeSticker.getPivot()
                            .set(p2.x + this.activeSticker.getTranslateX(), p2.y + this.activeSticker.getTranslateY());

                        this.activeSticker
                            .setScaleX((moveX / verticalBitRect.width()) * horizontalBitRect.width());
                        this.activeSticker.setScaleY((moveY / verticalBitRect.height()) * horizontalBitRect.height());

                        PointF p = this.activeSticker.getAnchorPoint();
                        this.activeSticker.getAnchorPoint()
                            .set(p.x + this.activeSticker.getScaleX(), p.y + this.activeSticker.getScaleY());

                        PointF p3 = this.activeSticker.getOriginPoint();
                        this.activeSticker.getOriginPoint()
                            .set(p3.x + this.activeSticker.getScaleX(), p3.y + this.activeSticker.getScaleY());

                        this.activeSticker.setSkewX((moveX / verticalBitRect.width()) * bitmap.getWidth());
                        this.activeSticker.setSkewY((moveY / verticalBitRect.width()) * bitmap.getWidth());
                        PointF temp = this.activeSticker.getSourcePoint();
                        this.activeSticker.getSourcePoint()
                            .set(temp.x + this.activeSticker.getSkewX(), temp.y + this.activeSticker.getSkewY());
                        this.activeSticker.setVisible(true);
                    }

                    if (this.dragSticker != null) {
                        this.dragSticker.setVisible(true);
                        this.hasSelection = true;
                        // Here a finished scale-and-rotate sets touch mode -1, so the next touch
                        // has to hit a sticker rectangle before the handle check applies.
                        this.touchMode = -1;
                    }

                    // The pan is undone on drawMatrix and the vertical matrices, mirroring the
                    // horizontal release.
                    drawMatrix.postTranslate(-panX, -panY);

                    if (this.stickers.size() != 0) {

                        for (OverlayItem sticker : (ArrayList<OverlayItem>) this.stickers) {
                            if (sticker.getTouchMatrix() != null) {
                                sticker.getTouchMatrix().postTranslate(-panX, -panY);
                            }
                            if (sticker.getImageMatrix() != null) {
                                sticker.getImageMatrix().postTranslate(-panX, -panY);
                            }
                        }
                    }
                    invalidate();

                    this.touchedStickers.clear();
                    this.dragSticker = null;
                    this.activeSticker = null;
                    panX = 0;
                    panY = 0;

                }
                    break;
                default:
                    break;
                }
            }
            // Every event is then passed to the gesture detector and its result is returned; for
            // ACTION_DOWN that includes onDown's true.
            result = this.gestureDetector.onTouchEvent(event);
        }

        return result;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener longListener) {
        super.setOnLongClickListener(longListener);

    }
}
