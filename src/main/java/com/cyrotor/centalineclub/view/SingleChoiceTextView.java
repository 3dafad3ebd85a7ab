/*
 * Wraps a text field that shows a chosen value, plus a warning line beneath it. Both child views
 * are bound in onFinishInflate, so the other methods rely on the layout having been inflated. Hint
 * state is shown in grey and set text in black.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.centalineclub.R;

/**
 * 显示单个选择结果的文本框，带警告消息
 */
public class SingleChoiceTextView extends LinearLayout {

    public SingleChoiceTextView(Context context) {
        super(context);
    }

    public SingleChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChoiceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //显示选择结果的文本框
    TextView etInput;
    //警告消息
    TextView tvWarning;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView();
    }

    private void bindView() {
        etInput = findViewById(R.id.et_field);
        tvWarning = findViewById(R.id.tv_warning_msg);
    }

    public void setHint(int resId) {
        etInput.setTextColor(getResources().getColor(R.color.silver_grey));
        etInput.setHint(resId);
    }


    /**
     * 显示错误消息
     */
    public void showWarningMsg(String msg) {
        // A non-null message turns the field's background red and shows the warning with the field
        // name appended, so hint "*City" and message "Please select" give "Please select City". A
        // null message restores the white background and hides the warning while keeping its
        // space.
        etInput.setBackgroundResource((msg != null) ? R.drawable.bg_edittext_round_red : R.drawable.bg_edittext_round_white);
        tvWarning.setVisibility((msg != null) ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg + " " + getFieldTag());
    }

    /**
     * Works like showWarningMsg but shows the message alone, without the field name.
     */
    public void showErrMsg(String msg) {
        etInput.setBackgroundResource((msg != null) ? R.drawable.bg_edittext_round_red : R.drawable.bg_edittext_round_white);
        tvWarning.setVisibility((msg != null) ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg);
    }

    private String getFieldTag() {
        // The field name is the hint with every asterisk removed.
        return etInput.getHint().toString().replace("*", "");
    }

    public void setText(String text) {
        etInput.setTextColor(getResources().getColor(R.color.black));
        etInput.setText(text);
    }

    /**
     * 获取选中选项的值
     */
    public String getValue() {
        return etInput.getText().toString();
    }
}
