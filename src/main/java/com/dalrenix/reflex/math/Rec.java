/*
 * Axis-aligned rectangle stored as a corner plus a size, with y growing toward bottom(). It offers
 * copying, overlap and point tests, and in-place shifting and growing.
 */
package com.dalrenix.reflex.math;

public class Rec  {
	public float mX = 0;
	public float mY = 0;
	public float mWidth = 0;
	public float mHeight = 0;
	
	public static void copy(Rec srcRect, Rec destRect)
	{
		destRect.mX = srcRect.mX;
		destRect.mY = srcRect.mY;
		destRect.mWidth = srcRect.mWidth;
		destRect.mHeight = srcRect.mHeight;
	}

	/**
	 * Edges that only touch count as overlapping, since only a strict gap on one axis rules it
	 * out.
	 */
	public static boolean intersects(Rec rect1, Rec rect2) 
	{
		return !(rect2.bottom() < rect1.top()
				|| rect2.top() > rect1.bottom()
				|| rect2.right() < rect1.left()
				|| rect2.left() > rect1.right());
	}

	public Rec()
	{
		
	}
	
	public Rec(float x, float y, float width, float height)
	{
		mX = x; mY = y; mWidth = width; mHeight = height;
	}

	public Rec(Rec rec)
	{
		copy(rec,this);
	}
	
	public Rec clone()
	{
		Rec r = new Rec();
		r.mX = mX;
		r.mY = mY;
		r.mWidth = mWidth;
		r.mHeight = mHeight;
		return r;
	}
	
	/**
	 * Points on the border count as outside, unlike the touching edges in intersects.
	 */
	public boolean contains(float x, float y) {
		return (x > mX && x < right() && y > mY && y < bottom()) ? true
				: false;
	}

	public float centerX() {
		return mX + mWidth / 2;
	}

	public float centerY() {
		return mY + mHeight / 2;
	}

	public float bottom() {
		return mY + mHeight;
	}

	public float left() {
		return mX;
	}

	public float right() {
		return mX + mWidth;
	}

	public float top() {
		return mY;
	}
	
	public void reset()
	{
		mX = 0;
		mY = 0;
		mWidth = 0;
		mHeight = 0;
	}
	
	public void shift(float x, float y)
	{
		mX += x;
		mY += y;
	}
	
	/**
	 * Grows every side by e around the same center: expand(2) on (0,0,10,10) gives (-2,-2,14,14).
	 */
	public void expand(float e)
	{
		mX -= e;
		mY -= e;
		mWidth += 2 * e;
		mHeight += 2 * e;
	}

}
