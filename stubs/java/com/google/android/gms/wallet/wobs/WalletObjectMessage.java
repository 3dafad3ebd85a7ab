// Stand-in for Google Play services Wallet's WalletObjectMessage (com.google.android.gms.wallet.wobs): a message
// shown on a pass.
package com.google.android.gms.wallet.wobs;

/**
 * Builder setters fill one instance that build returns; unlike Play services, it has no getters.
 */
public final class WalletObjectMessage {
    private String header;
    private String body;
    private UriData actionUri;

    private WalletObjectMessage() {
    }

    public static Builder newBuilder() {
        return new WalletObjectMessage().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setHeader(String header) {
            WalletObjectMessage.this.header = header;
            return this;
        }

        public Builder setBody(String body) {
            WalletObjectMessage.this.body = body;
            return this;
        }

        public Builder setActionUri(UriData actionUri) {
            WalletObjectMessage.this.actionUri = actionUri;
            return this;
        }

        public WalletObjectMessage build() {
            return WalletObjectMessage.this;
        }
    }
}
