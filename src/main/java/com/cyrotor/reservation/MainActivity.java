/*
 * Runs the reservation home screen for one member: init reads the member number from the launching
 * intent, applies the saved locale, attaches the injected presenter and asks it for server time
 * and section data. Presenter callbacks then chain the loading. The server time reply requests
 * venue details, the venue reply fills the static address list in BaseConfig and issues the first
 * booking query, and the booking reply builds one ViewPager page per booking. Section rules, menu
 * and image addresses are also written into static BaseConfig fields. The presenter is attached in
 * init and detached in onDestroy.
 */
package com.cyrotor.reservation;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.activity.ReservationDetailActivity;
import com.cyrotor.reservation.activity.ReservationRecordActivity;
import com.cyrotor.reservation.activity.RestaurantReservationActivity;
import com.cyrotor.reservation.activity.VenueReservationActivity;
import com.cyrotor.reservation.adapter.CommonPagerAdapter;
import com.cyrotor.reservation.base.BaseActivity;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.bean.ReservationDetailBean;
import com.cyrotor.reservation.bean.SectionBean;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.component.DaggerReservationComponent;
import com.cyrotor.reservation.contract.ReservationContract;
import com.cyrotor.reservation.module.ActivityModule;
import com.cyrotor.reservation.presenter.ReservationPresenter;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.TimeUtil;
import com.cyrotor.reservation.util.ToastUtil;
import com.cyrotor.reservation.util.ZXingUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view, the pager's page listener and the target of EasyPermissions
 * callbacks.
 */
