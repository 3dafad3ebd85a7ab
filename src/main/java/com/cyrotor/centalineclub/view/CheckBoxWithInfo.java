/*
 * Compound view that pairs a check box with a warning text. Both child views are looked up by id
 * once inflation finishes, so every other method relies on the layout containing cb_field and
 * tv_warning_msg. Checking the box hides the warning.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.centalineclub.R;

public class CheckBoxWithInfo extends LinearLayout {

    CheckBox checkBox;
    TextView tvWarning;

    public CheckBoxWithInfo(Context context) {
        super(context);

    }

    public CheckBoxWithInfo(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public CheckBoxWithInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * The children exist only after inflation, so binding here comes before any setter can be
     * used.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView();
        addListener();
    }

    private void addListener() {
        // Checking the box hides the warning; unchecking it leaves the warning as it was.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) showWarningMsg(false);
        });
    }

    private void bindView() {
        checkBox = (CheckBox) findViewById(R.id.cb_field);
        tvWarning = (TextView) findViewById(R.id.tv_warning_msg);
    }

    public void setTextColor(int color) {
        checkBox.setTextColor(color);
    }

    public void setText(int resourceId) {
        checkBox.setText(resourceId);
    }

    public void setText(String text) {
        checkBox.setText(text);
    }

    public String getText() {
        return checkBox.getText().toString();
    }

    /**
     * CompoundButton keeps a single listener, so this replaces the one from addListener and
     * checking no longer hides the warning.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Shows or hides the warning, and in both cases copies the check box's own label into it as
     * the warning text.
     */
    public void showWarningMsg(boolean isError) {

        String warningText = checkBox.getText().toString();
        tvWarning.setVisibility(isError ? VISIBLE : GONE);
        tvWarning.setText(warningText);
    }

    /**
     * Always shows the warning, using the given string resource as its text.
     */
    public void showWarningMsg(int resourceId) {
        tvWarning.setVisibility(VISIBLE);
        tvWarning.setText(resourceId);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
