/*
 * Manages one crop session on a CropImageView and writes the result to storage. The controller
 * registers itself with the view, then createCropRegion sizes a centred CropBox from the preview
 * bitmap and the view's aspect mode. applyCrop copies the first box's rectangle out of a bitmap
 * once, and saveBitmap writes a PNG whose file name depends on whether markCropped was called.
 * setPreviewBitmap must be called before createCropRegion, and a box must exist before applyCrop.
 */
package com.huawei.aicopic.edit.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.huawei.aicopic.edit.view.CropBox;
import com.huawei.aicopic.edit.view.CropImageView;
import com.huawei.aicopic.shared.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CropController {
    public boolean active;
    public boolean applied;
    /**
     * Box taken from the view on the first applyCrop and kept afterwards.
     */
    public CropBox cropRegion;
    public CropImageView imageView;
    /**
     * Set only by markCropped and never cleared here; it selects the file name in saveBitmap.
     */
    private boolean cropped;
    private int cropHeight;
    private int cropWidth;
    private Context context;
    private Bitmap previewBitmap;
    private File tempDir;

    public CropController(Context context2, CropImageView imageView2) {
        this.context = context2;
        this.imageView = imageView2;
        this.imageView.setCropState(this);
    }

    /**
     * Replaces any existing boxes with one selected box centred on the preview. Its width is two
     * fifths of the preview's longer side, and its height comes from the aspect mode. For example,
     * a 1000x600 preview in mode 1 gives baseClen 400 and height 800/3 = 266, so the box spans x
     * 300..700 and y 167..433.
     */
    public final void createCropRegion() {
        int baseHeight = 0;
        this.imageView.cropBoxes.clear();
        CropBox crop = new CropBox(this.imageView);
        int previewWidth = this.previewBitmap.getWidth();
        int previewHeight = this.previewBitmap.getHeight();
        Rect previewCropBounds = new Rect(0, 0, previewWidth, previewHeight);
        int clen = Math.max(previewWidth, previewHeight);
        int baseClen = (clen * 2) / 5;
        // crop box height follows the selected aspect-ratio mode
        switch (this.imageView.getAspectMode()) {
            case 0:
            case 3:
                baseHeight = baseClen;
                break;
            case 1:
                baseHeight = (baseClen * 2) / 3;
                break;
            case 2:
                baseHeight = (baseClen * 3) / 4;
                break;
            case 4:
                baseHeight = (this.previewBitmap.getHeight() * baseClen) / this.previewBitmap.getWidth();
                break;
            case 5:
                baseHeight = (baseClen * 480) / 800;
                break;
            case 6:
                baseHeight = (baseClen * 800) / 960;
                break;
            default:
                break;
        }
        int startWidth = (previewWidth - baseClen) / 2;
        int startHeight = (previewHeight - baseHeight) / 2;
        crop.setup(this.imageView.getImageMatrix(), previewCropBounds, new RectF((float) startWidth, (float) startHeight, (float) (baseClen + startWidth), (float) (baseHeight + startHeight)));
        // Cached from the box after setup, so the getters report its size as created here, not
        // later edits.
        this.cropWidth = (int) crop.cropRect.width();
        this.cropHeight = (int) crop.cropRect.height();
        crop.selected = true;
        this.imageView.cropBoxes.add(crop);
        this.imageView.invalidate();
    }

    public final void setPreviewBitmap(Bitmap previewBitmap2) {
        this.previewBitmap = previewBitmap2;
    }

    public final int getCropWidth() {
        return this.cropWidth;
    }

    /**
     * Crops at most once per controller, because the applied flag is never reset here. Later calls
     * return the bitmap unchanged but still clear the view's boxes.
     */
    public final Bitmap applyCrop(Bitmap bitmap) {
        if (!this.applied) {
            this.cropRegion = (CropBox) this.imageView.cropBoxes.get(0);
            if (this.cropRegion != null) {
                this.applied = true;
                CropBox box = this.cropRegion;
                // Float edges are truncated to whole pixels.
                Rect cropBounds = new Rect((int) box.cropRect.left, (int) box.cropRect.top, (int) box.cropRect.right, (int) box.cropRect.bottom);
                int dw = cropBounds.width();
                int dh = cropBounds.height();
                // Bitmap.createBitmap rejects a zero size, so a collapsed box yields a 1-pixel
                // bitmap instead.
                if (dw == 0) {
                    dw = 1;
                }
                if (dh == 0) {
                    dh = 1;
                }
                Bitmap croppedBitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
                // Scales the source rectangle into a destination of the same size, so pixels are
                // copied one to one.
                new Canvas(croppedBitmap).drawBitmap(bitmap, cropBounds, new Rect(0, 0, dw, dh), null);
                bitmap = croppedBitmap;
            }
        }
        this.imageView.cropBoxes.clear();
        return bitmap;
    }

    public final int getCropHeight() {
        return this.cropHeight;
    }

    /**
     * Returns the written path, or null if opening or writing the file fails. In that case
     * AppConfig's mode is left untouched.
     */
    public final String saveBitmap(Bitmap bitmapToSave) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path2 = path + "/TTPic/temp";
        this.tempDir = new File(path2);
        if (!this.tempDir.exists()) {
            this.tempDir.mkdirs();
        }
        // Distinct names keep a cropped result from overwriting the uncropped one.
        if (this.cropped) {
            path2 = path2 + "/" + "ttpiccrop.png";
        } else {
            path2 = path2 + "/" + "ttpic.png";
        }
        try {
            FileOutputStream fos = new FileOutputStream(path2);
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            AppConfig.setMode(1);
            return path2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public final void markCropped() {
        this.cropped = true;
    }
}
