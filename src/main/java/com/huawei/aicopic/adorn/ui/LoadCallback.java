/*
 * Tracks one SVG file loading into the sticker chooser. onTaskStart decrements the activity's
 * shared fileCount; onSuccess appends the SvgImage and its path to the two parallel lists. Once
 * fileCount is zero or below, either outcome refreshes the grid and hides the progress bar 1.5 s
 * later.
 */
package com.huawei.aicopic.adorn.ui;

import android.os.Handler;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.svg.image.SvgImage;

import java.io.File;

final class LoadCallback implements BorderCallback {
    private final File file;
    final StickerChooseActivity activity;

    LoadCallback(StickerChooseActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onTaskStart() {
        activity.fileCount--;
    }

    @Override
    public final void onProgress(Object object) {
        // The loading string is shown whatever the String holds.
        if (object != null && object instanceof String) {
            TextView matPBTV = (TextView) activity.findViewById(R.id.matPBTV);
            matPBTV.setText(activity.getResources().getString(R.string.album_loading));
        }

    }

    @Override
    public final void onSuccess(Object object) {
        if (object instanceof SvgImage) {
            activity.stickerItems.add((SvgImage) object);
            // Added right after the image, so index i of stickerItems and pendingStickers names
            // the same sticker.
            activity.pendingStickers.add(file.getAbsolutePath());
        }
        if (activity.fileCount <= 0) {
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // looper thread.
            Handler handler = new Handler();
            handler.postDelayed(new HidePbTask(LoadCallback.this), 1500);
            activity.gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(Object object) {
        if (object instanceof SvgImage) {
            activity.stickerItems.remove((SvgImage) object);
            activity.pendingStickers.remove(file.getAbsolutePath());
        }
        if (activity.fileCount <= 0) {
            Handler handler = new Handler();
            handler.postDelayed(new HidePbTask(LoadCallback.this), 1500);
            activity.gridAdapter.notifyDataSetChanged();
        }
    }

}
