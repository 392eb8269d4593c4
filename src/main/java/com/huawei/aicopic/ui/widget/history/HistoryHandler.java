/*
 * Rebuilds sticker state from a parsed history XML file as SAX callbacks arrive. A history
 * element's attributes are converted by HistoryLoader.toValues and handed to the shared
 * StickerManager. Each stickerbean element becomes a new OverlayItem, which is appended to the
 * manager's sticker list only if it ends up with a drawable. The tag map is built in
 * startDocument, so the element callbacks depend on the parser calling it first. endElement only
 * logs.
 */
package com.huawei.aicopic.ui.widget.history;

import android.util.Log;

import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class HistoryHandler extends DefaultHandler {
    /**
     * Maps element local names to 1 for the history root or 2 for a sticker, and stays null until
     * startDocument fills it.
     */
    private HashMap elementTypes;
    private HistoryLoader loader;

    HistoryHandler(HistoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void startDocument() {
        this.elementTypes = new HashMap();
        this.elementTypes.put(StickerColumns.historyTag, Integer.valueOf(1));
        this.elementTypes.put(StickerColumns.stickerTag, Integer.valueOf(2));
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) {
        // Lookup is by local name, so elements with unknown names get null and are ignored.
        Integer elementType = (Integer) this.elementTypes.get(localName);
        if (elementType != null) {
            OverlayItem info;
            switch (elementType.intValue()) {
                case 1:
                    StickerManager.getInstance().loadFromValues(HistoryLoader.toValues(attributes));
                    return;
                case 2:
                    info = new OverlayItem();
                    info.applyValues(HistoryLoader.toValues(attributes));
                    // An item whose applied values produce no drawable is dropped instead of being
                    // added.
                    if (info.getDrawable() != null) {
                        StickerManager.getInstance().getStickers().add(info);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String name) {
        Integer elementType = (Integer) this.elementTypes.get(localName);
        if (elementType != null) {
            switch (elementType.intValue()) {
                case 1:
                    Log.i("MainPageActivity", "end history");
                    return;
                case 2:
                    Log.i("MainPageActivity", "end stickerbean");
                    return;
                default:
                    Log.i("MainPageActivity", "The XML element can't be resolved: " + localName);
                    return;
            }
        }
    }
}
