/*
 * Shows the saved member's card: it fills the badge, name, number and card image, and wires a
 * download button. onCreateView inflates the layout. onViewCreated then binds the annotated fields
 * and runs initView, which reads member data from SharePreferenceHelper and delegates the card
 * image and the download to MemberCardUtil. A separate private path checks the write-storage
 * permission before downloading.
 */
package com.cyrotor.centalineclub.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.utils.MemberCardUtil;

public class MemberCardFragment extends BaseFragment {
    /**
     * The request code sent with the storage permission request. The result comes back to the host
     * activity's permission callback carrying this value.
     */
    public final static int Request_WriteStorage = 1;


    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.iv_memberCard)
    ImageView ivMemberCard;
    @BindView(R.id.bn_download)
    View bnDownload;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to follow inflation and come before initView, because initView reads every
        // bound field.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        String memberName = SharePreferenceHelper.defaultHelper(getContext()).getMemberName();
        String memberNumber = SharePreferenceHelper.defaultHelper(getContext()).getMemberNumber();
        boolean isGolden = SharePreferenceHelper.defaultHelper(getContext()).isMemberGolden();
        // The single isGolden flag selects both the label and the background, so a badge always
        // pairs golden text with the golden background, or silver with silver.
        tvBadge.setText(isGolden ? R.string.privileges_golden_card : R.string.privileges_silver_card);
        tvBadge.setBackgroundResource(isGolden ? R.drawable.bg_button_round_golden : R.drawable.bg_button_round_silver);
        tvMemberName.setText(memberName);
        tvMemberNumber.setText(memberNumber);
        // The card image is set through MemberCardUtil with the host activity and false as its
        // last argument.
        MemberCardUtil.setMemberCard(getActivity(), ivMemberCard, false);
        // The click goes straight to MemberCardUtil.downloadMemberCard with the host activity. It
        // runs no permission check at this point.
        bnDownload.setOnClickListener(v -> MemberCardUtil.downloadMemberCard(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // Asks for storage permission first on newer releases, otherwise downloads directly
    private void downloadMemberCard() {
        // On LOLLIPOP_MR1 and above, a missing permission only triggers the request. No download
        // starts in that call, so the download must be started again after permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Request_WriteStorage);
            } else {
                Log.e(TAG, "downloadMemberCard: get permission, download member card");
                MemberCardUtil.downloadMemberCard(getActivity());
            }
        } else {
            Log.e(TAG, "downloadMemberCard: download member card");
            MemberCardUtil.downloadMemberCard(getActivity());
        }
    }
}
