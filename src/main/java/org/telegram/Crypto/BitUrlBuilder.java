/*
 * Collects wallet request parameters through a fluent Builder and turns them into a service
 * address. Each setter stores its value and returns the same Builder, so calls chain. build copies
 * the values into an immutable BitUrlBuilder, whose getUrl joins them into one path and query
 * string.
 */
package org.telegram.Crypto;

import android.net.Uri;

/**
 * Builds wallet service addresses. Type 8 is an HD account's balance. The service's address is
 * the setting "wallet.service", by default the wallet service that runs beside the wallet.
 */
public class BitUrlBuilder {

    private final int type;
    private final String xpub;
    private final String guid;
    private final String api_code;
    private final String password;

    private BitUrlBuilder(Builder builder) {
        type = builder.type;
        xpub = builder.xpub;
        guid = builder.guid;
        api_code = builder.api_code;
        password = builder.password;
    }

    public String getUrl() {
        // Only type 8 is recognized; any other type, including the unset default 0, yields null.
        if (type != 8) {
            return null;
        }
        // Each value passes through Uri.encode, so a '/' or '&' in a value cannot change the path
        // or split the query. Example: guid g, xpub x, password p and code c give
        // base/merchant/g/accounts/x/balance?password=p&api_code=c.
        return System.getProperty("wallet.service", "http://localhost:3000") + "/merchant/" + Uri.encode(guid) + "/accounts/"
                + Uri.encode(xpub) + "/balance?password=" + Uri.encode(password) + "&api_code=" + Uri.encode(api_code);
    }

    public static class Builder {
        private int type;
        private String xpub;
        private String guid;
        private String api_code;
        private String password;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setXpub(String xpub) {
            this.xpub = xpub;
            return this;
        }

        public Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setApi_code(String api_code) {
            this.api_code = api_code;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Values are copied at build time, so later setter calls on this Builder leave an already
         * built instance unchanged.
         */
        public BitUrlBuilder build() {
            return new BitUrlBuilder(this);
        }
    }
}
