/*
 * Prepares one compressed sticker file on a worker thread and reports through the CallbackThread
 * notify methods. It strips the trailing z to get the .svg name, extracts the archive with
 * ImageWriter only when that .svg is not already in baseDir, opens the .svg, reports a display
 * name as progress, and passes the result of com.a.a.i.a on the stream to notifySuccess.
 */
package com.huawei.aicopic.adorn.ui;

import android.os.Message;

import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.imagecache.CallbackThread;
import com.huawei.aicopic.shared.ImageWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class SvgzLoadTask extends CallbackThread {
    private File svgFile;

    private String baseDir;

    /**
     * constructor.
     * 
     * @param callback
     *            sticker callback.
     * @param svgFile
     *            sticker svg file.
     * @param baseDir
     *            download holder file.
     */
    public SvgzLoadTask(final BorderCallback callback, final File svgFile,
            final String baseDir) {
        super(callback);
        this.svgFile = svgFile;
        this.baseDir = baseDir;
    }

    @Override
    public final void run() {
        // A null file or directory ends the task before notifyStart, so the callback hears
        // nothing.
        if (svgFile == null || baseDir == null) {
            return;
        }
        notifyStart();
        String fileName = svgFile.getName();
        String last = fileName.substring(fileName.length() - 1,
                fileName.length());
        // Only a lowercase final z is handled; e.g. "hat.SVGZ" matches no branch and the task ends
        // after notifyStart.
        if (last.equals("z")) {
            String svgName = fileName
                    .substring(0, fileName.length() - 1);
            String svgPath = baseDir + "/" + svgName;
            File checkDir = new File(svgPath);

            // When the .svg is absent, svgPath becomes whatever extract returns instead of the
            // computed path.
            if (!(checkDir.exists())) {
                // if svg file is not exists, unzip svgz file
                svgPath = ImageWriter.extract(baseDir + "/" + fileName);
            }

            com.a.a.c result = null;
            FileInputStream inputStream;

            try {
                inputStream = new FileInputStream(svgPath);
                try {
                    // Progress name drops the .svgz suffix: "hat.svgz" gives svgName "hat.svg" and
                    // progress "hat" (length 8 minus 5).
                    if (fileName.length() > 4
                            && checkDir.getName().endsWith(".svg")) {
                        notifyProgress(fileName.substring(0,
                                fileName.length() - 5));
                    } else {
                        notifyProgress(fileName);
                    }
                    result = com.a.a.i.a(inputStream);
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even after a caught parser, SAX or I/O error, so success may carry null.
                notifySuccess(result);

            } catch (FileNotFoundException e) {
                // An unopenable file is only printed; no success or failure is reported.
                e.printStackTrace();
            } catch (com.a.a.f e) {
                // report the parse failure through the handler
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                handler.sendMessage(msg);
            }

        }
    }
}
