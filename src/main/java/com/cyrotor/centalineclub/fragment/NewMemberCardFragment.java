/*
 * Shows the signed-in member's card. A chain of server calls first yields a timestamp and a hash
 * key, then fetches the member's profile and stores it in preferences. From there it fills the
 * detail text views, draws the name and number onto the card image, and builds a pager with a QR
 * code page and a barcode page. Each network step writes a field (timestamp, md5Str, hashKey) that
 * the next step reads, so the calls must run in the order getCurrentTimeStamp, getMD5Key,
 * getMD5Hash. The isFirst flag sends the first completed chain to the profile load; later chains
 * started with emailVerification true request a verification email instead. The Google Pay icon
 * turns the same member data into a Google Wallet loyalty pass.
 */
package com.cyrotor.centalineclub.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.adapter.CommonPagerAdapter;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.BaseResponse;
import com.cyrotor.centalineclub.network.response.GetMemberInfoResponse;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.view.AlphaPageTransformer;
import com.cyrotor.centalineclub.view.ViewPagerIndicate;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.SharedPreFerencesUtil;
import com.cyrotor.reservation.util.ZXingUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CreateWalletObjectsRequest;
import com.google.android.gms.wallet.LoyaltyWalletObject;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.WalletObjectsClient;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMemberCardFragment extends BaseFragment {
    /**
     * True until getMemberInfo starts; getMD5Hash reads it to choose between loading the profile
     * and sending a verification email.
     */
    private boolean isFirst=true;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.vp_member_card)
    ViewPager vpMemberCard;
    @BindView(R.id.iv_google_pay)
    ImageView ivGooglePay;
    @BindView(R.id.iv_member_card)
    ImageView ivMemberCard;
    @BindView(R.id.ll_pager_indicate)
    LinearLayout llPagerIndicate;
    @BindView(R.id.name_tc_tv)
    TextView nameTcTV;
    @BindView(R.id.name_en_tv)
    TextView nameEnTV;
    @BindView(R.id.registration_issue_tv)
    TextView registrationIssueTV;
    @BindView(R.id.phone_tv)
    TextView phoneTV;
    @BindView(R.id.email_tv)
    TextView emailTV;
    @BindView(R.id.club_type_tv)
    TextView clubTypeTV;
    @BindView(R.id.email_approved_tv)
    TextView emailApprovedTv;
    @BindView(R.id.ic_success_iv)
    ImageView icSuccessIv;
    @BindView(R.id.email_approved_ll)
    LinearLayout emailApprovedLl;
    @BindView(R.id.send_verification_cl)
    ConstraintLayout sendVerificationCl;
    @BindView(R.id.ll_member_card)
    LinearLayout llMemberCard;
    private float f1, f2;
    /**
     * timestamp, md5Str and hashKey are written by the request chain in that order. memberNo comes
     * from preferences in init, while memberNumber, memberDisplayName and formatMemberNumber are
     * set only in initData, so the card bitmap, the pager and the wallet object all need initData
     * to have run first.
     */
    private String timestamp, md5Str, memberNumber, memberDisplayName, memberNo, hashKey, formatMemberNumber;
    private WalletObjectsClient walletObjectsClient;
    /**
     * These three ids are read from string resources in initData and concatenated in
     * generateLoyaltyWalletObject, so they are null before initData runs.
     */
    private String LOYALTY_OBJECT_ID;
    private String LOYALTY_CLASS_ID;
    private String ISSUER_ID;
    private int distance;
    /**
     * Drawable resource for the card background, chosen in initData and decoded by
     * generateMemberBitmap.
     */
    private int memberCardId;
    Unbinder unbinder;
    /**
     * LOYALTY_CLASS_ID plus a tier suffix: "0002" for golden members, "0001" for all others.
     */
    private String loyaltyClassId;
    /**
     * Request code given to AutoResolveHelper; the result of any resolution UI comes back to the
     * activity's onActivityResult under this code.
     */
    public static final int SAVE_TO_ANDROID = 888;
    private boolean isGolden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_member_card, container, false);
        // Binding must happen before init, because init already writes to emailTV.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // memberNo must be set before the request chain starts, because getMD5Key substitutes it
        // into the key template.
        memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
        initEmail();
        // Passing true makes the first chain end in getMemberInfo, since isFirst is still true at
        // this point.
        getCurrentTimeStamp(true);
    }

    private void initEmail() {
        emailTV.setText(SharePreferenceHelper.defaultHelper(getContext()).getMemberEmail());
    }

    /**
     * True shows the completed badge and hides the send-verification area; false shows the orange
     * badge and offers the send-verification area.
     */
    private void approvedEmail(boolean memberApprovedEmail) {
        if (memberApprovedEmail) {
            emailApprovedTv.setText(R.string.member_info_verification_complete);
            icSuccessIv.setVisibility(View.VISIBLE);
            emailApprovedLl.setBackgroundResource(R.drawable.bg_blue);
            sendVerificationCl.setVisibility(View.GONE);
        } else {
            icSuccessIv.setVisibility(View.GONE);
            emailApprovedTv.setText(R.string.member_info_not_verification);
            emailApprovedLl.setBackgroundResource(R.drawable.bg_orange);
            sendVerificationCl.setVisibility(View.VISIBLE);
        }
    }

    private void updateHeader() {
        mActivity.showTermCondition();
        mActivity.setTermConditionClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.pushFragment(new TermAndConditionFragment(), R.string.my_member_card);
            }
        });
        hideLoadingDialog();
    }


    /**
     * The parameter only selects the gold card variant. The email badge follows the approved-email
     * preference, which getMemberInfo has just saved when the response succeeded.
     */
    private void initData(boolean memberApprovedMember) {
        approvedEmail(SharePreferenceHelper.defaultHelper(getContext()).getMemberApprovedEmail());
        // Refreshes timestamp and hashKey without a follow-up request, so a later
        // send-verification click runs a fresh chain of its own.
        getCurrentTimeStamp(false);

        mActivity = (ClubActivity) getActivity();
        ISSUER_ID = getResources().getString(R.string.ISSUER_ID);
        LOYALTY_CLASS_ID = getResources().getString(R.string.LOYALTY_CLASS_ID);
        LOYALTY_OBJECT_ID = getResources().getString(R.string.LOYALTY_OBJECT_ID);
        memberDisplayName = SharePreferenceHelper.defaultHelper(getContext()).getMemberName();
        memberNumber = SharePreferenceHelper.defaultHelper(getContext())
                .getMemberNumber();
        formatMemberNumber = formatMemberNo(memberNumber);
        isGolden = SharePreferenceHelper.defaultHelper(getContext()).isMemberGolden();
        ivGooglePay.setVisibility(View.VISIBLE);
        // Three cases: golden and approved gives the gold card with the Google Pay icon shown;
        // golden but not approved hides the icon and picks a language variant; any other member
        // gets the silver card with the icon still visible.
        if (isGolden) {
            if (memberApprovedMember){
                memberCardId = R.drawable.image_gold_membercard;
            }else{
                ivGooglePay.setVisibility(View.GONE);
                // Only the exact stored value "en-US" picks the English card; any other value,
                // including the empty default, picks the TC card.
                if ("en-US".equals(SharedPreFerencesUtil.getString(requireContext(),"locale",""))){
                    memberCardId = R.drawable.image_gold_membercard_en;
                }else{
                    memberCardId = R.drawable.image_gold_membercard_tc;
                }
            }
            loyaltyClassId = LOYALTY_CLASS_ID + "0002";
        } else {
            memberCardId = R.drawable.image_silver_membercard;
            loyaltyClassId = LOYALTY_CLASS_ID + "0001";
        }

        // The TC name and title are joined by one space, so an empty title still leaves a trailing
        // space.
        String nameTcAndTitle = SharePreferenceHelper.defaultHelper(getContext()).getMemberNameTC() + " "
                + SharePreferenceHelper.defaultHelper(getContext()).getMemberTitle();
        nameTcTV.setText(nameTcAndTitle);

        nameEnTV.setText(SharePreferenceHelper.defaultHelper(getContext()).getMemberNameEN());
        registrationIssueTV.setText(SharePreferenceHelper.defaultHelper(getContext()).getMemberPlaceOfIssue());
        String phoneNumber = SharePreferenceHelper.defaultHelper(getContext()).getMemberPhonePrefix() + " " + SharePreferenceHelper.defaultHelper(getContext()).getMemberPhone();
        phoneTV.setText(phoneNumber);
        emailTV.setText(SharePreferenceHelper.defaultHelper(getContext()).getMemberEmail());
        clubTypeTV.setText(isGolden ? R.string.privileges_golden_card : R.string.privileges_silver_card);

        // A click restarts the chain with true; isFirst is false by then, so the chain ends in
        // sendEmailVerification.
        sendVerificationCl.setOnClickListener(view -> getCurrentTimeStamp(true));
    }

    /**
     * Builds two pager pages that both encode the raw member number: a QR code page and a barcode
     * page.
     */
    private void initViewPager() {
        List<View> viewList = new ArrayList<>();
        LayoutInflater lf = LayoutInflater.from(getContext());
        //第一个界面
        View view = lf.inflate(R.layout.member_card_qrcode, null);
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView tvMemberName = (TextView) view.findViewById(R.id.tv_member_name);
        TextView tvBadge = (TextView) view.findViewById(R.id.tv_badge);
        TextView tvMemberNumber = (TextView) view.findViewById(R.id.tv_member_number);

        // The QR image is 250dp square. The barcode below is 350 by 70dp, and its caption uses the
        // spaced form of the number.
        Bitmap bmQrCode = ZXingUtils.createQRImage(memberNumber,
                DisplayUtil.dip2px(getContext(), 250),
                DisplayUtil.dip2px(getContext(), 250));
        ivQrCode.setImageBitmap(bmQrCode);
        tvMemberName.setText(memberDisplayName);
        tvMemberNumber.setText(memberNumber);
        tvBadge.setText(isGolden ? R.string.privileges_golden_card : R.string.privileges_silver_card);
        tvBadge.setBackgroundResource(isGolden ? R.drawable.bg_button_round_golden : R.drawable.bg_button_round_silver);
        viewList.add(view);

        //第二个界面

        View view2 = lf.inflate(R.layout.member_card_barcode, null);
        ImageView ivBarCode = (ImageView) view2.findViewById(R.id.iv_bar_code);
        TextView tvMemberCode = (TextView) view2.findViewById(R.id.tv_member_code);
        Bitmap bmBarCode = ZXingUtils.creatBarcode(getContext(), memberNumber,
                DisplayUtil.dip2px(getContext(), 350),
                DisplayUtil.dip2px(getContext(), 70), false);
        ivBarCode.setImageBitmap(bmBarCode);
        tvMemberCode.setText(formatMemberNumber);

        viewList.add(view2);

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(viewList);

        vpMemberCard.setAdapter(commonPagerAdapter);
        vpMemberCard.setPageTransformer(true, new AlphaPageTransformer());
        // The negative margin pulls neighbouring pages 90dp into view, so adjacent cards overlap.
        vpMemberCard.setPageMargin(DisplayUtil.dip2px(getContext(), -90));
        // The indicator is sized to the page count, which is 2 here.
        vpMemberCard.addOnPageChangeListener(new ViewPagerIndicate(getContext(), llPagerIndicate, viewList.size()));
    }

    /**
     * 生成会员卡
     */
    private Bitmap generateMemberBitmap() {
        // Copies the decoded card into a new ARGB_8888 bitmap of the same size. Because the source
        // and destination rects match, no scaling occurs. The two lines of text are drawn with
        // their baselines at 180dp and 195dp from the top.
        Bitmap bmMemberCard = BitmapFactory.decodeResource(getResources(), memberCardId);
        int width = bmMemberCard.getWidth();
        int height = bmMemberCard.getHeight();
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        Paint borderPaint = new Paint();
        borderPaint.setDither(false);
        borderPaint.setFilterBitmap(true);
        Rect rectSrc = new Rect(0, 0, bmMemberCard.getWidth(), bmMemberCard.getHeight());
        Rect rectDest = new Rect(0, 0, width, height);
        canvas.drawBitmap(bmMemberCard, rectSrc, rectDest, borderPaint);
        //加入文字
        TextPaint textPaint = getMemberInfoTextPaint();
        canvas.drawText(memberDisplayName, DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 180), textPaint);
        canvas.drawText(formatMemberNo(memberNumber), DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 195), textPaint);

        canvas.save();
        canvas.restore();
        return bmOverlay;
    }

    /**
     * 格式化显示会员账号
     */
    private String formatMemberNo(String memberNumber) {
        StringBuilder memberNo = new StringBuilder();
        for (int i = 0; i < memberNumber.length(); i++) {
            memberNo.append(memberNumber.charAt(i));
            if ((i + 1) % 3 == 0) {
                memberNo.append(" ");
            }
        }
        return memberNo.toString();
    }


    /**
     * Bold 12dp dark grey text with anti-aliasing; generateMemberBitmap uses it for both text
     * lines.
     */
    public TextPaint getMemberInfoTextPaint() {
        TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        mPaint.setTextSize(DisplayUtil.dip2px(getContext(), 12));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setColor(Color.parseColor("#333333"));
        return mPaint;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view; callbacks that arrive later return before using them.
        unbinder.unbind();
        // Removes the terms-and-conditions header entry that updateHeader added to the activity.
        mActivity.hideTermCondition();
    }

    @OnClick(R.id.iv_google_pay)
    public void onViewClicked(View view) {
        // Only the Google Pay icon is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_google_pay:
                saveToAndroid();
                break;

        }
    }


    /**
     * Sends a request to save the pass in the production wallet environment. AutoResolveHelper
     * shows any dialog the task needs and reports back through SAVE_TO_ANDROID. The wallet object
     * depends on fields from initData, so the icon is only useful after the profile has loaded.
     */
    public void saveToAndroid() {
        final LoyaltyWalletObject newLoyaltyWalletObject = generateLoyaltyWalletObject();
        CreateWalletObjectsRequest createWalletObjectsRequest =
                new CreateWalletObjectsRequest(newLoyaltyWalletObject);
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setTheme(WalletConstants.THEME_LIGHT).setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build();
        walletObjectsClient =
                Wallet.getWalletObjectsClient(mActivity, walletOptions);
        Task<Void> task = walletObjectsClient.createWalletObjects(createWalletObjectsRequest);
        AutoResolveHelper.resolveTask(task, mActivity, SAVE_TO_ANDROID);
    }

    /**
     * The class id is ISSUER_ID + "." + loyaltyClassId. The object id is ISSUER_ID + "." +
     * LOYALTY_OBJECT_ID + memberNumber + "1"; for example, issuer "I", prefix "O" and member
     * "123456" give "I.O1234561". The barcode is a QR code of the raw number, with the spaced
     * number as alternate text.
     */
    public LoyaltyWalletObject generateLoyaltyWalletObject() {
        List<UriData> uriDataList = new ArrayList<UriData>();
        uriDataList.add(new UriData("https://maps.google.com/maps?q=中原薈&z=17&hl=hk",
                "鄰近位置"));
        List<WalletObjectMessage> messages = new ArrayList<>();
        messages.add(
                WalletObjectMessage.newBuilder()
                        .setHeader("Hi Jane!")
                        .setBody(
                                "Thanks for joining our program. Show this message to our barista for"
                                        + " your first free coffee on us!")
                        .setActionUri(new UriData("http://baconrista.com", ""))
                        .build());
        // The app name serves as both the issuer name and the program name.
        String issuerName = getString(R.string.app_name);
        // Description of your loyalty program.
        return LoyaltyWalletObject.newBuilder()
                // The identifier of the loyalty pass class this object belongs to.
                // class id 的排序 规则不能随意改动
                .setClassId(ISSUER_ID + "." + loyaltyClassId)
                // The unique ID for this object.
                // loyaltyObjecId 的排序 规则不能随意改动
                .setId(ISSUER_ID + "." + LOYALTY_OBJECT_ID + memberNumber + "1")
                // The state of the object.
                .setState(1)
                .setAccountId(memberDisplayName)
                .setAccountName(memberNumber)
                // The name of the issuer.
                .setIssuerName(issuerName)
                // The name of the program.
                .setProgramName(issuerName)
                .setBarcodeType("qrCode")
                .setBarcodeValue(memberNumber)
                .setBarcodeAlternateText(formatMemberNumber)
                .addLinksModuleDataUris(uriDataList)
                .build();

    }

    /**
     * Starts the chain: it shows the loading dialog, fetches the server time and passes the flag
     * through to getMD5Key and getMD5Hash unchanged.
     */
    private void getCurrentTimeStamp(boolean emailVerification) {
        showLoadingDialog(getActivity());
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = ((ValueResponse) result);
                // Keeps only the digits of the returned value, then converts that number into the
                // date-time string the later requests send.
                String longTime = AppUtil.extractDigitOnly(valueResponse.value);
                timestamp = AppUtil.longToDateTimeStr(longTime);
                getMD5Key(emailVerification);
            }

            @Override
            public void failure(ApiError apiError) {
                // On any failure in the chain, the dialog is hidden and the chain stops; fields
                // keep their previous values.
                hideLoadingDialog();
            }
        });
    }

    private void getMD5Key(boolean emailVerification) {
        new BaseRequest().getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = ((ValueResponse) result);
                md5Str = valueResponse.value;
                // Fills the server template, replacing every "{0}" with memberNo and every "{1}"
                // with timestamp, then strips double quotes. For example, a template "{0}|{1}"
                // with "123" and "T" yields "123|T".
                String textToEncrypt = md5Str.replace("{0}", memberNo).replace("{1}", timestamp).replaceAll("\"", "");
                getMD5Hash(textToEncrypt, emailVerification);
            }

            @Override
            public void failure(ApiError apiError) {
                hideLoadingDialog();
            }
        });
    }

    private void getMD5Hash(String textToEncrypt, boolean emailVerification) {
        new BaseRequest().getMD5Hash(apiClient, textToEncrypt, new ApiCallBack() {
            @Override
            public void success(Object result) {
                ValueResponse valueResponse = ((ValueResponse) result);
                String value = valueResponse.value;
                // The hash comes back with double quotes, which are removed before it is stored as
                // hashKey.
                String textEncrypt = value.replaceAll("\"", "");
                hashKey = textEncrypt;
                // With a false flag, as from initData, the chain only refreshes hashKey and
                // timestamp.
                if (emailVerification) {
                    if (isFirst) {
                        getMemberInfo();
                    } else {
                        sendEmailVerification();
                    }
                }

            }

            @Override
            public void failure(ApiError apiError) {
                hideLoadingDialog();
            }
        });
    }

    private void sendEmailVerification() {
        // The request sends the current locale, memberNo, and the hashKey and timestamp from the
        // same chain run.
        ApiClient.getApiService().approvedEmail(AppUtil.getCurrentLocale(mActivity), memberNo, hashKey, timestamp)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Skips all view work once the fragment is detached.
                        if (!isAdded()) return;
                        hideLoadingDialog();
                        BaseResponse baseResponse = response.body();
                        // The confirmation dialog appears only for a body whose result is true;
                        // any other response just closes the loading dialog.
                        if (baseResponse != null && baseResponse.result) {
                            MUtil.getInstance().toastHasTitleDialog(getActivity(), getString(R.string.member_info_already_send_verification),
                                    getString(R.string.member_info_already_send_verification_msg), R.string.touch_confirm, 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideLoadingDialog();
                    }
                });
    }

    private void getMemberInfo() {
        // The flag is cleared before the request, so every later chain with true sends a
        // verification email even if this load fails.
        isFirst = false;
        ApiClient.
                getApiService().getUserInfo(AppUtil.getCurrentLocale(mActivity),memberNo,
                hashKey, timestamp).enqueue(new retrofit2.Callback<GetMemberInfoResponse>() {
            @Override
            public void onResponse(Call<GetMemberInfoResponse> call, Response<GetMemberInfoResponse> response) {
                if (!isAdded()) return;
                if (dialog.isShowing()) {
                    hideLoadingDialog();
                }
                GetMemberInfoResponse getMemberInfoResponse = response.body();
                // No body on an unsuccessful HTTP response
                if (getMemberInfoResponse == null) {
                    return;
                }
                // Preferences are updated only when result is true; otherwise the screen is
                // rendered from values stored earlier.
                if (getMemberInfoResponse != null && getMemberInfoResponse.result) {
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberName(getMemberInfoResponse.memberInfo.displayName);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPhone(getMemberInfoResponse.memberInfo.phone);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPhonePrefix(getMemberInfoResponse.memberInfo.phonePrefix);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberPlaceOfIssue(getMemberInfoResponse.memberInfo.placeOfIssue);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveIsMemberGolden(getMemberInfoResponse.memberInfo.isGolden);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberApprovedEmail(getMemberInfoResponse.memberInfo.approvedEmail);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberTitle(getMemberInfoResponse.memberInfo.title);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameEN(getMemberInfoResponse.memberInfo.nameEN);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberNameTC(getMemberInfoResponse.memberInfo.nameTC);
                    SharePreferenceHelper.defaultHelper(getActivity()).saveMemberEmail(getMemberInfoResponse.memberInfo.memberEmail);
                }
                // A missing memberInfo is treated as a deleted member: a toast is shown, the
                // stored member number is cleared and the activity logs out.
                if (getMemberInfoResponse.memberInfo == null) {
                    Toast.makeText(mActivity,"會員信息已刪除",Toast.LENGTH_SHORT).show();
                    SharePreferenceHelper.defaultHelper(mActivity).saveMemberNumber("");
                    mActivity.logoutStatus();
                } else {
                    // initData must run first because the bitmap and the pager read fields it
                    // sets; updateHeader runs last and hides the loading dialog.
                    initData(getMemberInfoResponse.memberInfo.approvedMember);
                    ivMemberCard.setImageBitmap(generateMemberBitmap());
                    initViewPager();
                    updateHeader();
                }
            }

            @Override
            public void onFailure(Call<GetMemberInfoResponse> call, Throwable t) {
                // A network failure leaves the screen unfilled; the flag is already false, so the
                // next chain goes to sendEmailVerification.
                if (dialog.isShowing()) {
                    hideLoadingDialog();
                }
            }
        });
    }
}
