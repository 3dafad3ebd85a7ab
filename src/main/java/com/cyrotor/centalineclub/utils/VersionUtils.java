/*
 * Reads the installed version name and checks it against the server's version-check feed. The
 * Retrofit callback runs the caller's runnables and, when an update is offered or forced, shows a
 * dialog that either opens the store listing or lets the user go on.
 */
package com.cyrotor.centalineclub.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.application.MainApplication;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.CEnum;
import com.cyrotor.centalineclub.network.response.VersionCheckResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionUtils {
    /**
     * Returns the app's versionName, or null if the package lookup throws.
     */
    public static String getVersion() {
        String version = null;
        try {
            Context c = MainApplication.getContext();
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Runs asynchronously. context must be an Activity, because the response handlers cast it to
     * one. A null body or a network failure runs neither runnable.
     */
    public static void performVersionCheck(final Context context, ApiClient apiClient, final Runnable afterVersionCheckRunnable, final Runnable noUpdateOrCancelUpdateRunnable) {

        final String localVersion = getVersion();

        Call<VersionCheckResponse> call = ApiClient.getApiService().getVersionCheckResult(AppBuildConfig.onServer("https://app-feed.example/Mobile/JsonFeed/GetVersionCheckResult?application=CentaClub")
                , "Android", localVersion);
        call.enqueue(new Callback<VersionCheckResponse>() {
            @Override
            public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
                final VersionCheckResponse versionCheckResponse = response.body();
                if (versionCheckResponse == null) {
                    return;
                }
                final boolean noUpdate = versionCheckResponse.VersionCheckAction == CEnum.VersionCheckAction.NoUpdate;
                boolean canUpdate = versionCheckResponse.VersionCheckAction == CEnum.VersionCheckAction.CanUpdate;
                boolean forceUpdate = versionCheckResponse.VersionCheckAction == CEnum.VersionCheckAction.ForceUpdate;
                // The post-check runnable runs for both no-update and optional-update answers, but
                // not when the update is forced.
                if (!forceUpdate && afterVersionCheckRunnable != null) {
                    afterVersionCheckRunnable.run();
                }
                if (noUpdate) {
                    if (noUpdateOrCancelUpdateRunnable != null)
                        noUpdateOrCancelUpdateRunnable.run();
                    return;
                }
                // Skips the dialog if the activity is closing, since a dialog cannot be shown on a
                // finishing window.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // The description holds literal backslash-n pairs, which are turned into real line
                // breaks.
                String versionDesc = (versionCheckResponse.CurrVersionDesc != null) ? versionCheckResponse.CurrVersionDesc.replace("\\n", "\n") : null;
                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setCancelable(false)
                        .setTitle(R.string.softwareUpdate)
                        .setMessage(versionDesc)
                        .setPositiveButton(R.string.update, (dialogInterface, i) ->{
                            String appId = versionCheckResponse.AppStoreAppId;
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appId)));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + appId)));
                            }
                            // After sending the user to the store, clears the login state and ends
                            // the process.
                            SharePreferenceHelper.defaultHelper(context).resetLoginState();
                            System.exit(0);
                        });
                // Labelled Cancel for an optional update and Exit otherwise; a forced update ends
                // the process, and any other choice continues through
                // noUpdateOrCancelUpdateRunnable.
                alertDialog.setNegativeButton(canUpdate ? R.string.dialog_cancel : R.string.exit, (dialog, which) -> {
                    if (forceUpdate) {
                        System.exit(0);
                    }
                    if (noUpdateOrCancelUpdateRunnable != null) {
                        noUpdateOrCancelUpdateRunnable.run();
                    }
                }).show();
            }

            @Override
            public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        });
    }
}
