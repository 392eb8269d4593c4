/*
 * Shows the current image and lets the user place, select, move, resize and delete title bitmaps
 * over it. Titles live in a static list loaded from TitleDataManager and shared with
 * TextTitleActivity through getTitles. Each title keeps two rectangles: a bounds rect relative to
 * the view centre, used for drawing and hit tests, and a clip rect relative to the displayed
 * image's top-left corner (offsetX, offsetY), which applyTitles divides by the image scale.
 * onTouchEvent decides selection or handle dragging on ACTION_DOWN, then passes events to the
 * GestureDetector, whose onScroll moves or resizes the title. saveScale sets flags so the next
 * onDraw recomputes the layout and rescales every rectangle.
 */
package com.huawei.aicopic.title.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.aicopic.R;

import java.util.ArrayList;

/**
 * 
 * This class represent the text title view.
 * 
 * 
 */
public class TextTitleView extends ImageView implements GestureDetector.OnGestureListener
{
    // The static array list for the titles.
    private static ArrayList titles;
    
    // Not used.
    private boolean moved = false;
    
    // Indicate whether the title is clicked and selected.
    private boolean selected = false;
    
    // The current index of the selected title.
    private int selectedIndex = -1;
    
    // The offset of the x.
    private int offsetX;
    
    // The offset of the y.
    private int offsetY;
    
    // Whether the layout is being changing.
    private boolean needsLayout = true;
    
    // Whether the scale is being changing.
    private boolean needsScale = false;
    
    // The center of the view in the x.
    private int centerX;
    
    // The center of the view in the y.
    private int centerY;
    
    // The rectangle for the rotate handle.
    private RectF rotateHandleBounds = null;
    
    // The gesture detector for the view.
    private GestureDetector gestureDetector;
    
    // Whether the rotate handle is being dragged by the user.
    private boolean dragging = false;
    
    // The rotate handle.
    private Drawable rotateHandle;
    
    // The base scale without any transformation.
    private float baseScale;

    /**
     * Constructor.
     * 
     * @param context
     *            The specified context.
     * @param attrs
     *            The specified attribute set.
     */
    public TextTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Initialize the gesture detector.
        gestureDetector = new GestureDetector(this);
        // Double-tap callbacks go to a separate TitleGestureListener bound to this view.
        gestureDetector.setOnDoubleTapListener(new TitleGestureListener(this));

