/*
 * Fades ViewPager pages by their offset from the centre position, with a floor of 0.2 for pages
 * more than one page away.
 */
package com.cyrotor.centalineclub.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.2f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1){
            page.setAlpha(MIN_ALPHA);
        }else if (position <= 0){
            // The page entering from the left; at position -0.5 the alpha is -0.5 + 1 + 0.2 = 0.7.
            float alpha = position + 1 + MIN_ALPHA;
            page.setAlpha(alpha);
        }else if (position <= 1){
            // The page leaving to the right fades linearly, so position 0.5 gives 0.5 and position
            // 1 gives 0.
            float alpha = 1 - position;
            page.setAlpha(alpha);
        }else{
            page.setAlpha(MIN_ALPHA);
        }
    }
}
