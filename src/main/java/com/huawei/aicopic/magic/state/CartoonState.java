/*
 * Fades the view's paint in, raising alpha by 100 and marking the view dirty on each execute while
 * it is below 255, then transitions to WaitState.
 */
package com.huawei.aicopic.magic.state;

import android.graphics.Paint;
import android.util.Log;

import com.huawei.aicopic.magic.views.Sprite;

final public class CartoonState implements State
{
  private Sprite view;

  public CartoonState(Sprite view)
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
    Log.d("CartoonState", "onExecute");
    Paint paint = view.getModel().getPaint();
    int alpha = paint.getAlpha();
    if(alpha < 255)
    {
      paint.setAlpha(alpha + 100);
      view.markDirty();
    }
    else
    {
      this.transition();
    }
  }

  @Override
  final public void transition()
  {
    State wait = new WaitState(view);
    // onEnter runs on whatever setDelegate returns.
    view.setDelegate(wait).onEnter();
  }
}
