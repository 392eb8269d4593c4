/*
 * Holds one finished mosaic stroke, the drawn Path and the brush width it used, so that
 * MosaicImageView can clear or redraw it on undo and redo.
 */
package com.huawei.aicopic.edit.view;

import android.graphics.Path;

final class MosaicPath
{

    private MosaicImageView view;
    private Path path;
    private int size;

    MosaicPath(MosaicImageView view)
    {
        this.view = view;
    }

    public final Path getPath()
    {
        return path;
    }

    public final void setSize(int size)
    {
        this.size = size;
    }

    public final void setPath(Path mPath)
    {
        path = mPath;
    }

    public final int getSize()
    {
        return size;
    }

    public final String toString()
    {
        String value = "";
        return (new StringBuilder()).append(value).append("path=").append(path).append("    mSize=").append(size).toString();
    }
}
