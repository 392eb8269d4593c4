/*
 * Posted by selectBorder with a 500 ms delay on the main thread, it makes all eight border tiles
 * clickable again after selectBorder locked them. It touches views, so it must run on the UI
 * thread.
 */
package com.huawei.aicopic.border.ui;

import com.huawei.aicopic.R;

final class EnableClicksTask implements Runnable {
    private BorderListActivity activity;

    EnableClicksTask(BorderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.whiteBorderLL).setClickable(true);
        activity.findViewById(R.id.blackBorderLL).setClickable(true);
        activity.findViewById(R.id.filmLL).setClickable(true);
        activity.findViewById(R.id.classicBorderLL).setClickable(true);
        activity.findViewById(R.id.videoLL).setClickable(true);
        activity.findViewById(R.id.tapeLL).setClickable(true);
        activity.findViewById(R.id.filmbLL).setClickable(true);
        activity.findViewById(R.id.lovelyLL).setClickable(true);
    }
}
