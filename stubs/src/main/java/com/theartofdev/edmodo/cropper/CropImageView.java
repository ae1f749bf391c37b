// Stand-in for Android-Image-Cropper's view: shows an image with a crop frame that a finger moves (inside the
// frame) or resizes (near a corner), and cuts the framed part out of the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final float touchSlop;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage(getWidth(), getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The part of the image inside the crop frame, at the image's own resolution. */
    public Bitmap getCroppedImage() {
        // With no image laid out yet or a frame outside the image, the whole bitmap comes back;
        // the library also applies rotation and flips here, which this view has none of.
        if (bitmap == null || imageRect.width() <= 0) return bitmap;
        float scale = bitmap.getWidth() / imageRect.width();
        Rect source = new Rect(
                Math.round((cropRect.left - imageRect.left) * scale),
                Math.round((cropRect.top - imageRect.top) * scale),
                Math.round((cropRect.right - imageRect.left) * scale),
                Math.round((cropRect.bottom - imageRect.top) * scale));
        if (!source.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || source.isEmpty()) return bitmap;
        return Bitmap.createBitmap(bitmap, source.left, source.top, source.width(), source.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    private void layoutImage(int width, int height) {
        if (bitmap == null || width == 0 || height == 0) return;
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        cropRect.set(imageRect);
        cropRect.inset(w * 0.1f, h * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
        canvas.drawRect(cropRect, framePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, framePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragCorner = cornerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) resizeTo(x, y);
                else moveBy(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragCorner = -1;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** 0 top left, 1 top right, 2 bottom right, 3 bottom left; -1 when no corner is near. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) <= touchSlop && Math.abs(corners[i][1] - y) <= touchSlop) return i;
        }
        return -1;
    }

    private void resizeTo(float x, float y) {
        float min = touchSlop * 2;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        if (dragCorner == 0 || dragCorner == 3) cropRect.left = Math.min(x, cropRect.right - min);
        else cropRect.right = Math.max(x, cropRect.left + min);
        if (dragCorner == 0 || dragCorner == 1) cropRect.top = Math.min(y, cropRect.bottom - min);
        else cropRect.bottom = Math.max(y, cropRect.top + min);
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }
}
