package com.huawei.aicopic;

import android.app.Activity;

/**
 * Base of the app's screens. It sets no content and no window feature: subclasses do that, some of
 * them before calling super.onCreate.
 */
public class BaseActivity extends Activity {

    /**
     * Called on the worker thread by shared.ImageSaveTask once its task has run.
     */
    public void onSaveFinished() {
    }
}
