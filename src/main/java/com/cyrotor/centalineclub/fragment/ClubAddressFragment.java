/*
 * Lists club addresses. After binding its view, it requests the addresses and logs an analytics
 * event. On success it builds a list of the Address objects followed by one extra element, a list
 * of "title;lat;lng" strings, and hands that list to a new adapter on the RecyclerView. The
 * loading dialog is shown before the request and hidden in both callbacks. When the fragment is
 * destroyed, it calls getUserInfo on the host activity.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.ClubAddressAdapter;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.cyrotor.centalineclub.model.Address;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.ClubAddressRequest;
import com.cyrotor.centalineclub.network.response.ClubAddressResponse;
import com.cyrotor.reservation.util.MUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClubAddressFragment extends BaseFragment {

    @BindView(R.id.listRv)
    RecyclerView clubAddressListRv;

    private ClubAddressAdapter clubAddressAdapter;
    private LinearLayoutManager lm;
    /**
     * A raw list of mixed types: the Address entries come first, then, as the last element, a
     * List<String> describing all the addresses; the adapter receives this list as it is.
     */
    private List items;
    /**
     * Hides the apiClient of BaseFragment; fetchClubAddresses creates this one on first use.
     */
    private ApiClient apiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_address_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        fetchClubAddresses();
        MUtil.getInstance().addAnalytics("ClubAddress", "會所", "ClubAddressFragment", this.getContext());
        initEvent();
    }

    private void initEvent() {
        // onInterceptTouchEvent returns false, so touches reach the rows unchanged.
        clubAddressListRv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disable) {
            }
        });
    }

    private void fetchClubAddresses() {
        if (apiClient == null) {
            apiClient = new ApiClient(getContext());
        }
        showLoadingDialog(getContext());
        new ClubAddressRequest().fetchClubAddress(getContext(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                ClubAddressResponse addressResponse = (ClubAddressResponse) response;
                // A new list on each success, so earlier results are not kept.
                items = new ArrayList<>();
                items.addAll(addressResponse.addresses);
                List<String> addresses = new ArrayList<>();
                for (Address a : addressResponse.addresses) {
                    // For an Address with title "Club A", lat 22.3 and lng 114.1, this gives "Club
                    // A;22.3;114.1"; each part is whatever the getter's value prints as.
                    addresses.add(String.format("%s;%s;%s", a.getTitle(), a.getLat(), a.getLng()));
                }
                // Appended after the Address objects, so for n addresses, items holds n+1 entries.
                items.add(addresses);
                refreshClubAddressesList();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    private void refreshClubAddressesList() {
        // Rebuilds the layout manager and adapter from items on each call.
        lm = new LinearLayoutManager(getActivity());
        clubAddressAdapter = new ClubAddressAdapter(getActivity(), items);
        clubAddressListRv.setHasFixedSize(false);
        clubAddressListRv.setLayoutManager(lm);
        clubAddressListRv.setAdapter(clubAddressAdapter);
        // Adds a transparent 20 dp divider as spacing between rows; each call adds another
        // decoration.
        clubAddressListRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.transparent).size(DisplayUtils.toPx(20)).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getUserInfo();
    }
}
