/*
 * Draws a keyboard view that, after the standard key rendering, paints a small secondary character
 * on each lowercase letter key and overlays one specially coded key with the ic_mic_pressed
 * drawable and its own icon. A long press on the cancel key is turned into a KEYCODE_OPTIONS event
 * for the action listener instead of the default handling. setSubtypeOnSpaceKey only forces a full
 * redraw, which runs onDraw and its overlays again.
 */
package com.cydabex.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

public class LatinKeyboardView extends KeyboardView {
    /**
     * Custom negative key codes passed to the listener's onKey.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_LANGUAGE_SWITCH = -101;
    /**
     * Vertical offset in pixels from a key's top edge to the hint text baseline; since it is a
     * mutable field, changing it moves every hint on the next draw.
     */
    int yAxisPadding = 55;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Only the first code of the key is checked; a long press on a cancel key is consumed by
        // returning true and reported as KEYCODE_OPTIONS with no key code array, so the superclass
        // handling, such as a popup keyboard, is skipped.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    /**
     * Changes no labels itself; marks all keys dirty so onDraw runs again and reapplies the
     * overlays.
     */
    void setSubtypeOnSpaceKey() {
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws the keys first, so everything painted below lands on top of the
        // normal key graphics.
        super.onDraw(canvas);
        Paint hintPaint = new Paint();
        // Center alignment makes the x coordinate passed to drawText the middle of the hint glyph
        // rather than its left edge.
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(30);
        hintPaint.setColor(getResources().getColor(R.color.main_text));
        // With no keyboard attached, only the standard drawing above happens.
        if (getKeyboard() == null) return;

        // Draw the secondary character hint in the top-right corner of each letter key
        for (Keyboard.Key k : getKeyboard().getKeys()) {
            // Keys without a label get neither the icon overlay nor a hint.
            if (k.label != null) {
                // For the key with this code, the pressed background is drawn first and the key's
                // own icon second, both stretched to the full key bounds, so the icon stays
                // visible over the background.
                if (k.codes[0] == -1020) {
                    System.out.println("FOUND");
                    Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_mic_pressed, getContext().getTheme());
                    background.setBounds(k.x,k.y, k.x + k.width, k.y + k.height);
                    background.draw(canvas);

                    Drawable icon = k.icon;
                    icon.setBounds(k.x,k.y, k.x + k.width, k.y + k.height);
                    icon.draw(canvas);
                }
                // Labels are compared exactly and case-sensitively, so uppercase labels such as
                // "Q" get no hint. Example: a key at x=100 with width 90 gets its hint centered at
                // x=170 and drawn at y=k.y+55.
                if (k.label.equals("q")) {
                    canvas.drawText("1", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("w")) {
                    canvas.drawText("2", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("e")) {
                    canvas.drawText("3", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("r")) {
                    canvas.drawText("4", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("t")) {
                    canvas.drawText("5", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("y")) {
                    canvas.drawText("6", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("u")) {
                    canvas.drawText("7", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("i")) {
                    canvas.drawText("8", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("o")) {
                    canvas.drawText("9", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("p")) {
                    canvas.drawText("0", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("a")) {
                    canvas.drawText("@", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("s")) {
                    canvas.drawText("#", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("d")) {
                    canvas.drawText("$", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("f")) {
                    canvas.drawText("%", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("g")) {
                    canvas.drawText("&", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("h")) {
                    canvas.drawText("*", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("j")) {
                    canvas.drawText("-", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("k")) {
                    canvas.drawText("=", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("l")) {
                    // This three-character hint uses an offset of 16 instead of 20, moving its
                    // center 4 pixels right, e.g. x=174 for a key at x=100 with width 90.
                    canvas.drawText("( )", k.x+(k.width-16), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("z")) {
                    canvas.drawText("!", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("x")) {
                    canvas.drawText("\"", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("c")) {
                    canvas.drawText("'", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("v")) {
                    canvas.drawText(":", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("b")) {
                    canvas.drawText(";", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("n")) {
                    canvas.drawText("/", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                } else if (k.label.equals("m")) {
                    canvas.drawText("?", k.x+(k.width-20), k.y + yAxisPadding, hintPaint);
                }
            }
        }
        return;
    }
}
