// Stand-in for Google Play services Wallet's UriData (com.google.android.gms.wallet.wobs): a link and its label
// on a pass.
package com.google.android.gms.wallet.wobs;

public final class UriData {
    private final String uri;
    private final String description;

    public UriData(String uri, String description) {
        this.uri = uri;
        this.description = description;
    }
}
