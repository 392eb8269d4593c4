/*
 * Waits until every draw worker has counted down the shared latch, then drops the job's canvas,
 * paint and queue, and notifies the listener unless the job was cancelled.
 */
package com.huawei.aicopic.magic.worker;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

final class DrawFinisher implements Runnable
{
	private DrawJob job;
	private final CountDownLatch latch;

	public DrawFinisher(DrawJob job, CountDownLatch latch)
	{
		this.job = job;
		this.latch = latch;
	}

	@Override
	public final void run()
	{
		try
		{
			this.latch.await();
		}
		catch (InterruptedException e)
		{
		}
	    Log.d("hello", "finish....");
	    this.job.canvas = null;
	    this.job.paint = null;
	    this.job.queue.clear();
	    this.job.queue = null;
	    if(!this.job.cancelled)
	    {
	    	// The listener must be set before execute, because this call dereferences it.
	    	job.listener.onFinished();
	    }
  	}
}
