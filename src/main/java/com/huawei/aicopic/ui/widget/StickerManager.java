/*
 * Keeps shared sticker-editing state in one lazily created instance: a sticker list, a text value,
 * two flags and the sizing inputs baseSize, targetWidth and scale. Its main work is building
 * transform matrices for each item: three builders read the drawable's intrinsic size, pick a
 * factor from the item type and those inputs, and store a translate-then-scale matrix only in
 * slots that are still null. updateCornerBounds later maps the item's corners and handle points
 * through the base and touch matrices, so the builders must run first. Sizing inputs are read when
 * a matrix is built and are never re-applied to matrices that already exist.
 */
package com.huawei.aicopic.ui.widget;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.huawei.aicopic.ui.widget.history.StickerColumns;

import java.util.ArrayList;

public final class StickerManager {
    /**
     * Set on the first getInstance call; the private constructor leaves that method as the only
     * way to obtain an instance.
     */
    private static StickerManager instance;
    /**
     * The length that the longer side of items other than type 2 is scaled to, doubled for type 3.
     * It stays zero until setBaseSize runs, and a zero factor collapses every point onto the
     * pivot.
     */
    private float baseSize;
    private boolean enabled;
    /**
     * Divisor used only by applyScaledMatrices. It defaults to zero, so setScale must be given a
     * nonzero value before those matrices are built.
     */
    private float scale;
    /**
     * getStickers hands out this list itself, so callers edit the same list, and clearCache
     * empties it in place.
     */
    private ArrayList stickers;
    /**
     * The widest a type 2 drawable may be before the builders shrink it.
     */
    private int targetWidth;
    /**
     * Null until setText or loadFromValues assigns it.
     */
    private String text;
    private boolean visible;

    private StickerManager() {
        stickers = new ArrayList();
    }

