/*
 * Compound view that pairs an EditText with a warning line. Both children are bound by id after
 * inflation. Typing any text clears the warning and forwards the change to an optional TextChanged
 * listener. The show methods set a red or white background together with the warning's visibility
 * and text.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.interfaces.TextChanged;
import com.cyrotor.reservation.util.MUtil;

public class EditTextWithInfo extends LinearLayout {

    EditText etInput;
    TextView tvWarning;

    public EditTextWithInfo(Context context) {
        super(context);

    }

    public EditTextWithInfo(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public EditTextWithInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Children are looked up only after inflation, so the setters and show methods need the layout
     * to have finished inflating.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindView();
        addListener();
    }

    private void addListener() {

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any non-empty text clears the warning, restoring the white background and hiding
                // the message.
                if(editable.length() > 0) {
                    showWarningMsg(null);
                }
                if(textChanged != null) {
                    textChanged.afterTextChanged(editable);
                }

            }
        });
    }

    /**
     * Opt-in: until this is called, focus changes leave the text alone.
     */
    public void setFocusChangeListener() {

        etInput.setOnFocusChangeListener((view, isFocus) -> {

            // On losing focus, non-blank input is trimmed, passed to zeroFillingBefore with a
            // length of 8 when shorter than 8, and upper-cased. This setText fires the text
            // watcher again.
            if(!isFocus) {
                String input = etInput.getText().toString().trim();
                if(input.length() > 0) {
                    if(input.length() < 8) {
                        input = MUtil.getInstance().zeroFillingBefore(8, input);
                    }

                    etInput.setText(input.toUpperCase());
                }

            }

        });

    }

    private void bindView() {
        etInput = (EditText) findViewById(R.id.et_field);
        tvWarning = (TextView) findViewById(R.id.tv_warning_msg);
    }

    /**
     * The hint text without its asterisks, used as the field name in warnings.
     */
    private String getFieldTag() {
        return etInput.getHint().toString().replace("*", "");
    }


    public void setHint(int resid) {
        etInput.setHint(resid);
    }

    public void setText(String text) {
        etInput.setText(text);
    }


    /**
     * A non-null msg turns the background red and shows msg followed by the field name; null
     * restores the white background and hides the line but keeps its space (INVISIBLE).
     */
    public void showWarningMsg(String msg) {
        etInput.setBackgroundResource(msg != null ? R.drawable.bg_edittext_round_red : R.drawable.bg_edittext_round_white);
        tvWarning.setVisibility(msg != null ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg + " " + getFieldTag());
    }

    /**
     * Like showWarningMsg, but shows msg alone without the field name.
     */
    public void showErrMsg(String msg) {

        etInput.setBackgroundResource(msg != null ? R.drawable.bg_edittext_round_red : R.drawable.bg_edittext_round_white);
        tvWarning.setVisibility(msg != null ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg);
    }

    public void showErr(String msg) {
        etInput.setBackgroundResource(msg != null ? R.drawable.bg_edittext_round_red : R.drawable.bg_edittext_round_white);
        tvWarning.setVisibility(msg != null ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg);
    }


    public String getValue() {
        return etInput.getText().toString();
    }

    public void setInputType(int type) {
        etInput.setInputType(type);
    }

    /**
     * Each instance has its own listener, and the last call to setTextChanged on it wins.
     */
    private TextChanged textChanged;

    public void setTextChanged(TextChanged textChanged) {
        this.textChanged = textChanged;
    }

    /**
     * Replaces every existing input filter with a single length limit.
     */
    public void setMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        etInput.setFilters(FilterArray);
    }

    /**
     * Enables or disables only the inner EditText; the container's own enabled state is not
     * changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        etInput.setEnabled(enabled);
    }
}
