/*
 * Receives a shared picture, forwards its path to MainPageActivity for editing, and answers the
 * caller when that activity returns. onCreate reads EXTRA_STREAM and finishes at once with
 * RESULT_CANCELED when there is none. Otherwise it starts MainPageActivity for a result, passing
 * along the incoming action, and registers a receiver for a fixed broadcast action.
 * onActivityResult replies RESULT_OK whatever the request and result codes are. onDestroy
 * unregisters the receiver only if it was registered.
 */
package com.huawei.aicopic.origin.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.huawei.aicopic.R;

public class BridgeActivity extends Activity {

    static String TAG = "BridgeActivity";

    private final String action = "com.huawei.aicopic.unic";

    String filePath;

    private BroadcastReceiver receiver = new StreamReceiver(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.d(TAG, "resultCode:" + resultCode);
        android.util.Log.d(TAG, "requestCode:" + requestCode);
        // When the editor returns no Intent, a fresh one carries the original path as a String
        // under EXTRA_STREAM, so the caller always receives a data Intent.
        if (data == null) {
            data = new Intent();
            data.putExtra(android.content.Intent.EXTRA_STREAM, filePath);
        }
        android.util.Log.d(TAG, "onActivityResult:" + filePath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        Intent intent = this.getIntent();
        // 取任意类型的数据
        Bundle extras = intent.getExtras();
        // extras.get accepts a value of any type, such as a Uri or a String, and toString turns
        // either one into the path string that is forwarded.
        Object stream = extras == null ? null : extras.get(android.content.Intent.EXTRA_STREAM);
        filePath = stream == null ? null : stream.toString();
        if (filePath == null) {
            // A share without a picture has nothing to edit, and no receiver is registered.
            receiver = null;
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent shareToBeautify = new Intent(this, MainPageActivity.class);
        String curAction = intent.getAction();
        shareToBeautify.setAction(curAction);
        // 设置Bundle对象
        Bundle b = new Bundle();
        b.putString(android.content.Intent.EXTRA_STREAM, filePath);

        shareToBeautify.putExtras(b);
        this.startActivityForResult(shareToBeautify, 10086);
        IntentFilter intentFilter = new IntentFilter(action);
        // From API 33 on, a receiver for a non-system broadcast must declare whether it is
        // exported. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from inside this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        Log.d(TAG, "onCreate...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null only on the early-finish path, where registration never happened.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        Log.d(TAG, "onDestroy..");
    }

}
