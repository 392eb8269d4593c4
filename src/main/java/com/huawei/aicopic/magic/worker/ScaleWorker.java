/*
 * Drains the Scaler's queue. For each StampRenderer stroke it multiplies the stroke's scale, and
 * through it the spacing, and every point's coordinates by the scaler's factor in place; other
 * sprites are skipped.
 */
package com.huawei.aicopic.magic.worker;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import com.huawei.aicopic.magic.model.Point;
import com.huawei.aicopic.magic.model.Stroke;
import com.huawei.aicopic.magic.render.Renderer;
import com.huawei.aicopic.magic.render.StampRenderer;
import com.huawei.aicopic.magic.views.Sprite;

final class ScaleWorker implements Runnable{
	private final CountDownLatch latch;
	private Scaler scaler;

	public ScaleWorker(Scaler scaler, CountDownLatch latch){	
		this.scaler = scaler;
		this.latch = latch;
	}

	public final void run()    
	{
		while(!scaler.queue.isEmpty())
		{
			Sprite sprite=(Sprite)scaler.queue.poll();
			if(sprite==null) break;
			Renderer model=sprite.getModel();
			if(model instanceof StampRenderer)
			{
				StampRenderer renderer =(StampRenderer)model;
				Stroke stroke = renderer.getStroke();
				Iterator iter = stroke.getPoints().iterator();
				// getPoints copies the list but not the Point objects, so the loop below edits the
				// stroke's own points; each queue entry is polled by one worker, so a sprite
				// listed once is scaled once.
				stroke.setScale(this.scaler.scale * stroke.getScale());
				while(iter.hasNext())
				{
					Point point = (Point)iter.next();
					point.posX *= this.scaler.scale;
					point.posY *= this.scaler.scale;
				}
			}
		}
		this.latch.countDown();
	}
}
