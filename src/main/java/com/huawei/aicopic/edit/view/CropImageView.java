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

/**
 * Draws CropBoxes over the image and keeps each box's matrix in step with the image matrix.
 * Touches either select a box (while cropState.active) or move and resize the box that was hit.
 */
public class CropImageView extends ImageViewTouchBase implements GestureDetector.OnGestureListener {
    public ArrayList cropBoxes = new ArrayList();
    private CropBox activeBox = null;
    private CropController cropState;
    private int aspectMode;
    private int dimMode;
    private float lastX;
    private float lastY;
    private int hitRegion;
    private int styleMode;
    boolean zoomedIn = false;
    private GestureDetector gestureDetector;

    public CropImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(new CropDoubleTapListener(this));
    }

    /**
     * Clears every box's selection, then selects the first box whose hitTest is not 1. At most one
     * box stays selected.
     */
    private void selectBox(MotionEvent motionevent)
    {
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox cropbox = (CropBox)cropBoxes.get(i);
            cropbox.selected = false;
            cropbox.update();
        }

        // The index advances only on a miss, so when boxes overlap the earliest one in the list
        // wins.
        for (int j = 0; j < cropBoxes.size();) 
        {
            CropBox cropbox1 = (CropBox)cropBoxes.get(j);
            if (cropbox1.hitTest(motionevent.getX(), motionevent.getY()) != 1)
            {
                if (!cropbox1.selected)
                {
                    cropbox1.selected = true;
                    cropbox1.update();
                }
                break;
            } else
            {
                j++;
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
            // Zooming in doubles the current scale and zooming out halves it, never below 1.0. For
            // example, 1.5 goes to 3.0 on the way in, and to 0.75 on the way out, which is raised
            // to 1.0.
            scale = Math.max(1.0F, 2.0F * view.getScale());
            view.zoomedIn = !view.zoomedIn;
        } else
        {
            scale = Math.max(1.0F, 0.5F * view.getScale());
            view.zoomedIn = !view.zoomedIn;
        }
        // Animates only when the target differs from the current scale by more than 10% of the
        // target. zoomedIn has already flipped either way.
        if (Math.abs(scale - view.getScale()) / scale > 0.1)
        {
            // The crop centre is in image coordinates, so it is mapped through the image matrix to
            // get the zoom pivot in view coordinates.
            float[] center = {cropbox.cropRect.centerX(), cropbox.cropRect.centerY()};
            view.getImageMatrix().mapPoints(center);
            view.animateZoomTo(scale, center[0], center[1]);
        }
        // The posted animation runs only after this method returns, so this pan uses the box's
        // drawRect from before the new zoom.
        Rect rect = cropbox.drawRect;
        // An overhang on the left (or top) gives a positive shift. The right (or bottom) overhang
        // is used only when there is none on the left (or top). For example, getLeft 0 and
        // rect.left -20 give dx 20.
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
     * super only moves suppMatrix, so every box matrix gets the same delta to stay aligned with
     * the image.
     */
    protected final void translateImage(float f, float f1)
    {
        super.translateImage(f, f1);
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox cropbox = (CropBox)cropBoxes.get(i);
            cropbox.matrix.postTranslate(f, f1);
            cropbox.update();
        }

    }

    /**
     * super.zoomAt recentres through translateImage, which also shifts the boxes; copying the
     * final image matrix here overrides that shift.
     */
    protected final void zoomAt(float f, float f1, float f2)
    {
        super.zoomAt(f, f1, f2);
        for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext();)
        {
            CropBox cropbox = (CropBox)iterator.next();
            cropbox.matrix.set(getImageMatrix());
            cropbox.update();
        }

    }

    public final void setAspectMode(int i)
    {
        aspectMode = i;
    }

    public final void setCropState(CropController cropcontroller)
    {
        cropState = cropcontroller;
    }

    public final int getAspectMode()
    {
        return aspectMode;
    }

    public final void setDimMode(int i)
    {
        dimMode = i;
    }

    public final void setStyleMode(int i)
    {
        styleMode = i;
    }

    /**
     * Returning true on down makes the detector, and so onTouchEvent, claim the gesture, so later
     * events keep arriving.
     */
    public boolean onDown(MotionEvent motionevent)
    {
        return true;
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < cropBoxes.size(); i++)
        {
            CropBox cropbox = (CropBox)cropBoxes.get(i);
            cropbox.draw(canvas);
        }

    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return true;
    }

    /**
     * super refits the base matrix to the new size, so the boxes copy the resulting image matrix.
     */
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        Log.d("CropImageView", "cropimageview on layout");
        super.onLayout(flag, i, j, k, l);
        if (imageState.getBitmap() != null)
        {
            for (Iterator iterator = cropBoxes.iterator(); iterator.hasNext();)
            {
                CropBox cropbox = (CropBox)iterator.next();
                cropbox.matrix.set(getImageMatrix());
                cropbox.update();
            }

        }
    }

    public void onLongPress(MotionEvent motionevent)
    {
    }

    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        return true;
    }

    public void onShowPress(MotionEvent motionevent)
    {
    }

    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        return true;
    }

    /**
     * Once cropState.applied is set, touches are refused. Actions 0, 1 and 2 are down, up and
     * move.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag;
        if (cropState.applied)
        {
            flag = false;
        } else
        {
            switch (motionevent.getAction())
            {
            case 0:
                if (cropState.active)
                {
                    selectBox(motionevent);
                } else
                {
                    for (int j = 0; j < cropBoxes.size(); j++)
                    {
                        CropBox cropbox = (CropBox)cropBoxes.get(j);
                        int k = cropbox.hitTest(motionevent.getX(), motionevent.getY());
                        if (k != 1)
                        {
                            hitRegion = k;
                            activeBox = cropbox;
                            lastX = motionevent.getX();
                            lastY = motionevent.getY();
                            CropMode cropmode;
                            // Hit region 32 moves the whole box; any other hit resizes it from
                            // that region.
                            if (hitRegion == 32)
                            {
                                cropmode = CropMode.Move;
                            } else
                            {
                                cropmode = CropMode.Grow;
                            }
                            activeBox.setMode(cropmode);
                            break;
                        }
                    }

                }
                break;

            // In selection mode the selected box becomes cropState.cropRegion, every other box is
            // locked and selection mode ends. This returns early, skipping the gesture detector
            // and leaving activeBox as it was.
            case 1:
                if (cropState.active)
                {
                    for (int l = 0; l < cropBoxes.size(); l++)
                    {
                        CropBox cropbox3 = (CropBox)cropBoxes.get(l);
                        if (cropbox3.selected)
                        {
                            cropState.cropRegion = cropbox3;
                            for (int j1 = 0; j1 < cropBoxes.size(); j1++)
                            {
                                if (j1 != l)
                                {
                                    ((CropBox)cropBoxes.get(j1)).locked = true;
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

            case 2:
                if (cropState.active)
                {
                    selectBox(motionevent);
                } else
                if (activeBox != null)
                {
                    // Modes are pushed on every move, so changes made mid-drag apply on the next
                    // move.
                    activeBox.setAspectMode(aspectMode);
                    activeBox.setDimMode(dimMode);
                    activeBox.setStyleMode(styleMode);
                    // Deltas are taken from the previous move, not from the down point, so lastX
                    // and lastY must be updated after each resize.
                    float f = motionevent.getX() - lastX;
                    float f1 = motionevent.getY() - lastY;
                    activeBox.resizeBy(hitRegion, f, f1);
                    // A broadcast is sent on every move, carrying the crop rect size truncated to
                    // int.
                    Intent Intent = new Intent("the view is change");
                    Bundle bundle = new Bundle();
                    bundle.putInt("mSizeWidth", (int)activeBox.cropRect.width());
                    bundle.putInt("mSizeHeight", (int)activeBox.cropRect.height());
                    Intent.putExtras(bundle);
                    getContext().sendBroadcast(Intent);
                    lastX = motionevent.getX();
                    lastY = motionevent.getY();
                }
                break;
            }
            // Every event not refused above, including ones already handled, also reaches the
            // gesture detector.
            flag = gestureDetector.onTouchEvent(motionevent);
        }
        return flag;
    }




}
