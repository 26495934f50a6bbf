/*
 * Button that swaps its background on every draw, using one drawable while pressed and another
 * otherwise, and then draws itself as a plain Button over it.
 */
package com.lorveto.wallpapaer.bestDJ;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class ColorButton extends Button{
	public ColorButton(Context context) {
		super(context);
	}
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (this.isPressed()) {
		 this.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s));
		} else {
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
		}
		super.onDraw(canvas);
	}
}
