/*
 * Lists time slots and lets the user pick up to two adjacent free ones, stored as the positions
 * selectF and selectS. Date, site and party size must already be set through the setters, or a tap
 * shows a toast naming the first missing choice. Full slots are greyed, cannot be clicked and are
 * dropped from the selection when bound. Each change of a slot's style reports both positions to
 * ISelectedTimesListener, so the listener must be set before bind. Checked state is kept both in
 * the two positions and on each TimeSelectBean.
 */
package com.cyrotor.reservation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.bean.TimeSelectBean;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.cyrotor.reservation.util.ToastUtil;

import java.util.List;

import javax.inject.Inject;

public class TimeSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private List<TimeSelectBean> mData;
    private LayoutInflater mInflater;
    /**
     * Either field may hold the earlier or the later slot, depending on the order of picking.
     */
    private int selectF = -2, selectS = -2; //-2代表未选中，否则为选中的位置

    private String site;    //选择的场地
    private String number;  //选择的人数
    private String date;    //选择的日期

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Inject
    public TimeSelectAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        mInflater = LayoutInflater.from(context);
    }

    public void bind(List<TimeSelectBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Called with the current pair after every style change, including plain rebinds where nothing
     * changed.
     */
    public interface ISelectedTimesListener {
        void updateSelectedTimes(int selectF, int selectS);
    }

    private ISelectedTimesListener mSelectedTimesListener;

    public void setSelectedTimesListener(ISelectedTimesListener selectedTimesListener) {
        mSelectedTimesListener = selectedTimesListener;
    }

    public int getSelectF() {
        return selectF;
    }

    public void setSelectF(int selectF) {
        this.selectF = selectF;
    }

    public int getSelectS() {
        return selectS;
    }

    public void setSelectS(int selectS) {
        this.selectS = selectS;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_time_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final LinearLayout linearLayout = holder.getView(R.id.ll_time_quantum);
        final TextView textView = holder.getView(R.id.tv_time_quantum);
        final TextView textViewFull = holder.getView(R.id.tv_full);
        final TimeSelectBean bean = mData.get(position);

        //初始化时间段
        textView.setText(bean.getTime());

        //先重置为未选中样式
        clearCheck(bean, linearLayout, textView);

        if (bean.isFull()) {  //该时间段满位
            textViewFull.setVisibility(View.VISIBLE);
            linearLayout.setBackgroundResource(R.drawable.grey_bg);
            linearLayout.setOnClickListener(null);
            // A full slot that was selected is released. For example, if selectF was 3 and slot 3
            // is now full, selectF returns to -2 and the listener receives the new pair.
            clearSelect(position);
            mSelectedTimesListener.updateSelectedTimes(selectF, selectS);

        } else {
            textViewFull.setVisibility(View.GONE);
            linearLayout.setBackgroundResource(R.drawable.white_bg);

            // The checked style comes from the stored positions, because clearCheck has just reset
            // the bean flag.
            if (getSelectF() == position || getSelectS() == position) {
                setChecked(bean, linearLayout, textView);
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in the order date, site, number, and only the first missing
                    // one is toasted.
                    if (StringUtil.isEmpty(getDate())) {
                        ToastUtil.showToast(R.string.select_date_please);
                        return;

                    }
                    if (StringUtil.isEmpty(getSite())) {
                        ToastUtil.showToast(R.string.select_site_first);
                        return;
                    }

                    if (StringUtil.isEmpty(getNumber())) {
                        ToastUtil.showToast(R.string.select_number_first);
                        return;
                    }

                    chickEvent(bean, position, linearLayout, textView);
                }
            });
        }
    }

    /**
     * Toggles a free slot. A checked slot is released. Otherwise the first pick goes to selectF, a
     * third pick is refused with a popup, and a second pick is accepted only if it sits next to
     * the existing one. Example: with selectF 4, tapping 5 sets selectS to 5.
     */
    private void chickEvent(TimeSelectBean bean, int position, LinearLayout linearLayout, TextView textView) {
        if (bean.isChecked()) {
            clearSelect(position);
            clearCheck(bean, linearLayout, textView);
        } else {
            if (selectS == -2 && selectF == -2) {   //selectF和selectS都未选中，则变成选中状态，并将位置记录在selectF上
                selectF = position;
                setChecked(bean, linearLayout, textView);
                return;
            }

            if (selectS != -2 && selectF != -2) {   //已经选择两个最多选择两个
                MUtil.getInstance().showPopupDialog(mActivity, linearLayout, false, R.string.more_than_two_hour, null);
                return;
            }
            if (selectS == -2 && Math.abs(position - selectF) == 1) {   //若selectS未选中且position与selectF差值的绝对值等于1
                selectS = position;
                setChecked(bean, linearLayout, textView);
                return;
            }

            if (selectF == -2 && Math.abs(position - selectS) == 1) {   //若selectF未选中且position与selectS差值的绝对值等于1
                selectF = position;
                setChecked(bean, linearLayout, textView);
                return;
            }
            // Reached when the single existing pick is not adjacent, for example selectF 4 and a
            // tap on 7.
            MUtil.getInstance().toastDialog(mActivity, R.string.select_limit_continuous_times);

        }

    }

    /**
     * Releases whichever stored position equals the given one, checking selectS first. A position
     * matching neither leaves both unchanged.
     */
    private void clearSelect(int position) {
        if (position == selectS) {
            selectS = -2;
        } else if (position == selectF) {
            selectF = -2;
        }
    }

    /**
     * Resets the bean flag and the style, then reports the pair. The positions are not touched
     * here, so a release needs clearSelect called first.
     */
    private void clearCheck(TimeSelectBean bean, LinearLayout linearLayout, TextView textView) {
        bean.setChecked(false);
        linearLayout.setBackgroundResource(R.drawable.white_bg);
        textView.setTextColor(mContext.getResources().getColor(R.color.grey_text_5));
        mSelectedTimesListener.updateSelectedTimes(selectF, selectS);
    }

    /**
     * Callers store the position before calling this, so the listener receives the updated pair.
     */
    private void setChecked(TimeSelectBean bean, LinearLayout linearLayout, TextView textView) {
        bean.setChecked(true);
        linearLayout.setBackgroundResource(R.drawable.rb_red_bg);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        mSelectedTimesListener.updateSelectedTimes(selectF, selectS);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so bind must be called before layout.
        return mData.size();
    }
}
