/*
 * Rewraps a TextView's text by inserting explicit line breaks so that each line fits the available
 * width, adding a hyphen when a break falls after two letters. onMeasure runs autoSplitText once
 * the view has a size and splitting is enabled, then measures normally. autoSplitText measures
 * each line character by character with the view's Paint. It returns a SpannableString, onto which
 * mapOffsets moves any spans of the old text.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 添加换行的TextView
 */

public class BreakTextView extends AppCompatTextView {
    private boolean mEnabled = true;

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplit(boolean isAutoSplit) {
        mEnabled = isAutoSplit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are zero before the first layout, so the first measure pass leaves the
        // text untouched.
        if (getWidth() > 0 && getHeight() > 0 && mEnabled) {
            CharSequence newTextSeq = autoSplitText(this);
            if (!TextUtils.isEmpty(newTextSeq)) {
                setText(newTextSeq);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private CharSequence autoSplitText(final TextView tv) {
        CharSequence tvText = tv.getText();
        String rawText = tvText.toString();
        final Paint tvPaint = tv.getPaint();
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth)
            {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                //这一段为了处理字母可能需要换行的 单词
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if(lineWidth<=tvWidth){
                        sbNewText.append(ch);
                    }else if ( cnt-2>=0 && (rawTextLine.charAt(cnt - 1) >= 'A' && rawTextLine.charAt(cnt - 1) <= 'z')
                            && (rawTextLine.charAt(cnt - 2) >= 'A' && rawTextLine.charAt(cnt - 2) <= 'z')){
                        // When the overflowing character follows two characters in 'A'..'z' (a
                        // range that also covers [ \ ] ^ _ `), the last appended character becomes
                        // "-\n". cnt steps back two, so ++cnt re-reads that character on the new
                        // line. E.g. "abcd" with room for three: 'd' overflows, "abc" becomes
                        // "ab-\n", and 'c' is read again.
                        sbNewText.deleteCharAt(sbNewText.length()-1);
                        sbNewText.append("-\n");
                        cnt = cnt-2;
                        lineWidth = 0;
                    }else{
                        // Otherwise the break goes before the overflowing character; cnt-1 plus
                        // ++cnt re-reads it as the first character of the new line.
                        sbNewText.append("\n");
                        cnt = cnt-1;
                        lineWidth = 0;
                    }

                }
            }
            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // split drops trailing empty strings, so "a\n" yields the single line "a" and rebuilds
            // "a\n", which is kept; for "a" the appended newline is removed.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        SpannableString spannableString = new SpannableString(sbNewText.toString());
        // Spans of the original text are copied onto the wrapped copy at their shifted offsets.
        if (tvText instanceof Spanned) {
            Spanned spanned = (Spanned) tvText;
            int[] map = mapOffsets(rawText, spannableString);
            for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                spannableString.setSpan(span, map[spanned.getSpanStart(span)],
                        map[spanned.getSpanEnd(span)], spanned.getSpanFlags(span));
            }
        }
        return spannableString;
    }

    /**
     * Maps each offset in src to the offset of the same character in dst by scanning dst forward
     * past characters that are absent from src, such as inserted newlines and hyphens. '\r',
     * stripped before wrapping, maps to the current position without advancing. E.g. src "abcd"
     * and dst "ab-\ncd" give 0,1,4,5, and the end maps to 6.
     */
    private static int[] mapOffsets(CharSequence src, CharSequence dst) {
        int[] map = new int[src.length() + 1];
        int j = 0;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c != '\r') {
                while (j < dst.length() && dst.charAt(j) != c) {
                    j++;
                }
            }
            map[i] = j;
            if (c != '\r' && j < dst.length()) {
                j++;
            }
        }
        map[src.length()] = dst.length();
        return map;
    }

}
