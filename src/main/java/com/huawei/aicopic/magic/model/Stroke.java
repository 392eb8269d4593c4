/*
 * Collects the points of a stroke and keeps a new point only when it lies at least a spacing away
 * from the last kept point.
 */
package com.huawei.aicopic.magic.model;

import java.util.ArrayList;
import java.util.List;

final public class Stroke extends Sprite
{
  private List points = new ArrayList();
  private float spacing = 100;

  final public List getPoints()
  {
    return new ArrayList(points);
  }

  /**
   * Scaling compounds on spacing, so two calls with 0.5 leave 25; the constructor's 0.8 never
   * reaches spacing.
   */
  final public void setScale(float scale)
  {
    super.setScale(scale);
    spacing *= scale;
  }

  /**
   * The gap is the larger axis distance: with spacing 100 after (0,0), the point (60,120) gives
   * 120 and is kept, and (90,50) gives 90 and is dropped; setView must come first.
   */
  final public void addPoint(Point point)
  {
    int n = points.size();
    boolean is_valid = false;
    if(n == 0)
    {
      is_valid = true;
    }
    else
    {
      Point last = (Point)points.get(n-1);
      double d = Math.max(Math.abs(last.posX - point.posX), Math.abs(last.posY - point.posY));
      if(d >= spacing)
      {
        is_valid = true;
      }
    }
    
    if(is_valid)
    {
      points.add(point);
      view.markDirty();
    }
  }
}
