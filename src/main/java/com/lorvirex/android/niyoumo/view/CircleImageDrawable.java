/*
 * Draws a bitmap as a filled circle through a clamped BitmapShader. The shader's matrix scales the
 * bitmap to fit inside the bounds and centres it. setBitmap installs or clears the shader, and
 * both setBitmap and bounds changes recompute the matrix, so the image follows size changes.
 */
package com.lorvirex.android.niyoumo.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleImageDrawable extends Drawable {
	private final Paint paint = new Paint();
	private final Matrix shaderMatrix = new Matrix();
	private Bitmap bitmap;

	public CircleImageDrawable() {
		paint.setAntiAlias(true);
	}

	public void setBitmap(Bitmap newBitmap) {
		bitmap = newBitmap;
		if (bitmap == null) {
			paint.setShader(null);
		} else {
			setupShader(bitmap);
		}
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		Rect rect = getBounds();
		int width = rect.width();
		int height = rect.height();
		float cornerRadius = Math.min(width / 2.0f, height / 2.0f);
		canvas.drawCircle(width / 2.0f, height / 2.0f, cornerRadius, paint);
	}

	/**
	 * Alpha and colour filters have no effect on drawing.
	 */
	@Override
	public void setAlpha(int i) {

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		updateShaderMatrix(bounds);
	}

	@Override
	public int getIntrinsicHeight() {
		// -1 reports no intrinsic size while no bitmap is set.
		return bitmap == null ? -1 : bitmap.getHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap == null ? -1 : bitmap.getWidth();
	}

	private void setupShader(Bitmap bitmap) {
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		updateShaderMatrix(getBounds());
	}

	private void updateShaderMatrix(Rect bounds) {
		BitmapShader shader = (BitmapShader) paint.getShader();
		// A shader exists only after a non-null bitmap was set, which keeps the bitmap reads below
		// off null.
		if (shader != null) {
			int width = bounds.width();
			int height = bounds.height();
			// Fit-inside scale: bounds 200x100 with a 400x400 bitmap give min(0.5, 0.25) = 0.25,
			// so the bitmap becomes 100x100, shifted by dx 50 and dy 0 to the centre.
			float scale = Math.min((float) width / (float) bitmap.getWidth(),
					(float) height / (float) bitmap.getHeight());
			float dx = width / 2.0f - scale * bitmap.getWidth() / 2.0f;
			float dy = height / 2.0f - scale * bitmap.getHeight() / 2.0f;
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(dx, dy);
			shader.setLocalMatrix(shaderMatrix);
			paint.setShader(shader);
		}
	}
}
