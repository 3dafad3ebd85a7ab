/*
 * Fits text into a width by lowering the TextView's text size in 2 sp steps, recursing until the
 * measured width fits or the step limit runs out.
 */
package com.cyrotor.centalineclub.common.utility;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtils {
    public static void fillTextViewWithSize(final TextView target, final int maxWidthPx, final float sp, final String content, final int limitLoopCount) {
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);

        // Example: sp 16 and limitLoopCount 2 try 16, 14, then 12 sp, and the text is set at 12 sp
        // even if still too wide. Width is measured as one unwrapped line without padding.
        if (target.getPaint().measureText(content) > maxWidthPx) {
            if (limitLoopCount > 0) {
                fillTextViewWithSize(target, maxWidthPx, sp - 2, content, limitLoopCount - 1);
                return;
            }
        }

        target.setText(content);
    }
}
