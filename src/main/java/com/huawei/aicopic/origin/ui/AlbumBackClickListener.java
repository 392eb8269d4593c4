/*
 * Click listener that makes the album page's back control act like the system back key by calling
 * the activity's onBackPressed.
 */
package com.huawei.aicopic.origin.ui;

import android.view.View;

final class AlbumBackClickListener implements View.OnClickListener {
    private AlbumActivity activity;

    AlbumBackClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
