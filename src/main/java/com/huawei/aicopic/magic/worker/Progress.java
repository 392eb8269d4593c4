/*
 * Tracks a current value and the one before it; each setCurrent shifts current into previous, and
 * Scaler divides the two.
 */
package com.huawei.aicopic.magic.worker;

public final class Progress
{
  private float base=0.0f;
  private float current=0.0f;
  private float previous=0.0f;

  private String label;

  public Progress(float b,float p,String l)
  {
    base=b;
    current=p;
    label=l;
  }

  final public float getCurrent()
  {
    return current;
  }

  final public void setCurrent(float c)
  {
    // previous stays 0 until the first call.
    previous=current;
    current=c;
  }

  final public float getPrevious()
  {
    return previous;
  }

  final public void setBase(float base)
  {
    this.base = base;
  }
}
