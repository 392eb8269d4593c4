/*
 * An idle state that only logs on execute; its transition moves the view into CartoonState.
 */
package com.huawei.aicopic.magic.state;

import android.util.Log;

import com.huawei.aicopic.magic.views.Sprite;

final public class StandState implements State
{
  private Sprite view;

  public StandState(Sprite view)
  {
    this.view = view;
  }

  @Override
  final public void onEnter()
  {
  }

  @Override
  final public void execute()
  {
    Log.d("StandState", "onExecute");
  }

  @Override
  final public void transition()
  {
    // Each transition builds a new state bound to the same view.
    State cartoon = new CartoonState(view);
    view.setDelegate(cartoon).onEnter();
  }
}
