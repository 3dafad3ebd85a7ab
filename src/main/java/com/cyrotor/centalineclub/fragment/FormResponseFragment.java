/*
 * Shows the server's reply to a submitted form, with one button whose action depends on whether
 * the request succeeded. The message and the success flag come from the arguments written by
 * newInstance. On success, both the button and the hardware back key go to the home section, and
 * the activity is told to return home. Otherwise both act as an ordinary back press.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;

public class FormResponseFragment extends BaseFragment {

    @BindView(R.id.ll_detail_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * BUNDLE_KEY_HAS_BUTTON stores the success flag.
     */
    private static String BUNDLE_KEY_CONTENT = "BUNDLE_KEY_CONTENT";
    private static String BUNDLE_KEY_HAS_BUTTON = "BUNDLE_KEY_HAS_BUTTON";

    /**
     * Holds the reply message that initView puts in tvContent.
     */
    String title;
    boolean hasSuccess;

    public static FormResponseFragment newInstance(String content, boolean hasSuccess) {
        FormResponseFragment fragment = new FormResponseFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_CONTENT, content);
        args.putBoolean(BUNDLE_KEY_HAS_BUTTON, hasSuccess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the fragment layout
        View root = inflater.inflate(R.layout.fragment_form_response, null, false);
        // Back handling is attached to the root before the view is returned.
        initBackPressEventListener(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        fetchData();
        initView();
    }

    private void initBackPressEventListener(View view) {
        // The root must be focusable and hold focus to receive key events, including back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            if( keyCode == KeyEvent.KEYCODE_BACK ) {
                // The down event is consumed without action, so the handler acts once, on release.
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                if(hasSuccess){
                    toHomeSection();
                } else {
                    mActivity.onBackPressed();

                }
                return true;
            }
            // Other keys pass through unhandled.
            return false;
        });
    }

    private void fetchData() {
        if (getArguments() != null) {
            title = getArguments().getString(BUNDLE_KEY_CONTENT);
            hasSuccess = getArguments().getBoolean(BUNDLE_KEY_HAS_BUTTON);
        }

        // On success the host, cast to ClubActivity, is told that back should lead home.
        if(hasSuccess){
            ((ClubActivity)getActivity()).setBackToHome(hasSuccess);
        }
    }

    private void initView() {
        tvContent.setText(title);
        // add responsive button
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(20, 10, 20, 10);

        int contentTextRes = R.string.bn_back_to_previous_page;
        // The label matches the click action set below.
        contentTextRes = (hasSuccess)? R.string.bn_back_to_home_section : R.string.bn_back_to_previous_page;

        Button btn = new Button(getActivity());
        btn.setLayoutParams(buttonParams);
        btn.setPadding(5, 5, 5, 5);
        btn.setText(contentTextRes);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 16);
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setBackgroundResource(R.drawable.bg_button_round_red);
        // Makes the same choice as the back-key handler.
        btn.setOnClickListener(v -> {
            if(hasSuccess){
                toHomeSection();
            } else {
                mActivity.onBackPressed();
            }
        });
        llContainer.addView(btn);
    }

    private void toHomeSection()
    {
        mActivity.backToHome();
    }
}
