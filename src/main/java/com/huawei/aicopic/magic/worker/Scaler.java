/*
 * Rescales view sprites by the ratio of the current progress to the previous one. The work is
 * spread over five pooled workers, and a finisher signals the listener once the latch reaches
 * zero.
 */
package com.huawei.aicopic.magic.worker;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Scaler
{
  private final int threadCount=5;
  final float scale;
  Queue queue;
  ScaleListener listener;
  
  public Scaler(List sprites, Progress progress)
  {
    queue=new ConcurrentLinkedQueue(sprites);
    // A previous of 2 and a current of 3 give 1.5; a previous of 0 makes the float division
    // infinite or NaN.
    scale=progress.getCurrent()/progress.getPrevious();
  }
  
  final public void execute() 
  {
    ExecutorService executor=Executors.newCachedThreadPool();
    CountDownLatch latch = new CountDownLatch(threadCount);
    for(int i = 0; i < threadCount; i++)
    {
        executor.execute(new ScaleWorker(this, latch));
    }
    executor.execute(new ScaleFinisher(this, latch));
    executor.shutdown();
  }
  
  final public void setListener(ScaleListener listener)
  {
    this.listener = listener;
  }
}
