/*
 * Reads one local XML file with SAX for a subclass that sets filePath and a DefaultHandler and
 * then calls parse. The handler's callbacks receive the elements in document order. toValues
 * serves those callbacks by turning one element's attributes into ContentValues keyed by local
 * name. parse never throws an Exception, so a missing or malformed file shows only in the log and
 * in what the handler did or did not collect.
 */
package com.huawei.aicopic.ui.widget.history;

import android.content.ContentValues;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a SAX handler over an XML file. Subclasses set filePath and handler.
 */
public abstract class XmlLoader {
    protected String filePath;
    protected DefaultHandler handler;

    /**
     * Parses the file with the handler, namespace-aware so that it is given local names; a
     * failure is only logged.
     */
    public void parse() {
        // Declared outside the try so the finally block can close the stream when opening
        // succeeded but parsing failed.
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, handler);
        } catch (Exception e) {
            Log.e("XmlLoader", "parse failed: " + filePath, e);
        } finally {
            // A failure to close is logged as a warning and swallowed, so it never masks the parse
            // outcome.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                Log.w("XmlLoader", e);
            }
        }
    }

    /**
     * Puts each attribute's local name and value, as a String.
     */
    public static ContentValues toValues(Attributes attributes) {
        ContentValues values = new ContentValues();
        // With a namespace-aware parser two attributes can share a local name in different
        // namespaces, and put then keeps the later value.
        for (int i = 0; i < attributes.getLength(); i++) {
            values.put(attributes.getLocalName(i), attributes.getValue(i));
        }
        return values;
    }
}
