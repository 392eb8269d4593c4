/*
 * Holds one overlay laid on an edited image: its drawable, its geometry (points, matrices, rects,
 * scale, skew, translation, rotation) and a few flags. applyValues rebuilds that state from one
 * ContentValues record. It reads the scalar columns first, then uses parsePoint, parseMatrix and
 * parseRect for the grouped columns, and finally loads the drawable through loadDrawable when type
 * is 1 or through BitmapFactory otherwise. drawWithCanvasMatrix and drawWithImageMatrix render the
 * drawable under overlayMatrix or imageMatrix, and exportToFile hands back a path for it. A
 * drawable must be present, from the constructor or from applyValues, before drawing or exporting.
 */
package com.huawei.aicopic.ui.widget;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.aicopic.shared.ImageWriter;
import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The OverlayItem class
 */
public final class OverlayItem {
    /**
     * Read by both draw methods and by exportToFile; applyValues can replace it, including with
     * null when a type 1 load fails.
     */
    private Drawable drawable;
    /**
     * applyValues fills this from the centerAttr column; centerPoint itself is written only
     * through setCenterPoint.
     */
    private PointF anchorPoint;
    private PointF originPoint;
    private PointF centerPoint;
    /**
     * applyValues fills topLeft, topRight, bottomLeft and bottomRight from the rightCorner,
     * rightUpCorner, leftCorner and leftUpCorner columns, in that order.
     */
    private PointF topLeft;
    private PointF topRight;
    private PointF bottomLeft;
    private PointF bottomRight;
    /**
     * applyValues fills handleA to handleD from the rightCornerLand, rightUpCornerLand,
     * leftCornerLand and leftUpCornerLand columns, in that order.
     */
    private PointF handleA;
    private PointF handleB;
    private PointF handleC;
    private PointF handleD;
    private PointF sourcePoint;
    private PointF pivot;
    /**
     * applyValues reads base, canvas, touch, image and overlay matrices from matrixAttr,
     * touchMatrixAttr, landScapeMatrixAttr, landTouchMatrixAttr and saveMatrixAttr; only
     * imageMatrix and overlayMatrix are used for drawing here.
     */
    private Matrix baseMatrix;
    private Matrix canvasMatrix;
    private Matrix touchMatrix;
    private Matrix imageMatrix;
    private Matrix overlayMatrix;
    /**
     * applyValues reads src, dst, bounds and clip rects from rectAttr, landRectAttr,
     * scaleCornerBoundsAttr and scaleCornerBoundsLandAttr.
     */
    private Rect srcRect;
    private Rect dstRect;
    private Rect boundsRect;
    private Rect clipRect;
    /**
     * Changed by hide and setVisible; neither draw method checks it.
     */
    private boolean visible = true;
    private boolean flipped;
    /**
     * Set to true at the end of every applyValues call with a non-null record, whether or not a
     * drawable was decoded.
     */
    private boolean loaded = false;
    /**
     * applyValues reads width and height from the xAttr and yAttr columns.
     */
    private int width;
    private int height;
    /**
     * applyValues reads these from dxInLandAttr and dyInLandAttr.
     */
    private float translateX;
    private float translateY;
    /**
     * applyValues reads these from dxAttr and dyAttr; a missing column gives 0, not 1.
     */
    private float scaleX;
    private float scaleY;
    /**
     * applyValues reads these from dxInBitAttr and dyInBitAttr.
     */
    private float skewX;
    private float skewY;
    /**
     * applyValues defaults this to 0 when angleAttr is missing, while resetRotation sets 45.
     */
    private float rotation;
    private String text;
    /**
     * Filled by applyValues only for type 1 records, and returned unchanged by exportToFile for
     * picture-backed drawables.
     */
    private String filePath;
    /**
     * A value of 1 makes applyValues store stickerItemPathAttr and load through loadDrawable; any
     * other value decodes the item path as a bitmap.
     */
    private int type;
    /**
     * -1 is also the value applyValues writes when indexAttr is missing.
     */
    private int mode = -1;
    /**
     * Create a new OverlayItem
     */
    public OverlayItem() {
    }

    /**
     * @param draw Drawable
     */
    public OverlayItem(Drawable draw) {
        // Stores the given reference; later changes to that drawable show up when this item draws.
        this.drawable = draw;
    }

