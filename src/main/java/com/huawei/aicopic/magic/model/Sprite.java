/*
 * Base model state for drawable shapes: a position object returned by reference, a scale, and a
 * linked view that subclasses notify when they change.
 */
package com.huawei.aicopic.magic.model;

abstract public class Sprite
{
  protected com.huawei.aicopic.magic.views.Sprite view;
  private Point position;
  private float radius;
  private float scale;
  private boolean visible;

  /**
   * Defaults are the origin, radius 20, scale 0.8 and visible.
   */
  public Sprite()
  {
    position = new Point();
    radius = 20;
    scale = 0.8f;
    visible = true;
  }

  public void setScale(float s)
  {
    scale = s;
  }

  final public void setView(com.huawei.aicopic.magic.views.Sprite v)
  {
    view = v;
  }

  final public Point getPosition()
  {
    return position;
  }

  final public float getScale()
  {
    return scale;
  }
}
