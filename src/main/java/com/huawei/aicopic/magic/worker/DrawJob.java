/*
 * Renders view sprites onto one canvas. Five pooled workers pull from a shared concurrent queue,
 * and a finisher waits on a latch that each worker counts down, then reports completion to the
 * listener.
 */
package com.huawei.aicopic.magic.worker;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DrawJob
{
	private final int threadCount=5;
	boolean cancelled;
	final float scale;
	Queue queue;
	Paint paint;
	Canvas canvas;
	DrawListener listener;
  
	public DrawJob(List sprites, Canvas canvas, Progress progress, Paint paint)
	{
		this.cancelled=false;
	    queue=new ConcurrentLinkedQueue(sprites);
	    this.paint=paint;
	    this.canvas=canvas;
	    // Positions are multiplied by this factor, so a current progress of 2 draws at half size
	    // and 0.5 draws at double.
	    scale=1.0f/progress.getCurrent();
	}
  
	final public void execute() 
	{  
	    this.cancelled=false;
	    ExecutorService executor=Executors.newCachedThreadPool();
	    // The latch count must equal the number of workers, or the finisher would run early or
	    // wait forever.
	    CountDownLatch latch = new CountDownLatch(threadCount);
	    for(int i = 0; i < threadCount; i++)
	    {
	        executor.execute(new DrawWorker(this, latch));
	    }
	    executor.execute(new DrawFinisher(this, latch));
	    // shutdown accepts no new tasks but lets the queued ones finish.
	    executor.shutdown();
	}
  
	final public void setListener(DrawListener listener)
	{
	    this.listener = listener;
	}
}