    /**
     * Returns the Euclidean distance between (x0, y0) and (x1, y1); the two x values come first in
     * the argument list, e.g. distance(0, 3, 0, 4) returns 5.
     */
    private static float distance(float x0, float x1, float y0, float y1) {
        float dx = Math.abs(x1 - x0);
        float dy = Math.abs(y1 - y0);
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // When getOpacity returns -1 (PixelFormat.OPAQUE), RGB_565 is used, which has no alpha.
        // Every other opacity keeps an alpha channel with ARGB_8888. A drawable without a positive
        // intrinsic size makes createBitmap throw.
        Bitmap result = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != -1 ?
                                Bitmap.Config.ARGB_8888 :
                                Bitmap.Config.RGB_565
                );
        Canvas canvas = new Canvas(result);
        // The bounds are reset to the intrinsic size so the whole drawable fills the new bitmap;
        // this replaces any bounds the caller had set on the drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return result;
    }

    public static StickerManager getInstance() {
        // Later calls return this same object, with all the state earlier callers left in it.
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    // Places the bounds and clip rects around the corner nearest to (x, y).
    public static void updateCornerBounds(OverlayItem item, int x, int y, Drawable handle) {
        // Each corner is mapped through the base matrix and measured against the touch point,
        // while its paired handle is mapped through the touch matrix. Both matrices must already
        // be built by applyInitialMatrices and applyScaledMatrices.
        float topLeft[] = new float[2];
        topLeft[0] = item.getTopLeft().x;
        topLeft[1] = item.getTopLeft().y;
        float mappedTopLeft[] = new float[2];
        item.getBaseMatrix().mapPoints(mappedTopLeft, topLeft);
        float topLeftDistance = distance(x, mappedTopLeft[0], y, mappedTopLeft[1]);
        float handleA[] = new float[2];
        handleA[0] = item.getHandleA().x;
        handleA[1] = item.getHandleA().y;
        float mappedHandleA[] = new float[2];
        item.getTouchMatrix().mapPoints(mappedHandleA, handleA);
        float topRight[] = new float[2];
        topRight[0] = item.getTopRight().x;
        topRight[1] = item.getTopRight().y;
        float mappedTopRight[] = new float[2];
        item.getBaseMatrix().mapPoints(mappedTopRight, topRight);
        float topRightDistance = distance(x, mappedTopRight[0], y, mappedTopRight[1]);
        float handleB[] = new float[2];
        handleB[0] = item.getHandleB().x;
        handleB[1] = item.getHandleB().y;
        float mappedHandleB[] = new float[2];
        item.getTouchMatrix().mapPoints(mappedHandleB, handleB);
        float bottomLeft[] = new float[2];
        bottomLeft[0] = item.getBottomLeft().x;
        bottomLeft[1] = item.getBottomLeft().y;
        float mappedBottomLeft[] = new float[2];
        item.getBaseMatrix().mapPoints(mappedBottomLeft, bottomLeft);
        float bottomLeftDistance = distance(x, mappedBottomLeft[0], y, mappedBottomLeft[1]);
        float handleC[] = new float[2];
        handleC[0] = item.getHandleC().x;
        handleC[1] = item.getHandleC().y;
        float mappedHandleC[] = new float[2];
        item.getTouchMatrix().mapPoints(mappedHandleC, handleC);
        float bottomRight[] = new float[2];
        bottomRight[0] = item.getBottomRight().x;
        bottomRight[1] = item.getBottomRight().y;
        float mappedBottomRight[] = new float[2];
        item.getBaseMatrix().mapPoints(mappedBottomRight, bottomRight);
        float bottomRightDistance = distance(x, mappedBottomRight[0], y, mappedBottomRight[1]);
        float handleD[] = new float[2];
        handleD[0] = item.getHandleD().x;
        handleD[1] = item.getHandleD().y;
        float mappedHandleD[] = new float[2];
        item.getTouchMatrix().mapPoints(mappedHandleD, handleD);
        // Only the four corner distances are compared. The handle points are never measured; they
        // only give the clip rect of the chosen corner.
        float nearest = Math.min(topLeftDistance, topRightDistance);
        nearest = Math.min(nearest, bottomLeftDistance);
        nearest = Math.min(nearest, bottomRightDistance);
        // Two thirds of the handle's intrinsic width, truncated: a 30-pixel handle gives 20, so
        // both rects are 40 pixels square and centred on their point.
        int halfSize = (int) ((2F * (float) handle.getIntrinsicWidth()) / 3F);
        // Corners are tested in the order top-left, top-right, bottom-left, bottom-right, so on a
        // tie the earlier corner wins. Exact float equality works because nearest is always one of
        // these same four values.
        if (nearest == topLeftDistance) {
            // The bounds rect surrounds the mapped corner and the clip rect surrounds handle A.
            // Casting to int drops fractions toward zero, so a rect can shift by up to one pixel.
            item.setBoundsRect(
                    new Rect((int) (mappedTopLeft[0] - (float) halfSize), (int) (mappedTopLeft[1] - (float) halfSize),
                            (int) (mappedTopLeft[0] + (float) halfSize), (int) (mappedTopLeft[1] + (float) halfSize))
            );
            item.setClipRect(
                    new Rect((int) (mappedHandleA[0] - (float) halfSize), (int) (mappedHandleA[1] - (float) halfSize),
                            (int) (mappedHandleA[0] + (float) halfSize), (int) (mappedHandleA[1] + (float) halfSize))
            );
        } else
        if (nearest == topRightDistance) {
            item.setBoundsRect(
                    new Rect((int) (mappedTopRight[0] - (float) halfSize), (int) (mappedTopRight[1] - (float) halfSize),
                            (int) (mappedTopRight[0] + (float) halfSize), (int) (mappedTopRight[1] + (float) halfSize))
            );
            item.setClipRect(
                    new Rect((int) (mappedHandleB[0] - (float) halfSize), (int) (mappedHandleB[1] - (float) halfSize),
                            (int) (mappedHandleB[0] + (float) halfSize), (int) (mappedHandleB[1] + (float) halfSize))
            );
        } else
        if (nearest == bottomLeftDistance) {
            item.setBoundsRect(
                    new Rect((int) (mappedBottomLeft[0] - (float) halfSize), (int) (mappedBottomLeft[1] - (float) halfSize),
                            (int) (mappedBottomLeft[0] + (float) halfSize), (int) (mappedBottomLeft[1] + (float) halfSize))
            );
            item.setClipRect(
                    new Rect((int) (mappedHandleC[0] - (float) halfSize), (int) (mappedHandleC[1] - (float) halfSize),
                            (int) (mappedHandleC[0] + (float) halfSize), (int) (mappedHandleC[1] + (float) halfSize))
            );
        } else
        if (nearest == bottomRightDistance) {
            item.setBoundsRect(
                    new Rect((int) (mappedBottomRight[0] - (float) halfSize), (int) (mappedBottomRight[1] - (float) halfSize),
                            (int) (mappedBottomRight[0] + (float) halfSize), (int) (mappedBottomRight[1] + (float) halfSize))
            );
            item.setClipRect(
                    new Rect((int) (mappedHandleD[0] - (float) halfSize), (int) (mappedHandleD[1] - (float) halfSize),
                            (int) (mappedHandleD[0] + (float) halfSize), (int) (mappedHandleD[1] + (float) halfSize))
            );
        }
    }

    public static void deactivateAll(ArrayList list) {
        if (list.size() == 0) {
            return;
        }
        // Every element must be an OverlayItem, or the cast throws ClassCastException.
        for (int i = 0; i < list.size(); i++) {
            ((OverlayItem) list.get(i)).setFlipped(false);
        }
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final void setTargetWidth(int width) {
        targetWidth = width;
    }

    /**
     * A null values leaves text untouched. A missing or null path entry resets text to the empty
     * string.
     */
    public final void loadFromValues(ContentValues values) {
        if (values != null) {
            String value = values.getAsString(StickerColumns.pathAttr);
            text = value != null ? value : "";
        }
    }

    /**
     * Builds an item's canvas matrix only when it has none. Type 2 items are shrunk only if wider
     * than targetWidth and otherwise just translated. Other types are sized by their longest side.
     */
    public final void applyFitMatrix(OverlayItem item, float dx, float dy) {
        // Type 2 ignores baseSize. The factor is computed here but used only when the drawable is
        // wider than targetWidth, e.g. targetWidth 500 and width 1000 give 0.5.
        if (item.getType() == 2) {
            int width = item.getDrawable().getIntrinsicWidth();
            float factor = (float) targetWidth / (float) width;
            if (width > targetWidth) {
                Matrix translate;
                Matrix scaleMatrix;
                Matrix combined;
                // An existing canvas matrix is kept as is, so later changes to targetWidth or
                // baseSize have no effect on items that already have one.
                if (item.getCanvasMatrix() == null) {
                    translate = new Matrix();
                    translate.setTranslate(dx, dy);
                    scaleMatrix = new Matrix();
                    scaleMatrix.setScale(factor, factor, item.getSourcePoint().x, item.getSourcePoint().y);
                    combined = new Matrix();
                    // Starting from identity, postConcat(translate) and then postConcat(scale)
                    // moves first and scales about the source point second. With factor 0.5, pivot
                    // (100, 100) and offset (20, 0), the point (0, 0) goes to (20, 0) and then to
                    // (60, 50).
                    combined.postConcat(translate);
                    combined.postConcat(scaleMatrix);
                    item.setCanvasMatrix(combined);
                }
            } else if (item.getCanvasMatrix() == null) {
                // A drawable that already fits keeps its size and is only moved by (dx, dy).
                Matrix translate = new Matrix();
                translate.setTranslate(dx, dy);
                item.setCanvasMatrix(translate);
            }
        } else {
            // Other types scale so the longer side reaches baseSize, or twice baseSize for type 3.
            // baseSize 200 on a 400x100 drawable gives 0.5, or 1.0 for type 3.
            int width = item.getDrawable().getIntrinsicWidth();
            int height = item.getDrawable().getIntrinsicHeight();
            int largest = Math.max(width, height);
            float factor;
            if (item.getType() == 3) {
                factor = 2F * baseSize;
            } else {
                factor = baseSize;
            }
            factor /= largest;
            Matrix translate;
            Matrix scaleMatrix;
            if (item.getCanvasMatrix() == null) {
                translate = new Matrix();
                translate.setTranslate(dx, dy);
                scaleMatrix = new Matrix();
                scaleMatrix.setScale(factor, factor, item.getSourcePoint().x, item.getSourcePoint().y);
                Matrix combined = new Matrix();
                combined.postConcat(translate);
                combined.postConcat(scaleMatrix);
                item.setCanvasMatrix(combined);
            }
        }
    }

    /**
     * Builds the base and overlay matrices, each only when absent. Both use one factor. The overlay
     * matrix also adds (offsetX, offsetY) to the translation and pivots on the origin point
     * instead of the anchor point.
     */
    public final void applyInitialMatrices(OverlayItem item, int x, int y, int offsetX, int offsetY) {
        float size;
        // Type 2 uses the same rule as applyFitMatrix: it is shrunk by targetWidth / width only
        // when wider than targetWidth, and otherwise only translated.
        if (item.getType() == 2) {
            int width = item.getDrawable().getIntrinsicWidth();
            if (width > targetWidth) {
                float factor = (float) targetWidth / (float) width;
                Matrix translate;
                Matrix scaleMatrix;
                Matrix combined;
                // The two null checks are independent. An item that already has one matrix gets
                // only the other built, and that one uses whatever targetWidth or baseSize holds
                // at this call.
                if (item.getBaseMatrix() == null) {
                    translate = new Matrix();
                    translate.setTranslate(x, y);
                    scaleMatrix = new Matrix();
                    scaleMatrix.setScale(factor, factor, item.getAnchorPoint().x, item.getAnchorPoint().y);
                    combined = new Matrix();
                    combined.postConcat(translate);
                    combined.postConcat(scaleMatrix);
                    item.setBaseMatrix(combined);
                }
                if (item.getOverlayMatrix() == null) {
                    Matrix canvasTranslate = new Matrix();
                    // offsetX + x is int addition, so it wraps on overflow before it is converted
                    // to float.
                    canvasTranslate.setTranslate(offsetX + x, offsetY + y);
                    Matrix canvasScale = new Matrix();
                    canvasScale.setScale(factor, factor, item.getOriginPoint().x, item.getOriginPoint().y);
                    Matrix canvasCombined = new Matrix();
                    canvasCombined.postConcat(canvasTranslate);
                    canvasCombined.postConcat(canvasScale);
                    item.setOverlayMatrix(canvasCombined);
                }
            } else {
                // A type 2 item that fits keeps its pixel size: both matrices are pure
                // translations, and neither pivot is used.
                if (item.getBaseMatrix() == null) {
                    Matrix translate = new Matrix();
                    translate.setTranslate(x, y);
                    item.setBaseMatrix(translate);
                }
                if (item.getOverlayMatrix() == null) {
                    Matrix canvasTranslate = new Matrix();
                    canvasTranslate.setTranslate(offsetX + x, offsetY + y);
                    item.setOverlayMatrix(canvasTranslate);
                }
            }
        } else {
            int width = item.getDrawable().getIntrinsicWidth();
            int height = item.getDrawable().getIntrinsicHeight();
            int largest = Math.max(width, height);
            if (item.getType() == 3) {
                size = 2.0F * baseSize;
            } else {
                size = baseSize;
            }
            // This is the factor applyFitMatrix uses for these types; e.g. baseSize 150 and a
            // 300x600 drawable give 0.25, or 0.5 for type 3.
            float factor = size / (float) largest;
            Matrix translate;
            Matrix scaleMatrix;
            Matrix combined;
            if (item.getBaseMatrix() == null) {
                translate = new Matrix();
                translate.setTranslate(x, y);
                scaleMatrix = new Matrix();
                scaleMatrix.setScale(factor, factor, item.getAnchorPoint().x, item.getAnchorPoint().y);
                combined = new Matrix();
                combined.postConcat(translate);
                combined.postConcat(scaleMatrix);
                item.setBaseMatrix(combined);
            }
            if (item.getOverlayMatrix() == null) {
                Matrix canvasTranslate = new Matrix();
                canvasTranslate.setTranslate(offsetX + x, offsetY + y);
                Matrix canvasScale = new Matrix();
                canvasScale.setScale(factor, factor, item.getOriginPoint().x, item.getOriginPoint().y);
                Matrix canvasCombined = new Matrix();
                canvasCombined.postConcat(canvasTranslate);
                canvasCombined.postConcat(canvasScale);
                item.setOverlayMatrix(canvasCombined);
            }
        }
    }

    public final void setText(String value) {
        text = value;
    }

    public final void setEnabled(boolean flag) {
        enabled = flag;
    }

    public final ArrayList getStickers() {
        // The live field is returned, so changes made through it show up in this manager.
        return stickers;
    }

    public final void setBaseSize(float size) {
        baseSize = size;
    }

    /**
     * Builds the touch and image matrices, each only when absent, from the same factors as
     * applyInitialMatrices divided further by scale. The touch matrix translates by (x, y) and
     * scales about the center point. The image matrix adds (offsetX, offsetY) and scales about the
     * pivot. updateCornerBounds reads the touch matrix to place the clip rect.
     */
    public final void applyScaledMatrices(OverlayItem item, int x, int y, int offsetX, int offsetY) {
        float size;
        if (item.getType() == 2) {
            int width = item.getDrawable().getIntrinsicWidth();
            if (width > targetWidth) {
                // Example: targetWidth 600, scale 2 and width 1000 give 600 / 2 / 1000 = 0.3.
                float factor = ((float) targetWidth / scale) / (float) width;
                Matrix translate;
                Matrix scaleMatrix;
                Matrix combined;
                if (item.getTouchMatrix() == null) {
                    translate = new Matrix();
                    translate.setTranslate(x, y);
                    scaleMatrix = new Matrix();
                    scaleMatrix.setScale(factor, factor, item.getCenterPoint().x, item.getCenterPoint().y);
                    combined = new Matrix();
                    combined.postConcat(translate);
                    combined.postConcat(scaleMatrix);
                    item.setTouchMatrix(combined);
                }
                if (item.getImageMatrix() == null) {
                    Matrix imageTranslate = new Matrix();
                    imageTranslate.setTranslate(offsetX + x, offsetY + y);
                    Matrix imageScale = new Matrix();
                    imageScale.setScale(factor, factor, item.getPivot().x, item.getPivot().y);
                    Matrix imageCombined = new Matrix();
                    imageCombined.postConcat(imageTranslate);
                    imageCombined.postConcat(imageScale);
                    item.setImageMatrix(imageCombined);
                }
            } else {
                // Here a type 2 item that fits is still scaled, by 1 / scale alone, whatever its
                // width: scale 2 gives 0.5. The other two builders only translate such items.
                float factor = 1.0F / scale;
                if (item.getTouchMatrix() == null) {
                    Matrix translate = new Matrix();
                    translate.setTranslate(x, y);
                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.setScale(factor, factor, item.getCenterPoint().x, item.getCenterPoint().y);
                    Matrix combined = new Matrix();
                    combined.postConcat(translate);
                    combined.postConcat(scaleMatrix);
                    item.setTouchMatrix(combined);
                }
                if (item.getImageMatrix() == null) {
                    Matrix imageTranslate = new Matrix();
                    imageTranslate.setTranslate(offsetX + x, offsetY + y);
                    Matrix imageScale = new Matrix();
                    imageScale.setScale(factor, factor, item.getPivot().x, item.getPivot().y);
                    Matrix imageCombined = new Matrix();
                    imageCombined.postConcat(imageTranslate);
                    imageCombined.postConcat(imageScale);
                    item.setImageMatrix(imageCombined);
                }
            }
        } else {
            int width = item.getDrawable().getIntrinsicWidth();
            int height = item.getDrawable().getIntrinsicHeight();
            int largest = Math.max(width, height);
            if (item.getType() == 3) {
                size = 2.0F * baseSize;
            } else {
                size = baseSize;
            }
            // Evaluated left to right: baseSize 300, scale 1.5 and a longer side of 400 give 300 /
            // 1.5 / 400 = 0.5, or 1.0 for type 3.
            float factor = size / scale / (float) largest;
            Matrix translate;
            Matrix scaleMatrix;
            Matrix combined;
            // As in the other builders, the translation is applied before the scale about the
            // pivot point.
            if (item.getTouchMatrix() == null) {
                translate = new Matrix();
                translate.setTranslate(x, y);
                scaleMatrix = new Matrix();
                scaleMatrix.setScale(factor, factor, item.getCenterPoint().x, item.getCenterPoint().y);
                combined = new Matrix();
                combined.postConcat(translate);
                combined.postConcat(scaleMatrix);
                item.setTouchMatrix(combined);
            }
            if (item.getImageMatrix() == null) {
                Matrix imageTranslate = new Matrix();
                imageTranslate.setTranslate(offsetX + x, offsetY + y);
                Matrix imageScale = new Matrix();
                imageScale.setScale(factor, factor, item.getPivot().x, item.getPivot().y);
                Matrix imageCombined = new Matrix();
                imageCombined.postConcat(imageTranslate);
                imageCombined.postConcat(imageScale);
                item.setImageMatrix(imageCombined);
            }
        }
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final String getText() {
        return text;
    }

    public final void setVisible(boolean flag) {
        visible = flag;
    }

    public final void clearCache() {
        // The list is emptied in place, so a reference obtained earlier from getStickers also
        // becomes empty. baseSize, scale, targetWidth, text and both flags keep their values.
        stickers.clear();
        Log.i("morning", "StickerManager clearCache");
    }

}
