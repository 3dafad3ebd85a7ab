// Stand-in for Google Play services Wallet's WalletConstants (com.google.android.gms.wallet): the option values
// the app passes.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int THEME_LIGHT = 1;
}
