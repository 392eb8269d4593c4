/*
 * Waits until every scale worker has counted down the shared latch, then notifies the Scaler's
 * listener from a pool thread.
 */
package com.huawei.aicopic.magic.worker;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

final class ScaleFinisher implements Runnable
{
	private final CountDownLatch latch;
	private Scaler scaler;

	public ScaleFinisher(Scaler scaler, CountDownLatch latch)
	{
		this.scaler = scaler;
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
		scaler.listener.onFinished();
		Log.d("hello", "finish....");
	}
}
