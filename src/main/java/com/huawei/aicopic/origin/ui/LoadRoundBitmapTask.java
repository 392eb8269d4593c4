/*
 * Builds a square, rounded-corner preview of the image at activity.stepPath off the UI thread and
 * hands it to menuHandler. The file is decoded with sampling, rotated by its recorded rotation,
 * cropped to its top-left square and masked through a rounded rectangle. The result goes out as
 * message 10001, while a missing or undecodable file sends 10000 so the handler shows a
 * placeholder.
 */
package com.huawei.aicopic.origin.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.util.Log;

import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;

/**
 * The {@link Runnable} to creating the rounded corner {@link Bitmap}
 * 
 */
final class LoadRoundBitmapTask implements Runnable {

    private MainMenuActivity activity;

    LoadRoundBitmapTask(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        File file = new File(activity.stepPath);

        if (file.exists() && file.isFile()) {

            int degree = BitmapLoader.getRotation(activity.stepPath);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The history thumbnail is already stored at one fifth size, so it is decoded whole;
            // any other file is sampled by 5, keeping both previews at about the same scale.
            if (file.getAbsolutePath().endsWith(
                    StickerColumns.historyDir + "/"
                            + StickerColumns.thumbnailName)) {
                opts.inSampleSize = 1;
            } else {
                opts.inSampleSize = 5;
            }

            Log.i("MainMenuActivity", "opts.inSampleSize" + opts.inSampleSize);

            opts.inJustDecodeBounds = false;
            // decodeFile returns null for unreadable or non-image files, handled just below.
            Bitmap res = BitmapFactory.decodeFile(activity.stepPath, opts);

            if (res == null) {
                activity.menuHandler
                        .sendEmptyMessage(10000);
            } else {
                // For example, a 1000 by 800 file sampled to 200 by 160 gives min 160 and a corner
                // radius of 16.
                final int min = Math.min(res.getWidth(), res.getHeight());

                Matrix matrix = new Matrix();
                matrix.postRotate(degree);

                // Crops the top-left min by min square and applies the rotation, so for quarter
                // turns the result stays square.
                Bitmap temp = Bitmap.createBitmap(res, 0, 0, min, min, matrix,
                        true);
                int angle = min / 10;
                Log.d("value", "min:" + min + "-------angle:" + angle);
                Log.d("MainMenuActivity", "to round corner");
                // Small images still get a visible radius: min 30 gives 3, which is raised to 4.
                if (angle < 4) {
                    angle = 4;
                }
                Bitmap bb = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bb);
                final Paint paint = new Paint();
                paint.setAntiAlias(true);

                final Rect rect = new Rect(0, 0, temp.getWidth(),
                        temp.getHeight());
                final RectF rectF = new RectF(rect);
                final float roundPx = angle;
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // SRC_IN keeps the photo's pixels only where the opaque rounded rectangle was
                // drawn, so the corners stay transparent and the grey colour never shows.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(temp, rect, rect, paint);
                // Both sources are freed once drawn; only bb survives, and the handler takes over
                // its lifetime.
                MainMenuActivity.recycleBitmap(res);
                MainMenuActivity.recycleBitmap(temp);
                Message.obtain(activity.menuHandler,
                        10001, bb).sendToTarget();
            }
        } else {
            activity.menuHandler
                    .sendEmptyMessage(10000);
        }
    }

}
