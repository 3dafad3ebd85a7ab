/*
 * Drives the reservation form, where a user picks a party size, a date, a site and one or two time
 * slots; the host activity reads these choices back through the public getters. onCreateView binds
 * the views, then init wires the adapters to this class as listener and fills the lists. When
 * hosted by ReservationDetailActivity, the form is preloaded from an existing BookingRecordBean
 * and the date and site clicks are ignored; otherwise the date list is built from the server time.
 * Each pick updates the shared mNumber, mDate and venue, and once the other two are known it asks
 * the presenter for slot availability, which arrives in showTimesStatus.
 */
package com.cyrotor.reservation.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.adapter.DateAndSiteSelectAdapter;
import com.cyrotor.reservation.adapter.NumberSelectAdapter;
import com.cyrotor.reservation.adapter.TimeSelectAdapter;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.base.BaseFragment;
import com.cyrotor.reservation.bean.BookingRecordBean;
import com.cyrotor.reservation.bean.TimeSelectBean;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.component.ReservationDetailComponent;
import com.cyrotor.reservation.component.RestaurantReservationComponent;
import com.cyrotor.reservation.contract.RestaurantReservationContract;
import com.cyrotor.reservation.presenter.RestaurantReservationPresenter;
import com.cyrotor.reservation.ui.GridSpacingItemDecoration;
import com.cyrotor.reservation.ui.RecyclerItemClickListener;
import com.cyrotor.reservation.util.DateTimeUtil;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.cyrotor.reservation.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ReservationFragment extends BaseFragment implements RestaurantReservationContract.View,
        NumberSelectAdapter.ISelectNumber, TimeSelectAdapter.ISelectedTimesListener {
    @BindView(R.id.rv_number)
    RecyclerView rvNumber;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.cl_select_date)
    ConstraintLayout clSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_select_site)
    TextView tvSelectSite;
    @BindView(R.id.cl_select_site)
    ConstraintLayout clSelectSite;
    @BindView(R.id.tv_selected_times)
    TextView tvSelectedTimes;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;
    Unbinder unbinder;
    @Inject
    NumberSelectAdapter mNumberAdapter;
    @Inject
    TimeSelectAdapter mTimeAdapter;
    @Inject
    RestaurantReservationPresenter mPresenter;
    @Inject
    Activity mActivity;
    /**
     * Party-size labels from the number array. Edit mode selects index peopleCount - 1, so index 0
     * stands for one person.
     */
    private String[] numbers;
    /**
     * Time-slot labels. An index here is also an index into selectBeanList, into the adapter's
     * selectF/selectS and into the availability array. Chars 0-4 are read as the start time and
     * chars 6-10 as the end time, so each entry must be at least 11 characters long.
     */
    private String[] times;
    private DateAndSiteSelectAdapter dateAdapter, siteAdapter;
    private PopupWindow datePop, sitePop;
    private List<String> dates;
    private List<String> sites;
    /**
     * Parallel to sites: index i of both lists comes from the same entry of
     * BaseConfig.venueAddressList, one holding its category and the other its subject.
     */
    private List<String> venues;
    private List<TimeSelectBean> selectBeanList;
    private int selectSite;
    private int selectDate;
    private String mNumber;
    private String mDate;
    private String venue;
    private String lastVenue;

    public String getVenue() {
        return venue;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getDate() {
        return mDate;
    }

    /**
     * Set when the host is ReservationDetailActivity. It makes onViewClicked ignore date and site
     * clicks, and it makes initNumber and initTime restore the saved record.
     */
    private boolean isEdit;
    private BookingRecordBean bookingRecordBean;
    /**
     * Booking count the presenter reports for the chosen date; two or more blocks site selection.
     */
    private int bookingTimes;
    private String memberNo;
    private Activity activity;
    private String currentHour;

    /**
     * A slot counts as chosen when either adapter selection differs from -2, the value the code
     * treats as an empty selection.
     */
    public boolean isTimeSelected() {
        int selectF = mTimeAdapter.getSelectF();
        int selectS = mTimeAdapter.getSelectS();
        return selectF != -2 || selectS != -2;
    }

    /**
     * Writes the current slot range into the record before returning it. bookingRecordBean is
     * assigned only in the edit branch of initDateAndSite.
     */
    public BookingRecordBean getBookingRecordBean() {
        bookingRecordBean.setTimes(getTimes());
        return bookingRecordBean;
    }

    public int getBookingTimes() {
        return bookingTimes;
    }

    /**
     * Returns null when no slot is chosen and the slot's own label when one is. For two picks it
     * joins the start of the lower index with the end of the higher one, whichever order they were
     * tapped in.
     */
    public String getTimes() {
        String times = null;
        int selectF = mTimeAdapter.getSelectF();
        int selectS = mTimeAdapter.getSelectS();
        if (selectF == -2 && selectS != -2) {
            times = this.times[selectS];
        } else if (selectS == -2 && selectF != -2) {
            times = this.times[selectF];
        } else if (selectF != -2 && selectS != -2) {
            // Example: for entries shaped like "12:00-12:30" at the lower index and "13:30-14:00"
            // at the higher, chars 0-5 give "12:00-" and chars 6-10 give "14:00", so the result is
            // "12:00-14:00".
            if (selectF < selectS) {
                times = this.times[selectF].substring(0, 6) + this.times[selectS].substring(6, 11);
            } else {
                times = this.times[selectS].substring(0, 6) + this.times[selectF].substring(6, 11);
            }
        }

        return times;

    }

    @Inject
    public ReservationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation, container, false);
        // Views must be bound before init, because init writes to tvDate, tvSelectSite and both
        // RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Passed both to DateTimeUtil when building the date labels and to TimeUtil in isAfterApril14,
     * so the labels are parsed with the same pattern that produced them.
     */
    private final String dateFormat = "dd/MM/yyyy";

    /**
     * Order matters. The presenter must be attached before initDateAndSite may call getServerTime,
     * and activity must be set before initDateAndSite checks its type. initData must load times
     * before initTime, and initNumber must run before initTime because in edit mode it sets
     * mNumber, which initTime checks.
     */
    private void init() {
        mPresenter.attachView(this);
        mNumberAdapter.setISelectNumber(this);
        mTimeAdapter.setSelectedTimesListener(this);
        activity = getActivity();
        initData();
        initDateAndSite();
        initNumber();
        initTime();
        initPop();
    }

    private void initPop() {
        initSitePop();
        initDatePop();
    }

    private void initSitePop() {
        View siteView = LayoutInflater.from(mActivity).inflate(R.layout.popup_select_date_or_site, null);
        RecyclerView recyclerView = (RecyclerView) siteView.findViewById(R.id.rv_select_list);
        siteAdapter = new DateAndSiteSelectAdapter(mActivity, R.layout.item_select_date_or_site, sites);
        recyclerView.setAdapter(siteAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Focusable, so the popup takes touches while it is shown; the background drawable
        // together with outside-touchable lets a tap outside dismiss it.
        sitePop = new PopupWindow(siteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sitePop.setAnimationStyle(android.R.style.Animation_Dialog);
        sitePop.setOutsideTouchable(true);
        sitePop.setBackgroundDrawable(new BitmapDrawable());
        // On a tap the popup closes and the visible position is mapped back to the full sites
        // list. The site label, the time adapter, venue and any record are then updated, and
        // availability is refetched only when a party size and a date are already set.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, (view, position) -> {
            sitePop.dismiss();
            lastVenue = venue;
            int index = toSiteIndex(position);
            String site = sites.get(index);
            mTimeAdapter.setSite(site);
            tvSelectSite.setText(site);
            String venue = venues.get(index);
            this.venue = venue;
            if (bookingRecordBean != null) {
                bookingRecordBean.setVenue(venue);
            }
            if (!StringUtil.isEmpty(mNumber) && !StringUtil.isEmpty(mDate)) {
                mPresenter.getTimes(venue, mNumber, mDate);
            }

        }));
    }

    /**
     * Maps a position in the list shown by showSitePick back to its index in sites and venues,
     * skipping the same entries that showSitePick leaves out.
     */
    private int toSiteIndex(int position) {
        // Example: with sites [A, the BaseConfig.subJ entry, C] and the middle one hidden, the
        // list shows [A, C]. Position 1 passes A (position drops to 0), skips the hidden entry,
        // and returns index 2 for C.
        for (int i = 0; i < sites.size(); i++) {
            if (isHiddenSite(sites.get(i))) {
                continue;
            }
            if (position-- == 0) {
                return i;
            }
        }
        return position;
    }

    /** The mDate null check is needed because isAfterApril14 reads mDate. */
    private boolean isHiddenSite(String site) {
        return mDate != null && isAfterApril14() && site.equals(BaseConfig.subJ);
    }

    private void initDatePop() {
        View dateView = LayoutInflater.from(mActivity).inflate(R.layout.popup_select_date_or_site, null);
        RecyclerView recyclerView = (RecyclerView) dateView.findViewById(R.id.rv_select_list);
        dateAdapter = new DateAndSiteSelectAdapter(mActivity, R.layout.item_select_date_or_site, dates);
        recyclerView.setAdapter(dateAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        datePop = new PopupWindow(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        datePop.setAnimationStyle(android.R.style.Animation_Dialog);
        datePop.setOutsideTouchable(true);
        datePop.setBackgroundDrawable(new BitmapDrawable());
        // On a tap the popup closes and the date goes to the label, the time adapter, mDate and,
        // when one exists, the record.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, (view, position) -> {
            datePop.dismiss();
            String date = dates.get(position);
            tvDate.setText(date);
            mTimeAdapter.setDate(date);
            mDate = date;
            // mDate is set before this call and before isAfterApril14, which both read it.
            // Availability is not fetched here; showBookingTimes does that once the booking count
            // is known.
            mPresenter.queryBookingTimes(MUtil.getInstance().getBookingDate(mDate), memberNo);
            if (bookingRecordBean != null) {
                bookingRecordBean.setBookingDate(MUtil.getInstance().getBookingDate(date));
            }

            // After the cutoff, a chosen venue of "T" is cleared with a prompt, so a site must be
            // picked again before showBookingTimes or queryTimeQuantum can fetch availability.
            if (isAfterApril14()) {
                if (venue != null && venue.equals("T")) {
                    MUtil.getInstance().toastDialog(getContext(), R.string.prompt_date_is_not_reachable);
                    tvSelectSite.setText(R.string.select_site_first);
                    venue = null;
                }
            }

        }));
    }

    /**
     * True when TimeUtil.compareTwoTimeFormat returns false for mDate against the fixed cutoff
     * date, both parsed with dateFormat. Callers must have set mDate first.
     */
    private boolean isAfterApril14() {
        return !TimeUtil.getInstance().compareTwoTimeFormat(mDate, "14/04/2019", dateFormat);
    }


    private void initData() {
        Resources resources = getResources();
        dates = new ArrayList<>();
        sites = new ArrayList<>();
        venues = new ArrayList<>();
        if (!sites.isEmpty()) {
            sites.clear();
        }
        // sites and venues are filled in one pass, so the same index refers to the same address in
        // both; toSiteIndex and the site click rely on this.
        for (VenueBean.AddressesBean bean : BaseConfig.venueAddressList) {
            sites.add(bean.getSubject());
            venues.add(bean.getCategory());
        }
        numbers = resources.getStringArray(R.array.number);
        times = resources.getStringArray(R.array.time);
    }

    /**
     * In edit mode the date and site come from the host's record, matched by comparing the
     * record's venue with each address category; if several match, the last one wins. Otherwise
     * getServerTime starts the new-booking flow, which continues in showServerTime.
     */
    private void initDateAndSite() {
        if (activity instanceof ReservationDetailActivity) {
            isEdit = true;
            bookingRecordBean = ((ReservationDetailActivity) activity).getBookingRecord();
            mDate = bookingRecordBean.getDate();
            tvDate.setText(mDate);
            mTimeAdapter.setDate(mDate);
            for (VenueBean.AddressesBean bean : BaseConfig.venueAddressList) {
                if (bookingRecordBean.getVenue().equals(bean.getCategory())) {
                    String site = bean.getSubject();
                    tvSelectSite.setText(site);
                    mTimeAdapter.setSite(site);
                    venue = bean.getCategory();
                }
            }
        } else {
            mPresenter.getServerTime();
        }
    }

    private void initTime() {
        rvTime.setAdapter(mTimeAdapter);
        // Four columns, the same span count that is given to the spacing decoration.
        rvTime.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvTime.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtil.dip2px(mActivity, 10), false));
        selectBeanList = new ArrayList<>();
        // One bean per times entry, in the same order, so the availability array in
        // showTimesStatus lines up with it by index.
        for (String time : times) {
            selectBeanList.add(new TimeSelectBean(time, false));
        }
        mTimeAdapter.bind(selectBeanList);
        if (isEdit) {
            String startTime = bookingRecordBean.getStartTime();
            String endTime = bookingRecordBean.getEndTime();
            // Restores the saved range: selectF takes the first entry whose start equals
            // startTime, and selectS the first entry whose end equals endTime. Because of the
            // else-if, one entry cannot set both, so a single-slot booking leaves selectS at -2
            // unless another entry ends at endTime.
            for (int i = 0; i < times.length; i++) {
                if (mTimeAdapter.getSelectF() == -2 && times[i].substring(0, 5).equals(startTime)) {
                    mTimeAdapter.setSelectF(i);
                } else if (mTimeAdapter.getSelectS() == -2 && times[i].substring(6, 11).equals(endTime)) {
                    mTimeAdapter.setSelectS(i);
                }

            }
            // mNumber is already set here because initNumber runs before initTime in init.
            if (!StringUtil.isEmpty(mNumber) && !StringUtil.isEmpty(venue)) {
                mPresenter.getTimes(venue, mNumber, mDate);
            }

        }
    }

    private void initNumber() {
        rvNumber.setAdapter(mNumberAdapter);
        // Six columns. Position 8 spans four, so positions 6, 7 and 8 fill the second row exactly
        // (1 + 1 + 4).
        GridLayoutManager manager = new GridLayoutManager(mActivity, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 8) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        rvNumber.setLayoutManager(manager);
        rvNumber.addItemDecoration(new GridSpacingItemDecoration(6, DisplayUtil.dip2px(mActivity, 10), false));
        mNumberAdapter.bind(Arrays.asList(numbers));
        if (isEdit) {
            int peopleCount = bookingRecordBean.getPeopleCount();
            // The adapter index is the people count minus one, matching queryTimeQuantum's select
            // + 1; for example, a record for 4 people selects index 3.
            mNumber = "" + peopleCount;
            mTimeAdapter.setNumber(mNumber);
            mNumberAdapter.setSelect(bookingRecordBean.getPeopleCount() - 1);
        }
    }

    @Override
    protected void initInjector() {
        // Chooses the Dagger component by the type of the activity field.
        if (activity instanceof RestaurantReservationActivity) {
            getComponent(RestaurantReservationComponent.class).inject(this);
        }
        if (activity instanceof ReservationDetailActivity) {
            getComponent(ReservationDetailComponent.class).inject(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter, then clears the ButterKnife bindings; the bound view fields are
        // null afterwards.
        super.onDestroyView();
        mPresenter.detachView();
        unbinder.unbind();
    }

    @OnClick({R.id.cl_select_date, R.id.cl_select_site})
    public void onViewClicked(View view) {
        // Edit mode keeps the saved date and site, so both pickers are ignored.
        if (isEdit) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_select_date:
                mPresenter.selectDate();
                break;
            case R.id.cl_select_site:
                //用户已经预订了两次及两次以上
                if (bookingTimes >= 2) {
                    // With two or more bookings on the chosen date, a dialog is shown instead of
                    // the site picker.
                    MUtil.getInstance().showPopupDialog(getContext(), rvTime, false,
                            R.string.reservation_more_than_twice_in_one_day, "");
                } else {
                    mPresenter.selectSite();
                }

                break;
        }
    }

    @Override
    public void showBookingTimes(int bookingTimes) {
        this.bookingTimes = bookingTimes;
        if (bookingTimes >= 2) {
            MUtil.getInstance().showPopupDialog(getContext(), rvTime, false,
                    R.string.reservation_more_than_twice_in_one_day, "");
        } else {
            if (!StringUtil.isEmpty(mNumber) && !StringUtil.isEmpty(venue)) {
                mPresenter.getTimes(venue, mNumber, mDate);
            }

        }
    }

    @Override
    public void showDatePick() {
        // showServerTime may have replaced dates after the adapter was built, so the current list
        // is passed in before each show.
        dateAdapter.updateData(dates);
        datePop.showAsDropDown(clSelectDate, 0, DisplayUtil.dip2px(mActivity, 1));
    }

    @Override
    public void showSitePick() {
        // Filters a copy, so this.sites keeps every entry for later picks.
        List<String> sites = new ArrayList<>();
        // Uses the same isHiddenSite test as toSiteIndex, so a tapped position maps back to the
        // right index as long as mDate is unchanged between show and tap.
        for (String site : this.sites) {
            if (!isHiddenSite(site)) {
                sites.add(site);
            }
        }
        siteAdapter.updateData(sites);
        sitePop.showAsDropDown(clSelectSite, 0, DisplayUtil.dip2px(mActivity, 1));
    }


    @Override
    public void showTimesStatus(boolean[] timesStatus) {
        // selectBeanList and timesStatus are matched by index, so timesStatus must hold at least
        // one entry per time slot. notifyDataSetChanged then redraws the full flags.
        int cTimesStatus = 0;
        for (TimeSelectBean item : selectBeanList) {
            item.setFull(timesStatus[cTimesStatus]);
            cTimesStatus++;
        }
        mTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showServerTime(String serverDate) {
        // Chars 11-12 are read as the hour, and the first 19 chars (with T replaced by a space) as
        // the date-time, so serverDate must be at least 19 characters long.
        currentHour = serverDate.substring(11, 13);
        isEdit = false;
        String locale = SharedPreFerencesUtil.getString(getContext(), "locale", "zh-HK");
        String dateTime = serverDate.substring(0, 19).replace("T", " ");
        List<String> ds = DateTimeUtil.getInstance().getCurrentDates(dateTime, 5, dateFormat, locale);
        // Five dates are requested. Before hour 11 the first four are offered; from 11 on the
        // first is dropped and the next three are offered. For example, hour "10" keeps indices
        // 0-3 and hour "15" keeps 1-3.
        if (Integer.parseInt(currentHour) < 11) {
            dates = ds.subList(0, 4);
        } else {
            dates = ds.subList(1, 4);
        }
        // memberNo is assigned only here, in the new-booking flow; the date click sends it with
        // queryBookingTimes.
        memberNo = SharedPreFerencesUtil.getString(getContext(), "memberNo", "");
    }

    /**
     * select is the zero-based party-size position. Positions 0-7 mean 1-8 people (select 3 gives
     * "4"). Position 8, the wide cell, shows a dialog and leaves mNumber unchanged.
     */
    @Override
    public void queryTimeQuantum(int select) {
        if (select < 8) {
            mNumber = select + 1 + "";
            mTimeAdapter.setNumber(mNumber);
            if (!StringUtil.isEmpty(venue) && !StringUtil.isEmpty(mDate)) {
                mPresenter.getTimes(venue, mNumber, mDate);
            }
            if (bookingRecordBean != null) {
                bookingRecordBean.setPeopleCount(select + 1);
            }
        } else {
            //组位数量超出限制
            MUtil.getInstance().showPopupDialog(mActivity, rvNumber, false,
                    R.string.select_site_please, "30");
        }
    }

    @Override
    public void updateSelectedTimes(int selectF, int selectS) {
        if (selectF == -2 && selectS == -2) {
            tvSelectedTimes.setVisibility(View.INVISIBLE);
            ivSelected.setVisibility(View.INVISIBLE);
        } else {
            tvSelectedTimes.setVisibility(View.VISIBLE);
            ivSelected.setVisibility(View.VISIBLE);
            if (selectF == -2) {
                tvSelectedTimes.setText(times[selectS]);
            } else if (selectS == -2) {
                tvSelectedTimes.setText(times[selectF]);
            } else {
                String s;
                if (selectF > selectS) {
                    s = times[selectS].substring(0, 6) + times[selectF].substring(6, 11);
                } else {
                    s = times[selectF].substring(0, 6) + times[selectS].substring(6, 11);
                }
                tvSelectedTimes.setText(s);
            }
        }
    }
}
