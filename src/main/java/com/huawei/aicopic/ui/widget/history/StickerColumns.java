/*
 * Holds the tag and attribute names of the sticker history file, and reads and writes that file.
 * load parses historyDir plus history.xml through HistoryLoader, or resets the sticker manager's
 * text and cache when the file is missing. save first runs cleanup, then rewrites the file from
 * the manager's current sticker list: one stickerbean element per sticker under a history root
 * whose path attribute holds the manager's text. Points, matrices and rects are flattened into
 * groups of attributes led by a "true" or "false" presence flag, so null values are recorded too.
 */
package com.huawei.aicopic.ui.widget.history;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.util.Xml;

import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public final class StickerColumns {
    /**
     * cleanup deletes files with this suffix, except the one whose absolute path equals the
     * manager's text, unless mode4Active is set.
     */
    public static String baseImageName;
    /**
     * Directory that holds the history XML, a .nomedia marker and the image files that cleanup
     * scans.
     */
    public static String historyDir;
    /**
     * Appended directly to historyDir, so it carries its own leading slash.
     */
    private static String historyFileName;
    public static String historyTag;
    private static String nomediaFileName;
    public static String pathAttr;
    public static String stickerItemPathAttr;
    public static String stickerTag;
    public static String thumbnailName;

    public static String angleAttr;
    public static String centerAttr;
    public static String touchCenterAttr;
    public static String rightCornerAttr;
    public static String rightUpCornerAttr;
    public static String leftCornerAttr;
    public static String leftUpCornerAttr;
    public static String rightCornerLandAttr;
    public static String rightUpCornerLandAttr;
    public static String leftCornerLandAttr;
    public static String leftUpCornerLandAttr;
    public static String centerInBitmapAttr;
    public static String landTouchCenterAttr;
    public static String matrixAttr;
    public static String touchMatrixAttr;
    public static String landScapeMatrixAttr;
    public static String landTouchMatrixAttr;
    public static String saveMatrixAttr;
    public static String rectAttr;
    public static String landRectAttr;
    public static String scaleCornerBoundsAttr;
    public static String scaleCornerBoundsLandAttr;
    public static String titleAttr;
    public static String typeAttr;
    public static String xAttr;
    public static String yAttr;
    public static String dxAttr;
    public static String dyAttr;
    public static String dxInBitAttr;
    public static String dyInBitAttr;
    public static String dxInLandAttr;
    public static String dyInLandAttr;
    public static String indexAttr;
    public static String itemPathAttr;
    /**
     * cleanup deletes files with this suffix whenever mode2Active is set.
     */
    public static String itemImageName;

    static {
        // AppConfig.externalDir is read once, when the class is initialized, so later changes to
        // it do not move historyDir.
        historyDir = AppConfig.externalDir + "/TTPic/history";
        historyFileName = "/history.xml";
        nomediaFileName = "/.nomedia";
        historyTag = "history";
        pathAttr = "path";
        baseImageName = "base-image.png";
        thumbnailName = "thumbnail.png";
        stickerTag = "stickerbean";
        angleAttr = "every_move_angle";
        centerAttr = "center";
        touchCenterAttr = "touch_center";
        rightCornerAttr = "mRightCorner";
        rightUpCornerAttr = "mRightUpCorner";
        leftCornerAttr = "mLeftCorner";
        leftUpCornerAttr = "mLeftUpCorner";
        rightCornerLandAttr = "mRightCornerInLand";
        rightUpCornerLandAttr = "mRightUpCornerInLand";
        leftCornerLandAttr = "mLeftCornerInLand";
        leftUpCornerLandAttr = "mLeftUpCornerInLand";
        centerInBitmapAttr = "mCenterInBitmap";
        landTouchCenterAttr = "mLandTouchCenter";
        matrixAttr = "mtrix";
        touchMatrixAttr = "mTouchMatrix";
        landScapeMatrixAttr = "mLandScapeMatrix";
        landTouchMatrixAttr = "mLandTouchMatrix";
        saveMatrixAttr = "mSaveMatrix";
        rectAttr = "rect";
        landRectAttr = "land_rect";
        scaleCornerBoundsAttr = "mScaleCornerBuonds";
        scaleCornerBoundsLandAttr = "mScaleCornerBoundsInLand";
        itemPathAttr = "item_path";
        stickerItemPathAttr = "sticker_item_path";
        titleAttr = "mTittle_string";
        typeAttr = "type";
        xAttr = "x";
        yAttr = "y";
        dxAttr = "dx";
        dyAttr = "dy";
        dxInBitAttr = "dxinbit";
        dyInBitAttr = "dyinbit";
        dxInLandAttr = "dxinland";
        dyInLandAttr = "dyinland";
        indexAttr = "mIndex";
        itemImageName = "item-image.png";
    }

    public static void load() {
        File file = new File(historyDir + historyFileName);
        // With no history file, the manager's text becomes the empty string and its cache is
        // cleared, instead of parsing anything.
        if (!file.exists()) {
            StickerManager.getInstance().setText("");
            StickerManager.getInstance().clearCache();
            return;
        }
        new HistoryLoader(historyDir + historyFileName).parse();
    }

    public static void save() {
        // cleanup deletes the existing history.xml and possibly some images before anything new is
        // written.
        cleanup();
        ArrayList<OverlayItem> stickers = StickerManager.getInstance().getStickers();
        File folder = new File(historyDir);
        FileOutputStream fos = null;
        File xmlFile = new File(historyDir + historyFileName);
        File nomediaFile = new File(historyDir + nomediaFileName);
        XmlSerializer serializer;
        // If the directory can neither be found nor created, the method returns before any file is
        // opened.
        if (folder.exists() || folder.mkdirs()) {
            serializer = Xml.newSerializer();
        } else {
            Log.e("MainPageActivity", "folder make failed...");
            return;
        }
        try {
            // Any existing file is truncated when the FileOutputStream below opens it, so creating
            // it here only matters when it is absent.
            xmlFile.createNewFile();
            if (!nomediaFile.exists()) {
                // A .nomedia file tells Android's media scanner to skip this directory's images.
                nomediaFile.createNewFile();
            }
            fos = new FileOutputStream(xmlFile);
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.startTag(null, historyTag);
            String basePath = StickerManager.getInstance().getText();
            // A null text is written as an empty path, so the path attribute is always present.
            if (basePath == null) {
                basePath = "";
            }
            serializer.attribute(null, pathAttr, basePath);
            for (int i = 0; i < stickers.size(); i++) {
                OverlayItem item = stickers.get(i);
                serializer.startTag(null, stickerTag);
                // Scalars are paired with attribute names by position (width under "x", scale X
                // under "dx", mode under "mIndex"), and changing a pairing changes the saved
                // format. Each value is written by string concatenation, so a scale of 1.5f
                // becomes "1.5".
                serializer.attribute(null, angleAttr, item.getRotation() + "");
                serializer.attribute(null, typeAttr, item.getType() + "");
                serializer.attribute(null, xAttr, item.getWidth() + "");
                serializer.attribute(null, yAttr, item.getHeight() + "");
                serializer.attribute(null, dxAttr, item.getScaleX() + "");
                serializer.attribute(null, dyAttr, item.getScaleY() + "");
                serializer.attribute(null, dxInBitAttr, item.getSkewX() + "");
                serializer.attribute(null, dyInBitAttr, item.getSkewY() + "");
                serializer.attribute(null, dxInLandAttr, item.getTranslateX() + "");
                serializer.attribute(null, dyInLandAttr, item.getTranslateY() + "");
                serializer.attribute(null, indexAttr, item.getMode() + "");
                // Twelve points, five matrices and four rects follow, each written by a helper
                // that first writes a presence flag.
                writePoint(serializer, item.getAnchorPoint(), centerAttr);
                writePoint(serializer, item.getOriginPoint(), touchCenterAttr);
                writePoint(serializer, item.getTopLeft(), rightCornerAttr);
                writePoint(serializer, item.getTopRight(), rightUpCornerAttr);
                writePoint(serializer, item.getBottomLeft(), leftCornerAttr);
                writePoint(serializer, item.getBottomRight(), leftUpCornerAttr);
                writePoint(serializer, item.getHandleA(), rightCornerLandAttr);
                writePoint(serializer, item.getHandleB(), rightUpCornerLandAttr);
                writePoint(serializer, item.getHandleC(), leftCornerLandAttr);
                writePoint(serializer, item.getHandleD(), leftUpCornerLandAttr);
                writePoint(serializer, item.getSourcePoint(), centerInBitmapAttr);
                writePoint(serializer, item.getPivot(), landTouchCenterAttr);
                writeMatrix(serializer, item.getBaseMatrix(), matrixAttr);
                writeMatrix(serializer, item.getCanvasMatrix(), touchMatrixAttr);
                writeMatrix(serializer, item.getTouchMatrix(), landScapeMatrixAttr);
                writeMatrix(serializer, item.getImageMatrix(), landTouchMatrixAttr);
                writeMatrix(serializer, item.getOverlayMatrix(), saveMatrixAttr);
                writeRect(serializer, item.getSrcRect(), rectAttr);
                writeRect(serializer, item.getDstRect(), landRectAttr);
                writeRect(serializer, item.getBoundsRect(), scaleCornerBoundsAttr);
                writeRect(serializer, item.getClipRect(), scaleCornerBoundsLandAttr);
                // Only type 1 stickers get a sticker_item_path attribute; other types omit it.
                if (item.getType() == 1) {
                    serializer.attribute(null, stickerItemPathAttr, item.getFilePath() + "");
                }
                // Concatenating with "" turns a null text into the string "null".
                serializer.attribute(null, titleAttr, item.getText() + "");
                // exportToFile is called once per sticker on every save, and its return value is
                // stored as item_path.
                serializer.attribute(null, itemPathAttr, item.exportToFile() + "");
                serializer.endTag(null, stickerTag);
            }
            serializer.endTag(null, historyTag);
            serializer.endDocument();
            fos.getFD().sync();
        } catch (Exception e) {
            Log.e("MainPageActivity", "error occurred while creating xml file");
        } finally {
            try {
                if (serializer != null) {
                    // Flushing before close pushes any output still buffered in the serializer
                    // into the stream.
                    serializer.flush();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Writes the flag as "true", then the nine values from Matrix.getValues under tag_0 to tag_8
     * in row-major order. For example, an identity matrix under "mtrix" gives mtrix_0, mtrix_4 and
     * mtrix_8 as "1.0" and the rest as "0.0". A null matrix writes only "false".
     */
    private static void writeMatrix(XmlSerializer serializer, Matrix matrix, String tag) throws IOException {
        if (matrix == null) {
            serializer.attribute(null, tag, "false");
            return;
        }
        String dump = "set" + tag + " is ===";
        float[] matrixV = new float[9];
        matrix.getValues(matrixV);
        serializer.attribute(null, tag, "true");
        for (int i = 0; i < matrixV.length; i++) {
            serializer.attribute(null, tag + "_" + i, matrixV[i] + "");
            dump = dump + "--" + matrixV[i];
        }
    }

    /**
     * Writes a presence flag plus tag_x and tag_y. For example, the point (3.0, 4.5) under
     * "center" gives center="true", center_x="3.0", center_y="4.5".
     */
    private static void writePoint(XmlSerializer serializer, PointF point, String tag) throws IOException {
        if (point == null) {
            serializer.attribute(null, tag, "false");
            return;
        }
        serializer.attribute(null, tag, "true");
        serializer.attribute(null, tag + "_x", point.x + "");
        serializer.attribute(null, tag + "_y", point.y + "");
    }

    /**
     * Suffixes 1 to 4 hold left, top, right and bottom in that order. For example, a
     * Rect(0,0,10,20) under "rect" gives rect_3="10" and rect_4="20".
     */
    private static void writeRect(XmlSerializer serializer, Rect rect, String tag) throws IOException {
        if (rect == null) {
            serializer.attribute(null, tag, "false");
            return;
        }
        serializer.attribute(null, tag, "true");
        serializer.attribute(null, tag + "_1", rect.left + "");
        serializer.attribute(null, tag + "_2", rect.top + "");
        serializer.attribute(null, tag + "_3", rect.right + "");
        serializer.attribute(null, tag + "_4", rect.bottom + "");
    }

    /**
     * Only acts when history.xml exists: it scans that file's directory for image files, then
     * deletes the XML itself. When the XML is absent, no images are removed.
     */
    public static void cleanup() {
        File folder = new File(historyDir + historyFileName);
        if (folder.exists()) {
            for (File file : folder.getParentFile().listFiles()) {
                String absolutePath = file.getAbsolutePath();
                // The comparison uses absolute paths, so the current base image is kept only if
                // the manager's text holds its exact absolute path.
                if (!absolutePath.equals(StickerManager.getInstance().getText()) && absolutePath.endsWith(baseImageName) && !AppConfig.mode4Active) {
                    file.delete();
                }
                if (absolutePath.endsWith(itemImageName) && AppConfig.mode2Active) {
                    file.delete();
                }
            }
            folder.delete();
        }
    }
}