public class MainActivity extends BaseActivity implements ReservationContract.View, ViewPager.OnPageChangeListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    @BindView(R.id.btn_restaurant)
    Button btnRestaurant;
    @BindView(R.id.btn_venue)
    Button btnVenue;
    /**
     * Assigned directly by MainActivity_MembersInjector, which is why the field is not private; it
     * is filled when initInjector runs the component.
     */
    @Inject ReservationPresenter mPresenter;
    @BindView(R.id.tv_recent_booking)
    TextView tvRecentCount;
    @BindView(R.id.fl_record)
    FrameLayout flRecord;
    @BindView(R.id.iv_restaurant_menu)
    ImageView ivRestaurantMenu;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.iv_record_left)
    ImageView ivLeft;
    @BindView(R.id.iv_record_right)
    ImageView ivRight;
    @BindView(R.id.ll_all_reservations)
    LinearLayout llAllReservations;
    @BindView(R.id.fl_no_record)
    FrameLayout flNoRecord;
    @BindView(R.id.cl_dining_reservation)
    ConstraintLayout clDiningReservation;
    @BindView(R.id.cl_venue_reservation)
    ConstraintLayout clVenueReservation;
    /**
     * Last value from showBookingCount, forwarded as an extra to both reservation screens; it is 0
     * until the first reply.
     */
    private int bookingCount;
    private int pageCount = 1;  //页数
    private String rowCount = "5";  //每页记录数
    /**
     * Book id of the page last selected; initPagerData uses it to return to the same booking when
     * the list is reloaded from onResume.
     */
    private String currentRecordId;
    private List<ReservationDetailBean.MemberBooklistBean.BookingListBean> bookingList;
    /**
     * Date part of the server time, set in showServerTime and compared in saveVenueDetail.
     */
    private String currentDate;
    private int currentPosition;
    private String memberNo;
    /**
     * Stays true until saveVenueDetail has issued the first record query, so onResume does not
     * query records before venue data has arrived.
     */
    private boolean firstLoad = true;
    private String locale;
    private static final int RC_PERMISSION_RESULT_CODE = 0x64;
    private static final int RC_CALL_PHONE = 0x7A;
    private static final int RC_WRITE_EXTERNAL_STORAGE = 0x79;
    private static final int RC_ACCESS_FINE_LOCATION = 0x7B;
    /**
     * All three permissions are asked for together under one request code.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept from saveVenueDetail and passed whole to the venue reservation screen; null before that
     * reply.
     */
    private VenueBean venueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The booking badge refreshes on every return to this screen, while the record list is
        // reloaded only after the first load, because the first query is issued by
        // saveVenueDetail.
        mPresenter.queryBookingCount(memberNo);
        if (!firstLoad) {
            mPresenter.queryRecord(memberNo, rowCount, pageCount + "", "1");
        }
    }

    @Override
    protected void initInjector() {
        // Builds the component from the application component plus an ActivityModule for this
        // activity, then injects mPresenter.
        DaggerReservationComponent.builder().applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this)).build().inject(this);
    }

    private void init() {
        tvTitle.setText(R.string.restaurant_venue_reservation_manager);
        Intent intent = getIntent();
        memberNo = intent.getStringExtra("memberNo");
        // Falls back to BaseConfig.DEFAULT_LOCALE when nothing is stored; the same string goes to
        // the presenter and to month and weekday formatting.
        locale = SharedPreFerencesUtil.getString(this, "locale", BaseConfig.DEFAULT_LOCALE);
        //更新语言
        MUtil.getInstance().updateLocale(locale, getApplicationContext());
        //presenter绑定view
        mPresenter.attachView(this);
        initPermissions();
        flRight.setVisibility(View.VISIBLE);
        // The right-hand title frame opens the full reservation record list.
        flRight.setOnClickListener(v -> startActivity(new Intent(this, ReservationRecordActivity.class)));
        // memberNo and memberName are stored so they can be read back from shared preferences
        // without this intent.
        SharedPreFerencesUtil.setString(this, "memberNo", memberNo);
        SharedPreFerencesUtil.setString(this, "memberName", intent.getStringExtra("memberName"));
        //1.获取当前时间
        mPresenter.getServerTime();
        //2获取规则及可预约数据
        mPresenter.getSectionList(locale);

        // Keeps the list non-null until the first record reply replaces it.
        bookingList = new ArrayList<>();
    }

    /**
     * 初始化权限，调用android系统打电话、拨号位置、读写SD卡权限
     */
    private void initPermissions() {
        requestPermissions();
    }

    /**
     * Because of the annotation, EasyPermissions calls this again once every permission under
     * RC_PERMISSION_RESULT_CODE is granted; hasPermissions is then true and nothing more is
     * requested.
     */
    @AfterPermissionGranted(RC_PERMISSION_RESULT_CODE)
    private void requestPermissions() {
        // Asks only when at least one of the three permissions is missing.
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale),
                    RC_PERMISSION_RESULT_CODE, PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanently denied permission can no longer be requested, so the user is sent to
            // the app settings screen; coming back lands in onActivityResult.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can dispatch to
        // onPermissionsGranted/onPermissionsDenied and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reports yes or no for each of the three permissions in the order call, location,
        // storage.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            String yes = getString(R.string.yes);
            String no = getString(R.string.no);
            // Do something after user returned from app settings screen, like showing a Toast.
            ToastUtil.showToast(getString(R.string.returned_from_app_settings_to_activity,
                    EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE) ? yes : no,
                    EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) ? yes : no,
                    EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? yes : no));
        }
    }


    private void updateLocale(Locale locale) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void showDialog(String msg) {
        // Uses btnRestaurant as the anchor view for the popup, under the sorry title.
        MUtil.getInstance().showPopupDialog(this, btnRestaurant, true, R.string.sorry, msg);
    }

    @Override
    public void intentToRestaurant(Intent intent) {
        intent.setClass(this, RestaurantReservationActivity.class);
        intent.putExtra("bookingCount", bookingCount);
        startActivity(intent);
    }

    @Override
    public void intentToVenue(Intent intent) {
        intent.setClass(this, VenueReservationActivity.class);
        intent.putExtra("bookingCount", bookingCount);
        // venueBean is null here if saveVenueDetail has not run yet.
        intent.putExtra("venueBean", venueBean);
        startActivity(intent);
    }

    @Override
    public void showBookingCount(int data) {
        bookingCount = data;
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (bookingCount == 0) {
            tvNumber.setVisibility(View.INVISIBLE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(bookingCount + "");
        }
    }

    @Override
    public void intentToMenu(Intent intent) {
        intent.setClass(this, MenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void saveVenueDetail(VenueBean bean) {
        // The static list is created on first use and cleared, so each reply replaces the
        // addresses instead of appending to them.
        if (BaseConfig.venueAddressList == null) {
            BaseConfig.venueAddressList = new ArrayList<>();
        }
        BaseConfig.venueAddressList.clear();
        venueBean = bean;
        List<VenueBean.AddressesBean> addressList = bean.getAddresses();
        for (VenueBean.AddressesBean addressBean : addressList) {
            String category = addressBean.getCategory();
            if (category.equals("C")) {
                BaseConfig.subT = addressBean.getSubject();
            }
            if (category.equals("T")) {
                BaseConfig.subJ = addressBean.getSubject();
            }
            //根据当前日期与2019-04-14的比较决定是否展示T类场地
            if (!TimeUtil.getInstance().compareTwoTime(currentDate, "2019-04-14")) {
                if (category.equals("T")) {
                    continue;
                }
            }
            BaseConfig.venueAddressList.add(addressBean);
        }
        //根据MemberNo、页数、每页记录数查询预约记录
        firstLoad = false;
        // Once firstLoad is false, later onResume calls repeat this same type "1" query.
        mPresenter.queryRecord(memberNo, rowCount, pageCount + "", "1");
    }

    @Override
    public void showServerTime(String data) {
        //获取场地信息
        mPresenter.getVenueDetail(locale);
        // Keeps the first ten characters of the server time; saveVenueDetail compares this value.
        currentDate = data.substring(0, 10).replace("T", " ");
    }

    @Override
    public void showSectionList(SectionBean.SectionListBean bean) {
        SectionBean.SectionListBean.MenuBean menuBean = bean.getMenu();
        BaseConfig.menuName = menuBean.getSubject();
        // An attachment with prop value menu supplies menuUrl, and one with menuIcon is loaded
        // straight into the menu image.
        List<SectionBean.SectionListBean.MenuBean.AttachmentsBean> attachmentsList = menuBean.getAttachments();
        for (SectionBean.SectionListBean.MenuBean.AttachmentsBean attBean : attachmentsList) {
            if (attBean.getPropValue().equals("menu")) {
                BaseConfig.menuUrl = attBean.getAttachmentAddress();
            }
            if (attBean.getPropValue().equals("menuIcon")) {
                String iconUrl = attBean.getAttachmentAddress();
                ImageLoader.getInstance().displayImage(iconUrl, ivRestaurantMenu);
            }
        }
        SectionBean.SectionListBean.TermsConditionsBean tcBean = bean.getTerms_Conditions();
        // ruleList is rebuilt with the subject first and then one bullet per CRLF-separated line;
        // for example a body of "A\r\nB" gives [subject, "·A", "·B"].
        if (!BaseConfig.ruleList.isEmpty()) {
            BaseConfig.ruleList.clear();
        }
        BaseConfig.ruleList.add(tcBean.getSubject());
        String plain = tcBean.getPlainBody();
        String[] str = plain.split("\\r\\n");
        for (int i = 0; i < str.length; i++) {
            BaseConfig.ruleList.add("·" + str[i]);
        }
        SectionBean.SectionListBean.ReservationsRecordsBean recordBean = bean.getReservations_Records();
        List<SectionBean.SectionListBean.ReservationsRecordsBean.AttachmentsBeanX> imageList = recordBean.getAttachments();
        // HKIsland and Kowloon attachments fill imageUrl1 and imageUrl2; other prop values are
        // ignored.
        for (SectionBean.SectionListBean.ReservationsRecordsBean.AttachmentsBeanX imageBean : imageList) {
            if (imageBean.getPropValue().equals("HKIsland")) {
                BaseConfig.imageUrl1 = imageBean.getAttachmentAddress();
            }
            if (imageBean.getPropValue().equals("Kowloon")) {
                BaseConfig.imageUrl2 = imageBean.getAttachmentAddress();
            }
        }
        // The plain bodies of the two map URL sections are stored as location strings.
        BaseConfig.hjlLocation = bean.getHKLGoogleMapURL().getPlainBody();
        BaseConfig.kwoonLocation = bean.getKwoonGoogleMapUrl().getPlainBody();
    }

    @Override
    public void showReservationRecord(ReservationDetailBean bean) {
        // Only the first member booklist in the reply is read.
        bookingList = bean.getMemberBooklist().get(0).getBookingList();
        if (bookingList.isEmpty()) {
            //没有预约
            flRecord.setVisibility(View.GONE);
            llAllReservations.setVisibility(View.GONE);
            // With no current bookings, a second query with type "2" is issued.
            mPresenter.queryRecord(memberNo, rowCount, pageCount + "", "2");
        } else {
            flNoRecord.setVisibility(View.GONE);
            flRecord.setVisibility(View.VISIBLE);
            llAllReservations.setVisibility(View.VISIBLE);
            tvRecentCount.setVisibility(View.VISIBLE);
            tvRecentCount.setText(getString(R.string.recent_reservations, bookingList.size()));
            // onPageSelected does not fire for the initial page, so the arrows for the first
            // page are set here by hand.
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(bookingList.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        // Runs for an empty list too, which leaves the pager with an adapter of no pages.
        initPagerData(bookingList);
    }

    @Override
    public void showUseRecord(ReservationDetailBean bean) {
        // Only totalCount decides: 0 hides the label, anything else shows the no-record frame with
        // the recent-booking text.
        int totalCount = bean.getMemberBooklist().get(0).getTotalCount();
        if (totalCount == 0) {
            tvRecentCount.setVisibility(View.GONE);
        } else {
            tvRecentCount.setVisibility(View.VISIBLE);
            flNoRecord.setVisibility(View.VISIBLE);
            tvRecentCount.setText(R.string.recent_booking);
        }
    }

    @Override
    public void getRecordError() {
        // On failure, the pager and the all-reservations link are hidden, and flNoRecord is left
        // as it was.
        flRecord.setVisibility(View.GONE);
        llAllReservations.setVisibility(View.GONE);
    }

    /**
     * Builds one inflated page per booking, wires each page to the detail screen and returns the
     * pager to currentPosition.
     */
    private void initPagerData(List<ReservationDetailBean.MemberBooklistBean.BookingListBean> dataList) {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ReservationDetailBean.MemberBooklistBean.BookingListBean bean = dataList.get(i);
            String recordNo = bean.getBookId();
            // Finds the index of the previously selected booking; if no id matches,
            // currentPosition keeps its value from an earlier load.
            if (recordNo.equals(currentRecordId)) {
                currentPosition = i;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.item_vp_record, null);
            RelativeLayout rlRecordItem = view.findViewById(R.id.rl_record_item);
            rlRecordItem.setOnClickListener(v -> {
                Intent intent = new Intent(this, ReservationDetailActivity.class);
                // Each listener captures its own bean, so the detail screen receives that page's
                // booking, marked as not used.
                intent.putExtra("bookingRecordBean", bean);
                intent.putExtra("isUsed", false);
                startActivity(intent);
            });
            TextView tvMonth = view.findViewById(R.id.tv_month);
            TextView tvDay = view.findViewById(R.id.tv_day);
            TextView tvWeek = view.findViewById(R.id.tv_week);
            TextView tvSite = view.findViewById(R.id.tv_site);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvRemark = view.findViewById(R.id.tv_remark);
            TextView tvNo = view.findViewById(R.id.tv_no);
            ImageView ivCode = view.findViewById(R.id.iv_code);
            String bookingDate = bean.getBookingDate();
            int color;
            // Day 0 is shown in red and every other day in black, on both the day and weekday
            // labels.
            if (bean.getDayOfWeek() == 0) {
                color = getResources().getColor(R.color.text_red);
            } else {
                color = getResources().getColor(R.color.black);
            }
            tvDay.setTextColor(color);
            tvWeek.setTextColor(color);
            // The booking date is read by fixed positions, characters 5-6 as month and 8-9 as day,
            // so it must start in yyyy-MM-dd form.
            tvMonth.setText(MUtil.getInstance().getMonth(bookingDate.substring(5, 7), locale));
            tvDay.setText(bookingDate.substring(8, 10));
            tvWeek.setText(MUtil.getInstance().getWeek(bean.getDayOfWeek(), locale));
            tvSite.setText(MUtil.getInstance().getVenueSub(bean.getVenue()));
            String timeRemark = MUtil.getInstance().getTimesRemarks(bean.getTimeInterval());
            tvTime.setText(timeRemark);
            MUtil.getInstance().setTimesRemarkVisible(timeRemark, tvRemark);
            tvNo.setText(bean.getBookingNo());
            // The QR code encodes the book id and member number joined by ';', drawn as a 65dp
            // square converted to pixels.
            ivCode.setImageBitmap(ZXingUtils.createQRImage(recordNo + ";" + memberNo,
                    DisplayUtil.dip2px(this, 65), DisplayUtil.dip2px(this, 65)));
            viewList.add(view);
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(viewList);
        vpRecord.setAdapter(adapter);
        // Removing before adding keeps repeated reloads from registering this listener twice and
        // firing onPageSelected more than once.
        vpRecord.removeOnPageChangeListener(this);
        vpRecord.addOnPageChangeListener(this);
        vpRecord.setCurrentItem(currentPosition);
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the booking id for later reloads, then sets the arrows; with 3 bookings, position
        // 0 hides left, 2 hides right and 1 shows both.
        currentRecordId = bookingList.get(position).getBookId();
        if (position == 0) {
            ivLeft.setVisibility(View.INVISIBLE);
        } else {
            ivLeft.setVisibility(View.VISIBLE);
        }
        if (position == bookingList.size() - 1) {
            ivRight.setVisibility(View.INVISIBLE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick({R.id.btn_restaurant, R.id.btn_venue, R.id.iv_restaurant_menu, R.id.cl_dining_reservation,
            R.id.cl_venue_reservation, R.id.iv_record_left, R.id.iv_record_right, R.id.ll_all_reservations,
            R.id.fl_no_record})
    public void onViewClicked(View view) {
        // Each reservation type has two clickable views that lead to the same presenter call.
        switch (view.getId()) {
            case R.id.btn_restaurant:
            case R.id.cl_dining_reservation:
                mPresenter.restaurantReservation(memberNo);
                break;
            case R.id.btn_venue:
            case R.id.cl_venue_reservation:
                mPresenter.venueReservation(memberNo);
                break;
            case R.id.iv_restaurant_menu:
                mPresenter.getRestaurantMenu();
                break;
            case R.id.iv_record_left:
                // The arrows move the pager one page; they are hidden at the ends, which keeps the
                // index in range.
                vpRecord.setCurrentItem(vpRecord.getCurrentItem() - 1);
                break;
            case R.id.iv_record_right:
                vpRecord.setCurrentItem(vpRecord.getCurrentItem() + 1);
                break;
            case R.id.ll_all_reservations:
            case R.id.fl_no_record:
                startActivity(new Intent(this, ReservationRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in init so the presenter drops this view.
        mPresenter.detachView();
    }
}
