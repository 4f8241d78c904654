/*
 * Draws an emoji image inline in text, scaled to the given size and centered vertically in the
 * line. getDrawable loads the resource once. It sets the height to size, derives the width from
 * the intrinsic aspect ratio and offsets the bounds to center them within lineHeight. draw gets
 * the drawable through a weak reference and translates the canvas before drawing.
 */
package com.almetor.cloudphone.ui.chatting.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

class EmojiconSpan extends DynamicDrawableSpan {
    private final Context      context;
    private final int          resourceId;
    private final int          size;
    private final int          lineHeight;
    
    private Drawable           drawable;
    private WeakReference      drawableRef;
    private int                width;
    private int                height;
    private int                verticalOffset;

    public EmojiconSpan(final Context context, final int resourceId, final int size, final int lineHeight) {
        super(ALIGN_BASELINE);
        this.context  = context;
        this.resourceId = resourceId;
        this.size  = size;
        this.width = this.height = size;
        this.lineHeight = lineHeight;
    }

    private Drawable getCachedDrawable() {
        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<Drawable>(getDrawable());
        }
        return (Drawable) drawableRef.get();
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        int transY = bottom - b.getBounds().bottom;
        // baseline alignment is drawn vertically centered in the line
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // This centers the bounds' height on the line's midpoint and subtracts verticalOffset,
            // which the bounds already include; e.g. top 0, bottom 40, height 24 and offset 8 give
            // 20-12-8 = 0, so the image lands at 8–32.
            transY = (bottom - top) / 2 + top - ((b.getBounds().bottom - b.getBounds().top) / 2) - verticalOffset;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        if (this.drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resourceId);
                this.drawable = drawable;
                height = size;
                // The width keeps the image's aspect ratio; e.g. a 64×48 drawable at size 24
                // becomes 32 wide.
                width = drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight();
                // Half the spare line space, e.g. lineHeight 40 and size 24 give 8; it is negative
                // when the emoji is taller than the line.
                verticalOffset = (lineHeight - height) / 2;
                drawable.setBounds(0, verticalOffset, width, verticalOffset + height);
            } catch (Exception e) { }
        } 
        return this.drawable;
    }
}
