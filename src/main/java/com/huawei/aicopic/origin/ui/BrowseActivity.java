/*
 * Full-screen viewer for one picture out of a list passed in the launching Intent, with delete,
 * export, edit, zoom, home and share actions. onCreate reads the list under "image" and the
 * current path under "path", sets the title from the file name and decodes the bitmap. onClick
 * handles every button: delete asks for confirmation in a dialog, and export shows a form with
 * name, format and folder inputs. A deletion removes the file, moves on through showNextPicture
 * and sets the static deleted flag, which AlbumActivity reads on resume. Once the list is empty,
 * the view shows a centered placeholder and hides all five action buttons.
 */
package com.huawei.aicopic.origin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.ui.widget.AnimationImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class BrowseActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    String currentPath;

    /**
     * Static, so its value outlives this activity. onCreate resets it to false and
     * deleteCurrentPicture sets it to true.
     */
    public static boolean deleted = false;

    String TAG = "BrowseActivity";

    private View topView;

    private View bottomView;

    private View homeButton;

    private View shareButton;

    private RadioButton deleteButton;

    private RadioButton exportButton;

    private RadioButton beautifyButton;

    private RadioButton zoomInButton;

    private RadioButton zoomOutButton;

    private AnimationImageView pictureView;

    private TextView titleView;

    private ArrayList pictureList;

    private Bitmap bitmap;

    private Matrix imageMatrix;

    private Dialog exportDialog;

    private Matrix matrix = new Matrix();

    private Matrix savedMatrix = new Matrix();

    /**
     * Net zoom steps, held within -10..10. Zoom-in lowers the value and zoom-out raises it.
     */
    private int zoomLevel = 0;

    private int touchCount = 0;

    private PointF startPoint = new PointF();

    private PointF midPoint = new PointF();

    private float scale = 1f;

    /**
     * Looks up the five action radio buttons and sends their clicks to onClick. Calling it again,
     * as deleteCurrentPicture and onCheckedChanged do, repeats the same lookup and listener setup.
     */
    void initViews() {
        this.deleteButton = (RadioButton) this.findViewById(R.id.btn_delete);
        this.deleteButton.setOnClickListener(this);
        this.exportButton = (RadioButton) this.findViewById(R.id.btn_export);
        this.exportButton.setOnClickListener(this);
        this.beautifyButton = (RadioButton) this.findViewById(R.id.btn_beautify);
        this.beautifyButton.setOnClickListener(this);
        this.zoomInButton = (RadioButton) this.findViewById(R.id.btn_zoomin);
        this.zoomInButton.setOnClickListener(this);
        this.zoomOutButton = (RadioButton) this.findViewById(R.id.btn_zoomout);
        this.zoomOutButton.setOnClickListener(this);
    }

    /**
     * When decodeBitmap returns null, the activity finishes instead of showing an empty view.
     */
    private void loadBitmap(String filePath) {
        bitmap = com.huawei.aicopic.shared.BitmapLoader.decodeBitmap(filePath);
        if (bitmap == null) {
            this.finish();
        } else {
            pictureView.setImageBitmap(bitmap);
        }

    }

    /**
     * Sets the file name to TT_ followed by the current time in milliseconds and restricts typing
     * with AlphanumericInputFilter. The folder spinner lists the BitmapLoader.listFolders entries,
     * then the external storage root as the last choice. The confirm listener receives the three
     * input views so it can read them when pressed. The builder is returned without being shown,
     * so onClick can show it and keep the resulting Dialog.
     */
    private AlertDialog.Builder buildExportDialog() {
        LayoutInflater factory = this.getLayoutInflater();
        final View exportView = factory.inflate(R.layout.export_dialog, (ViewGroup) findViewById(R.id.dialog));
        EditText fileNameEdit = (EditText) exportView.findViewById(R.id.file_name);
        fileNameEdit.setText("TT_" + System.currentTimeMillis());
        InputFilter[] filters = { new AlphanumericInputFilter(this) };
        fileNameEdit.setFilters(filters);
        Spinner formatSpinner = (Spinner) exportView.findViewById(R.id.file_format);
        String[] formatString = this.getResources().getStringArray(R.array.format_array);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.export_spinner, formatString);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(adapter);
        Spinner folderSpinner = (Spinner) exportView.findViewById(R.id.folder_spinner);
        ArrayAdapter mAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item);
        Iterator pathIterator = com.huawei.aicopic.shared.BitmapLoader.listFolders(this).iterator();
        while (pathIterator.hasNext()) {
            mAdapter.add((String) pathIterator.next());
        }
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mAdapter.add(rootPath);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(mAdapter);
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.export_info))
                .setView(exportView)
                .setPositiveButton(getResources().getString(R.string.confirm), new SaveNameConfirmListener(this,
                        fileNameEdit, formatSpinner, folderSpinner))
                .setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener(this));
    }

    /**
     * Removes filePath from the list and moves to the entry after it, wrapping to the first entry
     * when filePath was last. Returns true only if filePath was in the list.
     */
    boolean showNextPicture(String filePath) {
        // This local hides the static field of the same name. Only the return value reports
        // whether a match was found.
        boolean deleted = false;
        for (int i = 0; i < pictureList.size(); i++) {
            String imagePath = (String) pictureList.get(i);
            if (imagePath.equals(filePath)) {
                pictureList.remove(i);
                // After remove(i), index i holds the entry that followed. When i equals the new
                // size, the removed entry was the last one. For example, removing c from [a,b,c]
                // leaves size 2 with i=2, so the view wraps to a.
                if (i != pictureList.size()) {
                    this.currentPath = (String) pictureList.get(i);
                    // The title is the file name without its directory or extension, so
                    // /x/y/pic.jpg gives pic. The path needs a dot after its last slash for this
                    // substring to be valid.
                    String mTitle = currentPath.substring(currentPath.lastIndexOf("/") + 1,
                            currentPath.lastIndexOf("."));
                    this.titleView.setText(mTitle);
                    this.loadBitmap(this.currentPath);
                } else {
                    if (pictureList.size() > 0) {
                        this.currentPath = (String) pictureList.get(0);
                        String mTitle = currentPath.substring(currentPath.lastIndexOf("/") + 1,
                                currentPath.lastIndexOf("."));
                        this.titleView.setText(mTitle);
                        this.loadBitmap(this.currentPath);
                    } else if (pictureList.size() == 0) {
                        Toast.makeText(this, this.getResources().getString(R.string.last_pic_info),
                                Toast.LENGTH_LONG).show();
                        this.titleView.setText("");
                        this.shareButton.setClickable(false);
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no_pic);
                        this.pictureView.setImageBitmap(bitmap);
                        float[] values = new float[9];
                        imageMatrix = new Matrix();
                        imageMatrix.getValues(values);
                        // Centering offset. A view 480 wide with a bitmap 200 wide gives x = 140;
                        // integer division drops any half pixel.
                        int x = (pictureView.getWidth() - bitmap.getWidth()) / 2;
                        int y = (pictureView.getHeight() - bitmap.getHeight()) / 2;
                        imageMatrix.postTranslate(x, y);
                        this.pictureView.setImageMatrix(imageMatrix);
                        this.deleteButton.setClickable(false);
                        this.exportButton.setClickable(false);
                        this.beautifyButton.setClickable(false);
                        this.zoomInButton.setClickable(false);
                        this.zoomOutButton.setClickable(false);
                        this.deleteButton.setVisibility(View.GONE);
                        this.exportButton.setVisibility(View.GONE);
                        this.beautifyButton.setVisibility(View.GONE);
                        this.zoomInButton.setVisibility(View.GONE);
                        this.zoomOutButton.setVisibility(View.GONE);
                    }
                }
                deleted = true;
            }
        }
        return deleted;
    }

    // 删除当前图片并切换到下一张
    void deleteCurrentPicture() {
        Log.d(TAG, "delete filePath:" + this.currentPath);
        // The file is deleted before showNextPicture replaces currentPath, so it must run first
        // while the old path is still current. The flag is set whatever deleteFile returns.
        this.deleteFile(this.currentPath);
        this.initViews();
        this.showNextPicture(this.currentPath);
        deleted = true;
    }

    @Override
    public boolean deleteFile(String fileName) {
        boolean deleted = false;
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
            deleted = true;
        }
        return deleted;
    }

    @Override
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        if (isChecked) {
            this.initViews();
        }
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.home_page:
                intent.setClass(this, MainMenuActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainMenuActivity and finishes
                // the activities above it in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;
            case R.id.save_share:
                intent.setClass(this, SaveShareActivity.class);
                Bundle preEditBundle = new Bundle();
                // The path goes under the key "Picture", the same key the beautify action uses.
                preEditBundle.putString("Picture", this.currentPath);
                intent.putExtras(preEditBundle);
                this.startActivity(intent);

                break;
            case R.id.btn_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this.getResources().getString(R.string.confirm_delete));
                builder.setTitle(this.getResources().getString(R.string.info));
                builder.setPositiveButton(this.getResources().getString(R.string.confirm),
                        new BrowseConfirmListener(this));
                builder.setNegativeButton(this.getResources().getString(R.string.cancel),
                        new DismissDialogListener(this));
                builder.create();
                builder.show();
                break;
            case R.id.btn_export:
                // The Dialog is kept so that onStop can dismiss it if it is still showing.
                this.exportDialog = this.buildExportDialog().show();
                break;
            case R.id.btn_beautify:
                Bundle beautifyBundle = new Bundle();
                beautifyBundle.putString("Picture", this.currentPath);
                intent.putExtras(beautifyBundle);
                intent.setClass(this, MainPageActivity.class);
                this.startActivity(intent);
                break;
            case R.id.btn_zoomin:
                // Starting from 0, ten presses take the level to -10 and each one zooms. An
                // eleventh press is clamped back to -10 and does not zoom. Zoom-out mirrors this
                // at +10.
                this.zoomLevel--;
                if (this.zoomLevel < -10) {
                    this.zoomLevel = -10;
                } else {
                    this.pictureView.zoomIn();
                }
                break;
            case R.id.btn_zoomout:
                this.zoomLevel++;
                if (this.zoomLevel > 10) {
                    this.zoomLevel = 10;
                } else {
                    this.pictureView.zoomOut();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the image view to keep its current state across the configuration change.
        this.pictureView.saveState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.browse);
        Intent getIntent = getIntent();
        // Both extras are required, because currentPath is used for the title immediately below.
        this.pictureList = getIntent.getStringArrayListExtra("image");
        this.currentPath = getIntent.getStringExtra("path");
        this.titleView = (TextView) this.findViewById(R.id.browser_title);
        Log.d(TAG, "mPictureFilePath:" + currentPath);
        String title = currentPath.substring(currentPath.lastIndexOf("/") + 1, currentPath.lastIndexOf("."));
        this.titleView.setText(title);
        this.homeButton = this.findViewById(R.id.home_page);
        this.shareButton = this.findViewById(R.id.save_share);
        this.pictureView = (AnimationImageView) findViewById(R.id.picture);
        this.topView = findViewById(R.id.top);
        this.bottomView = findViewById(R.id.browser_radio);
        // These heights are read before layout has run, so they are typically 0.
        Log.d(TAG, "mTop.getHeight()1:" + topView.getHeight());
        Log.d(TAG, "mBottom.getHeight()1:" + bottomView.getHeight());
        this.homeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.initViews();
        this.loadBitmap(currentPath);
        // Each browse session starts with no deletion recorded.
        deleted = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.exportDialog != null && this.exportDialog.isShowing()) {
            this.exportDialog.dismiss();
        }

    }

}
