/*
 * Wires the home screen's three controls to onClick and leaves slow work to plain threads given
 * this activity. Those threads are an update check started once in onCreate, the thumbnail load on
 * every onResume, and the reopening of the last edit on a tap. onResume first rereads stepPath
 * from the "history" preferences, so the tasks started after it see the latest saved result. A
 * gallery pick comes back through onActivityResult and opens MainPageActivity on the picked file's
 * path.
 */
package com.huawei.aicopic.origin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.shared.NetUtil;

import org.json.JSONException;

/**
 * Home screen: the rounded thumbnail of the last result (a tap reopens that edit), the album, and
 * a picture picked from the gallery into the main editor.
 */
public class MainMenuActivity extends BaseActivity implements View.OnClickListener {

    ImageView imageView;

    ProgressDialog progressDialog;

    Bitmap roundBitmap;

    // The last saved result, written under "step" by the main editor.
    String stepPath;

    Handler menuHandler = new MainMenuHandler(this);

    /**
     * Recycles only a bitmap that is non-null and not yet recycled, so a second call or a null
     * argument does nothing.
     */
    static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        imageView = (ImageView) findViewById(R.id.history_img);
        imageView.setOnClickListener(this);
        findViewById(R.id.album_btn).setOnClickListener(this);
        findViewById(R.id.pick_btn).setOnClickListener(this);
        // The quiet check at start: true makes the handler show no toast.
        NetUtil.isNetworkAvailable(this);
        // A JSONException from building the task means no update thread starts; onCreate goes on
        // regardless.
        try {
            new Thread(new MainMenuUpdateTask(this, NetUtil.getAppVersion(this), true)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so a result saved while another screen was on top is picked up;
        // an empty string means nothing has been saved yet.
        stepPath = getSharedPreferences("history", Context.MODE_PRIVATE).getString("step", "");
        new Thread(new LoadRoundBitmapTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.history_img:
            new Thread(new OpenHistoryTask(this)).start();
            break;
        case R.id.album_btn:
            startActivity(new Intent(this, AlbumActivity.class));
            break;
        case R.id.pick_btn:
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(pick, 1);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data URI, starts nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, MainPageActivity.class);
            // The path can be null when the content query finds no row; it is passed on under
            // "Picture" as it is.
            intent.putExtra("Picture", BitmapLoader.getPathFromUri(this, data.getData()));
            startActivity(intent);
        }
    }
}
