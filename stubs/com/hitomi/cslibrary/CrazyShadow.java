/*
 * Stand-in for CrazyShadow (com.hitomi.cslibrary), which no registry here serves: its Builder
 * describes a shadow (sides, shadow radius, corner radius, colour, way of drawing), and
 * action(View) draws that shadow around the view, behind what the view already shows.
 */
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CrazyShadow extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadowRadius;
    private final float corner;
    private final Drawable content;

    CrazyShadow(float shadowRadius, float corner, int color, Drawable content) {
        this.shadowRadius = shadowRadius;
        this.corner = corner;
        this.content = content;
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(shadowRadius, 0, 0, color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF box = new RectF(bounds.left + shadowRadius, bounds.top + shadowRadius,
                bounds.right - shadowRadius, bounds.bottom - shadowRadius);
        canvas.drawRoundRect(box, corner, corner, paint);
        if (content != null) {
            content.setBounds(bounds);
            content.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Describes the shadow; action(View) draws it. */
    public static class Builder {
        private Context context;
        private int sides;
        private float shadowRadius;
        private float corner;
        private int color;
        private String impl;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDirection(int sides) {
            this.sides = sides;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder setBaseShadowColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setImpl(String impl) {
            this.impl = impl;
            return this;
        }

        public CrazyShadow action(View view) {
            // The sides, the way of drawing and the context given to the builder are never read,
            // so the shadow always rings all four sides as the view's background. The library
            // draws only the chosen sides, in the chosen way.
            CrazyShadow shadow = new CrazyShadow(shadowRadius, corner, color, view.getBackground());
            int pad = (int) shadowRadius;
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(shadow);
            view.setPadding(view.getPaddingLeft() + pad, view.getPaddingTop() + pad,
                    view.getPaddingRight() + pad, view.getPaddingBottom() + pad);
            return shadow;
        }
    }
}
