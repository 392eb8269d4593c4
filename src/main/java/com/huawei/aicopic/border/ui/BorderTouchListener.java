/*
 * Lets the user drag the classic border (index 5) inside the preview. On press it records the
 * start point and redraws at zero offset. On move it redraws with the offset from the press point,
 * at most once every 40 ms. On release it commits that offset through scrollBy. For any other
 * border it returns false and leaves events alone.
 */
package com.huawei.aicopic.border.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.border.ui.renderer.BorderRenderer;

final class BorderTouchListener implements View.OnTouchListener {

   private BorderListActivity activity;

   // 移动间隔
   private final int moveIntervalMs = 40;
   private long lastMoveTime;
   
   private int downX;
   private int downY;
   private int moveX;
   private int moveY;
   private int deltaX;
   private int deltaY;
   
   BorderTouchListener(BorderListActivity activity) {
       this.activity = activity;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
       // only the classic border can be dragged
       if (activity.currentBorderType != 5) {
           return false;
       }
       
       float x = event.getX();
       float y = event.getY();

       switch (event.getAction()) {
           // Returning true for the press is what makes the view deliver the following move and
           // release events here.
           case MotionEvent.ACTION_DOWN:
               downY = (int) y;
               downX = (int) x;
               deltaX = deltaY = 0;
               activity.borderHelper.moveAndDraw(0, 0);
               BorderRenderer.resetCanvasFlag();
               v.invalidate();
               break;

           case MotionEvent.ACTION_MOVE:
               // Only redrawing is throttled; the view is still invalidated on every move.
               if (SystemClock.uptimeMillis() - lastMoveTime > moveIntervalMs) {
                   moveY = (int) y;
                   moveX = (int) x;
                   // The offset is measured from the press point, not the previous move. A press
                   // at (50,50) followed by a move to (70,40) gives (20,-10).
                   deltaY = moveY - downY;
                   deltaX = moveX - downX;
                   activity.borderHelper.moveAndDraw(deltaX, deltaY);
                   lastMoveTime = SystemClock.uptimeMillis();
               }
               v.invalidate();
               break;

           case MotionEvent.ACTION_UP:
               // Commits the last throttled offset and does not consume the release.
               activity.borderHelper.scrollBy(deltaX, deltaY);
               return false;

           default:
               break;
       }
       return true;
   }
}
