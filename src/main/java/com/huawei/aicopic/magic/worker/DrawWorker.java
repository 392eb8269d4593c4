/*
 * Takes view sprites off the job's queue until it is empty or the job is cancelled. It stamps
 * every point of each StampRenderer-backed stroke onto the shared canvas, skips other sprites, and
 * counts down the latch only after its loop ends.
 */
package com.huawei.aicopic.magic.worker;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import com.huawei.aicopic.magic.model.Point;
import com.huawei.aicopic.magic.model.Stroke;
import com.huawei.aicopic.magic.render.Renderer;
import com.huawei.aicopic.magic.render.StampRenderer;
import com.huawei.aicopic.magic.views.Sprite;

final class DrawWorker implements Runnable
{
	private DrawJob job;
	private final CountDownLatch latch;

	public DrawWorker(DrawJob job, CountDownLatch latch)
	{
		this.job = job;
		this.latch = latch;
	}

	@Override
	public final void run()
	{
    
		while ((!this.job.queue.isEmpty()) && (!this.job.cancelled))
		{
			// Another worker can empty the queue between the check and the poll, so a null here
			// just ends the loop.
			Sprite sprite = (Sprite)this.job.queue.poll();
			if (sprite == null) {
				break;
			}
			Renderer model = sprite.getModel();
			if ((model instanceof StampRenderer))
			{
				StampRenderer renderer = (StampRenderer)model;
				Stroke stroke = renderer.getStroke();
				Iterator iter = stroke.getPoints().iterator();
				// The stamp size combines the job's factor with the stroke's own scale, while
				// positions below use the job's factor alone.
				float scale = this.job.scale * stroke.getScale();
				while (iter.hasNext()) 
				{
					Point point = (Point)iter.next();
					Bitmap bitmap = renderer.getStamp(point, scale);
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					// All workers share the canvas, so each draw holds its lock.
					synchronized (job.canvas)
					{
						this.job.canvas.drawBitmap(bitmap, (float)(point.posX * this.job.scale - w * 0.5F), (float)(point.posY * this.job.scale - h * 0.5F), this.job.paint);
					}
				}
			}
		}
    latch.countDown();
	} 
}
