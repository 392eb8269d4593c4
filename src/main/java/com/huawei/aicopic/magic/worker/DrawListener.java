/*
 * Callback that a DrawJob's finisher invokes on a pool thread after drawing, unless the job was
 * cancelled.
 */
package com.huawei.aicopic.magic.worker;

public interface DrawListener
{
	public void onFinished();
}
