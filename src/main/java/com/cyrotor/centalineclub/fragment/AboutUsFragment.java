/*
 * Shows an about-us screen. Once its view exists, it binds the views and requests the about-us
 * data. On success it fills a vertical layout with one text view per phase string, divided by red
 * bars, sets the table title and lists the target phases in a RecyclerView. The base class's
 * loading dialog is shown before the request and hidden in the callbacks. When the fragment is
 * destroyed, it calls getUserInfo on the host activity.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.AboutUsAdapter;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.AboutUsRequest;
import com.cyrotor.centalineclub.network.response.AboutUsResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends BaseFragment {


    @BindView(R.id.rv_target)
    RecyclerView rvTarget;
    /**
     * Filled from the response's target phases and passed to the adapter in initRecyclerView.
     */
    List<String> targetList = new ArrayList<>();
    /**
     * Starts empty and is replaced only when the response has a non-empty basic info phase list,
     * so with none the loop in success adds nothing.
     */
    List<String> aboutUsList = new ArrayList<>();
    AboutUsAdapter targetAdapter;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_about_us_table_title)
    TextView tvTableTitle;

    /**
     * Hides the base class's apiClient field; onViewCreated sets this one, and fetchData passes it
     * to the request.
     */
    ApiClient apiClient;
    LinearLayoutManager lm;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before fetchData, because the success callback writes into the bound
        // views.
        ButterKnife.bind(this, view);
        apiClient = new ApiClient(getActivity());
        fetchData();
        initView();
    }

    private void fetchData(){
        showLoadingDialog(getActivity());
        new AboutUsRequest().fetchAboutUsInfo(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                // The response can arrive after the fragment is detached; returning here keeps
                // getResources and the view calls from running on a detached fragment.
                if (!isAdded()) return;
                AboutUsResponse aboutUsResponse = (AboutUsResponse) response;
                String[] phaseList = aboutUsResponse.basicInfo.getPhaseList();
                String title = aboutUsResponse.target.getTitle();
                if(phaseList != null && phaseList.length > 0){
                    aboutUsList = AppUtil.convertStringArrayToArraylist(phaseList);
                }
                // count only marks whether a text view was already added, so a separator goes
                // before every entry except the first: three phases give text, bar, text, bar,
                // text.
                int count = 0;
                for(String str : aboutUsList){

                    if(count >0){

                        LinearLayout seperator = new LinearLayout(getActivity());
                        seperator.setOrientation(LinearLayout.VERTICAL);
                        // Full width and 10 pixels tall; with the 40 pixel top and bottom margins
                        // set next, each separator takes 90 pixels of height.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);

                        param.setMargins(0, 40, 0, 40);

                        seperator.setBackgroundColor(getResources().getColor(R.color.theme_dark_red));
                        llAboutUs.addView(seperator,param);

                    }

                    //add contents
                    TextView textView = new TextView(getActivity());
                    textView.setTextColor(getResources().getColor(R.color.black));
                    // Sized in dp, so the text scales with screen density.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setText(str);

                    llAboutUs.addView(textView);
                    count ++;

                }

                tvTableTitle.setText(title);
                // The target phases go to the RecyclerView list, while the basic info phases above
                // went into llAboutUs.
                targetList = AppUtil.convertStringArrayToArraylist(aboutUsResponse.target.getPhaseList());
                // The adapter and layout manager are created only after data arrives, so the list
                // stays empty until then.
                initRecyclerView();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter on each call; here that happens once per
     * successful fetch.
     */
    private void initRecyclerView(){
        rvTarget.setHasFixedSize(false);
        lm = new LinearLayoutManager(getActivity());
        rvTarget.setLayoutManager(lm);
        targetAdapter = new AboutUsAdapter(getActivity(), targetList);
        rvTarget.setAdapter(targetAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on mActivity, which BaseFragment.onAttach sets.
        mActivity.getUserInfo();
    }

    private void initView(){

    }
}
