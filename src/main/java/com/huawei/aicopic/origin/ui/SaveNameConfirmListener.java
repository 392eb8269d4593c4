/*
 * Confirm handler for the save-as dialog in BrowseActivity: it reads the typed name and the two
 * spinner choices, saves activity.currentPath through BitmapLoader.saveImage, and toasts the text
 * saveImage returns. An empty name saves nothing and shows the save_noname message instead.
 */
package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapLoader;

final class SaveNameConfirmListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;

    private final Spinner categorySpinner;

    private final Spinner typeSpinner;

    private BrowseActivity activity;

    SaveNameConfirmListener(BrowseActivity activity, final EditText nameInput,
            final Spinner categorySpinner, final Spinner typeSpinner) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.categorySpinner = categorySpinner;
        this.typeSpinner = typeSpinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String name = nameInput.getText().toString();
        if (!"".equals(name) && null != name) {
            // The casts require both spinners' adapters to hold String items; any other item type
            // throws ClassCastException.
            String category = (String) categorySpinner.getSelectedItem();
            String filetype = (String) typeSpinner.getSelectedItem();
            // The returned string is both logged and shown as the toast text.
            String saveResult = BitmapLoader.saveImage(activity,
                    activity.currentPath, name, filetype, category);
            Log.d(activity.TAG, "saveResult:" + saveResult);
            Toast.makeText(activity, saveResult, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.save_noname),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
