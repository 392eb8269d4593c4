package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapLoader;

/**
 * 
 * This class listens to the click on the save confirm button in the dialog.
 * 
 * 
 */
final class SaveConfirmListener implements DialogInterface.OnClickListener
{
    // The activity for the listener.
    private SaveShareActivity activity;

    // The edit text for the file name.
    private final EditText nameField;

    // The format spinner.
    private final Spinner formatSpinner;

    // The folder spinner for saving.
    private final Spinner folderSpinner;

    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     * @param text
     *            The specified edit text of image name.
     * @param formatSpinner
     *            The specified spinner of file format.
     * @param folderSpinner
     *            The specified spinner of folder.
     */
    SaveConfirmListener(SaveShareActivity activity, EditText text, Spinner formatSpinner, Spinner folderSpinner)
    {
        this.activity = activity;
        nameField = text;
        this.formatSpinner = formatSpinner;
        this.folderSpinner = folderSpinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Values are read at click time, so edits made while the dialog was open are used.
        String fileName = nameField.getText().toString();
        String fileFormat = (String) formatSpinner.getSelectedItem();
        // The folder list always holds at least the external storage root, so a folder is
        // selected.
        String filePath = (String) folderSpinner.getSelectedItem();

        // An empty name only shows a toast. The positive button already closes the dialog, so the
        // user must reopen it to retry.
        if ("".equals(fileName) || fileName == null)
        {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.save_noname),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Whatever message the loader returns is both logged and shown to the user as is.
            String saveResult = BitmapLoader.saveImage(activity, activity.pictureFilePath, fileName, filePath, fileFormat);
            Log.d(activity.logTag, "saveResult:" + saveResult);
            Toast.makeText(activity.activityContext, saveResult, Toast.LENGTH_SHORT).show();
        }
    }
}
