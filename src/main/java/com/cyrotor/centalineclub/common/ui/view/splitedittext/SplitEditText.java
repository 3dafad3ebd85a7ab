/*
 * Draws the typed code as a row of outlined boxes, one character per box, and reports each edit to
 * a listener. The constructor fixes the box count, caps input to it and installs a text watcher.
 * The watcher reads the listener field on every edit, so the listener can be set or replaced at
 * any time. onDraw repaints every box and character from the current text and focus on each pass.
 */
package com.cyrotor.centalineclub.common.ui.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyrotor.centalineclub.common.utility.DisplayUtils;

/**
 * A code field drawn as separate boxes, one character each. The box count is android:maxLength
 * (6 when absent) and input stops there. The listener hears every change, and completion once all
 * boxes are filled.
 */
public class SplitEditText extends AppCompatEditText {
    protected static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    protected final int boxCount;
    protected final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnTextInputListener onTextInputListener;

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null attribute set, or one without android:maxLength, gives 6 boxes;
        // android:maxLength="4" gives 4.
        boxCount = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        // Setting the filters replaces any filters the superclass set up, so a paste longer than
        // boxCount is cut to boxCount characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // Half of this stroke width is used in onDraw to inset each rectangle.
        boxPaint.setStrokeWidth(DisplayUtils.toPx(1.0F));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener the edit is dropped; a listener set later is not told about
                // text typed before it.
                if (onTextInputListener == null) {
                    return;
                }
                String text = s.toString();
                onTextInputListener.onTextInputChanged(text, text.length());
                // Fires each time the text reaches full length, so deleting the last character and
                // typing it again reports completion a second time.
                if (text.length() == boxCount) {
                    onTextInputListener.onTextInputCompleted(text);
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    /**
     * super.onDraw is not called, so these boxes replace EditText's own text rendering.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        float gap = DisplayUtils.toPx(6.0F);
        float half = boxPaint.getStrokeWidth() / 2;
        // Each box shares the width left after the gaps; a 300 px view with a 12 px gap and 6
        // boxes gives (300 - 60) / 6 = 40 px per box.
        float width = (getWidth() - gap * (boxCount - 1)) / boxCount;
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent positive, so this centres the glyphs vertically; with
        // ascent -30 and descent 8 the baseline is height / 2 + 11.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < boxCount; i++) {
            // The canvas arrives translated by the scroll offset, so adding getScrollX keeps the
            // boxes in place if the field scrolls sideways.
            float left = getScrollX() + i * (width + gap);
            // The box that takes the next character is marked while the field has focus.
            boxPaint.setColor(i == length && isFocused() ? 0xFFC8A45C : 0xFF999999);
            // A stroke is drawn centred on the rectangle's edge, so the half-width inset keeps the
            // whole outline inside the box.
            canvas.drawRect(left + half, half, left + width - half, getHeight() - half, boxPaint);
            if (i < length) {
                canvas.drawText(text, i, i + 1, left + width / 2, baseline, textPaint);
            }
        }
    }

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }
}
