/*
 * Stand-in for CrazyShadow (com.hitomi.cslibrary), which no registry here serves: its builder
 * a_2 describes a shadow (sides, shadow radius, corner radius, colour, way of drawing), and
 * a(View) draws that shadow around the view, behind what the view already shows.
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

public class b_2 extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadowRadius;
    private final float corner;
    private final Drawable content;

    b_2(float shadowRadius, float corner, int color, Drawable content) {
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

    /** Describes the shadow; a(View) draws it. */
    public static class a_2 {
        private Context context;
        private int sides;
        private float shadowRadius;
        private float corner;
        private int color;
        private String action;

        public a_2 a(Context context) {
            this.context = context;
            return this;
        }

        public a_2 c(int sides) {
            this.sides = sides;
            return this;
        }

        public a_2 b(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public a_2 a(float corner) {
            this.corner = corner;
            return this;
        }

        public a_2 a(int color) {
            this.color = color;
            return this;
        }

        public a_2 a(String action) {
            this.action = action;
            return this;
        }

        public b_2 a(View view) {
            b_2 shadow = new b_2(shadowRadius, corner, color, view.getBackground());
            int pad = (int) shadowRadius;
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(shadow);
            view.setPadding(view.getPaddingLeft() + pad, view.getPaddingTop() + pad,
                    view.getPaddingRight() + pad, view.getPaddingBottom() + pad);
            return shadow;
        }
    }
}
