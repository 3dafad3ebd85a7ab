// Stand-in for Google Play services Wallet (com.google.android.gms.wallet), a Google Pay service this build
// does not include: the client it hands out reports Google Pay as not available.
package com.google.android.gms.wallet;

import android.app.Activity;

public class Wallet {

    public static WalletObjectsClient getWalletObjectsClient(Activity activity, WalletOptions options) {
        return new WalletObjectsClient(activity, options);
    }

    public static final class WalletOptions {
        private final int theme;
        private final int environment;

        private WalletOptions(Builder builder) {
            theme = builder.theme;
            environment = builder.environment;
        }

        public static final class Builder {
            private int theme = WalletConstants.THEME_LIGHT;
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setTheme(int theme) {
                this.theme = theme;
                return this;
            }

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(this);
            }
        }
    }
}
