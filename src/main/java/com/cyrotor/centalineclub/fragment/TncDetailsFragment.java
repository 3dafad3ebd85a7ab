/*
 * Displays one KeyValueObj's value as formatted HTML. newInstance stores a header and the object
 * in the fragment arguments. onViewCreated binds the view, reads the arguments back and renders
 * the value.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.KeyValueObj;

public class TncDetailsFragment extends BaseFragment {
    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";
    private static String BUNDLE_KEY_VALUE_OBJ = "BUNDLE_KEY_VALUE_OBJ";

    String header;
    KeyValueObj keyValueObj;

    @BindView(R.id.tv_full_body)
    TextView tvFullBody;


    /**
     * Passing data through arguments rather than a constructor lets the framework recreate the
     * fragment with the same values; KeyValueObj must be Parcelable for putParcelable.
     */
    public static TncDetailsFragment newInstance(String header, KeyValueObj object) {

        TncDetailsFragment fragment = new TncDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_HEADER, header);
        bundle.putParcelable(BUNDLE_KEY_VALUE_OBJ, object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tnc_details, null, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // fetchData must run before initView, which reads keyValueObj; without arguments both
        // fields stay null.
        fetchData();
        initView();
    }

    private void fetchData() {
        if (getArguments() != null) {
            header = getArguments().getString(BUNDLE_KEY_HEADER);
            keyValueObj = getArguments().getParcelable(BUNDLE_KEY_VALUE_OBJ);
        }
    }

    private void initView() {
        // Html.fromHtml turns the stored markup into styled text, so tags such as b render as
        // formatting instead of showing as text.
        tvFullBody.setText(Html.fromHtml(keyValueObj.getValue()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
