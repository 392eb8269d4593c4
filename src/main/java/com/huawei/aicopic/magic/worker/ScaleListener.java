/*
 * Callback that a Scaler invokes on a pool thread once its workers are done.
 */
package com.huawei.aicopic.magic.worker;

public interface ScaleListener
{
	public void onFinished();
}