    /**
     * A column named key holds a presence flag, and the nine values sit in key_0 to key_8 in the
     * row-major order that Matrix.setValues expects. For key "m", m_0 to m_2 form the first row
     * and m_6 to m_8 the perspective row.
     */
    private static Matrix parseMatrix(String key, ContentValues cv) {
        String str = "get" + key + " is ===";
        float[] mValues = new float[9];
        Matrix matrix = null;
        // getAsBoolean returns null for a missing column, so a missing flag and a false flag both
        // give null here.
        Boolean isNull = cv.getAsBoolean(key);
        if (isNull == null || !(isNull instanceof Boolean) || !isNull) {
            return matrix;
        }
        // Each entry is read only after the flag is true, so nine columns are read per matrix.
        for (int i = 0; i < mValues.length; i++) {
            mValues[i] = cv.getAsFloat(key + "_" + i);
            str += "--" + mValues[i];
        }
        // A new Matrix is built per call, so the returned value never aliases an earlier field.
        matrix = new Matrix();
        matrix.setValues(mValues);
        return matrix;
    }

    /**
     * The key column is a presence flag, and the coordinates sit in key_x and key_y. A coordinate
     * that is missing falls back to 0, so a flag of true with only key_x = 12 gives PointF(12, 0).
     */
    private static PointF parsePoint(String key, ContentValues cv) {
        PointF point = null;
        Float pointX = 0.0f;
        Float pointY = 0.0f;
        // Returning null when the flag is missing or false lets applyValues keep the current field
        // instead of clearing it.
        Boolean isNull = cv.getAsBoolean(key);
        if (isNull == null || !(isNull instanceof Boolean) || !isNull) {
            return point;
        }
        pointX = cv.getAsFloat(key + "_x");
        if (pointX == null) {
            pointX = 0.0f;
        }
        pointY = cv.getAsFloat(key + "_y");
        if (pointY == null) {
            pointY = 0.0f;
        }
        point = new PointF(pointX, pointY);
        return point;
    }

    /**
     * The key column is a presence flag, and the edges sit in key_1 to key_4 as left, top, right
     * and bottom, numbered from 1 unlike the 0-based matrix columns. Values 10, 20, 110, 220 give
     * a rect 100 wide and 200 tall.
     */
    private static Rect parseRect(String key, ContentValues cv) {
        Rect dstRect = null;
        Boolean isNull = cv.getAsBoolean(key);
        if (isNull == null || !(isNull instanceof Boolean) || !isNull) {
            return dstRect;
        }
        dstRect = new Rect(cv.getAsInteger(key + "_1"), cv.getAsInteger(key + "_2"), cv
                .getAsInteger(key + "_3"), cv.getAsInteger(key + "_4"));
        return dstRect;
    }

