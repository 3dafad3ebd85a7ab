/*
 * Compound view showing a title TextView and a content TextView side by side, inflated from
 * my_horizontal_text and configured from HorizontalTextLayout XML attributes. The constructor
 * order matters: addView inflates the layout and finds the two TextViews, getData reads the
 * attributes into fields, and setData applies them, so setData cannot run before addView.
 * onMeasure can split the width between title and content by ratio, and the public setters change
 * either TextView after construction.
 */
package com.cyrotor.reservation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.util.DisplayUtil;

/**
 * 横向文字布局
 */
public class HorizontalTextLayout extends LinearLayout {
    private TextView tvTitle;//标题
    private TextView tvContent;//内容
    //来自attr的参数
    private String  title;//标题文字
    private float titleSize;//标题大小
    private int titleColor;//标题颜色
    private String  content;//内容文字
    private float contentSize;//内容大小
    private int contentColor;//内容颜色
    private float ratio; // 标题宽度占总宽度的比例，最大值是1

    private boolean isTitleBold;
    private boolean isContentBold;

    public HorizontalTextLayout(Context context) {
        this(context, null);
    }

    public HorizontalTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(context);
        getData(context, attrs);
        setData(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0, the default, keeps the children's own widths. Otherwise the title gets
        // ratio of the measured width and the content the rest, e.g. 0.25 of 800 gives 200 and
        // 600. When the widths change they are applied and this layout is measured again.
        if(ratio!=0) {
            int measuredWidth = getMeasuredWidth();
            int titleWidth = (int) (ratio * measuredWidth);
            // The two widths are truncated separately, so e.g. ratio 0.3 of 101 gives 30 and 70,
            // one pixel short of the total.
            int contentWidth = (int) (measuredWidth * (1 - ratio));
            // setWidth sets both min and max width, so once the widths are applied this test fails
            // and later passes measure only once.
            if (tvTitle.getMinWidth() != titleWidth || tvTitle.getMaxWidth() != titleWidth
                    || tvContent.getMinWidth() != contentWidth || tvContent.getMaxWidth() != contentWidth) {
                tvTitle.setWidth(titleWidth);
                tvContent.setWidth(contentWidth);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void getData(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextLayout);
        title = ta.getString(R.styleable.HorizontalTextLayout_titleText);//标题
        // The default is 16dp converted to pixels, because getDimension returns pixels; setData
        // converts the value back to dp.
        titleSize = ta.getDimension(R.styleable.HorizontalTextLayout_titleSize, DisplayUtil.dip2px(context, 16));
        titleColor = ta.getColor(R.styleable.HorizontalTextLayout_titleColor, Color.parseColor("#000000"));
        isTitleBold = ta.getBoolean(R.styleable.HorizontalTextLayout_titleBold,false);

        content = ta.getString(R.styleable.HorizontalTextLayout_contentText);//内容
        contentSize = ta.getDimension(R.styleable.HorizontalTextLayout_contentSize, DisplayUtil.dip2px(context, 16));
        contentColor = ta.getColor(R.styleable.HorizontalTextLayout_contentColor, Color.parseColor("#000000"));
        isContentBold = ta.getBoolean(R.styleable.HorizontalTextLayout_contentBold,false);

        // A ratio of 0, the default, turns off width splitting in onMeasure; the value is used as
        // read.
        ratio = ta.getFloat(R.styleable.HorizontalTextLayout_ratio,0);
        // recycle hands the TypedArray back, so no attribute reads may follow it.
        ta.recycle();
    }

    private void setData(Context context) {
        tvTitle.setText(title);
        // titleSize is in pixels, so it is converted with px2dip and applied in DIP units.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.px2dip(context, titleSize));
        tvTitle.setTextColor(titleColor);

        tvContent.setText(content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.px2dip(context, contentSize));
        tvContent.setTextColor(contentColor);

        // Bold is faked through each TextView's Paint rather than through a typeface.
        setTextStyle(isTitleBold,isContentBold);
    }

    private void addView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the inflated root's layout params, so addView gives it
        // this LinearLayout's default params.
        View view = inflater.inflate(R.layout.my_horizontal_text, null);
        addView(view);
        // findViewById searches this layout's children, so these ids come from the inflated
        // my_horizontal_text view.
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置标题大小
     *
     * @param sp 单位是sp
     */
    public void setTitleSize(int sp) {
        // setTextSize(int) uses the TextView default unit, scaled pixels, whereas setData sets
        // sizes in dp.
        tvTitle.setTextSize(sp);
    }

    /**
     * 设置内容
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * 设置内容颜色
     */
    public void setContentColor(int color) {
        tvContent.setTextColor(color);
    }

    /**
     * 设置内容大小
     *
     * @param sp 单位是sp
     */
    public void setContentSize(int sp) {
        tvContent.setTextSize(sp);
    }


    /**
     * 设置内容是否粗体
     *
     * @param isBold 是否粗体
     */

    public void setContentBold(boolean isBold){
       // This sets the same Paint flag as setTextStyle, so a later setTextStyle call overrides it.
       tvContent.getPaint().setFakeBoldText(isBold);
    }


    /**
     *
     * @param spacingAdd 行间距
     * @param mult  系数
     */
    public void setContentLineSpacing(float spacingAdd, float mult){
        tvContent.setLineSpacing(spacingAdd,mult);
    }



    /**
     * 设置复杂文字内容b非url
     */
    public void setCharSequenceContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * 添加点击事件
     */
    public void setMovementMethod() {
        // LinkMovementMethod makes ClickableSpans in content set through setCharSequenceContent
        // respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置内容
     */
    public void setContent(int resId) {
        tvContent.setText(resId);
    }


    /**
     * 是否加粗
     * @param isBoldTitle
     * @param isBoldContent
     */
    public void setTextStyle(boolean isBoldTitle,boolean isBoldContent){
        tvTitle.getPaint().setFakeBoldText(isBoldTitle);
        tvContent.getPaint().setFakeBoldText(isBoldContent);
    }
}
