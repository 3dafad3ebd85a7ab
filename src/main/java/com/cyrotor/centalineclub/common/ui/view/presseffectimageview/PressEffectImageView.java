/*
 * Tints an image view while pressed: the drawable, or the background when there is no drawable,
 * gets the shared press color as a SRC_ATOP filter, and on release gets the override color or no
 * filter.
 */
package com.cyrotor.centalineclub.common.ui.view.presseffectimageview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cyrotor.centalineclub.common.R;

public class PressEffectImageView extends AppCompatImageView {

	/**
	 * Loaded once from resources by the first instance constructed outside edit mode, then shared
	 * by all instances.
	 */
	protected static Integer pressEffectColor;

	protected boolean isDisabled;
	protected Integer overrodeColor;

	public PressEffectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initializeStatic();
	}

	protected void initializeStatic() {
		if (!isInEditMode() && pressEffectColor == null) {
			pressEffectColor = ContextCompat.getColor(getContext(), R.color.pressEffectImageView_pressColor);
		}
	}

	@Override
	public synchronized void setPressed(final boolean pressed) {
		super.setPressed(pressed);

		// While disabled, presses leave the tint alone; setIsDisabled(true) applies the press tint
		// and it stays until re-enabled.
		if (isDisabled) {
			return;
		}

		toggleFilter(pressed);
	}

	protected synchronized void toggleFilter(final boolean pressed) {
		if (!toggleFilter(pressed, getDrawable())) {
			toggleFilter(pressed, getBackground());
		}
	}

	protected synchronized boolean toggleFilter(final boolean pressed, final Drawable drawable) {
		if (drawable == null) {
			return false;
		}

		// Mutating first keeps the filter from reaching other drawables that share this one's
		// state.
		drawable.mutate();

		if (pressed) {
			drawable.setColorFilter(pressEffectColor, PorterDuff.Mode.SRC_ATOP);

		} else {
			if (overrodeColor != null) {
				drawable.setColorFilter(overrodeColor, PorterDuff.Mode.SRC_ATOP);

			} else {
				drawable.clearColorFilter();
			}
		}

		invalidate();

		return true;
	}

	public boolean getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(boolean disabled) {
		isDisabled = disabled;

		toggleFilter(disabled);
	}

	public int getOverrodeColor() {
		return overrodeColor != null ? overrodeColor : 0;
	}

	/**
	 * Does not repaint; the new color is used at the next release or toggle.
	 */
	public synchronized PressEffectImageView setOverrodeColor(Integer overrodeColor) {
		this.overrodeColor = overrodeColor;
		return this;
	}
}
