/*
 * Draws a filled circle in the given colour with white, centred text on top. The text size follows
 * the drawable's bounds each time it is drawn, so one instance scales to whatever size the view
 * gives it. Instances are created through Builder.
 */
package com.teltelin.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round coloured tile with a letter drawn in its middle.
 */
public class TextDrawable extends ShapeDrawable {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;

	private TextDrawable(String text, int color) {
		super(new OvalShape());
		this.text = text;
		getPaint().setColor(color);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect r = getBounds();
		// The text is half the shorter side, so bounds of 100 by 60 give a size of 30.
		textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
		// ascent is negative, so subtracting the average of descent and ascent moves the baseline
		// down until the glyphs sit centred on centerY.
		canvas.drawText(text, r.centerX(), r.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
	}

	public static Builder builder() {
		return new Builder();
	}

	public interface IBuilder {
		TextDrawable build(String text, int color);
	}

	public static class Builder implements IBuilder {

		/**
		 * Returns the same builder so that builder().round().build(text, colour) chains; the shape
		 * is an oval in every case.
		 */
		public IBuilder round() {
			return this;
		}

		@Override
		public TextDrawable build(String text, int color) {
			return new TextDrawable(text, color);
		}
	}
}
