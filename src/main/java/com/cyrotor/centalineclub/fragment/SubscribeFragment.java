/*
 * Shows the member's stored email and subscribes it to email updates when the subscribe button is
 * tapped. init runs inside onCreateView after binding, copying the email from shared preferences
 * into a field and the text view. onClick checks that field, not the view's text, and then sends
 * the email, the platform "Android" and the member number through Retrofit asynchronously. On a
 * true result the form views are hidden and a confirmation message containing the email replaces
 * the header text.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.response.CommonResultResponse;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeFragment extends BaseFragment {

    @BindView(R.id.mustFill)
    TextView mustFill;
    @BindView(R.id.unsubscribe_from_cyrotor)
    TextView unsubscribeFromCyrotor;
    @BindView(R.id.subscribe_email)
    TextView subscribeEmail;
    @BindView(R.id.subscribe)
    TextView subscribe;
    /**
     * Read once in init; onClick uses this value and never the text view's current text.
     */
    private String email;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The hint shows only when the stored email is null or empty.
        subscribeEmail.setHint(R.string.member_registration_email);
        email = SharePreferenceHelper.defaultHelper(requireContext()).getMemberEmail();
        subscribeEmail.setText(email);
    }

    @OnClick(R.id.subscribe)
    public void onClick() {
        // Only null is caught here; an empty string goes on to the format check.
        if (email == null) {
            ToastUtil.showToast(getString(R.string.email_not_null));
            return;
        }
        if (!MUtil.getInstance().emailFormat(email)) {
            ToastUtil.showToast(getString(R.string.form_validation__email_format));
            return;
        }
        // enqueue returns at once, so the screen changes only later, in onResponse.
        ApiClient.getApiService().subscribeEmail(email, "Android", SharePreferenceHelper.defaultHelper(requireContext()).getMemberNumber()).enqueue(new Callback<CommonResultResponse>() {
            @Override
            public void onResponse(Call<CommonResultResponse> call, Response<CommonResultResponse> response) {
                // The response can arrive after the fragment is detached, when getString and the
                // view updates would fail, so it is dropped.
                if (!isAdded()) return;
                CommonResultResponse commonResult = response.body();
                // Retrofit gives a null body for a non-2xx response, and that case shows nothing.
                if (commonResult != null) {
                    if (commonResult.isResult()) {
                        subscribeEmail.setVisibility(View.GONE);
                        subscribe.setVisibility(View.GONE);
                        mustFill.setVisibility(View.GONE);
                        // The email is passed as the format argument of the string resource.
                        unsubscribeFromCyrotor.setText(getString(R.string.email_has_unsubscribe, email));
                    } else
                        ToastUtil.showToast(R.string.unsubscribe_failure);
                }
            }

            @Override
            public void onFailure(Call<CommonResultResponse> call, Throwable t) {
            }
        });
    }


}
