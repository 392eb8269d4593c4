/*
 * Round trip through StickerColumns: the shared sticker list gets a bitmap title sticker with
 * text, a rotate-and-translate placement matrix and a source point, plus a sticker drawn from a
 * gzip-compressed SVG file. The test then saves, clears the list and the base path, loads, and
 * checks every field. The base picture path set with setText travels with the stickers and must
 * come back too. List order is kept, so index 0 is the title and index 1 the SVG sticker.
 */
package com.huawei.aicopic.ui.widget.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.ImageWriter;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerColumnsTest {

    @Test
    public void savedStickersComeBackWithTheirPlacePictureAndBasePath() throws Exception {
        StickerManager manager = StickerManager.getInstance();
        ArrayList stickers = manager.getStickers();
        // The singleton list is emptied so that only the two stickers below are saved.
        stickers.clear();
        manager.setText("/pictures/1base-image.png");

        Bitmap blue = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        OverlayItem title = new OverlayItem(new BitmapDrawable(blue));
        title.setType(2);
        title.setText("Hi");
        Matrix placed = new Matrix();
        // A 30 degree rotation followed by a shift of (12, 34) fills the matrix with distinct
        // values, which load must restore to within 0.0001 each.
        placed.setRotate(30);
        placed.postTranslate(12, 34);
        title.setCanvasMatrix(placed);
        title.setSourcePoint(new PointF(5, 6));
        stickers.add(title);

        // A pack sticker keeps only the path of its .svgz.
        File pack = new File(AppConfig.externalDir, "pack");
        pack.mkdirs();
        File svgz = new File(pack, "dot.svgz");
        GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(svgz));
        // A 20 by 16 green rectangle; the width attribute becomes the intrinsic width 20 checked
        // after load.
        out.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"16\">"
                + "<rect width=\"20\" height=\"16\" fill=\"#00ff00\"/></svg>").getBytes("UTF-8"));
        out.close();
        // The path returned by ImageWriter.extract is read as the SVG and parsed by com.a.a.i.a,
        // whose a() gives the PictureDrawable for this sticker.
        OverlayItem dot = new OverlayItem(com.a.a.i.a(new FileInputStream(ImageWriter.extract(svgz.getPath()))).a());
        dot.setType(1);
        dot.setFilePath(svgz.getPath());
        stickers.add(dot);

        StickerColumns.save();
        // List and base path are both cleared, so anything seen after load must come from what
        // save wrote.
        stickers.clear();
        manager.setText("");
        StickerColumns.load();

        assertEquals("/pictures/1base-image.png", manager.getText());
        assertEquals(2, stickers.size());
        OverlayItem back = (OverlayItem) stickers.get(0);
        assertEquals(2, back.getType());
        assertEquals("Hi", back.getText());
        float[] want = new float[9];
        float[] got = new float[9];
        placed.getValues(want);
        back.getCanvasMatrix().getValues(got);
        assertArrayEquals(want, got, 0.0001f);
        assertEquals(new PointF(5, 6), back.getSourcePoint());
        // Pixel (15, 5) is the middle of the 30 by 10 bitmap, so the picture itself is restored,
        // not only its size.
        assertEquals(Color.BLUE, ((BitmapDrawable) back.getDrawable()).getBitmap().getPixel(15, 5));
        assertTrue(back.isLoaded());

        OverlayItem pin = (OverlayItem) stickers.get(1);
        assertEquals(svgz.getPath(), pin.getFilePath());
        // The drawable is rebuilt from the file path alone, as a PictureDrawable whose width 20
        // comes from the SVG.
        assertEquals(20, ((PictureDrawable) pin.getDrawable()).getIntrinsicWidth());
    }
}
