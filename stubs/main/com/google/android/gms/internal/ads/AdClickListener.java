// Stand-in for the ads SDK's ad-clicked listener.
package com.google.android.gms.internal.ads;

public interface AdClickListener {
    void onAdClicked();
}
