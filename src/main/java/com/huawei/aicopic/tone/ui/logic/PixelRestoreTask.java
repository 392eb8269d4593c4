/*
 * Runs native image operation 16 on the image parameters of the activity reached through a
 * BlurSeekBarListener, and on success copies that activity's pixel array back into its bitmap.
 */
package com.huawei.aicopic.tone.ui.logic;

import com.huawei.aicopic.nativeinterface.NativeImageOps;

final class PixelRestoreTask
        implements Runnable
{
    private BlurSeekBarListener task;

    PixelRestoreTask(BlurSeekBarListener listener)
    {
        this.task = listener;
    }

    @Override
    public final void run()
    {
        // setPixels reads width*height ints row by row with width as the stride, so pixels must
        // match the bitmap's size.
        if (NativeImageOps.applyOperation((byte)16, this.task.activity.imageParams))
            this.task.activity.bitmap.setPixels(this.task.activity.pixels, 0, this.task.activity.width, 0, 0, this.task.activity.width, this.task.activity.height);
    }
}
