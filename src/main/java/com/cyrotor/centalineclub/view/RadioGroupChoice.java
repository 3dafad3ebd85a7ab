/*
 * Builds a row of radio buttons from a list of key-value options and tracks which one is checked,
 * with a warning text beside them. Child views are looked up only when an option list is set, so
 * setOptionList must run before reset, showWarningMsg or setCheckedChangeListener. The String[]
 * overload wraps each string as both key and value. Selection is kept as the button id, which
 * equals the option's list index, and getValue reads the option text back through that index.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.KeyValueObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选按钮组，按选项列表生成单选按钮
 */
public class RadioGroupChoice extends LinearLayout {

    public RadioGroupChoice(Context context) {
        super(context);
    }

    public RadioGroupChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupChoice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //多个单选按钮
    RadioGroup radioGroup;
    //警告消息
    TextView tvWarning;
    List<KeyValueObj> optionList = new ArrayList<KeyValueObj>();
    /**
     * Index into optionList of the checked option, or -1 when none is checked.
     */
    int currentSelection = -1;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void bindView() {
        radioGroup = findViewById(R.id.rg_choice);
        tvWarning = findViewById(R.id.tv_warning_msg);
        // Clearing the check and removing the children first lets a repeated call replace the old
        // buttons, and the selection is reset to match.
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        currentSelection = -1;
        if(optionList==null){
            return;
        }
        int i = 0;
        for (KeyValueObj option : optionList) {
            RadioButton radioButton = new RadioButton(getContext());
            // Ids run 0, 1, 2 in list order, so the checked id doubles as the index getValue uses.
            radioButton.setId(i);
            radioButton.setText(option.getValue());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            radioButton.setMaxLines(1);
            RadioGroup.LayoutParams mParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            mParams.weight = 1;
            radioButton.setLayoutParams(mParams);
            radioGroup.addView(radioButton);
            i++;
        }
        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener){
        // This replaces the internal listener, so after this call currentSelection is no longer
        // updated by checks.
        radioGroup.setOnCheckedChangeListener(listener);
    }

    private RadioGroup.OnCheckedChangeListener listener = (radioGroup, checkId) -> {
        int p = radioGroup.indexOfChild(findViewById(checkId));
        int count = radioGroup.getChildCount();
        // checkId is -1 after clearCheck, so reset also returns the selection to none.
        currentSelection = checkId;
    };

    /**
     * 设置选择框列表
     */
    public void setOptionList(List<KeyValueObj> options) {
        this.optionList = options;
        bindView();
    }

    public void setOptionList(String[] options) {
        List<KeyValueObj> optionList = new ArrayList<>();
        for (String option : options) {
            KeyValueObj keyValueObj = new KeyValueObj();
            keyValueObj.setKey(option);
            keyValueObj.setValue(option);
            optionList.add(keyValueObj);
        }
        this.optionList = optionList;
        bindView();
    }

    /**
     * 显示错误消息
     */
    public void showWarningMsg(String msg) {
        tvWarning.setVisibility((msg != null) ? VISIBLE : INVISIBLE);
        tvWarning.setText(msg);
    }


    public void showWarningMsg(boolean t) {
        tvWarning.setVisibility((t) ? VISIBLE : GONE);
    }

    public void reset() {
        radioGroup.clearCheck();
    }

    public int getSelectedPosition(){
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        // Setting a selection hides the warning; the buttons' checked state is left as it is.
        this.currentSelection = currentSelection;
        showWarningMsg(false);
    }

    /**
     * 获取选中选项的值
     */
    public String getValue() {
        if (currentSelection<0){
            // Returns an empty string when nothing is checked.
            return "";
        }
        return optionList.get(currentSelection).getValue();
    }
}
