/*
 * Drives in-place text editing for one bubble at a time through a single shared instance.
 * Page.draw hands it the active text model with setSource and then the BubbleLayer with setHost.
 * setSource sizes four on-screen buttons from display density and lays them out. setHost picks
 * inner padding fractions for the bubble's background drawable, then finds or creates the
 * BubbleEditText tagged with that model inside the layer. adjustBounds reacts to bit-coded action
 * flags by relaying out, rotating or resizing text, and commitText copies the edited text, colour
 * and size back into the settings and hides the keyboard.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.aicopic.R;

public final class BubbleEditor extends BubbleShape {
    /**
     * Single shared editor, created lazily by cloneBubble; every caller reuses and retargets this
     * same object, so its fields carry over from one bubble to the next.
     */
    private static BubbleEditor instance;
    /**
     * Hit areas of four buttons laid side by side by layoutHandles; allocated once in the
     * constructor and afterwards only updated in place with set.
     */
    private RectF deleteRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF rotateRect;
    /**
     * Button size in pixels, derived from display density in setSource; stays zero until setSource
     * has run with a context.
     */
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Padding as fractions of the editor view size, chosen per background drawable in setHost;
     * padBottom also sets the height of the button row in layoutHandles.
     */
    float padLeft;
    float padRight;
    float padTop;
    float padBottom;
    /**
     * Edit view for the current settings, found by tag or created in setHost; adjustBounds and
     * commitText do nothing while it is null.
     */
    BubbleEditText editor;
    /**
     * Last measured editor view size, refreshed in adjustBounds and read by layoutHandles; zero
     * before the first layout-changing action.
     */
    int viewWidth;
    int viewHeight;
    int gap;
    float touchDownX;
    float touchDownY;
    int colorIndex;
    int lineHeight;
    int cursorIndex;
    private Paint paint = TextBubbleUtils.createPaint();
    /**
     * One row per background drawable text_bubble01 to text_bubble12, in the same order as the
     * setHost switch; setHost reads index 0 into padLeft, 1 into padTop, 2 into padRight and 3
     * into padBottom.
     */
    private float[][] paddingTable = { { 0.25F, 0.15F, 0.25F, 0.35F }, { 0.25F, 0.25F, 0.25F, 0.3F }, { 0.25F, 0.25F, 0.25F, 0.3F },
            { 0.07F, 0.2F, 0.07F, 0.35F }, { 0.25F, 0.15F, 0.22F, 0.5F }, { 0.22F, 0.15F, 0.22F, 0.5F }, { 0.25F, 0.28F, 0.25F, 0.25F },
            { 0.05F, 0.25F, 0.05F, 0.3F }, { 0.05F, 0.25F, 0.05F, 0.22F }, { 0.3F, 0.3F, 0.3F, 0.3F }, { 0.32F, 0.15F, 0.32F, 0.3F },
            { 0.2F, 0.17F, 0.2F, 0.32F } };
    private String[] styleNames = { "text_bubble01", "text_bubble02", "text_bubble03", "text_bubble04", "text_bubble05",
            "text_bubble06", "text_bubble07", "text_bubble08", "text_bubble09", "text_bubble10", "text_bubble11", "text_bubble12" };

    private BubbleEditor() {
        leftHandleRect = new RectF();
        rightHandleRect = new RectF();
        deleteRect = new RectF();
        rotateRect = new RectF();
    }

    /**
     * Maps each s_text_bubbleNN drawable id to the text_bubbleNN id with the same number, for 01
     * to 24. Any other id gives -1, which BubbleManager.insertTextBubble passes straight on to
     * BitmapFactory.decodeResource.
     */
    public static int resolveStyle(int sIn) {
        int nRet = 0;
        switch (sIn) {
        case R.drawable.s_text_bubble01:
            nRet = R.drawable.text_bubble01;
            break;
        case R.drawable.s_text_bubble02:
            nRet = R.drawable.text_bubble02;
            break;
        case R.drawable.s_text_bubble03:
            nRet = R.drawable.text_bubble03;
            break;
        case R.drawable.s_text_bubble04:
            nRet = R.drawable.text_bubble04;
            break;
        case R.drawable.s_text_bubble05:
            nRet = R.drawable.text_bubble05;
            break;
        case R.drawable.s_text_bubble06:
            nRet = R.drawable.text_bubble06;
            break;
        case R.drawable.s_text_bubble07:
            nRet = R.drawable.text_bubble07;
            break;
        case R.drawable.s_text_bubble08:
            nRet = R.drawable.text_bubble08;
            break;
        case R.drawable.s_text_bubble09:
            nRet = R.drawable.text_bubble09;
            break;
        case R.drawable.s_text_bubble10:
            nRet = R.drawable.text_bubble10;
            break;
        case R.drawable.s_text_bubble11:
            nRet = R.drawable.text_bubble11;
            break;
        case R.drawable.s_text_bubble12:
            nRet = R.drawable.text_bubble12;
            break;
        case R.drawable.s_text_bubble13:
            nRet = R.drawable.text_bubble13;
            break;
        case R.drawable.s_text_bubble14:
            nRet = R.drawable.text_bubble14;
            break;
        case R.drawable.s_text_bubble15:
            nRet = R.drawable.text_bubble15;
            break;
        case R.drawable.s_text_bubble16:
            nRet = R.drawable.text_bubble16;
            break;
        case R.drawable.s_text_bubble17:
            nRet = R.drawable.text_bubble17;
            break;
        case R.drawable.s_text_bubble18:
            nRet = R.drawable.text_bubble18;
            break;
        case R.drawable.s_text_bubble19:
            nRet = R.drawable.text_bubble19;
            break;
        case R.drawable.s_text_bubble20:
            nRet = R.drawable.text_bubble20;
            break;
        case R.drawable.s_text_bubble21:
            nRet = R.drawable.text_bubble21;
            break;
        case R.drawable.s_text_bubble22:
            nRet = R.drawable.text_bubble22;
            break;
        case R.drawable.s_text_bubble23:
            nRet = R.drawable.text_bubble23;
            break;
        case R.drawable.s_text_bubble24:
            nRet = R.drawable.text_bubble24;
            break;
        default:
            nRet = -1;
            break;
        }

        return nRet;
    }

    /**
     * Returns the shared instance, creating it on the first call; nothing is copied, so each
     * caller gets the same object and its current state.
     */
    public static BubbleEditor cloneBubble() {
        if (instance == null) {
            instance = new BubbleEditor();
        }
        return instance;
    }

    /**
     * Places four equal buttons in one row around the bubble's horizontal centre: leftHandleRect
     * starts two widths left of centre, rightHandleRect one width left, deleteRect at the centre
     * and rotateRect one width right. For left 0, right 200 and width 66 they span -32..34,
     * 34..100, 100..166 and 166..232. All four share the vertical span from deleteBottom to
     * deleteBottom plus buttonHeight.
     */
    private void layoutHandles() {
        float deleteLeft = (left + right) / 2 + 0;
        float deleteRight = deleteLeft + buttonWidth;
        // While viewHeight is still 0 this is just bottom + 10, so the row only moves into place
        // once adjustBounds has measured the editor.
        float deleteBottom = bottom - viewHeight * padBottom + 10;
        float deleteTop = deleteBottom + buttonHeight;
        deleteRect.set(deleteLeft, deleteBottom, deleteRight, deleteTop);
        float rotateLeft = deleteRight;
        float rotateRight = rotateLeft + buttonWidth;
        float rotateBottom = deleteBottom;
        float rotateTop = rotateBottom + buttonHeight;
        rotateRect.set(rotateLeft, rotateBottom, rotateRight, rotateTop);
        float m_fleft = deleteLeft - 2 * buttonWidth;
        float middleRight = m_fleft + buttonWidth;
        float middleBottom = deleteBottom;
        float middleTop = middleBottom + buttonHeight;
        leftHandleRect.set(m_fleft, middleBottom, middleRight, middleTop);
        float confirmLeft = middleRight;
        float confirmRight = confirmLeft + buttonWidth;
        float confirmBottom = deleteBottom;
        float confirmTop = confirmBottom + buttonHeight;
        rightHandleRect.set(confirmLeft, confirmBottom, confirmRight, confirmTop);
    }

    /**
     * Binds the editor to a layer and, when a model is set, picks padding and attaches the edit
     * view. Page.draw calls this on every draw, so the lookup by tag is what reuses one
     * BubbleEditText per settings object instead of creating a new one each frame.
     */
    @Override
    public final BubbleShape setHost(BubbleLayer bubbleLayer) {
        super.setHost(bubbleLayer);
        if (source != null) {
            BubbleSettings settings = (BubbleSettings) source;
            // getMaxWidth is compared with background drawable ids here; any id outside
            // text_bubble01 to text_bubble12 falls to the default of 0.3 on every side.
            switch (settings.getMaxWidth()) {
            case R.drawable.text_bubble01:
                padLeft = paddingTable[0][0];
                padTop = paddingTable[0][1];
                padRight = paddingTable[0][2];
                padBottom = paddingTable[0][3];
                break;
            case R.drawable.text_bubble02:
                padLeft = paddingTable[1][0];
                padTop = paddingTable[1][1];
                padRight = paddingTable[1][2];
                padBottom = paddingTable[1][3];
                break;
            case R.drawable.text_bubble03:
                padLeft = paddingTable[2][0];
                padTop = paddingTable[2][1];
                padRight = paddingTable[2][2];
                padBottom = paddingTable[2][3];
                break;
            case R.drawable.text_bubble04:
                padLeft = paddingTable[3][0];
                padTop = paddingTable[3][1];
                padRight = paddingTable[3][2];
                padBottom = paddingTable[3][3];
                break;
            case R.drawable.text_bubble05:
                padLeft = paddingTable[4][0];
                padTop = paddingTable[4][1];
                padRight = paddingTable[4][2];
                padBottom = paddingTable[4][3];
                break;
            case R.drawable.text_bubble06:
                padLeft = paddingTable[5][0];
                padTop = paddingTable[5][1];
                padRight = paddingTable[5][2];
                padBottom = paddingTable[5][3];
                break;
            case R.drawable.text_bubble07:
                padLeft = paddingTable[6][0];
                padTop = paddingTable[6][1];
                padRight = paddingTable[6][2];
                padBottom = paddingTable[6][3];
                break;
            case R.drawable.text_bubble08:
                padLeft = paddingTable[7][0];
                padTop = paddingTable[7][1];
                padRight = paddingTable[7][2];
                padBottom = paddingTable[7][3];
                break;
            case R.drawable.text_bubble09:
                padLeft = paddingTable[8][0];
                padTop = paddingTable[8][1];
                padRight = paddingTable[8][2];
                padBottom = paddingTable[8][3];
                break;
            case R.drawable.text_bubble10:
                padLeft = paddingTable[9][0];
                padTop = paddingTable[9][1];
                padRight = paddingTable[9][2];
                padBottom = paddingTable[9][3];
                break;
            case R.drawable.text_bubble11:
                padLeft = paddingTable[10][0];
                padTop = paddingTable[10][1];
                padRight = paddingTable[10][2];
                padBottom = paddingTable[10][3];
                break;
            case R.drawable.text_bubble12:
                padLeft = paddingTable[11][0];
                padTop = paddingTable[11][1];
                padRight = paddingTable[11][2];
                padBottom = paddingTable[11][3];
                break;
            default:
                padLeft = 0.3F;
                padTop = 0.3F;
                padRight = 0.3F;
                padBottom = 0.3F;
                break;
            }

            View view = host.findViewWithTag(settings);

            if (null == view) {
                editor = new BubbleEditText(this, host.getContext(), settings);
                editor.setTag(settings);
                // On the settings, cloneBubble returns the autoSize flag, which the BubbleSettings
                // constructor sets true; the hint is blanked only when it is false.
                if (!(settings.cloneBubble())) {
                    editor.setHint("");
                }
                editor.updatePadding();
                // The new view is added to the layer only when the layer's bubble list contains
                // this model; otherwise it is held only in the editor field.
                if (host.getBubbles().contains(source)) {
                    host.addView(editor);
                }
                editor.updateLayoutParams();
            } else {
                editor = (BubbleEditText) view;
            }
        }
        return this;
    }

    /**
     * Stores the model and, if a context is available, sizes the buttons as 33 by 27
     * density-independent pixels rounded to the nearest pixel: density 2 gives 66 by 54 and
     * density 1.5 gives 50 by 41. Page.draw calls this before setHost, which does nothing while
     * source is null.
     */
    @Override
    public final BubbleShape setSource(BubbleModel bubbleModel) {
        super.setSource(bubbleModel);
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            buttonWidth = (int) ((scale * 33f) + 0.5D);
            buttonHeight = (int) ((scale * 27f) + 0.5D);
            layoutHandles();
        }
        return this;

    }

    /**
     * Applies an action encoded as bit flags. Exactly 1 is ignored; any of bits 2, 4, 8 or 16
     * counts as a layout change; exactly 32 refreshes the size without moving the buttons; exactly
     * 1024 or 2048 rotates. Every other value goes to the text-size branch, where 64 grows the
     * size by 4 and 128 shrinks it by 4.
     */
    @Override
    public final void adjustBounds(int actionFlag, float dx, float dy) {
        if (source == null) {
            return;
        }
        if (1 == actionFlag) {
            return;
        }

        if (editor == null) {
            return;
        }
        boolean layoutChanged = ((actionFlag & 2) != 0) || ((actionFlag & 8) != 0) || ((actionFlag & 4) != 0)
                || ((actionFlag & 16) != 0);

        if (32 == actionFlag || layoutChanged) {
            super.adjustBounds(actionFlag, dx, dy);
            // The editor size is read after super.adjustBounds, so that layoutHandles, called
            // next, works from the current height together with padBottom.
            viewWidth = editor.getWidth();
            viewHeight = editor.getHeight();
            if (layoutChanged) {
                layoutHandles();
            }
            editor.updateLayoutParams();
            editor.updatePadding();
            return;
        } else {
            BubbleSettings settings = (BubbleSettings) source;
            if ((1024 == actionFlag) || (2048 == actionFlag)) {
                int rot;
                boolean rotLeft;
                // Example: a stored 0 becomes 1 with flag 1024 and 2 with flag 2048, and a stored
                // 1 goes back to 0 with 1024. Values outside 0 to 3 are written back unchanged.
                rot = settings.getRotation2();
                if (1024 == actionFlag) {
                    rotLeft = true;
                } else {
                    rotLeft = false;
                }

                // step through the four orientations in the chosen direction
                switch (rot) {
                case 0:
                    rot = rotLeft ? 1 : 2;
                    break;
                case 1:
                    rot = rotLeft ? 0 : 3;
                    break;
                case 2:
                    rot = rotLeft ? 3 : 0;
                    break;
                case 3:
                    rot = rotLeft ? 2 : 1;
                    break;
                }
                settings.setRotation(rot);
                editor.updateTextStyle();
            } else {
                // A decrease is refused at 4 or less, so 8 goes to 4 and then stays there, while 5
                // would go to 1. setTextSize marks the settings changed only when the value
                // differs, but fitText runs in either case.
                int textSize = settings.getTextSize();
                if (64 == actionFlag) {
                    textSize += 4;
                } else if (128 == actionFlag && textSize > 4) {
                    textSize -= 4;
                }
                settings.setTextSize(textSize);
                editor.fitText();
            }

        }
    }

    /**
     * Ends an editing session: disables the view, copies its text, colour and size into the
     * settings and hides the soft keyboard. The changed flag is cleared first and restored only if
     * no setter set it again, so it ends true when it was already true or when any copied value
     * differed.
     */
    public final void commitText() {
        if (editor != null) {
            BubbleEditText bubbleText = editor;
            bubbleText.setEnabled(false);
            BubbleSettings bubbleSettings = (BubbleSettings) source;
            boolean changed = bubbleSettings.isChanged();
            bubbleSettings.setChanged(false);
            bubbleSettings.setText(bubbleText.getText().toString());
            bubbleSettings.setColor(bubbleText.getCurrentTextColor());
            // The edit view reports its size as a float; the cast truncates, so 15.75 is stored as
            // 15.
            bubbleSettings.setTextSize((int) bubbleText.getTextSize());
            // input_method is the system service name for InputMethodManager, and hiding the
            // keyboard uses the edit view's window token.
            InputMethodManager imm = (InputMethodManager) host.getContext().getSystemService("input_method");
            imm.hideSoftInputFromWindow(bubbleText.getWindowToken(), 0);
            if (!bubbleSettings.isChanged()) {
                bubbleSettings.setChanged(changed);
            }
        }
    }

}
