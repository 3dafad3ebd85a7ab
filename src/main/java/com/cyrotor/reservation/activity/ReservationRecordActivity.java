/*
 * Shows a member's booking history as two paged lists, reservation records and use records, in two
 * RecyclerViews that a pair of tab headers switch between. init reads the member number from
 * shared preferences and asks the presenter for the first page of each list. The presenter answers
 * through showReservationRecord and showUseRecord, which append the page to the matching list,
 * update the header count and rebind the adapter. Scroll listeners request the next page when a
 * list comes to rest on its last item. Tapping a row opens ReservationDetailActivity for that
 * record, and a result code of 200 from it clears both lists and reloads them from page one.
 */
package com.cyrotor.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.R2;
import com.cyrotor.reservation.adapter.ReservationRecordAdapter;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.component.DaggerReservationRecordComponent;
import com.cyrotor.reservation.contract.ReservationRecordContract;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.presenter.ReservationRecordPresenter;
import com.cyrotor.reservation.ui.RecyclerItemClickListener;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReservationRecordActivity extends BaseActivity implements ReservationRecordContract.View {
    @Inject
    ReservationRecordPresenter mPresenter;
    @Inject
    ReservationRecordAdapter mReservationAdapter;
    /**
     * Same adapter class as mReservationAdapter; each RecyclerView is bound only to its own
     * field's adapter and fed only its own list.
     */
    @Inject
    ReservationRecordAdapter mUserAdapter;

    @BindView(R2.id.tv_reservation_record)
    TextView tvReservationRecord;
    @BindView(R2.id.tv_use_record)
    TextView tvUseRecord;
    @BindView(R2.id.rv_reservation_record)
    RecyclerView rvReservationRecord;
    @BindView(R2.id.rv_use_record)
    RecyclerView rvUseRecord;
    @BindView(R2.id.ll_reservation_record)
    LinearLayout llReservationRecord;
    @BindView(R2.id.ll_use_record)
    LinearLayout llUseRecord;
    @BindView(R2.id.reservation_record_circle)
    View reservationRecordCircle;
    @BindView(R2.id.use_record_circle)
    View useRecordCircle;


    /**
     * Both lists collect every page received so far; the adapters are rebound with the whole list
     * each time, and row taps index into these lists by position.
     */
    private List<ReservationDetailBean.MemberBooklistBean.BookingListBean> useRecordList;
    private List<ReservationDetailBean.MemberBooklistBean.BookingListBean> reservationRecordList;
    private String memberNumber;
    /**
     * Page size sent with every query, passed as a string like the page number.
     */
    private String rowCount = "20";
    private int usePageCount = 1;
    /**
     * -1 differs from any non-negative total, so the first response always writes the header text.
     */
    private int useCount = -1;
    private int reservationPageCount = 1;
    private int reservationCount = -1;
    /**
     * Updated in onScrolled and read when scrolling stops, to decide whether the list ended on its
     * final row.
     */
    private int useLastVisibleItem;
    private int reservationLastVisibleItem;
    /**
     * True only after a non-empty page that did not bring the list up to the reported total.
     */
    private boolean useHasMoreData;
    private boolean reservationHasMoreData;
    /**
     * Shared by both lists' row taps; onActivityResult checks it together with result code 200.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Builds the component and fills mPresenter and both adapters; init dereferences all three, so
     * this must have run before init.
     */
    @Override
    protected void initInjector() {
        DaggerReservationRecordComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void init() {
        // Attached before any query so the presenter's callbacks have a view to call back.
        mPresenter.attachView(this);
        memberNumber = SharedPreFerencesUtil.getString(this, "memberNo", "");
        tvTitle.setText(R.string.reservation_and_use_record);
        // Created before the first queries because the show methods addAll into these lists.
        useRecordList = new ArrayList<>();
        reservationRecordList = new ArrayList<>();
        // Both first requests pass usePageCount, which is 1 here, as is reservationPageCount; type
        // "1" is the one the reservation list pages with and "2" the one the use list pages with.
        mPresenter.queryRecord(memberNumber, rowCount, usePageCount + "", "1");
        mPresenter.queryRecord(memberNumber, rowCount, usePageCount + "", "2");
        rvReservationRecord.setAdapter(mReservationAdapter);
        LinearLayoutManager reservationLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReservationRecord.setLayoutManager(reservationLayoutManager);
        rvUseRecord.setAdapter(mUserAdapter);
        LinearLayoutManager useLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvUseRecord.setLayoutManager(useLayoutManager);
        // One Intent object is shared by both lists' tap handlers.
        addEvent(useLayoutManager, reservationLayoutManager, new Intent(this, ReservationDetailActivity.class));
    }

    private void addEvent(LinearLayoutManager useLayoutManager, LinearLayoutManager reservationLayoutManger, Intent intent) {
        rvReservationRecord.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
                    // The extras are overwritten on every tap because the same Intent is reused,
                    // so the detail screen gets only the last tapped record and its isUsed flag.
                    intent.putExtra("bookingRecordBean", reservationRecordList.get(position));
                    intent.putExtra("isUsed", false);
                    startActivityForResult(intent, REQUEST_CODE);
                   }
                ));
        rvUseRecord.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
                    intent.putExtra("bookingRecordBean", useRecordList.get(position));
                    intent.putExtra("isUsed", true);
                    startActivityForResult(intent, REQUEST_CODE);
                   }
                ));
        rvUseRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With 20 rows loaded, the list must stop with position 19 visible and more data
                // pending; usePageCount then becomes 2 and rows 21 to 40 are requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && useLastVisibleItem == mUserAdapter.getItemCount() - 1 && useHasMoreData) {
                    usePageCount++;
                    mPresenter.queryRecord(memberNumber, rowCount, usePageCount + "", "2");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step so the idle check sees the position where
                // scrolling ended.
                useLastVisibleItem = useLayoutManager.findLastVisibleItemPosition();
            }
        });
        rvReservationRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && reservationLastVisibleItem == mReservationAdapter.getItemCount() - 1 && reservationHasMoreData) {
                    reservationPageCount++;
                    mPresenter.queryRecord(memberNumber, rowCount, reservationPageCount + "", "1");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reservationLastVisibleItem = reservationLayoutManger.findLastVisibleItemPosition();
            }
        });
    }


    @Override
    public void showReservationRecord(ReservationDetailBean reservationDetailBean) {
        // Only the first MemberBooklistBean is read: its totalCount is the overall number of
        // records and its bookingList is one page of them.
        List<ReservationDetailBean.MemberBooklistBean> booklist = reservationDetailBean.getMemberBooklist();
        List<ReservationDetailBean.MemberBooklistBean.BookingListBean> bookingList = booklist.get(0).getBookingList();
        int totalCount = booklist.get(0).getTotalCount();
        // The header is rewritten only when the reported total changes.
        if (reservationCount != totalCount) {
            reservationCount = totalCount;
            tvReservationRecord.setText(getString(R.string.reservation_record, reservationCount));
        }
        // With a total of 45 and pages of 20, sizes go 20, 40, 45; the third equals 45 and paging
        // stops. Paging also stops on a null or empty page, but only exact equality with the total
        // stops it otherwise.
        if (bookingList != null && !bookingList.isEmpty()) {
            reservationHasMoreData = true;
            reservationRecordList.addAll(bookingList);
            if (reservationRecordList.size() == reservationCount) {
                reservationHasMoreData = false;
            }
        } else {
            reservationHasMoreData = false;
        }
        // Rebinds the whole accumulated list, not just the page that just arrived.
        mReservationAdapter.bind(reservationRecordList);
    }

    /**
     * Same steps as showReservationRecord, applied to the use list with useCount, useHasMoreData
     * and the user_record label.
     */
    @Override
    public void showUseRecord(ReservationDetailBean reservationDetailBean) {
        List<ReservationDetailBean.MemberBooklistBean> booklist = reservationDetailBean.getMemberBooklist();
        List<ReservationDetailBean.MemberBooklistBean.BookingListBean> bookingList = booklist.get(0).getBookingList();
        int totalCount = booklist.get(0).getTotalCount();
        if (useCount != totalCount) {
            useCount = totalCount;
            tvUseRecord.setText(getString(R.string.user_record, useCount));
        }
        if (bookingList != null && !bookingList.isEmpty()) {
            useHasMoreData = true;
            useRecordList.addAll(bookingList);
            if (useRecordList.size() == useCount) {
                useHasMoreData = false;
            }
        } else {
            useHasMoreData = false;
        }
        mUserAdapter.bind(useRecordList);
    }

    /**
     * Switches tabs by visibility alone: the other list is hidden, circle drawables and red or
     * grey text colours swap, and both lists keep their data and page counters.
     */
    @OnClick({R2.id.ll_reservation_record, R2.id.ll_use_record})
    public void onViewClicked(View view) {
        int mustRed = getResources().getColor(R.color.reservation_status_red);
        int mustGrey = getResources().getColor(R.color.reservation_text_grey);
        int id = view.getId();
        if (id == R.id.ll_reservation_record) {
            rvUseRecord.setVisibility(View.GONE);
            rvReservationRecord.setVisibility(View.VISIBLE);
            reservationRecordCircle.setBackgroundResource(R.drawable.reservation_red_circle);
            useRecordCircle.setBackgroundResource(R.drawable.reservation_grey_circle);
            tvReservationRecord.setTextColor(mustRed);
            tvUseRecord.setTextColor(mustGrey);
        } else if (id == R.id.ll_use_record) {
            rvReservationRecord.setVisibility(View.GONE);
            rvUseRecord.setVisibility(View.VISIBLE);
            reservationRecordCircle.setBackgroundResource(R.drawable.reservation_grey_circle);
            useRecordCircle.setBackgroundResource(R.drawable.reservation_red_circle);
            tvReservationRecord.setTextColor(mustGrey);
            tvUseRecord.setTextColor(mustRed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == 200) {
            // Binding the emptied lists clears both views at once, before the new first pages
            // arrive.
            reservationRecordList.clear();
            useRecordList.clear();
            mReservationAdapter.bind(reservationRecordList);
            mUserAdapter.bind(useRecordList);
            // lists were cleared, so reload from the first page
            usePageCount = 1;
            // useCount and reservationCount are left as they are, so the header text changes only
            // if the new total differs.
            reservationPageCount = 1;
            mPresenter.queryRecord(memberNumber, rowCount, usePageCount + "", "1");
            mPresenter.queryRecord(memberNumber, rowCount, usePageCount + "", "2");
        }
    }
}
