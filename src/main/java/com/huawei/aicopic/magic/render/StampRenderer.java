/*
 * Draws a Stroke by stamping one bitmap per point. Each bitmap is fetched from a
 * RotatedBitmapCache by an index taken from the point's x and by the stroke's scale, then centred
 * on the point.
 */
package com.huawei.aicopic.magic.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.aicopic.magic.bitmap.RotatedBitmapCache;
import com.huawei.aicopic.magic.model.Point;
import com.huawei.aicopic.magic.model.Sprite;
import com.huawei.aicopic.magic.model.Stroke;

import java.util.Iterator;

final public class StampRenderer extends Renderer
{
	private Stroke stroke;
	private Paint paint;
	private RotatedBitmapCache bitmapProvider;

	public StampRenderer(RotatedBitmapCache provider)
	{
		super();
		bitmapProvider=provider;
		this.paint=new Paint();
		this.paint.setAntiAlias(true);
	}

	final public Bitmap getStamp(Point point, float scale)
	{
	  // posX modulo 10 is truncated, then multiplied by 40, since 360/9 is 40 in integer math:
	  // posX 23.5 gives 3, so the index is 120, and non-negative x yields 0 to 360.
	  int index=(int)(point.posX%10)*(360/9);
		return bitmapProvider.getTransformed(index, scale);
	}

	public final Renderer clone()
	{
	    return new StampRenderer(bitmapProvider);
	}

	final public void draw(Canvas canvas)
	{
		Iterator iter = stroke.getPoints().iterator();
		float scale = stroke.getScale();
		while(iter.hasNext())
	    {
	      Point point = (Point)iter.next();
	      Bitmap bitmap = this.getStamp(point, scale);
		    int w = bitmap.getWidth();
		    int h = bitmap.getHeight();
	      // Subtracting half the bitmap's size centres the stamp on the point.
	      canvas.drawBitmap(bitmap, (float)point.posX - w*0.5f, (float)point.posY - h*0.5f, this.paint);
	    }
	}

	final public void setSprite(Sprite sprite)
	{
		this.stroke = (Stroke)sprite;
	}

	final public Paint getPaint()
	{
		return this.paint;
	}
	
	final public Stroke getStroke()
	{
		return stroke;
	}
}
