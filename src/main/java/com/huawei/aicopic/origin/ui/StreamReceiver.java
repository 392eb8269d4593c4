/*
 * Broadcast receiver that copies the EXTRA_STREAM string from the received intent into
 * BridgeActivity.filePath and logs it.
 */
package com.huawei.aicopic.origin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Receiving the stream path from other applications by
 * {@link BroadcastReceiver}.
 * 
 */
final class StreamReceiver extends BroadcastReceiver {
    private BridgeActivity activity;

    StreamReceiver(BridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Bundle b = intent.getExtras();
        // Bundle.getString gives null when the extra was put as a Uri rather than a String,
        // leaving filePath null.
        activity.filePath = b.getString(Intent.EXTRA_STREAM);
        Log.d(BridgeActivity.TAG, "BroadcastReceiver" + activity.filePath);
    }
}
