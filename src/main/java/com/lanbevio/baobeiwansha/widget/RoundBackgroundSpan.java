/*
 * Span that draws its text in white over a rounded rectangle of a given colour.
 */
package com.lanbevio.baobeiwansha.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * The padding is split evenly around the text. For example, 40px of text with a padding of 10
 * gives a 50px rectangle with the text starting 5px in.
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private int color;
    private int padding;

    public RoundBackgroundSpan(int color, int padding) {
        super();
        this.color = color;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        // The reported width is the measured text plus the padding, matching the drawn
        // rectangle.
        return Math.round(paint.measureText(text, start, end) + padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        float width;
        width = paint.measureText(text, start, end);
        paint.setColor(this.color);
        RectF oval = new RectF(x, top, x + width + padding, bottom);
        // The corner radius equals the padding, so a larger padding also gives rounder corners.
        canvas.drawRoundRect(oval, padding, padding, paint);

        paint.setColor(Color.WHITE);
        // padding / 2 is integer division, so an odd padding of 7 puts the text 3px in.
        canvas.drawText(text, start, end, x + padding / 2, y, paint);
    }

}
