/*
 * Lets the user type text, pick one of 24 bubble tiles and preview the text drawn into that
 * bubble; on confirm the result becomes a sticker and control returns to the main page. onCreate
 * picks the layout for the current orientation, reads the intent extras, wires listeners and
 * renders the first preview, while onConfigurationChanged loads the other layout and reruns
 * initViews. Each edit, through TextChangeWatcher, and each tile tap call renderBubbleText, which
 * shrinks the font until the text fits inside the bubble's padded area. The fields inputText and
 * bubbleBgResId are shared with TextChangeWatcher and hold the state that confirm uses.
 */
package com.huawei.aicopic.bubble.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.bubble.ui.util.BubbleEditor;
import com.huawei.aicopic.bubble.ui.util.Page;
import com.huawei.aicopic.bubble.ui.util.PageTouchController;
import com.huawei.aicopic.bubble.ui.util.TextBubbleUtils;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

public class TextBubbleChooseActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Drawable id of the selected bubble; TextChangeWatcher reads it, and onCreate sets it to
     * s_text_bubble01 when the extra is missing or 0.
     */
    int bubbleBgResId;
    /**
     * Sized by PageLayoutTask and handed to PageTouchController.
     */
    Page pageView;
    private EditText bubbleEditText;
    private ImageView pageImageView;
    /**
     * Value of the "bubble_text" extra, or null when the intent has none.
     */
    private String bubbleText;
    private LayoutInflater inflater;
    /** input text */
    String inputText = "";
    /**
     * Built once with the activity, so initViews attaches this same watcher to each new EditText
     * after a layout reload.
     */
    private TextWatcher textWatcher = new TextChangeWatcher(this);

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first Back press, not its repeats, turns the sticker manager off; the event is
        // still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            StickerManager.getInstance().setEnabled(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Change the text size so that the text would be put in the <tt>layout</tt>
     * .
     */
    private static StaticLayout fitLayoutToHeight(String text,
            TextPaint paint, StaticLayout layout, float height, float width) {
        // Lowers the paint's size by one pixel per pass and rebuilds the layout at the same width
        // and spacing until its height is below the limit. The paint is changed in place, so the
        // caller sees the final size.
        float actualH = layout.getHeight();
        while (actualH >= height) {
            paint.setTextSize(paint.getTextSize() - 1);

            layout.getLineCount();
            layout = new StaticLayout(text, paint, (int) width,
                    Layout.Alignment.ALIGN_CENTER, 0,
                    paint.getTextSize() + 2, true);
            actualH = layout.getHeight();
        }
        return layout;
    }

    /**
     * Draws the text on a transparent bitmap the size of the bubble image. It sets that bitmap as
     * the image and the bubble as the background, so the text sits over the bubble.
     */
    void renderBubbleText(int bubbleResId, String text) {
        Resources res = getResources();
        BubbleEditor.cloneBubble();
        Bitmap bmp = BitmapFactory.decodeResource(res,
                BubbleEditor.resolveStyle(bubbleResId));

        final int w = bmp.getWidth();
        final int h = bmp.getHeight();
        BubbleEditor.cloneBubble();
        // Fractions of the bitmap size; below, index 0 and 2 are taken off the width, 1 and 3 off
        // the height, and 0 and 1 set the left and top offsets.
        float[] margins = TextBubbleUtils.getPadding(BubbleEditor
                .resolveStyle(bubbleResId));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.SERIF);
        textPaint.setAntiAlias(true); // Smoothing

        // set the font size
        float textSize = 54;
        // Starting size is 54; fitLayoutToHeight only shrinks it, never grows it.
        textPaint.setTextSize(textSize);
        // With a 200-pixel-wide bitmap and side fractions of 0.1 each, lines wrap at 160 pixels.
        float maxWidth = b.getWidth() * (1.0f - margins[0] - margins[2]);
        float maxHeight = b.getHeight() * (1.0f - margins[1] - margins[3]);
        String s = "";
        // Null or empty text shows the enter_content string as placeholder instead.
        if (text == null || text.length() == 0) {
            s = getResources().getString(R.string.enter_content);
        } else {
            s = text;
        }
        // Centred lines with spacing of size plus 2 pixels; fitLayoutToHeight rebuilds with the
        // same settings.
        StaticLayout tl = new StaticLayout(s, textPaint, (int) maxWidth,
                Layout.Alignment.ALIGN_CENTER, 0, textPaint.getTextSize() + 2,
                true);
        int line = tl.getLineCount();
        // shrink the text until it fits into the bubble's height
        tl = fitLayoutToHeight(s, textPaint, tl, maxHeight, maxWidth);
        line = tl.getLineCount();
        float delta = 0.0f;
        // Delta lifts the block more as lines grow. At size 40: one line gives 0; two give 20,
        // since line / 2 is integer 1, then 1 * 40 / 2; three give 1.5 * 40 * 2 / 3 = 40; four or
        // more give line * size / 2, so four lines give 80.
        switch (line) {
        case 1:
            delta = 0.0f;
            break;
        case 2:
            delta = line / 2 * textPaint.getTextSize() / 2;
            break;
        case 3:
            delta = line / 2.0f * textPaint.getTextSize() * 2 / 3;
            break;
        case 4:
            delta = line * textPaint.getTextSize() / 2;
            break;
        case 5:
            delta = line * textPaint.getTextSize() / 2;
            break;
        case 6:
            delta = line * textPaint.getTextSize() / 2;
            break;
        case 7:
            delta = line * textPaint.getTextSize() / 2;
            break;
        default:
            delta = line * textPaint.getTextSize() / 2;
            break;
        }
        // Moves the origin to the left margin, and down by the top margin plus half the text area
        // height. It then moves up by two thirds of the text size and by delta, so the block sits
        // near the middle.
        c.translate(b.getWidth() * margins[0], b.getHeight() * margins[1]
                + maxHeight / 2 - textPaint.getTextSize() * 2 / 3 - delta);
        tl.draw(c);
        pageImageView.setImageDrawable(new BitmapDrawable(b));
        BubbleEditor.cloneBubble();
        // Background and image are separate layers of the same view, so the bubble shows under the
        // text.
        pageImageView.setBackgroundResource(BubbleEditor
                .resolveStyle(bubbleResId));
    }

    /**
     * The cast assumes the view sits in a TableRow; width and height get the same pixel size.
     */
    private static void setSquareSize(ImageView imageView, int newSize) {
        TableRow.LayoutParams params = (TableRow.LayoutParams) imageView
                .getLayoutParams();
        params.width = newSize;
        params.height = newSize;
        imageView.setLayoutParams(params);
    }

    /**
     * This is the only place tile clicks are routed to onClick. With fixSize set, each tile is
     * also resized to newSize pixels square.
     */
    private void setupBubbleItems(boolean fixSize, int newSize) {
        findViewById(R.id.tbTV1).setOnClickListener(this);
        findViewById(R.id.tbTV2).setOnClickListener(this);
        findViewById(R.id.tbTV3).setOnClickListener(this);
        findViewById(R.id.tbTV4).setOnClickListener(this);
        findViewById(R.id.tbTV5).setOnClickListener(this);
        findViewById(R.id.tbTV6).setOnClickListener(this);
        findViewById(R.id.tbTV7).setOnClickListener(this);
        findViewById(R.id.tbTV8).setOnClickListener(this);
        findViewById(R.id.tbTV9).setOnClickListener(this);
        findViewById(R.id.tbTV10).setOnClickListener(this);
        findViewById(R.id.tbTV11).setOnClickListener(this);
        findViewById(R.id.tbTV12).setOnClickListener(this);
        findViewById(R.id.tbTV13).setOnClickListener(this);
        findViewById(R.id.tbTV14).setOnClickListener(this);
        findViewById(R.id.tbTV15).setOnClickListener(this);
        findViewById(R.id.tbTV16).setOnClickListener(this);
        findViewById(R.id.tbTV17).setOnClickListener(this);
        findViewById(R.id.tbTV18).setOnClickListener(this);
        findViewById(R.id.tbTV19).setOnClickListener(this);
        findViewById(R.id.tbTV20).setOnClickListener(this);
        findViewById(R.id.tbTV21).setOnClickListener(this);
        findViewById(R.id.tbTV22).setOnClickListener(this);
        findViewById(R.id.tbTV23).setOnClickListener(this);
        findViewById(R.id.tbTV24).setOnClickListener(this);

        if (fixSize) {
            setSquareSize((ImageView) findViewById(R.id.tbTV1), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV2), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV3), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV4), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV5), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV6), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV7), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV8), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV9), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV10), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV11), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV12), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV13), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV14), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV15), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV16), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV17), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV18), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV19), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV20), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV21), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV22), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV23), newSize);
            setSquareSize((ImageView) findViewById(R.id.tbTV24), newSize);
        }
    }

    private void setRowMargins(int margin) {
        // One params instance, set to wrap content, is shared by all three rows, giving each equal
        // top and bottom margins of margin pixels.
        TableLayout.LayoutParams llp = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, margin, 0, margin);
        findViewById(R.id.tb_tr01).setLayoutParams(llp);
        findViewById(R.id.tb_tr02).setLayoutParams(llp);
        findViewById(R.id.tb_tr03).setLayoutParams(llp);
    }

    /**
     * Rewires a freshly set content view: buttons, editor, preview image, page and tiles. It then
     * renders the current bubble and puts the kept inputText back into the editor.
     */
    private void initViews() {
        findViewById(R.id.confirmIV).setOnClickListener(this);
        findViewById(R.id.cancelIV).setOnClickListener(this);

        bubbleEditText = (EditText) findViewById(R.id.Choose_bubble);
        bubbleEditText.addTextChangedListener(textWatcher);

        pageImageView = (ImageView) findViewById(R.id.page_iv);

        initPage();
        initInflater();
        adjustForDensity();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // init the display
        renderBubbleText(bubbleBgResId, inputText);
        // The watcher is already attached, so this setText also fires afterTextChanged and renders
        // again with the same text.
        bubbleEditText.setText(inputText);
        bubbleEditText.requestFocus();
    }

    private void initPage() {
        pageView = (Page) findViewById(R.id.page_view);
        // Sizing waits for PageLayoutTask, which runs later on the UI thread.
        pageView.post(new PageLayoutTask(this));
        PageTouchController.getInstance().setPage(pageView);
    }

    private void initInflater() {
        inflater = getLayoutInflater();
        inflater.inflate(R.layout.text_bubble_choose, null);
    }

    /**
     * Reset the view according to the screen density.
     */
    private void adjustForDensity() {
        // Both branches call setupBubbleItems, so this method must run for the tiles to respond to
        // taps.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        float screenWidth = outMetrics.widthPixels;
        float screenHeight = outMetrics.heightPixels;

        // Below density 1.5, tiles get a fixed dimension chosen by orientation, and portrait rows
        // lose their vertical margins. Denser screens keep the layout's sizes, and only a 480 by
        // 854 pixel screen gets 5-pixel row margins.
        if (density < 1.5) {
            // If orientation is neither portrait nor landscape, this stays 0 and the tiles are set
            // to 0 by 0.
            int imageViewSize = 0;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                imageViewSize = getResources().getDimensionPixelSize(
                        R.dimen.bubble_iv_s);
                setRowMargins(0);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imageViewSize = getResources().getDimensionPixelSize(
                        R.dimen.bubble_iv_landscape_s);
            }
            setupBubbleItems(true, imageViewSize);
        } else {
            if (screenWidth == 480 && screenHeight == 854) {
                setRowMargins(5);
            }
            setupBubbleItems(false, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel and confirm leave the activity and return early; a tile stores its bubble and
        // then re-renders, and any other id re-renders with the current bubble.
        int viewId = view.getId();
        switch (viewId) {
        case R.id.cancelIV:
            StickerManager.getInstance().setEnabled(false);
            finish();
            return;
        case R.id.confirmIV:
            Drawable dr = null;
            // With no text the sticker is just the bubble background; otherwise the image view is
            // captured so bubble and text end up in one bitmap.
            if (inputText.length() == 0) {
                dr = pageImageView.getBackground();
            } else {
                pageImageView.setDrawingCacheEnabled(true);
                pageImageView
                        .setWillNotCacheDrawing(false);
                pageImageView.buildDrawingCache();
                // The drawing cache bitmap belongs to the view and can be rebuilt or released, so
                // its pixels are copied into a new bitmap the sticker can keep.
                final Bitmap bmp = pageImageView.getDrawingCache();
                final Bitmap copy = Bitmap.createBitmap(bmp.getWidth(),
                        bmp.getHeight(), Bitmap.Config.ARGB_8888);

                final Canvas c = new Canvas(copy);
                c.drawBitmap(bmp, 0, 0, null);

                dr = new BitmapDrawable(copy);
            }
            OverlayItem oItem = new com.huawei.aicopic.ui.widget.OverlayItem(dr);
            oItem.setType(3);
            oItem.setText(inputText);
            // The new overlay is appended to the list held by StickerManager's shared instance.
            StickerManager.getInstance().getStickers().add(oItem);

            AppConfig.setMode(2);
            Intent intent = new Intent();
            // CLEAR_TOP brings an existing MainPageActivity to the front and closes the activities
            // above it, rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(TextBubbleChooseActivity.this,
                    MainPageActivity.class);
            startActivity(intent);
            finish();
            return;
        case R.id.tbTV1:
            bubbleBgResId = R.drawable.s_text_bubble01;
            break;
        case R.id.tbTV2:
            bubbleBgResId = R.drawable.s_text_bubble02;
            break;
        case R.id.tbTV3:
            bubbleBgResId = R.drawable.s_text_bubble03;
            break;
        case R.id.tbTV4:
            bubbleBgResId = R.drawable.s_text_bubble04;
            break;
        case R.id.tbTV5:
            bubbleBgResId = R.drawable.s_text_bubble05;
            break;
        case R.id.tbTV6:
            bubbleBgResId = R.drawable.s_text_bubble06;
            break;
        case R.id.tbTV7:
            bubbleBgResId = R.drawable.s_text_bubble07;
            break;
        case R.id.tbTV8:
            bubbleBgResId = R.drawable.s_text_bubble08;
            break;
        case R.id.tbTV9:
            bubbleBgResId = R.drawable.s_text_bubble09;
            break;
        case R.id.tbTV10:
            bubbleBgResId = R.drawable.s_text_bubble10;
            break;
        case R.id.tbTV11:
            bubbleBgResId = R.drawable.s_text_bubble11;
            break;
        case R.id.tbTV12:
            bubbleBgResId = R.drawable.s_text_bubble12;
            break;
        case R.id.tbTV13:
            bubbleBgResId = R.drawable.s_text_bubble13;
            break;
        case R.id.tbTV14:
            bubbleBgResId = R.drawable.s_text_bubble14;
            break;
        case R.id.tbTV15:
            bubbleBgResId = R.drawable.s_text_bubble15;
            break;
        case R.id.tbTV16:
            bubbleBgResId = R.drawable.s_text_bubble16;
            break;
        case R.id.tbTV17:
            bubbleBgResId = R.drawable.s_text_bubble17;
            break;
        case R.id.tbTV18:
            bubbleBgResId = R.drawable.s_text_bubble18;
            break;
        case R.id.tbTV19:
            bubbleBgResId = R.drawable.s_text_bubble19;
            break;
        case R.id.tbTV20:
            bubbleBgResId = R.drawable.s_text_bubble20;
            break;
        case R.id.tbTV21:
            bubbleBgResId = R.drawable.s_text_bubble21;
            break;
        case R.id.tbTV22:
            bubbleBgResId = R.drawable.s_text_bubble22;
            break;
        case R.id.tbTV23:
            bubbleBgResId = R.drawable.s_text_bubble23;
            break;
        case R.id.tbTV24:
            bubbleBgResId = R.drawable.s_text_bubble24;
            break;
        }
        this.renderBubbleText(bubbleBgResId, inputText);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for changes the activity declares it handles. setContentView replaces every
        // view and listener, so initViews must run again; inputText and bubbleBgResId are fields,
        // so the preview comes back unchanged.
        super.onConfigurationChanged(newConfig);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.text_bubble_choose_landscape);
            initViews();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.text_bubble_choose);
            initViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call stays
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.text_bubble_choose_landscape);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.text_bubble_choose);
        }
        findViewById(R.id.confirmIV).setOnClickListener(this);
        findViewById(R.id.cancelIV).setOnClickListener(this);
        pageImageView = (ImageView) findViewById(R.id.page_iv);

        Intent intent = getIntent();
        // A missing extra reads as 0 and is replaced below with the first bubble.
        bubbleBgResId = intent.getIntExtra("bubble_bg", 0);
        bubbleText = intent.getStringExtra("bubble_text");
        String value = intent.getStringExtra("item_value");
        bubbleEditText = (EditText) this.findViewById(R.id.Choose_bubble);
        // The watcher is not attached yet, so this setText seeds inputText and the editor without
        // rendering.
        if (!TextUtils.isEmpty(value)) {
            inputText = value;
            bubbleEditText.setText(inputText);
        }
        bubbleEditText.requestFocus();
        // From here on, every setText on the editor updates inputText and re-renders.
        bubbleEditText.addTextChangedListener(textWatcher);
        // This call attaches the tile listeners and sizes the tiles.
        adjustForDensity();

        initPage();
        initInflater();

        // Going through the watcher, this text overrides item_value and becomes inputText. At this
        // point bubbleBgResId still holds the raw extra value.
        if (bubbleText != null) {
            bubbleEditText.setText(bubbleText);
        }

        // Default bubble when the intent gave none.
        if (bubbleBgResId == 0) {
            bubbleBgResId = R.drawable.s_text_bubble01;
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // init the display
        renderBubbleText(bubbleBgResId, inputText);

        new Bundle();
    }

}
