/*
 * A sprite with a width and height, exposed through read-only getters.
 */
package com.huawei.aicopic.magic.model;

final public class Frame extends Sprite
{
	private float width;
	private float height;
	
	final public float getWidth()
	{
		return width;
	}
	
	final public float getHeight()
	{
		return height;
	}
}
