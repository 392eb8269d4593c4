/*
 * Keeps a vertical slice of the displayed image with start, centre and end handles and turns them
 * into image rows. computeBounds makes the slice span the whole image height on the first draw;
 * pickControl chooses a handle, drag moves it along Y with clamping, and layoutControls rebuilds
 * positions from the stored ratios after the matrix changes. The centre's fraction uses
 * centerRatioY rather than centerRatio.
 */
package com.huawei.aicopic.distort.ui.widget;

import android.view.MotionEvent;
import android.widget.ImageView;

public final class VerticalStretchHelper extends StretchHelper {

    private int sliceLength;
    private int fullLength;
    private int limitTop;
    private int limitBottom;

    public VerticalStretchHelper(ImageView inView) {
        super(inView);
    }

    @Override
    protected final void computeBounds() {
        imageBounds = imageView.getDrawable().getBounds();
        updateControlBounds();
        sliceLength = controlBounds.height();
        fullLength = sliceLength;
        scale = fullLength * 1.0f / imageBounds.height();
        // Shifts by handleRadius to match the padding StretchImageView sets, which the image
        // matrix does not include.
        controlBounds.offset(handleRadius, handleRadius);
        startX = controlBounds.left;
        startY = controlBounds.top;
        endX = controlBounds.right;
        endY = controlBounds.bottom;
        limitTop = startY;
        limitBottom = endY;
        centerX = (startX + endX) >> 1;
        centerY = (startY + endY) >> 1;
        // The boundary lines run horizontally, from each handle to the opposite side of the
        // control.
        topLeftX = endX;
        topLeftY = startY;
        bottomRightX = startX;
        bottomRightY = endY;
        startRatio = (startY - limitTop) * 1.0f / fullLength;
        centerRatioY = (centerY - limitTop) * 1.0f / fullLength;
        endRatio = (endY - limitTop) * 1.0f / fullLength;
    }

    @Override
    protected final void drag(float x, float y) {
        switch (super.dragMode) {
            case 0:
                // Whole-slice move, only while the slice is shorter than the full height. With
                // limits 100..700, slice 300 at 350 and y = -100: start 450, end 750 clamps to
                // 700, so start becomes 400.
                if (sliceLength < fullLength) {
                    startY = (int) (startY - y);

                    startY = (startY < limitTop) ? limitTop : startY;
                    endY = startY + sliceLength;
                    startY = (startY > endY) ? endY : startY;
                    endY = (endY > limitBottom) ? limitBottom : endY;
                    startY = (endY >= limitBottom) ? limitBottom - sliceLength : startY;

                    // Keeps the centre at the fraction ratio taken in pickControl.
                    centerY = (int) (startY + sliceLength * super.ratio);
                    topLeftY = startY;
                    bottomRightY = endY;

                    startRatio = (startY - limitTop) * 1.0f / fullLength;
                    endRatio = (endY - limitTop) * 1.0f / fullLength;
                    centerRatioY = (centerY - limitTop) * 1.0f / fullLength;
                    break;
                }
                return;
            case 1:
                startY = (int) (startY - y);
                startY = (startY < limitTop) ? limitTop : startY;
                startY = (startY > endY) ? endY : startY;
                sliceLength = endY - startY;
                centerY = (int) (startY + sliceLength * super.ratio);

                topLeftY = startY;

                startRatio = (startY - limitTop) * 1.0f / fullLength;
                centerRatioY = (centerY - limitTop) * 1.0f / fullLength;
                break;
            case 2:
                centerY = (int) (centerY - y);
                // The centre is clamped between start and end; ratio is recomputed only at the
                // next pickControl.
                centerY = (centerY < startY) ? startY : centerY;
                centerY = (centerY > endY) ? endY : centerY;
                centerRatioY = (centerY - limitTop) * 1.0f / fullLength;
                break;
            case 3:
                endY = (int) (endY - y);
                endY = (endY > limitBottom) ? limitBottom : endY;
                endY = (endY < startY) ? startY : endY;
                sliceLength = endY - startY;
                centerY = (int) (startY + sliceLength * super.ratio);
                bottomRightY = endY;
                endRatio = (endY - limitTop) * 1.0f / fullLength;
                centerRatioY = (centerY - limitTop) * 1.0f / fullLength;
                break;
        }
        super.beginDrag();
    }

    @Override
    protected final void pickControl(MotionEvent event) {
        if (startY != endY) {
            // Skipped for a zero-height slice to avoid dividing by zero.
            super.ratio = (centerY - startY) * 1.0f / (endY - startY);
        }
        float x = event.getX();
        float y = event.getY();
        // For a slice under 20 px with the touch within 40 px of it, increment 2 moves the wide
        // clauses 40 px past each end, so only the corner zones select a handle. The centre square
        // is tested first; with no match, dragMode keeps its value.
        int increment = (sliceLength < 20 && (y > startY - 40 && y < endY + 40)) ? 2 : 1;
        if (y > centerY - 40 && y < centerY + 40 && x > centerX - 40 && x < centerX + 40) {
            super.dragMode = 2;
        } else if (y <= startY - 40 * (increment - 1) || (x < startX + 20 && y < startY + 20)) {
            super.dragMode = 1;
        } else {
            if (y >= endY + 40 * (increment - 1) || (x > endX - 20 && y > endY - 20)) {
                super.dragMode = 3;
            }
        }
    }

    @Override
    protected final void layoutControls() {
        super.updateControlBounds();
        super.controlBounds.offset(super.handleRadius, super.handleRadius);
        fullLength = super.controlBounds.height();
        limitTop = controlBounds.top;
        limitBottom = controlBounds.bottom;
        startX = controlBounds.left;
        startY = Math.round(limitTop + startRatio * fullLength);
        endX = controlBounds.right;
        endY = Math.round(limitTop + endRatio * fullLength);
        centerX = controlBounds.centerX();
        // Rebuilds from ratios: centerRatioY 0.5 over a 600 px control with limitTop 40 gives 340.
        centerY = Math.round(limitTop + centerRatioY * fullLength);
        sliceLength = (endY - startY);
        topLeftX = endX;
        topLeftY = startY;
        bottomRightX = startX;
        bottomRightY = endY;
        scale = fullLength * 1.0f / imageBounds.height();

    }

    @Override
    protected final int getStartOffset() {
        // Turns the screen offset into image rows: 150 px at scale 0.5 is row 300.
        return Math.round((startY - limitTop) / scale);

    }

    @Override
    protected final int getEndOffset() {
        return Math.round((endY - limitTop) / scale);

    }

    @Override
    protected final int getCenterOffset() {
        return Math.round((centerY - limitTop) / scale);
    }

}
