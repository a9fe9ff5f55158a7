/*
 * Callers fill the public fields and both StaticLayouts, then call draw. Text mode shifts the
 * canvas, fills an optional background box, sets the edge effect chosen by style on textPaint, and
 * fills the main layout last; bitmap mode scales the bitmap into bitmapRect. The constructor reads
 * line spacing from the theme and derives one pixel size from 2dp that serves as outline width,
 * shadow radius and shadow offset.
 */
package app.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.Nullable;

/**
 * Draws a text layout, with an optional outline or shadow, or a bitmap onto a canvas.
 * 
 */
public final class TextRenderer {
    /**
     * Stroke width for style 1; shadowSize and shadowOffset hold the same pixel value.
     */
    public final float outlineSize;
    public final float shadowSize;
    public final float shadowOffset;
    
    @Nullable
    public Layout.Alignment alignment;
    public int gravity;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public float spacingMultiplier;
    public int style;
    public float textSize;
    public int backgroundPadding;
    public int textColor;
    public int backgroundColor;
    public int shadowColor;
    public int maxWidth;
    public int minWidth;
    public int maxLines;
    @Nullable public CharSequence text;
    public int paddingLeft;
    public int paddingTop;
    public float offsetX;
    public float offsetY;
    public Rect bitmapRect;
    @Nullable public Bitmap bitmap;

    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public int lineOffset;
    public float elevation;
    public float shadowRadius;
    public float shadowDx;
    public int shadowY;

    public StaticLayout textLayout;
    public StaticLayout backgroundLayout;
    public int translateX;
    public int translateY;

    /**
     * Builds a renderer with the given context.
     * 
     * @param context The context.
     */
    public TextRenderer(Context context) {
        float lineSpacingExtra = 0.0F;
        float lineSpacingMultiplier = 1.0F;
        // With no attribute set and no default style, both values come from the context's theme,
        // falling back to 0 extra and a 1.0 multiplier.
        TypedArray array = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        lineSpacingExtra = (float)array.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = array.getFloat(1, 1.0F);
        array.recycle();
        this.lineSpacingExtra = lineSpacingExtra;
        this.lineSpacingMultiplier = lineSpacingMultiplier;

        float outlineDp = 2.0F;

        // Converts 2dp to pixels and rounds; for example densityDpi 480 gives 480 * 2 / 160 = 6.
        int px = Math.round((float)context.getResources().getDisplayMetrics().densityDpi * outlineDp / 160.0F);
        outlineSize = px;
        shadowSize = outlineSize;
        shadowOffset = shadowSize;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * With drawText true nothing is drawn unless both layouts are set; with false the bitmap is
     * drawn instead.
     */
    public void draw(Canvas c, boolean drawText) {
        if (drawText) {
            StaticLayout textLayout = this.textLayout;
            StaticLayout bgLayout = backgroundLayout;
            if (textLayout != null && bgLayout != null) {
                // Saving lets restoreToCount undo the translation afterwards.
                int count = c.save();
                c.translate(translateX, translateY);
                // A fully transparent background color skips the box.
                if (Color.alpha(backgroundColor) > 0) {
                    backgroundPaint.setColor(backgroundColor);
                    // The box widens by backgroundPadding on both sides and spans the text height;
                    // width 200 with padding 8 runs from -8 to 208.
                    c.drawRect(-backgroundPadding, 0, textLayout.getWidth() + backgroundPadding, textLayout.getHeight(), backgroundPaint);
                }
                TextPaint textPaint = this.textPaint;
                int color1;
                int color2;
                // Style 1 sets a round-joined stroke in shadowColor and draws bgLayout with it
                // before the main text fill.
                if (style == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(outlineSize);
                    textPaint.setColor(shadowColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    bgLayout.draw(c);
                } else {
                    float radius = this.shadowSize;
                    // Style 2 sets a drop shadow down and right by shadowOffset, used by the final
                    // text draw.
                    if (style == 2) {
                        textPaint.setShadowLayer(radius, shadowOffset, shadowOffset, shadowColor);
                    } else if (style == 3 || style == 4) {
                        // Styles 3 and 4 set an up-left shadow before drawing bgLayout, then a
                        // down-right one for the main text; style 3 uses white (-1) up-left and
                        // shadowColor down-right, style 4 swaps them. Radius 6 gives offsets of -3
                        // and 3.
                        boolean raised = style == 3;
                        color1 = raised ? -1 : shadowColor;
                        color2 = raised ? shadowColor : -1;
                        float halfRadius = radius / 2.0F;
                        textPaint.setColor(textColor);
                        textPaint.setStyle(Paint.Style.FILL);
                        textPaint.setShadowLayer(radius, -halfRadius, -halfRadius, color1);
                        bgLayout.draw(c);
                        textPaint.setShadowLayer(radius, halfRadius, halfRadius, color2);
                    }
                }
                // Every text path ends by filling textLayout in textColor; style values other than
                // 1 to 4 get only this.
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                textLayout.draw(c);
                // The shadow layer stays on the paint, so it is cleared to keep later draws with
                // textPaint unshadowed.
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                c.restoreToCount(count);
            }
        } else {
            Rect rect0 = bitmapRect;
            Bitmap bm = bitmap;
            c.drawBitmap(bm, null, rect0, bitmapPaint);
        }
    }
}
