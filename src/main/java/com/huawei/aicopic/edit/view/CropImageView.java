/*
 * Shows an image with crop boxes drawn over it and routes touches either to choosing one box or to
 * moving and resizing a box. Each box in cropBoxes carries its own matrix, which translateImage,
 * zoomAt and onLayout keep in step with the image matrix before calling update. onTouchEvent reads
 * the shared CropController. When applied is set it refuses touches; when active is set, down and
 * move select the box under the finger and the up hands that box to the controller. Otherwise a
 * down picks a box and mode, each move resizes it and broadcasts its size, and the up clears the
 * mode.
 */
package com.huawei.aicopic.edit.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.huawei.aicopic.edit.view.crop.CropController;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase implements GestureDetector.OnGestureListener {
    /**
     * Raw list read by index and cast at each use; onDraw paints it in list order, so later boxes
     * cover earlier ones.
     */
    public ArrayList cropBoxes = new ArrayList();
    /**
     * Box being dragged between a down and its up; null when no drag is in progress.
     */
    private CropBox activeBox = null;
    private CropController cropState;
    private int aspectMode;
    private int dimMode;
    /**
     * Last touch position. Each move resizes by the difference from it and then stores the new
     * point, so the deltas are incremental: points 100, 104, 110 give 4 and then 6.
     */
    private float lastX;
    private float lastY;
    /**
     * hitTest result saved on the down that picked activeBox and passed to resizeBy on every move
     * of that drag.
     */
    private int hitRegion;
    private int styleMode;
    /**
     * Flipped by each toggleZoom call, even when no zoom animation is started.
     */
    boolean zoomedIn = false;
    private GestureDetector gestureDetector;

    public CropImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // This view is its own OnGestureListener, and a CropDoubleTapListener built around it gets
        // the double taps.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(new CropDoubleTapListener(this));
    }

    /**
     * Clears the selection on every box, then selects only the first box in list order whose
     * hitTest result is not 1. If no box is hit, none stays selected.
     */
    private void selectBox(MotionEvent event)
    {
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox box = (CropBox)cropBoxes.get(i);
            box.selected = false;
            box.update();
        }

        for (int i = 0; i < cropBoxes.size();) 
        {
            CropBox box = (CropBox)cropBoxes.get(i);
            if (box.hitTest(event.getX(), event.getY()) != 1)
            {
                if (!box.selected)
                {
                    box.selected = true;
                    box.update();
                }
                break;
            } else
            {
                i++;
            }
        }

        invalidate();
    }

    // Toggles the zoom level around the given box, then pans so its drawn rect stays inside the view.
    static void toggleZoom(CropImageView view, CropBox cropbox)
    {
        float scale;
        if (!view.zoomedIn)
        {
            // Zooming in doubles the supp scale and zooming out halves it, never below 1: scale 3
            // goes to 6, and scale 1.5 goes to 1.
            scale = Math.max(1.0F, 2.0F * view.getScale());
            view.zoomedIn = !view.zoomedIn;
        } else
        {
            scale = Math.max(1.0F, 0.5F * view.getScale());
            view.zoomedIn = !view.zoomedIn;
        }
        // Animates only when the target differs by more than 10% of itself. For example, zooming
        // out from scale 1 targets 1 again, so nothing animates.
        if (Math.abs(scale - view.getScale()) / scale > 0.1)
        {
            // Centre of the crop rect in image coordinates, mapped into view coordinates to serve
            // as the zoom pivot.
            float[] center = {cropbox.cropRect.centerX(), cropbox.cropRect.centerY()};
            view.getImageMatrix().mapPoints(center);
            view.animateZoomTo(scale, center[0], center[1]);
        }
        // drawRect is read now, while the zoom posted above has not yet run on the handler, so the
        // shift uses the box's current position.
        Rect rect = cropbox.drawRect;
        // Positive when the rect sticks out past the left or top edge, negative when it sticks out
        // past the right or bottom; left and top win when both apply. With view left 0 and rect
        // left -20, dx is 20.
        int dx = Math.max(0, view.getLeft() - rect.left);
        int right = Math.min(0, view.getRight() - rect.right);
        int dy = Math.max(0, view.getTop() - rect.top);
        int bottom = Math.min(0, view.getBottom() - rect.bottom);
        if (dx == 0)
        {
            dx = right;
        }
        if (dy == 0)
        {
            dy = bottom;
        }
        if (dx != 0 || dy != 0)
        {
            view.translateAndRefresh(dx, dy);
        }
    }

    /**
     * The base class moves only suppMatrix; the same delta is posted to every box matrix so boxes
     * stay over the same image pixels.
     */
    protected final void translateImage(float dx, float dy)
    {
        super.translateImage(dx, dy);
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox box = (CropBox)cropBoxes.get(i);
            box.matrix.postTranslate(dx, dy);
            box.update();
        }

    }

    /**
     * super.zoomAt also calls the overridden translateImage, posting its centring shift to the
     * boxes, but each box matrix is then overwritten with the final image matrix.
     */
    protected final void zoomAt(float scale, float centerX, float centerY)
    {
        super.zoomAt(scale, centerX, centerY);
        for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext();)
        {
            CropBox box = (CropBox)iterator.next();
            box.matrix.set(getImageMatrix());
            box.update();
        }

    }

    /**
     * The aspect, dim and style modes stored by these setters are pushed onto activeBox on every
     * move, so a change takes effect on the next drag move.
     */
    public final void setAspectMode(int mode)
    {
        aspectMode = mode;
    }

    public final void setCropState(CropController controller)
    {
        cropState = controller;
    }

    public final int getAspectMode()
    {
        return aspectMode;
    }

    public final void setDimMode(int mode)
    {
        dimMode = mode;
    }

    public final void setStyleMode(int mode)
    {
        styleMode = mode;
    }

    /**
     * Returning true makes the detector report the down as handled, which is what onTouchEvent
     * returns, so the view keeps receiving the rest of the gesture.
     */
    public boolean onDown(MotionEvent event)
    {
        return true;
    }

    /**
     * Boxes are painted after the image so they sit on top of it.
     */
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox box = (CropBox)cropBoxes.get(i);
            box.draw(canvas);
        }

    }

    public boolean onFling(MotionEvent down, MotionEvent event, float velocityX, float velocityY)
    {
        return true;
    }

    /**
     * super.onLayout recomputes the fit matrix; box matrices are resynced to it only when a bitmap
     * is loaded.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        Log.d("CropImageView", "cropimageview on layout");
        super.onLayout(changed, left, top, right, bottom);
        if (imageState.getBitmap() != null)
        {
            for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext();)
            {
                CropBox box = (CropBox)iterator.next();
                box.matrix.set(getImageMatrix());
                box.update();
            }

        }
    }

    public void onLongPress(MotionEvent event)
    {
    }

    public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY)
    {
        return true;
    }

    public void onShowPress(MotionEvent event)
    {
    }

    public boolean onSingleTapUp(MotionEvent event)
    {
        return true;
    }

    /**
     * Once cropState.applied is set, touches are refused.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled;
        // Applied state returns false straight away, so the gesture detector never sees the event
        // and no later events of the gesture arrive.
        if (cropState.applied)
        {
            handled = false;
        } else
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                // While active is set, a down only changes which box is selected.
                if (cropState.active)
                {
                    selectBox(event);
                } else
                {
                    // The first box in list order with a hitTest result other than 1 becomes the
                    // drag target.
                    for (int i = 0; i < cropBoxes.size(); i++)
                    {
                        CropBox box = (CropBox)cropBoxes.get(i);
                        int hit = box.hitTest(event.getX(), event.getY());
                        if (hit != 1)
                        {
                            hitRegion = hit;
                            activeBox = box;
                            lastX = event.getX();
                            lastY = event.getY();
                            CropMode mode;
                            // Region 32 moves the box; any other non-1 region grows it.
                            if (hitRegion == 32)
                            {
                                mode = CropMode.Move;
                            } else
                            {
                                mode = CropMode.Grow;
                            }
                            activeBox.setMode(mode);
                            break;
                        }
                    }

                }
                break;

            case MotionEvent.ACTION_UP:
                if (cropState.active)
                {
                    // The first selected box becomes cropRegion, every other box is locked, and
                    // active is cleared. The method then returns without feeding the gesture
                    // detector; with no box selected, control falls through to clear activeBox.
                    for (int i = 0; i < cropBoxes.size(); i++)
                    {
                        CropBox box = (CropBox)cropBoxes.get(i);
                        if (box.selected)
                        {
                            cropState.cropRegion = box;
                            for (int other = 0; other < cropBoxes.size(); other++)
                            {
                                if (other != i)
                                {
                                    ((CropBox)cropBoxes.get(other)).locked = true;
                                }
                            }

                            cropState.active = false;
                            return true;
                        }
                    }

                } else
                if (activeBox != null)
                {
                    activeBox.setMode(CropMode.None);
                }
                activeBox = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropState.active)
                {
                    selectBox(event);
                } else
                if (activeBox != null)
                {
                    // Modes are reapplied on every move before resizing, so setter changes made
                    // during a drag apply at once.
                    activeBox.setAspectMode(aspectMode);
                    activeBox.setDimMode(dimMode);
                    activeBox.setStyleMode(styleMode);
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Resizes by the pixel delta since the previous event.
                    activeBox.resizeBy(hitRegion, dx, dy);
                    // Broadcasts the box size after each resize step, with width and height
                    // truncated to int.
                    Intent intent = new Intent("the view is change");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mSizeWidth", (int)activeBox.cropRect.width());
                    bundle.putInt("mSizeHeight", (int)activeBox.cropRect.height());
                    intent.putExtras(bundle);
                    getContext().sendBroadcast(intent);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            }
            // Every event that did not return early also reaches the gesture detector, and its
            // result is what this method returns.
            handled = gestureDetector.onTouchEvent(event);
        }
        return handled;
    }




}
