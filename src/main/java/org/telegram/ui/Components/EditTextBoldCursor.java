/*
 * Keeps one GradientDrawable as the text cursor and installs it again whenever its colour or size
 * changes, so every setter edits the same drawable and the view picks up the new state.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

/**
 * An EditText whose cursor takes the colour, height and width given.
 */
public class EditTextBoldCursor extends EditText {

    private final GradientDrawable cursorDrawable = new GradientDrawable();
    private int cursorSize;
    /**
     * Width is in dp and is turned into pixels in updateCursor, while cursorSize is passed on as
     * pixels with no conversion.
     */
    private float cursorWidth = 2;

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setCursorColor(int color) {
        cursorDrawable.setColor(color);
        setTextCursorDrawable(cursorDrawable);
    }

    public void setCursorSize(int value) {
        cursorSize = value;
        updateCursor();
    }

    public void setCursorWidth(float width) {
        cursorWidth = width;
        updateCursor();
    }

    private void updateCursor() {
        // Rounding up means a fractional width never yields a zero-pixel cursor: 2 dp at density
        // 1.5 gives ceil(3.0) = 3 px, and 0.5 dp at density 1 gives ceil(0.5) = 1 px.
        cursorDrawable.setSize((int) Math.ceil(cursorWidth * getResources().getDisplayMetrics().density), cursorSize);
        setTextCursorDrawable(cursorDrawable);
    }
}
