// Stand-in for Google Play services Wallet's CreateWalletObjectsRequest (com.google.android.gms.wallet): holds
// the loyalty object to save.
package com.google.android.gms.wallet;

public final class CreateWalletObjectsRequest {
    private final LoyaltyWalletObject loyaltyWalletObject;

    public CreateWalletObjectsRequest(LoyaltyWalletObject loyaltyWalletObject) {
        this.loyaltyWalletObject = loyaltyWalletObject;
    }
}
