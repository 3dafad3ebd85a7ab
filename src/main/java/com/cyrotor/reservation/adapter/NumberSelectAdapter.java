/*
 * Shows party-size choices: positions 0 to 7 are checkable square radio buttons, and every later
 * position uses a "more than 8 guests" layout with a phone icon. Selection is single-choice. The
 * adapter remembers both the selected position and the button view checked last, and unchecks that
 * view before recording a new pick. A check on a radio button and a tap on a later row are both
 * reported to ISelectNumber with the position. getItemCount reads the list, so bind must be called
 * before layout, and setISelectNumber must be set before the first tap.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.ui.CenterAlignImageSpan;
import com.cyrotor.reservation.ui.SquareRadioButton;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import java.util.List;

import javax.inject.Inject;

public class NumberSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Radio-button rows are for positions below 8, and the TYPE_MORE layout is for position 8 and
     * beyond.
     */
    private static final int TYPE_FEW = 0;
    private static final int TYPE_MORE = 1;
    private Context mContext;
    private List<String> datas;
    /**
     * The selected position, or -1 when nothing is chosen. It survives rebinding, so a recycled
     * row can restore its checked state.
     */
    private int select = -1;
    private LayoutInflater mInflater;
    /**
     * The button view checked last. The listener unchecks it before recording a new choice.
     */
    private SquareRadioButton checkedRadioButton;
    private ISelectNumber mISelectNumber;

    @Inject
    public NumberSelectAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void bind(List<String> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * Receives the chosen position. For positions 8 and above it fires on a row tap rather than on
     * a check.
     */
    public interface ISelectNumber {
        void queryTimeQuantum(int selectPosition);
    }

    public void setISelectNumber(ISelectNumber iSelectNumber) {
        mISelectNumber = iSelectNumber;
    }

    public SquareRadioButton getCheckedRadioButton() {
        return checkedRadioButton;
    }

    public void setCheckedRadioButton(SquareRadioButton numberRb) {
        checkedRadioButton = numberRb;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns these two values.
        switch (viewType) {
            case TYPE_FEW:
                return new BaseViewHolder(mInflater.inflate(R.layout.item_number_few_select, parent, false));
            case TYPE_MORE:
                return new BaseViewHolder(mInflater.inflate(R.layout.item_number_more_select, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with ten entries, positions 0 to 7 become radio buttons and positions 8 and 9
        // both use the "more" layout.
        if (position < 8) {
            return TYPE_FEW;
        } else {
            return TYPE_MORE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        final int itemViewType = getItemViewType(position);

        if (itemViewType == TYPE_FEW) {
            SquareRadioButton squareRadioButton = holder.getView(R.id.srb_number);
            squareRadioButton.setText(datas.get(position));
            // Restores the button's checked state when its row is rebound after scrolling.
            squareRadioButton.setOnCheckedChangeListener(null);
            // The listener is detached at this point, so setting the state here does not report a
            // selection.
            if (getSelect() == position) {
                squareRadioButton.setChecked(true);
                setCheckedRadioButton(squareRadioButton);
            } else {
                squareRadioButton.setChecked(false);
            }
            squareRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Keeps a single choice by clearing the previously checked button before the new
                // one is recorded.
                if (getCheckedRadioButton() != null) {
                    getCheckedRadioButton().setChecked(false);
                }
                if (isChecked) {
                    setCheckedRadioButton(squareRadioButton);
                    // Example: tapping the button at position 3 while 1 is checked unchecks 1,
                    // sets select to 3 and reports 3.
                    setSelect(position);
                    mISelectNumber.queryTimeQuantum(position);
                }
            });
        }

        if (itemViewType == TYPE_MORE) {
            TextView textView = holder.getView(R.id.tv_number_more);
            // The locale is read under "locale" with "zh-HK" as the default, and any other value
            // gets the English text.
            final String language = SharedPreFerencesUtil.getString(mContext, "locale", "zh-HK");
            SpannableString spannableString;
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_reservation_dining_phone);
            // The span sizes the icon from these bounds, here the drawable's minimum width and
            // height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawable);
            if (language.equals("zh-HK")) {
                spannableString = new SpannableString("8人以上請按此 聯絡我們");
                // The image span covers index 7, the space before the last phrase, so the phone
                // icon takes that space's place.
                spannableString.setSpan(centerAlignImageSpan, 7, 8, 1);
            } else {
                spannableString = new SpannableString("  More than 8 guests");
                // Indices 0 and 1 are the two leading spaces, which the icon takes the place of.
                spannableString.setSpan(centerAlignImageSpan, 0, 2, 1);
            }
            textView.setText(spannableString);
            LinearLayout linearLayout = holder.getView(R.id.cl_more_than_eight);
            // Tapping this row reports its position without changing select or the checked button.
            linearLayout.setOnClickListener(v -> mISelectNumber.queryTimeQuantum(position));
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
