/*
 * Writes an XML document to filePath. write prepares the directory and file, binds a fresh
 * serializer to it, lets the subclass add content in writeBody, then syncs and closes. Subclasses
 * must set filePath before calling write, and can use writeObject to turn JSON entries into
 * attributes.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.xml;

import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;

public abstract class XmlWriterBase {

    protected String filePath;

    protected XmlSerializer serializer;

    public final void write() {
        FileOutputStream fos = null;
        try {
            // The directory is everything up to and including the last slash; a path with no slash
            // gives an empty string and falls back to SOURCE_DIR.
            String path = filePath.substring(0, filePath.lastIndexOf("/") + 1);
            path = TextUtils.isEmpty(path) ? NPMonitorPrefsKeys.SOURCE_DIR : path;
            File localFile = new File(path);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            File currentFile = new File(this.filePath);
            this.serializer = Xml.newSerializer();
            boolean isExsit = true;
            // If the file doesn't exist and can't be created, write returns without writing
            // anything.
            if (!currentFile.isFile()) {
                isExsit = currentFile.createNewFile();
            }
            if (!isExsit) {
                return;
            } else {
                // Opening without append truncates the file, so each write replaces the previous
                // record.
                fos = new FileOutputStream(currentFile);
            }
            this.serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            this.serializer.setOutput(fos, "UTF-8");
            this.serializer.startDocument("UTF-8", null);
            writeBody();
            fos.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Flushing here pushes the serializer's buffered output into the stream before it
                // is closed, and clearing the field leaves no serializer bound to a closed stream.
                if (this.serializer != null) {
                    this.serializer.flush();
                    this.serializer = null;
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void writeBody();

    protected final void writeObject(JSONObject json) throws IOException, JSONException {
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = json.getString(key);
            // Each value is read as a string and empty ones are skipped, so an entry with an empty
            // value produces no attribute.
            if (!TextUtils.isEmpty(value)) {
                this.serializer.attribute(null, key, value);
            }
        }
    }
}
