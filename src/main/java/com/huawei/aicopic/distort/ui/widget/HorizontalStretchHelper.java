/*
 * Keeps a horizontal slice of the displayed image with start, centre and end handles and turns
 * them into image columns. computeBounds makes the slice span the whole image on the first draw;
 * pickControl chooses a handle from the touch point, drag moves it with clamping, and
 * layoutControls rebuilds screen positions from the stored ratios after the image matrix changes.
 * Positions are kept both in screen pixels and as fractions of the full length so they survive
 * zoom.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.view.MotionEvent;
import android.widget.ImageView;

public final class HorizontalStretchHelper extends StretchHelper {
    private int sliceLength;
    private int fullLength;
    private int limitLeft;
    private int limitRight;

    public HorizontalStretchHelper(ImageView inView) {
        super(inView);
    }

    @Override
    protected final void computeBounds() {
        // The drawable's bounds are mapped through the image matrix, then shifted by handleRadius
        // to match the padding StretchImageView sets, which the matrix does not include.
        imageBounds = imageView.getDrawable().getBounds();
        updateControlBounds();
        sliceLength = controlBounds.width();
        fullLength = sliceLength;
        // Screen pixels per image pixel: a 540 px control over a 1080 px wide image gives 0.5.
        scale = fullLength * 1.0f / imageBounds.width();
        controlBounds.offset(handleRadius, handleRadius);
        startX = controlBounds.left;
        startY = controlBounds.top;
        endX = controlBounds.right;
        endY = controlBounds.bottom;
        limitLeft = startX;
        limitRight = endX;
        centerX = (startX + endX) >> 1;
        centerY = (startY + endY) >> 1;
        topLeftX = startX;
        topLeftY = endY;
        bottomRightX = endX;
        bottomRightY = startY;

        startRatio = (startX - limitLeft) * 1.0f / fullLength;
        centerRatio = (centerX - limitLeft) * 1.0f / fullLength;
        endRatio = (endX - limitLeft) * 1.0f / fullLength;
    }

    @Override
    protected final void drag(float x, float y) {
        switch (dragMode) {
            // Whole-slice move, only while the slice is narrower than the full width; otherwise it
            // returns before beginDrag. With limits 0..500, slice 200 at 280 and x = -50: start
            // 330, end 530 clamps to 500, so start becomes 300.
            case 0:
                if (sliceLength < fullLength) {
                    startX = (int) (startX - x);
                    startX = startX < limitLeft ? limitLeft : startX;
                    endX = startX + sliceLength;
                    startX = startX > endX ? endX : startX;
                    endX = endX > limitRight ? limitRight : endX;
                    startX = endX >= limitRight ? limitRight - sliceLength : startX;

                    // Keeps the centre at the fraction ratio taken in pickControl.
                    centerX = (int) (startX + sliceLength * ratio);
                    topLeftX = startX;
                    bottomRightX = endX;
                    startRatio = (startX - limitLeft) * 1.0f / fullLength;
                    endRatio = (endX - limitLeft) * 1.0f / fullLength;
                    centerRatio = (centerX - limitLeft) * 1.0f / fullLength;
                    break;
                }
                return;
            case 1:
                startX = (int) (startX - x);
                startX = startX < limitLeft ? limitLeft : startX;
                startX = startX > endX ? endX : startX;
                sliceLength = endX - startX;
                centerX = (int) (startX + sliceLength * ratio);
                topLeftX = startX;
                startRatio = (startX - limitLeft) * 1.0f / fullLength;
                centerRatio = (centerX - limitLeft) * 1.0f / fullLength;
                break;
            case 2:
                centerX = (int) (centerX - x);
                // The centre is clamped inside the slice; ratio is not changed here but recomputed
                // at the next pickControl.
                centerX = centerX < startX ? startX : centerX;
                centerX = centerX > endX ? endX : centerX;
                centerRatio = (centerX - limitLeft) * 1.0f / fullLength;
                break;
            case 3:
                endX = (int) (endX - x);
                endX = endX > limitRight ? limitRight : endX;
                endX = endX < startX ? startX : endX;
                sliceLength = endX - startX;
                centerX = (int) (startX + sliceLength * ratio);
                bottomRightX = endX;
                endRatio = (endX - limitLeft) * 1.0f / fullLength;
                centerRatio = (centerX - limitLeft) * 1.0f / fullLength;
                break;
        }
        beginDrag();

    }

    @Override
    protected final void pickControl(MotionEvent event) {
        if (startX != endX) {
            // Skipped for a zero-width slice to avoid dividing by zero, keeping the previous
            // ratio.
            ratio = (centerX - startX) * 1.0f / (endX - startX);
        }
        float x = event.getX();
        float y = event.getY();
        // For a slice under 20 px with the touch within 40 px of it, increment 2 moves the wide
        // left and right clauses 40 px out, so only the corner zones next to each handle select
        // it. The 80 px centre square is tested first; if nothing matches, dragMode keeps its
        // value.
        int increment = sliceLength < 20 && x > startX - 40 && x < endX + 40 ? 2 : 1;
        boolean isCenter =
                y > centerY - 40 && y < centerY + 40 && x > centerX - 40 && x < centerX + 40;
        if (isCenter) {
            dragMode = 2;
        } else {
            boolean isLeft = x <= startX - 40 * (increment - 1) || (x < startX + 20 && y < startY + 20);
            if (isLeft) {
                dragMode = 1;
            } else {
                boolean isRight = x >= endX + 40 * (increment - 1) || (x > endX - 20 && y > endY - 20);
                if (isRight) {
                    dragMode = 3;
                }
            }
        }
    }

    @Override
    protected final void layoutControls() {
        super.updateControlBounds();
        controlBounds.offset(handleRadius, handleRadius);
        fullLength = controlBounds.width();
        limitLeft = controlBounds.left;
        limitRight = controlBounds.right;
        // Rebuilds positions from the ratios: startRatio 0.25 over an 800 px control with
        // limitLeft 20 gives 220.
        startX = Math.round(limitLeft + startRatio * fullLength);
        startY = controlBounds.top;
        endX = Math.round(limitLeft + endRatio * fullLength);
        endY = controlBounds.bottom;
        centerX = Math.round(limitLeft + centerRatio * fullLength);
        centerY = controlBounds.centerY();
        sliceLength = (endX - startX);
        topLeftX = startX;
        topLeftY = endY;
        bottomRightX = endX;
        bottomRightY = startY;
        scale = fullLength * 1.0f / imageBounds.width();
    }

    @Override
    protected final int getStartOffset() {
        // Turns the screen offset back into image columns: 100 px at scale 0.5 is column 200.
        return Math.round((startX - limitLeft) / scale);

    }

    @Override
    protected final int getEndOffset() {
        return Math.round((endX - limitLeft) / scale);
    }

    @Override
    protected final int getCenterOffset() {
        return Math.round((centerX - limitLeft) / scale);
    }
}