    /**
     * Builds a drawable only when the file name ends in "z". For /d/abcz the file tried first is
     * /d/abc. If that file does not exist, the path returned by ImageWriter.extract is opened
     * instead. Any other name gives null.
     */
    private static Drawable loadDrawable(String imagePath) {
        Drawable drawable = null;
        File file = new File(imagePath);
        // imagePath must contain a slash: lastIndexOf gives -1 otherwise, and substring(0, -1)
        // throws. For "/a/b/cz" the directory part is "/a/b".
        String path = imagePath.substring(0, imagePath.lastIndexOf("/"));
        if (imagePath == null || path == null) {
            return drawable;
        }
        String filename = file.getName();
        // The last character of the file name decides the branch; this needs a non-empty file
        // name.
        String sub = filename.substring(filename.length() - 1, filename.length());
        // only compressed files (name ending in "z") are loaded as pictures
        if (sub.equals("z")) {
            // Drops the trailing "z" so the sibling file without it is tried first.
            filename = filename.substring(0, filename.length() - 1);
            String filePathBl = path + "/" + filename;
            // The extract call runs only when that sibling is missing, and its returned path is
            // the one opened.
            if (!new File(filePathBl).exists()) {
                filePathBl = ImageWriter.extract(path + "/" + filename + "z");
            }
            try {
                // Each parse, SAX, IO, missing-file or com.a.a.f failure is only printed, so the
                // method returns null rather than throwing.
                FileInputStream inputStream = new FileInputStream(filePathBl);
                Log.i("evening", "set view" + filePathBl);
                try {
                    drawable = com.a.a.i.a(inputStream).a();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }catch (com.a.a.f fe) {
                fe.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * @return PointF handleC
     */
    public PointF getHandleC() {
        return handleC;
    }

    /**
     * @return PointF handleD
     */
    public PointF getHandleD() {
        return handleD;
    }

    /**
     * @return Rect clipRect
     */
    public Rect getClipRect() {
        return clipRect;
    }

    /**
     * @return Rect boundsRect
     */
    public Rect getBoundsRect() {
        return boundsRect;
    }

    /**
     * @return Drawable drawable
     */
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * @return String path
     */
    public String exportToFile() {
        // Picture-backed items return their stored filePath without writing anything. Any other
        // drawable is taken as a BitmapDrawable and saved under StickerColumns.historyDir. The file
        // name is the current time in milliseconds plus StickerColumns.itemImageName, and the result
        // is the path that ImageWriter.save reports.
        String path = null;
        // Picture-backed items have no bitmap to write, so the path they were loaded from stands
        // for them.
        if (drawable instanceof PictureDrawable) {
            return filePath;
        }
        // drawable must be non-null here: a null drawable fails the instanceof test and then
        // reaches getBitmap.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The name comes from the current millisecond, so two exports in the same millisecond
        // share a file name.
        path = ImageWriter.save(StickerColumns.historyDir + "/",
                System.currentTimeMillis() + StickerColumns.itemImageName, bitmap);
        return path;
    }

    /**
     * @return PointF originPoint
     */
    public PointF getOriginPoint() {
        return originPoint;
    }

    /**
     * @return boolean visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * hide the item
     */
    public void hide() {
        // setVisible(true) is the only way back once hidden.
        visible = false;
    }

    /**
     * Lets callers set visibility either way, unlike hide, which only clears it.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * @return int mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * @return Matrix imageMatrix
     */
    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    /**
     * @return PointF pivot
     */
    public PointF getPivot() {
        return pivot;
    }

    /**
     * @return int type
     */
    public int getType() {
        return type;
    }

    /**
     * @return String text
     */
    public String getText() {
        return text;
    }

    /**
     * @return String filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @return boolean loaded
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * @return int width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param scale float
     */
    public void setScaleX(float scale) {
        this.scaleX = scale;
    }

    /**
     * @param mode int
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @param cv ContentValues
     */
    public void applyValues(ContentValues cv) {
        // A null record leaves every field unchanged, loaded included.
        if (cv == null) {
            return;
        }
        // Scalar fields are always overwritten, with a default when their column is missing. A
        // record holding only typeAttr = 1 sets rotation, width, height, scale, skew and
        // translation to 0 and mode to -1.
        Float rotation = cv.getAsFloat(StickerColumns.angleAttr);
        if (rotation == null) {
            rotation = 0.0f;
        }
        this.rotation = rotation;

        // type is read early because it later decides both the filePath step and the drawable
        // loader.
        Integer type = cv.getAsInteger(StickerColumns.typeAttr);
        if (type == null) {
            type = 0;
        }
        this.type = type;

        Integer width = cv.getAsInteger(StickerColumns.xAttr);
        if (width == null) {
            width = 0;
        }
        this.width = width;

        Integer height = cv.getAsInteger(StickerColumns.yAttr);
        if (height == null) {
            height = 0;
        }
        this.height = height;

        Float scaleX = cv.getAsFloat(StickerColumns.dxAttr);
        if (scaleX == null) {
            scaleX = 0.0f;
        }
        this.scaleX = scaleX;

        Float scaleY = cv.getAsFloat(StickerColumns.dyAttr);
        if (scaleY == null) {
            scaleY = 0.0f;
        }
        this.scaleY = scaleY;

        Float skewX = cv.getAsFloat(StickerColumns.dxInBitAttr);
        if (skewX == null) {
            skewX = 0.0f;
        }
        this.skewX = skewX;

        Float skewY = cv.getAsFloat(StickerColumns.dyInBitAttr);
        if (skewY == null) {
            skewY = 0.0f;
        }
        this.skewY = skewY;

        Float translateX = cv.getAsFloat(StickerColumns.dxInLandAttr);
        if (translateX == null) {
            translateX = 0.0f;
        }
        this.translateX = translateX;

        Float translateY = cv.getAsFloat(StickerColumns.dyInLandAttr);
        if (translateY == null) {
            translateY = 0.0f;
        }
        this.translateY = translateY;

        // Uses the same -1 default as the field initializer, so a missing indexAttr looks like an
        // item that never had a mode.
        Integer mode = cv.getAsInteger(StickerColumns.indexAttr);
        if (mode == null) {
            mode = -1;
        }
        this.mode = mode;

        // Point, matrix and rect fields change only when their flag column is true, so a record
        // can update some of them and leave the others as they were.
        PointF anchor = parsePoint(StickerColumns.centerAttr, cv);
        if (anchor != null) {
            this.anchorPoint = anchor;
        }

        PointF origin = parsePoint(StickerColumns.touchCenterAttr, cv);
        if (origin != null) {
            this.originPoint = origin;
        }

        // Note the column names: the rightCorner column fills topLeft, and the two left columns
        // fill the bottom corners.
        PointF topLeft = parsePoint(StickerColumns.rightCornerAttr, cv);
        if (topLeft != null) {
            this.topLeft = topLeft;
        }

        PointF topRight = parsePoint(StickerColumns.rightUpCornerAttr, cv);
        if (topRight != null) {
            this.topRight = topRight;
        }

        PointF bottomLeft = parsePoint(StickerColumns.leftCornerAttr, cv);
        if (bottomLeft != null) {
            this.bottomLeft = bottomLeft;
        }

        PointF bottomRight = parsePoint(StickerColumns.leftUpCornerAttr, cv);
        if (bottomRight != null) {
            this.bottomRight = bottomRight;
        }

        // The Land corner columns fill the four handles in the same order as the corners above.
        PointF handleA = parsePoint(StickerColumns.rightCornerLandAttr, cv);
        if (handleA != null) {
            this.handleA = handleA;
        }

        PointF handleB = parsePoint(StickerColumns.rightUpCornerLandAttr, cv);
        if (handleB != null) {
            this.handleB = handleB;
        }

        PointF handleC = parsePoint(StickerColumns.leftCornerLandAttr, cv);
        if (handleC != null) {
            this.handleC = handleC;
        }

        PointF handleD = parsePoint(StickerColumns.leftUpCornerLandAttr, cv);
        if (handleD != null) {
            this.handleD = handleD;
        }

        // sourcePoint comes from centerInBitmapAttr and pivot from landTouchCenterAttr.
        PointF sourcePoint = parsePoint(StickerColumns.centerInBitmapAttr, cv);
        if (sourcePoint != null) {
            this.sourcePoint = sourcePoint;
        }

        PointF pivot = parsePoint(StickerColumns.landTouchCenterAttr, cv);
        if (pivot != null) {
            this.pivot = pivot;
        }

        // Each matrix from the record is a new object, so it replaces any previous one rather than
        // updating it in place.
        Matrix baseMatrix = parseMatrix(StickerColumns.matrixAttr, cv);
        if (baseMatrix != null) {
            this.baseMatrix = baseMatrix;
        }

        Matrix canvasMatrix = parseMatrix(StickerColumns.touchMatrixAttr, cv);
        if (canvasMatrix != null) {
            this.canvasMatrix = canvasMatrix;
        }

        Matrix touchMatrix = parseMatrix(StickerColumns.landScapeMatrixAttr, cv);
        if (touchMatrix != null) {
            this.touchMatrix = touchMatrix;
        }

        Matrix imageMatrix = parseMatrix(StickerColumns.landTouchMatrixAttr, cv);
        if (imageMatrix != null) {
            this.imageMatrix = imageMatrix;
        }

        Matrix overlayMatrix = parseMatrix(StickerColumns.saveMatrixAttr, cv);
        if (overlayMatrix != null) {
            this.overlayMatrix = overlayMatrix;
        }

        // Rects follow the same rule: a missing or false flag keeps the current rect.
        Rect srcRect = parseRect(StickerColumns.rectAttr, cv);
        if (srcRect != null) {
            this.srcRect = srcRect;
        }

        Rect dstRect = parseRect(StickerColumns.landRectAttr, cv);
        if (dstRect != null) {
            this.dstRect = dstRect;
        }

        Rect boundsRect = parseRect(StickerColumns.scaleCornerBoundsAttr, cv);
        if (boundsRect != null) {
            this.boundsRect = boundsRect;
        }

        Rect clipRect = parseRect(StickerColumns.scaleCornerBoundsLandAttr, cv);
        if (clipRect != null) {
            this.clipRect = clipRect;
        }

        String filePath;
        // For other types filePath is not touched, so a value set earlier through setFilePath
        // stays.
        if (type == 1) {
            filePath = cv.getAsString(StickerColumns.stickerItemPathAttr);
            if (filePath == null) {
                filePath = "";
            }
            this.filePath = filePath;
        }
        // Defaults to an empty string, so getText is non-null after any applyValues call.
        String text = cv.getAsString(StickerColumns.titleAttr);
        if (text == null) {
            text = "";
        }
        this.text = text;

        // The drawable comes from itemPathAttr, not stickerItemPathAttr. A missing or empty path
        // leaves the current drawable as it is.
        String path = cv.getAsString(StickerColumns.itemPathAttr);
        if (path == null) {
            path = "";
        }
        String filePath2 = path;
        if (!TextUtils.isEmpty(filePath2)) {
            // For type 1 the loader's result always replaces drawable, so a failed load leaves
            // null here even if a drawable was set before.
            if (type == 1) {
                drawable = loadDrawable(filePath2);
                if (drawable != null) {
                }
            } else {
                // The first decode with inJustDecodeBounds fills only the size fields of opt and
                // allocates no pixels; the flags are then reset so the second decode yields a
                // full-size bitmap.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath2, opt);
                opt.inSampleSize = 1;
                opt.inJustDecodeBounds = false;
                // The density held in opt is put on the decoded bitmap before it is wrapped.
                int density = opt.inDensity;
                Bitmap da = BitmapFactory.decodeFile(filePath2, opt);
                // A file that does not decode keeps the previous drawable.
                if (da != null) {
                    da.setDensity(density);
                    drawable = new BitmapDrawable(da);
                }
            }
        }
        // Marks the record as applied even when no drawable resulted, so loaded does not prove
        // that drawable is set.
        this.loaded = true;
    }

    /**
     * @param canvas Canvas
     */
    public void drawWithCanvasMatrix(Canvas canvas) {
        // setMatrix replaces the canvas's whole matrix rather than concatenating, so a transform
        // set by the caller is lost. A null overlayMatrix resets the canvas to identity. drawable
        // must be set before this is called.
        canvas.setMatrix(overlayMatrix);
        // Drawable.draw paints inside the drawable's own bounds, and this class never sets them.
        drawable.draw(canvas);
    }

    /**
     * @param matrix Matrix
     */
    public void setBaseMatrix(Matrix matrix) {
        this.baseMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setAnchorPoint(PointF point) {
        this.anchorPoint = point;
    }

    /**
     * @param rect Rect
     */
    public void setSrcRect(Rect rect) {
        this.srcRect = rect;
    }

    /**
     * @param text String
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param flipped boolean
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * @return int height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param scale float
     */
    public void setScaleY(float scale) {
        this.scaleY = scale;
    }

    /**
     * @param type int
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param canvas Canvas
     */
    public void drawWithImageMatrix(Canvas canvas) {
        // Behaves like drawWithCanvasMatrix, but uses imageMatrix, which applyValues reads from
        // landTouchMatrixAttr; it also replaces the canvas matrix, and a null one resets it to
        // identity.
        canvas.setMatrix(imageMatrix);
        drawable.draw(canvas);
    }

    /**
     * @param matrix Matrix
     */
    public void setOverlayMatrix(Matrix matrix) {
        this.overlayMatrix = matrix;
    }

    /**
     * @param sourcePoint PointF
     */
    public void setSourcePoint(PointF sourcePoint) {
        this.sourcePoint = sourcePoint;
    }

    /**
     * @param dstRect Rect
     */
    public void setDstRect(Rect dstRect) {
        this.dstRect = dstRect;
    }

    /**
     * @param filePath String
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @param loaded boolean
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * @return Rect srcRect
     */
    public Rect getSrcRect() {
        return this.srcRect;
    }

    /**
     * @param skew float
     */
    public void setSkewX(float skew) {
        this.skewX = skew;
    }

    /**
     * @param matrix Matrix
     */
    public void setTouchMatrix(Matrix matrix) {
        this.touchMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setTopLeft(PointF point) {
        this.topLeft = point;
    }

    /**
     * @param rect Rect
     */
    public void setClipRect(Rect rect) {
        this.clipRect = rect;
    }

    /**
     * @return float scalex
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * @param skewY float
     */
    public void setSkewY(float skewY) {
        this.skewY = skewY;
    }

    /**
     * @param matrix Matrix
     */
    public void setCanvasMatrix(Matrix matrix) {
        this.canvasMatrix = matrix;
    }

    /**
     * @param point PointF
     */
    public void setCenterPoint(PointF point) {
        // applyValues never writes centerPoint, so it stays null until this setter is called.
        this.centerPoint = point;
    }

    /**
     * @param rect Rect
     */
    public void setBoundsRect(Rect rect) {
        this.boundsRect = rect;
    }

    /**
     * @return float scaleY
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * @param translateX float
     */
    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    /**
     * @param matrix Matrix
     */
    public void setImageMatrix(Matrix matrix) {
        this.imageMatrix = matrix;
    }

    /**
     * @param handleA PointF
     */
    public void setHandleA(PointF handleA) {
        this.handleA = handleA;
    }

    /**
     * @return Matrix baseMatrix
     */
    public Matrix getBaseMatrix() {
        // Returns the stored matrix itself, so a caller's changes to it change this item.
        return this.baseMatrix;
    }

    /**
     * @param translateY float
     */
    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * @param point PointF
     */
    public void setTopRight(PointF point) {
        this.topRight = point;
    }

    /**
     * @return PointF anchorPoint
     */
    public PointF getAnchorPoint() {
        return this.anchorPoint;
    }

    /**
     * @param point PointF
     */
    public void setBottomLeft(PointF point) {
        this.bottomLeft = point;
    }

    /**
     * @return Matrix overlayMatrix
     */
    public Matrix getOverlayMatrix() {
        return this.overlayMatrix;
    }

    /**
     * @param point PointF
     */
    public void setBottomRight(PointF point) {
        this.bottomRight = point;
    }

    /**
     * @return PointF sourcePoint
     */
    public PointF getSourcePoint() {
        return this.sourcePoint;
    }

    /**
     * @param handleB PointF
     */
    public void setHandleB(PointF handleB) {
        this.handleB = handleB;
    }

    /**
     * @return float skewx
     */
    public float getSkewX() {
        return this.skewX;
    }

    /**
     * @param handleC PointF
     */
    public void setHandleC(PointF handleC) {
        this.handleC = handleC;
    }

    /**
     * @return float skewY
     */
    public float getSkewY() {
        return this.skewY;
    }

    /**
     * @param handleD PointF
     */
    public void setHandleD(PointF handleD) {
        this.handleD = handleD;
    }

    /**
     * @return PointF topLeft
     */
    public PointF getTopLeft() {
        return this.topLeft;
    }

    /**
     * @param originPoint PointF
     */
    public void setOriginPoint(PointF originPoint) {
        this.originPoint = originPoint;
    }

    /**
     * @param pivot PointF
     */
    public void setPivot(PointF pivot) {
        this.pivot = pivot;
    }

    /**
     * @return boolean flipped
     */
    public boolean isFlipped() {
        // Only setFlipped changes this; applyValues does not read a flip column, so it is not
        // restored from a record.
        return this.flipped;
    }

    /**
     * @return Matrix touchMatrix
     */
    public Matrix getTouchMatrix() {
        return this.touchMatrix;
    }

    /**
     * @return Matrix canvasMatrix
     */
    public Matrix getCanvasMatrix() {
        return this.canvasMatrix;
    }

    /**
     * @return PointF centerPoint
     */
    public PointF getCenterPoint() {
        return this.centerPoint;
    }

    /**
     * @return float translateX
     */
    public float getTranslateX() {
        return this.translateX;
    }

    /**
     * @return float translateY
     */
    public float getTranslateY() {
        return this.translateY;
    }

    /**
     * @return PointF handleA
     */
    public PointF getHandleA() {
        return this.handleA;
    }

    /**
     * @return Rect dstRect
     */
    public Rect getDstRect() {
        return this.dstRect;
    }

    /**
     * @return float rotation
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * void resetRotation reset rotation to 45
     */
    public void resetRotation() {
        // Sets rotation to 45, not to the 0 that applyValues uses when angleAttr is missing.
        rotation = 45;
    }

    /**
     * @return PointF topRight
     */
    public PointF getTopRight() {
        return this.topRight;
    }

    /**
     * @return PointF bottomLeft
     */
    public PointF getBottomLeft() {
        return this.bottomLeft;
    }

    /**
     * @return PointF bottomRight
     */
    public PointF getBottomRight() {
        return this.bottomRight;
    }

    /**
     * @return PointF handleB
     */
    public PointF getHandleB() {
        // Holds the point read from rightUpCornerLandAttr, or null if no record or setter has
        // provided one.
        return this.handleB;
    }
}
