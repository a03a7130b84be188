/*
 * Lays text out with a StaticLayout in a box whose size resizeText works out, then draws the
 * background, stroke and fill inside one alpha layer. The setters only store values. getWidth,
 * getHeight and draw lay out only when no layout exists yet, so after the first layout, changes to
 * text, typeface, box or alignment show only once resizeText is called again.
 */
package stickerviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the text laid out in a box over an optional background drawable, with colour,
 * typeface, alignment, stroke, shadow and opacity. resizeText lays it out again after a change,
 * shrinking the text until it fits the box.
 */
public class TextSticker extends Sticker {
    /**
     * MAX_TEXT_SIZE and MIN_TEXT_SIZE are multiplied by density, while MAX_WIDTH is used as pixels
     * as it stands.
     */
    private static final float MAX_TEXT_SIZE = 48, MIN_TEXT_SIZE = 8, MAX_WIDTH = 600;
    /**
     * One paint serves both the stroke pass and the fill pass, so draw sets style, colour and
     * shadow anew for each pass.
     */
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private String typefacePath;
    private Drawable background;
    private int textColor = Color.BLACK, shadowColor, strokeColor = Color.BLACK, alpha = 255;
    private float shadowRadius, strokeWidth, boxWidth, boxHeight;
    private boolean strokeEnabled;
    private Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setShadow(int radius, int color) {
        shadowRadius = radius;
        shadowColor = color;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    /** Colour 0 (fully transparent) hides the shadow. */
    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeEnabled(boolean enabled) {
        strokeEnabled = enabled;
    }

    public void setBoxWidth(float width) {
        boxWidth = width;
    }

    public void setBoxHeight(float height) {
        boxHeight = height;
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
    }

    public void setTextBackground(Drawable background) {
        this.background = background;
    }

    /** The background drawn behind the text. */
    @Override
    public void setDrawable(Drawable drawable) {
        background = drawable;
    }

    /** The whole sticker's opacity, 0 to 255. */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The box is boxWidth x boxHeight, else the background's own size, else the text's; the text
     * starts at the largest size and shrinks until it fits the box's height.
     */
    public void resizeText() {
        int bgWidth = background == null ? 0 : background.getIntrinsicWidth();
        int bgHeight = background == null ? 0 : background.getIntrinsicHeight();
        paint.setTextSize(MAX_TEXT_SIZE * density);
        // A box width of 0 or less falls back to the background's width; with no background width
        // either, it falls back to the text's one-line width plus one pixel, capped at 600.
        width = boxWidth > 0 ? (int) boxWidth : bgWidth > 0 ? bgWidth
                : (int) Math.ceil(Math.min(MAX_WIDTH, StaticLayout.getDesiredWidth(text, paint) + 1));
        // Math.max turns a background's intrinsic height of -1 into 0, and a box of 0 turns off
        // shrinking.
        int box = boxHeight > 0 ? (int) boxHeight : Math.max(bgHeight, 0);
        // Math.max(1, width) keeps the layout width positive even when width works out to 0.
        layout = new StaticLayout(text, paint, Math.max(1, width), align, 1f, 0f, false);
        // Shrinks by one dp per round: with density 2 the size starts at 96 pixels, drops 2 each
        // time, and stops once the text fits or the size reaches 16.
        while (box > 0 && layout.getHeight() > box && paint.getTextSize() > MIN_TEXT_SIZE * density) {
            paint.setTextSize(paint.getTextSize() - density);
            layout = new StaticLayout(text, paint, Math.max(1, width), align, 1f, 0f, false);
        }
        // If the text still overflows at the smallest size, the sticker grows to the text's height
        // instead of cutting the text off.
        height = Math.max(box, layout.getHeight());
    }

    @Override
    public int getWidth() {
        if (layout == null) resizeText();
        return width;
    }

    @Override
    public int getHeight() {
        if (layout == null) resizeText();
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) resizeText();
        // The layer applies alpha to the background and text together, and restoreToCount at the
        // end also undoes the translate below.
        int saved = canvas.saveLayerAlpha(0, 0, width, height, alpha);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        // Centres the text vertically in the box; when the text is taller than the box, height
        // equals the text's height and the offset is 0.
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        // Clearing first keeps the stroke pass, and a shadow from an earlier draw, from casting a
        // shadow.
        paint.clearShadowLayer();
        // The outline is drawn first and the fill over it, so the fill covers the inner half of
        // the stroke.
        if (strokeEnabled && strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            layout.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        if (shadowRadius > 0 && Color.alpha(shadowColor) != 0) {
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        }
        layout.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
