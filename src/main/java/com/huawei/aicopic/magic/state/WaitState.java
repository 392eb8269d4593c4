/*
 * Does nothing on entry or execute, and its transition returns the view to a new StandState,
 * closing the Stand, Cartoon, Wait cycle.
 */
package com.huawei.aicopic.magic.state;

import com.huawei.aicopic.magic.views.Sprite;

final public class WaitState implements State
{
  private Sprite view;

  public WaitState(Sprite view)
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
  }

  @Override
  final public void transition()
  {
    State stand = new StandState(view);
    view.setDelegate(stand).onEnter();
  }
}
