/*
 * Contract for drawing one model sprite onto a Canvas: bind it with setSprite, then draw with the
 * renderer's Paint.
 */
package com.huawei.aicopic.magic.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.aicopic.magic.model.Sprite;

abstract public class Renderer
{
  abstract public void draw(Canvas canvas);
  abstract public void setSprite(Sprite sprite);
  abstract public Paint getPaint();
  abstract public Renderer clone();
}
