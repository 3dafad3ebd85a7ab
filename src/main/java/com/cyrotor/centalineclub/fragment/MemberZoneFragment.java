/*
 * Shows the member zone as a vertical list of sections and opens the tapped one in the host club
 * activity. Once the view exists, the fragment binds its views, builds the section list and hands
 * it, with a click listener, to the adapter. The listener maps a position back into that same list
 * and routes the item by its section name. When the fragment is destroyed, it calls getUserInfo on
 * the host activity.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.adapter.MemberZoneAdapter;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.model.MemberZoneItem;
import com.cyrotor.centalineclub.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MemberZoneFragment extends BaseFragment {

    // Layout

    LinearLayoutManager llm;
    MemberZoneAdapter memberZoneAdapter;

    // Data

    List<MemberZoneItem> memberZoneItemList;
    private String timestamp;
    private String hashKey;

    // Network

    private ApiClient apiClient;

    // UI
    @BindView(R.id.rv_member_zone)
    RecyclerView rvMemberZone;


    public MemberZoneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent and without attaching, because the fragment machinery adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_member_zone,
                null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRecyclerView, which uses rvMemberZone.
        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());

        initRecyclerView();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position indexes memberZoneItemList, so it must match the order of the list the
            // adapter was given.
            MemberZoneItem item = memberZoneItemList.get(i);
            toMemberZoneSection(item);
        }
    };

    private List<MemberZoneItem> fetchMemberZoneItems() {
        // A fresh list is built on every call and stored in the field that the click listener
        // reads.
        memberZoneItemList = new ArrayList<>();

        // The card item carries no target fragment; toMemberZoneSection recognises it by its name
        // instead.
        MemberZoneItem item = new MemberZoneItem(getString(R.string.my_member_card), R.drawable.icon_member_zone_dl_membercard, R.drawable.image_member_zone_dl_membercard, R.color.text_black, null);
        MemberZoneItem editProfileItem = new MemberZoneItem(getString(R.string.menu_mz_update_info), R.drawable.icon_member_zone_edit_profile, R.drawable.image_member_zone_edit_profile, R.color.text_black, new MemberEditProfileFragment());
        MemberZoneItem upgradeItem = new MemberZoneItem(getString(R.string.promote_member), R.drawable.icon_member_zone_membership_upgrade, R.drawable.image_member_zone_membership_upgrade, R.color.text_black, new PromoteMemberFragment());
        MemberZoneItem registerItem = new MemberZoneItem(getString(R.string.menu_become_member), R.drawable.icon_member_zone_join_us, R.drawable.image_member_zone_join_us, R.color.text_black, new MemberRegisterPreFragment());

        memberZoneItemList.add(item);
        memberZoneItemList.add(editProfileItem);
        // The upgrade entry appears only for non-golden members. A golden member gets three rows
        // (card, edit profile, join), and others get four, with upgrade third.
        if (!SharePreferenceHelper.defaultHelper(getContext()).isMemberGolden()) {
            memberZoneItemList.add(upgradeItem);
        }
        memberZoneItemList.add(registerItem);

        return memberZoneItemList;
    }

    private void initRecyclerView() {
        rvMemberZone.setHasFixedSize(false);
        llm = new LinearLayoutManager(getActivity());
        rvMemberZone.setLayoutManager(llm);
        memberZoneAdapter = new MemberZoneAdapter(getActivity(), fetchMemberZoneItems(), onItemClickListener);
        rvMemberZone.setAdapter(memberZoneAdapter);
    }

    private void toMemberZoneSection(MemberZoneItem item) {
        // Routing compares the displayed title string, so the card entry depends on the same
        // string resource used when the list was built.
        if (item.getSectionName().equals(getString(R.string.my_member_card))) {
            //Go to Digital Card Page
            if (getActivity() instanceof ClubActivity) {
                mActivity.pushFragment(new NewMemberCardFragment(), R.string.my_member_card);
            }
        } else {
            // Other entries push the fragment instance stored in the item, so repeated taps push
            // that same instance; a null target or a non-club host does nothing.
            BaseFragment targetClass = (BaseFragment) item.getTargetClass();
            if (getActivity() instanceof ClubActivity && targetClass != null) {
                mActivity.pushFragment(targetClass, item.getSectionName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, after the superclass teardown.
        mActivity.getUserInfo();
    }
}
