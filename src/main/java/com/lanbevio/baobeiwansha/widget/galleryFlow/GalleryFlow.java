/*
 * Transforms each child of a Gallery as it is drawn. The child's distance from the gallery's
 * centre is measured in child widths and capped at one width. Scale and alpha then fall linearly
 * with that distance, down to MIN_SCALE and MIN_ALPHA.
 */
package com.lanbevio.baobeiwansha.widget.galleryFlow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items shrink and fade as they move away from its centre, so the selected lesson
 * stands out.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    public GalleryFlow(Context context) {
        super(context);
        // Without this flag, Gallery never calls getChildStaticTransformation, so every
        // constructor sets it.
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // For example, with centre 300 and a 200-wide child centred at 400, offset is 0.5, giving
        // scale 0.9 and alpha 0.8. Before layout, centre 0 yields offset 0, and Math.max(1, …)
        // avoids dividing by a zero width.
        float offset = centre == 0 ? 0 : Math.min(1f, Math.abs(childCentre - centre) / (float) Math.max(1, child.getWidth()));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        Matrix matrix = t.getMatrix();
        // Scaling about the child's middle makes it shrink in place rather than toward its corner.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        t.setAlpha(1f - (1f - MIN_ALPHA) * offset);
        return true;
    }
}