        // Load the title data.
        titles = TitleDataManager.getInstance().loadTitles();
        // The handle bounds start as all zeros and keep their last drawn value after deselection;
        // onTouchEvent tests against whatever they hold.
        rotateHandleBounds = new RectF();
        Resources resources = context.getResources();
        rotateHandle = resources.getDrawable(R.drawable.rotate);
    }

    /**
     * Gets all titles.
     * 
     * @return The arraylist of the titles.
     */
    public static ArrayList getTitles()
    {
        // This is the live static list, so any change made by a caller shows in this view; each
        // construction replaces it with the result of loadTitles.
        return titles;
    }

    /**
     * To compute the display rectangle of the text title.
     */
    private void computeDisplayRect()
    {
        // Gets the drawable for the view, and compute the display
        // rectangle for the title.
        Drawable drawable = getDrawable();
        // The drawable's bounds give the image size, so an image must already be set or
        // getDrawable returns null here.
        int bitmapWidth = drawable.getBounds().right - drawable.getBounds().left;
        int bitmapHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        float drawableWidth;
        float drawableHeight;
        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);
        // Checks whether fitting the image to the view width would make it too tall; integer
        // products come before division. Example: a 1080x1920 view and a 2000x1000 image give 540
        // <= 1920, so the image is width-limited at 1080x540.
        if ((drawingRect.right - drawingRect.left) * bitmapHeight / bitmapWidth > drawingRect.bottom
                - drawingRect.top)
        {
            // Height-limited case. Example: a 1000x4000 image in a 1080x1920 view gives
            // 1080*4000/1000 = 4320 > 1920, so the displayed size is 480x1920.
            drawableWidth = bitmapWidth * (drawingRect.bottom - drawingRect.top) / bitmapHeight;
            drawableHeight = drawingRect.bottom - drawingRect.top;
        }
        else
        {
            drawableWidth = drawingRect.right - drawingRect.left;
            drawableHeight = (drawingRect.right - drawingRect.left) * bitmapHeight / bitmapWidth;
        }
        // The offsets are the top-left corner of the centred image; for the 1080x540 case they are
        // 0 and 960-270 = 690.
        offsetX = ((drawingRect.left + drawingRect.right) / 2) - ((int) (drawableWidth) / 2);
        offsetY = ((drawingRect.top + drawingRect.bottom) / 2) - ((int) (drawableHeight) / 2);
        // The view centre is the origin of every bounds rect.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    /**
     * Scales all the titles to fit the size of the base bitmap.
     */
    private void scaleTitles()
    {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // This ratio is the current image scale over the scale recorded by saveScale. Example: 0.5
        // to 0.75 gives 1.5, so a clip left of 100 becomes 150.
        float scale = values[Matrix.MSCALE_X] / baseScale;
        for (int i = 0; i < titles.size(); i++)
        {
            TitleLayerData titleObj = (TitleLayerData) titles.get(i);
            // All edges are multiplied, so bounds rects scale about the view centre and clip rects
            // about the image's top-left corner.
            titleObj.getBoundsRect().bottom *= scale;
            titleObj.getBoundsRect().top *= scale;
            titleObj.getBoundsRect().left *= scale;
            titleObj.getBoundsRect().right *= scale;
            titleObj.getClipRect().bottom *= scale;
            titleObj.getClipRect().top *= scale;
            titleObj.getClipRect().left *= scale;
            titleObj.getClipRect().right *= scale;
        }
    }

    /**
     * Adds title to the text view.
     * 
     * @param bitmap
     *            The bitmap of the specified title.
     */
    public final void addTitle(Bitmap bitmap)
    {
        // Initialize text title object.
        TitleLayerData titleObj = new TitleLayerData();
        titleObj.setBitmap(bitmap);
        // The offsets are computed lazily once, so the view must already be measured when the
        // first title is added.
        if (needsLayout)
        {
            // Compute the display offsets before placing the title.
            computeDisplayRect();
            needsLayout = !needsLayout;
        }
        // Make text appear in the center of the screen.
        int x = getWidth() / 2 - bitmap.getWidth() / 2;
        int y = getHeight() / 2 - bitmap.getHeight() / 2;
        // Despite their names, width and height hold the right and bottom edges. Example: a
        // 1080x1920 view and a 400x100 title give 340, 910, 740 and 960.
        int width = getWidth() / 2 + bitmap.getWidth() / 2;
        int height = getHeight() / 2 + bitmap.getHeight() / 2;

        // Store the on-screen bounds.
        RectF outerR = new RectF();
        // Subtracting the centre gives the bounds (-200, -50, 200, 50).
        Rect boundsRect = new Rect(x - centerX, y - centerY, width - centerX, height - centerY);
        outerR.set(boundsRect);
        titleObj.setBoundsRect(outerR);

        // Store the bounds relative to the displayed image.
        RectF result = new RectF();
        // With offsets (0, 690), the clip rect becomes (340, 220, 740, 270) in displayed-image
        // pixels.
        Rect clipRect = new Rect(x - offsetX, y - offsetY, width - offsetX, height - offsetY);
        result.set(clipRect);
        titleObj.setClipRect(result);
        // Marking the title ready keeps onDraw from re-placing it with its clamped-width default.
        titleObj.markReady();
        // Appending puts the title on top, because titles draw in list order.
        titles.add(titleObj);
        invalidate();
    }

    /**
     * Deletes the selected title.
     */
    public final void deleteSelected()
    {
        dragging = false;
        // This guard covers -1 (nothing selected) as well as an index left over after the shared
        // list shrank elsewhere.
        if (selectedIndex < 0 || selectedIndex >= titles.size())
        {
            return;
        }
        titles.remove(selectedIndex);
        // Removal shifts later titles down, so the selection is cleared rather than left pointing
        // at a neighbour.
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Starts to save the scale.
     */
    public final void saveScale()
    {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // Records the image scale before the configuration relayout, because scaleTitles later
        // divides the new scale by this one. It must therefore run before the image matrix
        // changes.
        baseScale = values[Matrix.MSCALE_X];
        // Together these flags make the next onDraw recompute the offsets and then rescale every
        // title.
        needsLayout = true;
        needsScale = true;
    }

    // This function is called when a tap occurs with the down MotionEvent
    // that triggered it.
    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returning true for down lets the detector go on to report scrolls, and it also makes
        // onTouchEvent claim the gesture.
        return true;
    }

    // This method is called to render the image.
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The base image is drawn first so the titles paint over it.
        super.onDraw(canvas);
        if (needsLayout)
        {
            computeDisplayRect();
            for (int i = 0; i < titles.size(); i++)
            {
                TitleLayerData titleObj = (TitleLayerData) titles.get(i);
                Bitmap bitmap = ((TitleLayerData) titles.get(i)).getBitmap();
                // Titles that are not ready (loaded but never placed) are centred, and their width
                // is clamped to twice (centerX - offsetX). Example: 540 - 300 gives a 480 limit,
                // so a 960x200 title becomes 480x100.
                if (!titleObj.isReady())
                {
                    int tempWidth = bitmap.getWidth();
                    int tempHeight = bitmap.getHeight();
                    if (tempWidth > (centerX - offsetX) * 2)
                    {
                        tempWidth = (centerX - offsetX) * 2;
                        tempHeight = bitmap.getHeight() * tempWidth / bitmap.getWidth();
                    }

                    // Bounds are centred on the view centre, for example (-240, -50, 240, 50).
                    int l = -tempWidth / 2;
                    int t = -tempHeight / 2;
                    int r = tempWidth / 2;
                    int b = tempHeight / 2;
                    RectF outerR = new RectF();
                    Rect boundsRect = new Rect(l, t, r, b);
                    outerR.set(boundsRect);
                    titleObj.setBoundsRect(outerR);
                    RectF result = new RectF();
                    // Adding the distance from the centre to the image origin gives the clip rect.
                    // Example: 240 and 270 give (0, 220, 480, 320).
                    l += centerX - offsetX;
                    t += centerY - offsetY;
                    r += centerX - offsetX;
                    b += centerY - offsetY;
                    Rect clipRect = new Rect(l, t, r, b);
                    result.set(clipRect);
                    titleObj.setClipRect(result);
                    titleObj.markReady();
                }
            }
            // Rescaling runs after placement, so it applies to every title, including any placed
            // in this pass.
            if (needsScale)
            {
                scaleTitles();
                needsScale = !needsScale;
            }
            // Inside this block it always sets false, so layout is redone only after another
            // saveScale call or the next first addTitle.
            needsLayout = needsLayout ? !needsLayout : needsLayout;
        }
        // Each bitmap is stretched into its bounds rect, so resizing the rect scales the rendered
        // title.
        for (int i = 0; i < titles.size(); i++)
        {
            float left = centerX + ((TitleLayerData) titles.get(i)).getBoundsRect().left;
            float top = centerY + ((TitleLayerData) titles.get(i)).getBoundsRect().top;
            float right = centerX + ((TitleLayerData) titles.get(i)).getBoundsRect().right;
            float bottom = centerY + ((TitleLayerData) titles.get(i)).getBoundsRect().bottom;
            RectF dst = new RectF(left, top, right, bottom);
            canvas.drawBitmap(((TitleLayerData) titles.get(i)).getBitmap(), null, dst, null);
        }
        // During a resize, onScroll clears selected, so the handle is hidden until ACTION_UP sets
        // it again.
        if (selected && selectedIndex >= 0 && selectedIndex < titles.size())
        {
            // The handle is centred on the bottom-right corner of the selected title.
            int halfWidth = rotateHandle.getIntrinsicWidth() / 2;
            int halfHeight = rotateHandle.getIntrinsicHeight() / 2;
            float left = centerX + ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().right - halfWidth;
            float right = centerX + ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().right + halfWidth;
            float top = centerY + ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().bottom - halfHeight;
            float bottom = centerY + ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().bottom + halfHeight;
            // These stored bounds are what the next ACTION_DOWN tests for a handle hit.
            rotateHandleBounds.set(left, top, right, bottom);
            rotateHandle.setBounds((int) left, (int) top, (int) right, (int) bottom);
            rotateHandle.draw(canvas);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The scroll distances are the previous position minus the current one, so subtracting
        // them follows the finger.
        if (selectedIndex >= 0 && selectedIndex < titles.size())
        {
            // Dragging the handle moves only the right and bottom edges, resizing the title with
            // its top-left corner fixed.
            if (dragging)
            {
                selected = false;
                try
                {
                    ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().right -= distanceX;
                    ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().bottom -= distanceY;
                    ((TitleLayerData) titles.get(selectedIndex)).getClipRect().right -= distanceX;
                    ((TitleLayerData) titles.get(selectedIndex)).getClipRect().bottom -= distanceY;
                    // The handle bounds follow the corner so that the hit area stays under the
                    // finger.
                    rotateHandleBounds.offset(-distanceX, -distanceY);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (selected)
            {
                // Both rects move by the same delta, keeping the drawn position and the
                // applyTitles position together.
                try
                {
                    ((TitleLayerData) titles.get(selectedIndex)).getBoundsRect().offset(-distanceX, -distanceY);
                    ((TitleLayerData) titles.get(selectedIndex)).getClipRect().offset(-distanceX, -distanceY);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return true;
    }

    /**
     * Starts resizing when the rotate handle is touched, otherwise selects the
     * title nearest to the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is not masked, so secondary-pointer actions match no case and only reach the
        // gesture detector.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The hit test includes every edge, and a hit skips title selection so the current
                // title stays chosen.
                if (event.getX() >= rotateHandleBounds.left && event.getX() <= rotateHandleBounds.right
                        && event.getY() >= rotateHandleBounds.top && event.getY() <= rotateHandleBounds.bottom)
                {
                    dragging = true;
                }
                if (!dragging)
                {
                    float x = event.getX();
                    float y = event.getY();
                    float distanceX = x;
                    float distanceY = y;
                    // This large starting value lets the first containing title always win the
                    // comparison.
                    float distance = 888888;
                    boolean found = false;
                    for (int i = 0; i < titles.size(); i++)
                    {
                        float left = centerX + ((TitleLayerData) titles.get(i)).getBoundsRect().left;
                        float right = centerX + ((TitleLayerData) titles.get(i)).getBoundsRect().right;
                        float top = centerY + ((TitleLayerData) titles.get(i)).getBoundsRect().top;
                        float bottom = centerY + ((TitleLayerData) titles.get(i)).getBoundsRect().bottom;
                        // Among the titles containing the touch, the one whose centre has the
                        // smallest sum of x and y distances wins. Example: a touch at (500, 1000)
                        // gives 80 to a centre at (540, 960) and 30 to one at (520, 990), so the
                        // second is chosen.
                        if (distanceX >= left && distanceX <= right && distanceY >= top && distanceY <= bottom)
                        {
                            found = true;
                            float mDistX = Math.abs(distanceX - (left + right) / 2);
                            float mDistY = Math.abs(distanceY - (top + bottom) / 2);
                            float mDist = mDistX + mDistY;
                            // The strict less-than keeps the earlier index on a tie.
                            if (mDist < distance)
                            {
                                distance = mDist;
                                selectedIndex = i;
                            }
                        }
                    }
                    selected = found;
                    if (selected == false)
                    {
                        // A miss clears the index, so onScroll and deleteSelected do nothing.
                        selectedIndex = -1;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Every lift sets selected, even after a miss, but onDraw and onScroll still
                // require a valid index.
                selected = true;
                dragging = false;
                invalidate();
                break;
        }
        // The detector's result becomes this method's result, which is true for down because of
        // onDown.
        return gestureDetector.onTouchEvent(event);
    }

}
