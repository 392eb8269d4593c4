/*
 * Runs later on the UI thread after TextBubbleChooseActivity.initPage posts it to the page view.
 * It reads the draw panel's size, converts fixed dip margins to pixels with the display density,
 * centres the page view horizontally and makes it visible.
 */
package com.huawei.aicopic.bubble.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.aicopic.R;

final class PageLayoutTask implements Runnable {

    private TextBubbleChooseActivity activity;

    PageLayoutTask(TextBubbleChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final float defaultPagePadding = 7.0f;
        final float borderMargin = 17.0f;
        int drawPW = activity.findViewById(R.id.draw_panel).getWidth();
        int drawPH = activity.findViewById(R.id.draw_panel).getHeight();

        // Translate DIP to PX
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        // Judge the base size: height or width
        final int PH = (int) (drawPW - (2 * borderMargin * density + 0.5f));
        // The height-based value also loses the operator bar's height, so the bar's space is not
        // counted.
        final int PW = (int) (drawPH
                - (2 * borderMargin * density + 0.5f))
                - activity.findViewById(R.id.operator_bar).getHeight();

        // The smaller value is used as the square base, so the page fits whichever direction is
        // tighter.
        int baseLength = Math.min(PH, PW);
        RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams) activity.pageView
                .getLayoutParams();
        pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        activity.pageView.setLayoutParams(pageParams);

        // Padding of 7 dip becomes (int)(7 * density + 0.5), so density 2.0 gives 14 pixels.
        int pagePadding = (int) (defaultPagePadding * density + 0.5f);
        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(
                baseLength + pagePadding, pagePadding + baseLength);
        pageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        activity.pageView.setVisibility(View.VISIBLE);
    }


}
