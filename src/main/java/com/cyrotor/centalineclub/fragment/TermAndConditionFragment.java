/*
 * Shows the terms and conditions plus a website and phone contact fetched from the API in the
 * user's saved locale. onCreateView binds the views and starts the request. The asynchronous
 * callback fills the three views, makes the website open in a browser and makes the phone number
 * start a call. onDestroyView releases the bindings.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.TermConditionResponse;
import com.cyrotor.reservation.util.MUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermAndConditionFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.tv_term_condition)
    TextView tvTermCondition;
    @BindView(R.id.website)
    TextView tvWebsite;
    @BindView(R.id.phone)
    TextView tvPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_term_and_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mActivity.hideTermCondition();
        SharePreferenceHelper helper = SharePreferenceHelper.defaultHelper(mActivity);
        // The saved locale is sent with the request, so the terms come back in the language the
        // user chose.
        String currentLocale = helper.getCurrentLocale();
        Call<TermConditionResponse> call = ApiClient.getApiService().getTermAndConditions(currentLocale);
        call.enqueue(new Callback<TermConditionResponse>() {
            @Override
            public void onResponse(Call<TermConditionResponse> call, Response<TermConditionResponse> response) {
                // The reply can arrive after the fragment has left its activity, where getString
                // would throw, so the callback stops there.
                if (!isAdded()) return;
                TermConditionResponse termConditionResponse = response.body();
                // A null body, as Retrofit gives for an unsuccessful response, leaves the views as
                // inflated; a failed call does the same.
                if (termConditionResponse != null) {
                    String website = termConditionResponse.getWebsite();
                    String phone = termConditionResponse.getPhone();
                    tvTermCondition.setText(termConditionResponse.getTerms());
                    tvWebsite.setText(getString(R.string.tc_website, website));
                    tvPhone.setText(getString(R.string.tc_phone, phone));

                    tvWebsite.setOnClickListener(view -> MUtil.getInstance().openInBrowser(TermAndConditionFragment.this, "http://" + website));

                    tvPhone.setOnClickListener(view -> MUtil.getInstance().callPhone(mActivity, phone));
                }
            }

            @Override
            public void onFailure(Call<TermConditionResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
