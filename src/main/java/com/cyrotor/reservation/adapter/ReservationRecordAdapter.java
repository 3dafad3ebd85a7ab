/*
 * Renders a member's booking history, one card per booking, from the list passed to bind. For each
 * row it takes a venue image and site name from BaseConfig by venue code, and a title and icon by
 * booking category. It sets the status text and icon from the cancelled flag and the attendance
 * string, then formats the date using the stored locale. Derived values sit in instance fields
 * between being computed and being set on the views, so they are shared by all rows and meaningful
 * only within one onBindViewHolder call. Images load through Universal Image Loader.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReservationRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private String site;
    private String numStr;
    private String date;
    private String times;
    private int statusId;
    private int textId;
    private String bookingNo;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 before bind. bind replaces it with the
     * caller's list.
     */
    private List<ReservationDetailBean.MemberBooklistBean.BookingListBean> mData;

    @Inject
    public ReservationRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mContext = context;
    }

    public void bind(List<ReservationDetailBean.MemberBooklistBean.BookingListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_reservation_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ReservationDetailBean.MemberBooklistBean.BookingListBean bean = mData.get(position);
        String imageUrl;
        // Venue "C" maps to the first image and subT. Every other code takes the second image and
        // subJ.
        if (bean.getVenue().equals("C")) {
            imageUrl = BaseConfig.imageUrl1;
            site = BaseConfig.subT;
        } else {
            imageUrl = BaseConfig.imageUrl2;
            site = BaseConfig.subJ;
        }
        final int peopleCount = bean.getPeopleCount();
        // peopleCount + "" turns the count into a string for the person format resource, so 4
        // becomes "4".
        numStr = mContext.getString(R.string.person, peopleCount + "");
        final String bookingCategory = bean.getBookingCategory();
        times = bean.getTimeInterval();

        int bookingType; //预约类型（会员晚饭还是场地预约）
        int typeIcon; //预约类型icon
        // Only category "D" has its time interval rewritten with remarks and its remark view shown
        // or hidden. Other categories keep the raw interval and hide the remark view.
        if (bookingCategory.equals("D")) {
            bookingType = R.string.member_dining;
            typeIcon = R.drawable.icon_reservation_dining;
            //处理时间段备注
            times = MUtil.getInstance().getTimesRemarks(times);
            TextView timesRemark = holder.getView(R.id.tv_times_remark);
            // The remark view is shown or hidden according to the rewritten interval.
            MUtil.getInstance().setTimesRemarkVisible(times, timesRemark);
        } else {
            bookingType = R.string.member_venue;
            typeIcon = R.drawable.icon_reservation_venue;
            holder.getView(R.id.tv_times_remark).setVisibility(View.GONE);
        }

        //处理预约状态icon
        final boolean isCancelled = bean.getIsCancelled();
        final String present = bean.getPresent();

        if (isCancelled) {  //只判断预约状态和时间对应出席状态
            // Cancellation takes priority, and the attendance string is not read for cancelled
            // bookings.
            textId = R.string.cancel_already;
            statusId = R.drawable.icon_reservation_my_booking_cancelled;
        } else {
            // Attendance is a string: empty gets the confirmed text, "True" the attended text and
            // "False" the absent text.
            if (present.equals("")) {
                textId = R.string.confirm_already;
                statusId = R.drawable.icon_reservation_dining_success;
            } else if (present.equals("True")) {
                textId = R.string.attend_already;
                statusId = R.drawable.icon_reservation_dining_success;
            } else if (present.equals("False")) {
                textId = R.string.absent;
                statusId = R.drawable.icon_reservation_my_booking_cancelled;
            }
        }

        final String s = bean.getStartTime();
        // The date part is the first ten characters of the start time, so the start time must be
        // at least that long or substring throws.
        final String df = s.substring(0, 10);
        final String language = SharedPreFerencesUtil.getString(mContext, "locale", "zh-HK");
        // Combines that date with the bean's day of week and the locale into the displayed date
        // text.
        date = MUtil.getInstance().getWeekDate(df, bean.getDayOfWeek(), language);
        bookingNo = bean.getBookingNo();

        ImageView imageView = holder.getView(R.id.iv_type_bg);
        //使用ImageLoader加载图片
        ImageLoader.getInstance().displayImage(imageUrl, imageView);

        // Every field view is set on each bind, so a recycled card shows this booking's values.
        holder.setText(R.id.tv_theme, bookingType)
                .setText(R.id.tv_site, site)
                .setText(R.id.tv_number, numStr)
                .setText(R.id.tv_date, date)
                .setText(R.id.tv_times, times)
                .setText(R.id.tv_no, bookingNo)
                .setImageResource(R.id.iv_type, typeIcon)
                .setText(R.id.tv_status, textId)
                .setImageResource(R.id.iv_status, statusId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
