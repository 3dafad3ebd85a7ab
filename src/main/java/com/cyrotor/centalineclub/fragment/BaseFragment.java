/*
 * Common base for the club fragments. On attach it stores the host as a ClubActivity and builds an
 * ApiClient from it. It also offers a single progress dialog that subclasses show and hide around
 * requests.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.network.ApiClient;

public class BaseFragment extends Fragment implements View.OnTouchListener {

    protected String TAG = getClass().getSimpleName();
    protected ClubActivity mActivity;
    protected ApiClient apiClient;
    ProgressDialog dialog;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a ClubActivity.
        mActivity = (ClubActivity) context;
        apiClient = new ApiClient(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returning true consumes every touch, so a view using this listener passes none of its
     * touches on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume every touch event
        return true;
    }

    public void showLoadingDialog(Context context) {
        // Overwrites dialog, so hideLoadingDialog can dismiss only the most recently shown dialog.
        dialog = ProgressDialog.show(context, "", getString(R.string.please_wait), true);
    }

    public void hideLoadingDialog() {
        // Does nothing if no dialog has been shown yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean onKeyBackPressed() {
        return false;
    }
}
