/*
 * Builds and shows the save dialog when the save control is tapped. It inflates the export layout,
 * fills in a default file name, limits typing with FileNameFilter, fills one spinner with formats
 * from a string array and another with folders from BitmapLoader.listFolders plus the external
 * storage root, then shows an AlertDialog. The confirm button hands the name field and both
 * spinners to SaveConfirmListener, which reads them only when pressed, and the cancel button hands
 * off to SaveCancelListener.
 */
package com.huawei.aicopic.origin.ui;

import android.app.AlertDialog;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapLoader;

/**
 * 
 * This class listens to the clicks on the save button of the apk.
 * 
 * <br>
 * 
 */
final class SaveClickListener implements View.OnClickListener
{
    // The activity for the listener.
    private SaveShareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    SaveClickListener(SaveShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Log.d(activity.logTag, "pressed save.");

        // Show a dialog asking for the file name, the format and the target
        // folder.
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.export_dialog, (ViewGroup) activity.findViewById(R.id.dialog));
        final EditText fileNameET = (EditText) layout.findViewById(R.id.file_name);
        // The default name is "TT_" followed by the current millisecond count; the filter is
        // installed after this setText, so the underscore survives even though FileNameFilter
        // would strip it from any later multi-character input.
        fileNameET.setText("TT_" + System.currentTimeMillis());
        fileNameET.setFilters(new InputFilter[] {new FileNameFilter(activity)});
        final Spinner formatSpinner = (Spinner) layout.findViewById(R.id.file_format);
        final String[] mFormat = activity.getResources().getStringArray(R.array.format_array);
        // Define the data adapter for the file format.
        final ArrayAdapter<String> formatAdapter = new ArrayAdapter<String>(activity, R.layout.export_spinner, mFormat);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(formatAdapter);
        final Spinner folderSpinner = (Spinner) layout.findViewById(R.id.folder_spinner);
        ArrayAdapter<String> folderAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item);
        // Each entry returned by listFolders is cast to String, so a non-String entry would throw
        // ClassCastException here.
        for (Object folderName : BitmapLoader.listFolders(activity))
        {
            folderAdapter.add((String) folderName);
        }
        // The storage root is added after the listed folders, so it is the last choice; the
        // spinner starts on the first item, which is the root only when no folders were listed.
        folderAdapter.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(folderAdapter);
        // The shown dialog is kept in activity.shareDialog so the activity can reach it after this
        // method returns.
        activity.shareDialog = new AlertDialog.Builder(activity).setTitle(
                activity.getResources().getString(R.string.export_info)).setView(layout).setPositiveButton(
                activity.getResources().getString(R.string.confirm),
                new SaveConfirmListener(activity, fileNameET, formatSpinner, folderSpinner)).setNegativeButton(
                activity.getResources().getString(R.string.cancel), new SaveCancelListener(activity)).show();
    }
}
