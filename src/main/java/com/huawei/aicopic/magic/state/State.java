/*
 * Contract for a view state: an entry hook, a step of work, and handing over to the next state.
 */
package com.huawei.aicopic.magic.state;

public abstract interface State
{
  public abstract void onEnter();
  public abstract void execute();
  public abstract void transition();
}
