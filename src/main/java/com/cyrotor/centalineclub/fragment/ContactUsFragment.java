/*
 * Shows contact details for one organisation: once the view exists it requests contact data, fills
 * the header text views, places a marker on an embedded map, and appends one numbered block per
 * department to a linear layout. The phone and e-mail buttons, and the clickable parts of each
 * department block, start dialer or mail intents. The buttons and e-mail spans ask for
 * confirmation first, while phone spans call straight through MUtil. contactUsTel and
 * contactUsEmail are set by the network callback and read by the click handlers. The MapView's
 * lifecycle is forwarded by hand from the fragment's own callbacks.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.Dept;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.ContactUsRequest;
import com.cyrotor.centalineclub.network.response.ContactUsResponse;
import com.cyrotor.reservation.ui.HorizontalTextLayout;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class ContactUsFragment extends BaseFragment {

    @BindView(R.id.bn_contact_us_tel)
    ImageButton bnContactUsTel;
    @BindView(R.id.bn_contact_us_email)
    ImageButton bnContactUsEmail;
    @BindView(R.id.tv_contact_us_line_0)
    TextView tvTopLine;
    @BindView(R.id.tv_contact_us_line_1)
    TextView tvCompany;
    @BindView(R.id.tv_contact_us_email)
    TextView tvEmail;
    @BindView(R.id.tv_contact_us_tel)
    TextView tvTel;
    @BindView(R.id.tv_contact_us_fax)
    TextView tvFax;
    @BindView(R.id.tv_contact_us_address_key)
    TextView tvAddressKey;
    @BindView(R.id.tv_contact_us_address)
    TextView tvAddress;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_contact_info)
    TextView tvContactInfo;
    @BindView(R.id.ll_contact_info)
    LinearLayout llContactInfo;

    /**
     * Raw phone number and e-mail from the last successful fetch; null until then, and the button
     * handlers treat null as nothing to do.
     */
    private String contactUsTel;
    private String contactUsEmail;

    GoogleMap googleMap;
    ApiClient apiClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first because the fetch callback, initMap and depts all write to the
        // bound views; ButterKnife.bind finds ContactUsFragment_ViewBinding by name and runs its
        // constructor.
        ButterKnife.bind(this, view);
        apiClient = new ApiClient(getActivity());

        fetchData();
        initView();
        // The saved state is handed to the MapView so it can restore its own state.
        initMap(savedInstanceState);
    }

    @OnClick(R.id.bn_contact_us_tel)
    void onContactUsTelClick(View view) {
        // contactUsTel stays null until fetchData succeeds, so a tap before that does nothing.
        if (contactUsTel == null) {
            return;
        }
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call, and it is started only if the user confirms.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(("tel:" + contactUsTel)));
        showConfirmDialog(R.string.confirmation_before_phone_call, i);
    }

    @OnClick(R.id.bn_contact_us_email)
    void onContactUsEmailClick(View view) {
        // Same guard as the phone button: there is no address until fetchData succeeds.
        if (contactUsEmail == null) {
            return;
        }
        emailClick(contactUsEmail);
    }

    /**
     * Builds a mailto: SENDTO intent to the given address, with a subject from resources and an
     * empty body, then shows the send confirmation; the e-mail button and the e-mail spans in
     * department blocks both use it.
     */
    private void emailClick(String contactUsEmail) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_contact_us_subject));
        i.putExtra(Intent.EXTRA_TEXT   , "");
        i.setData(Uri.parse("mailto:" + contactUsEmail));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showConfirmDialog(R.string.confirmation_before_send_email, i);
    }

    /**
     * MapView needs its host to forward lifecycle calls; onCreate and then onResume are called
     * here so the map starts drawing without waiting for the fragment's next onResume. A failure
     * from MapsInitializer is printed and ignored, so the rest of the screen still loads.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchData() {
        showLoadingDialog(getActivity());
        // The loading dialog is shown before the request and hidden in both success and failure,
        // so each path has to reach hideLoadingDialog.
        new ContactUsRequest().fetchContactUsInfo(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                // Expects basicInfo, contactWay and location all to be present in the response.
                ContactUsResponse response = (ContactUsResponse) data;

                String tvLine0 = response.basicInfo.getFirstPhase();
                String tvCompany = response.contactWay.getTitle();
                String tvAddressKey = response.contactWay.getAddressKey();
                String tvAddress = response.contactWay.getAddressKeyValue();

                double latitude = response.location.lat;
                double longitude = response.location.lng;

                // Stored before any view updates, so the buttons work once this callback has run.
                contactUsTel = response.contactWay.getRawTel();
                contactUsEmail = response.contactWay.getRawEmail();

                tvTopLine.setText(tvLine0);
                // Qualified with ContactUsFragment.this because the local strings tvCompany,
                // tvAddressKey and tvAddress shadow the bound fields of the same names.
                ContactUsFragment.this.tvCompany.setText(tvCompany);
                ContactUsFragment.this.tvAddressKey.setText(tvAddressKey);
                ContactUsFragment.this.tvAddress.setText(tvAddress);

                // Placing the marker waits until the map is ready; see locateOnMap.
                locateOnMap(latitude, longitude);

                hideLoadingDialog();

                // Department blocks are built after the dialog is hidden and are appended below
                // any children llContactInfo already has.
                depts(response);
            }

            @Override
            public void failure(ApiError apiError) {
                hideLoadingDialog();
            }
        });
    }

    // Adds one numbered entry per department, with clickable e-mail and phone parts
    private void depts(ContactUsResponse response) {
        List<Dept> depts = response.deptList;

        // Label strings put before each telephone, e-mail and fax value; the telephone and e-mail
        // labels are also searched for below to find where the clickable value starts.
        String mTel    = mActivity.getString(R.string.contact_us_3a);
        String mEmail  = mActivity.getString(R.string.contact_us_2a);
        String mFax    = mActivity.getString(R.string.contact_us_4a);

        // Numbering starts at 1 and goes up by one per department in list order, giving titles 1.,
        // 2., 3. and so on.
        int number = 1;
        int colorSecondary = Color.parseColor("#747474");
        int colorPrimary = Color.parseColor("#AD001D");

        for (Dept dept : depts) {
            String mNumber = number + ".";
            String mDept   = dept.getDeptName();
            // Optional fields go through nullToEmptyChar so the concatenation and isEmpty checks
            // below see strings, not null; the department name is used as is, and its length is
            // taken for the colour span.
            String mDesc   = StringUtil.nullToEmptyChar(dept.getDeptDesc());
            String mRemark = StringUtil.nullToEmptyChar(dept.getRemark());
            String mPhone  = StringUtil.nullToEmptyChar(dept.getTelPrefix());
            String mTelNum = StringUtil.nullToEmptyChar(dept.getTel());
            String mMail   = StringUtil.nullToEmptyChar(dept.getEmail());
            String mFaxNum = StringUtil.nullToEmptyChar(dept.getFax());

            // An optional line is dropped whole, label included, when its value is empty; the
            // telephone prefix comes before the label, so that line reads prefix, label, number.
            String mTelphone = StringUtil.isEmpty(mTelNum) ? "" : mPhone + mTel + mTelNum + "\n";
            String mEmailMessage = StringUtil.isEmpty(mMail) ? "" : mEmail + mMail + "\n";
            String mFaxphone =  StringUtil.isEmpty(mFaxNum) ? "" : mFax + mFaxNum + "\n";
            String mRemarkValues = StringUtil.isEmpty(mRemark) ? "" : mRemark + "\n";

            // Name and description share the first line, then come the remark, e-mail, telephone
            // and fax lines, each ending in a newline, and a blank line closes the block.
            String mContactInfos = mDept + mDesc + "\n"
                    + mRemarkValues
                    + mEmailMessage
                    + mTelphone
                    + mFaxphone +"\n";

            SpannableString ss = new SpannableString(mContactInfos);
            String text = ss.toString();
            // The department name starts at index 0, so this range colours exactly the name.
            ss.setSpan(new ForegroundColorSpan(colorPrimary), 0, mDept.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            if (!StringUtil.isEmpty(mMail)) {
                EmailClickSpan mClickSpan = new EmailClickSpan(mMail);
                // The clickable range starts just past the first occurrence of the e-mail label;
                // for example, with a 7-character label first found at index 20, the address
                // covers indices 27 up to 27 plus its length.
                int index = text.indexOf(mEmail) + mEmail.length();
                ss.setSpan(mClickSpan, index, index + mMail.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(colorPrimary), index, index + mMail.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!StringUtil.isEmpty(mTelNum)) {
                TelClickSpan mClickSpan = new TelClickSpan(mTelNum);
                // The phone number is found the same way: the span starts after the telephone
                // label, so the prefix before the label stays plain, and tapping dials only the
                // number.
                int index = text.indexOf(mTel) + mTel.length();
                ss.setSpan(mClickSpan, index, index + mTelNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(colorSecondary), index, index + mTelNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // Each department gets its own HorizontalTextLayout, with its number as the title and
            // the spanned text as the content, added as a new child of llContactInfo.
            HorizontalTextLayout horizontalTextLayout = new HorizontalTextLayout(mActivity);
            horizontalTextLayout.setTitle(mNumber);
            horizontalTextLayout.setTitleColor(colorSecondary);
            horizontalTextLayout.setTitleSize(14);
            horizontalTextLayout.setContentColor(colorSecondary);
            horizontalTextLayout.setContentLineSpacing(20, 1);
            horizontalTextLayout.setContentBold(true);
            horizontalTextLayout.setContentSize(14);
            horizontalTextLayout.setCharSequenceContent(ss);
            horizontalTextLayout.setMovementMethod();

            llContactInfo.addView(horizontalTextLayout);
            number++;
        }
    }

    /**
     * getMapAsync runs the callback once the map is ready, which may be after this method returns,
     * and the lambda's googleMap parameter is that ready map. A marker with a fixed title and a
     * custom icon goes at the coordinates, and the camera animates there at zoom 16.
     */
    private void locateOnMap(double latitude, double longitude) {
        mapView.getMapAsync(googleMap -> {
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions marker = new MarkerOptions().
                    position(latLng).
                    title(getString(R.string.map__new_world_building));

            marker.icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.icon_contact_us_map_location));
            googleMap.addMarker(marker);

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(latLng).zoom(16).build()));

        });
    }

    /**
     * onResume, onPause, onDestroyView and onLowMemory forward to the MapView, as Google Maps
     * requires of a MapView's host.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed together with the view here, not in onDestroy.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the fragment is destroyed, the host activity's getUserInfo is called; FaqFragment
        // does the same.
        mActivity.getUserInfo();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Shows an OK/Cancel dialog with the given message resource; only OK starts the intent the
     * caller built, and Cancel just dismisses.
     */
    private void showConfirmDialog(int message, Intent i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog1, which) -> {
            startActivity(i);
            dialog1.dismiss();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog12, which) -> {
            dialog12.dismiss();
        });
        builder.create().show();
    }

    private void initView() {

    }

    /**
     * Span over one department's e-mail address; it turns off the default underline, and a tap
     * goes through emailClick, so the confirmation dialog still appears.
     */
    private class EmailClickSpan extends ClickableSpan {

        private String email;

        EmailClickSpan(String email) {
            this.email = email;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            emailClick(email);
        }
    }
    
    /**
     * Span over one department's phone number; a tap puts "+" before the number and calls
     * MUtil.callPhone directly, with no confirmation dialog from this class.
     */
    private class TelClickSpan extends ClickableSpan {
        private String tel;


        public TelClickSpan(String mTel) {
            this.tel =mTel;

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            MUtil.getInstance().callPhone(mActivity,  "+" +tel);
        }
    }
}
