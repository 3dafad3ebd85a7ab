// Stand-in for Google Play services Wallet's WalletObjectsClient (com.google.android.gms.wallet). Google Pay is
// NOT available in this build: createWalletObjects returns a task that fails with API_NOT_CONNECTED.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class WalletObjectsClient {
    private final Activity activity;
    private final Wallet.WalletOptions options;

    WalletObjectsClient(Activity activity, Wallet.WalletOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Task<Void> createWalletObjects(CreateWalletObjectsRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
    }
}
