/*
 * Serves as a java.io.FileFilter; the activity passed to the constructor is ignored.
 */
package com.huawei.aicopic.origin.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the picture files of the album folder: .jpg, .jpeg and .png, in any case.
 */
final class AlbumFileFilter implements FileFilter {
    AlbumFileFilter(AlbumActivity activity) {
    }

    @Override
    public final boolean accept(File file) {
        // Locale.US keeps lowercasing independent of the device language, so ".JPG" matches in any
        // locale.
        String name = file.getName().toLowerCase(Locale.US);
        return file.isFile()
                && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }
}
