/*
 * The builder drops the network extras it is given.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads SDK's ad request. It carries nothing: no ad is fetched. */
public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
