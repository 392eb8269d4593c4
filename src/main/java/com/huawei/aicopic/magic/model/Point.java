/*
 * A mutable 2D coordinate with public double fields, printed as "x : y", so (1.5, 2) prints "1.5 :
 * 2.0".
 */
package com.huawei.aicopic.magic.model;

public final class Point
{
  public double posX;
  public double posY;
  private  double extra;

  public Point()
  {
    posX=0;
    posY=0;
    extra=0;
  }

  /**
   * Leaves extra at its default 0, the same as the no-argument constructor.
   */
  public Point(double x,double y)
  {
    posX=x;
    posY=y;
  }

  @Override
  public final String toString()
  {
    return new StringBuilder(String.valueOf(posX)).append(" : ").append(posY).toString();
  }
}
