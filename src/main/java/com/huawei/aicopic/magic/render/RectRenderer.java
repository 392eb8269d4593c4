/*
 * Draws a Frame sprite as a rectangle with its own Paint, so setSprite must bind a Frame before
 * draw.
 */
package com.huawei.aicopic.magic.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.aicopic.magic.model.Frame;
import com.huawei.aicopic.magic.model.Point;
import com.huawei.aicopic.magic.model.Sprite;

final public class RectRenderer extends Renderer
{
	private Paint paint;
	private Frame frame;
	
	public RectRenderer()
	{
		super();
		paint = new Paint();
	}
	
	public final Renderer clone()
	{
	    return new RectRenderer();
	}

	final public void draw(Canvas canvas)
	{
		Point point = frame.getPosition();
		// Canvas.drawRect takes left, top, right and bottom, so the frame's width and height are
		// passed as the right and bottom coordinates.
		canvas.drawRect((float)point.posX,
						(float)point.posY,
						frame.getWidth(),
						frame.getHeight(),
						paint);
	}

	final public void setSprite(Sprite sprite)
	{
		this.frame = (Frame)sprite;
	}

	final public Paint getPaint()
	{
		return this.paint;
	}
}
