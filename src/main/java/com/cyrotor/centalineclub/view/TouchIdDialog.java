/*
 * Shows a fixed-width dialog with a title, an optional subtitle, one main button and an optional
 * second button. Each button dismisses the dialog before calling its listener. Constructors only
 * store resource ids and text; the views are inflated and filled in init when onCreate runs, so
 * the text must be chosen at construction. The main button is always set up, while the second
 * button and its divider are shown only when a nonzero navigation text id was passed.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyrotor.centalineclub.R;
import com.cyrotor.reservation.util.DisplayUtil;

/**
 * 开启指纹提示对话框
 */
public class TouchIdDialog extends AppCompatDialog {
    private Context mContext;
    private int titleId;
    private String title;
    private String subTitle;
    private TextView tvCancel;
    private TextView touchNavigation;

    /**
     * Resource ids default to 0, which init treats as unset.
     */
    private int positionTextId;
    private int subTitleId;
    private int navigationTextId;

    private DialogNavigationListener mNavigationListener;
    private DialogPositionListener mPositionListener;

    public TouchIdDialog(Context context, int titleId, int positionTextId) {
        super(context);
        mContext = context;
        this.titleId = titleId;
        this.positionTextId = positionTextId;
    }

    public TouchIdDialog(Context context, int titleId, int sTitleId, int positionTextId) {
        super(context);
        mContext = context;
        this.titleId = titleId;
        this.subTitleId = sTitleId;
        this.positionTextId = positionTextId;
    }

    public TouchIdDialog(Context context, int titleId, int sTitleId, int positionTextId, int navigationTextId) {
        super(context);
        mContext = context;
        this.titleId = titleId;
        this.subTitleId = sTitleId;
        this.positionTextId = positionTextId;
        this.navigationTextId = navigationTextId;
    }

    /**
     * Here the subtitle is given as a string; init uses it only when subTitleId is 0, which this
     * constructor leaves unchanged.
     */
    public TouchIdDialog(Context context, int titleId, String s, int positionTextId, int navigationTextId) {
        super(context);
        mContext = context;
        this.titleId = titleId;
        this.subTitle = s;
        this.positionTextId = positionTextId;
        this.navigationTextId = navigationTextId;
    }

    /**
     * touchNavigation is assigned in init only for a nonzero navigation text id, so this works
     * only after the dialog was created with such an id.
     */
    public void setNavigationGone() {
        touchNavigation.setVisibility(View.GONE);
    }

    public void setNavigationListener(DialogNavigationListener mNavigationListener) {
        this.mNavigationListener = mNavigationListener;
    }

    public void setPositionListener(DialogPositionListener mPositionListener) {
        this.mPositionListener = mPositionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflating with a null root ignores the layout root's own size params, so the window
        // width is set to 300 dp below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_touch_layout, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = DisplayUtil.dip2px(mContext, 300);
        dialogWindow.setAttributes(p);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        TextView touchTitle = view.findViewById(R.id.touch_title);
        TextView subTitle = view.findViewById(R.id.sub_touch_title);
        TextView touchPosition = view.findViewById(R.id.touch_position);
        // A zero id keeps the layout's default title. A zero subtitle id with no subtitle string
        // hides the subtitle.
        if (titleId != 0) {
            touchTitle.setText(titleId);
        }
        if (subTitleId != 0) {
            subTitle.setText(subTitleId);
        } else if (this.subTitle != null) {
            subTitle.setText(this.subTitle);
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // The second button and the vertical divider keep the layout's default visibility unless a
        // navigation text id was given.
        if (navigationTextId != 0) {
            touchNavigation = view.findViewById(R.id.touch_navigation);
            View divideH = view.findViewById(R.id.divide_vertical);
            divideH.setVisibility(View.VISIBLE);
            touchNavigation.setVisibility(View.VISIBLE);
            touchNavigation.setText(navigationTextId);
            touchNavigation.setOnClickListener(new ClickListener());
        }
        touchPosition.setText(positionTextId);
        // One listener class serves both buttons and picks the action by view id.
        touchPosition.setOnClickListener(new ClickListener());
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.touch_navigation:
                    // Because the dialog is dismissed first, it closes even when no listener is
                    // set.
                    dismiss();
                    if (mNavigationListener != null) {
                        mNavigationListener.doNavigation();
                    }
                    break;
                case R.id.touch_position:
                    dismiss();
                    if (mPositionListener != null) {
                        mPositionListener.doPosition();
                    }
                    break;
            }
        }
    }

    public interface DialogNavigationListener {
        void doNavigation();
    }

    public interface DialogPositionListener {
        void doPosition();
    }
}
