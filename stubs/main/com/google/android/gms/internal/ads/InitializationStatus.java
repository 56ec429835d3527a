// Stand-in for the ads SDK's fallback initialization status.
package com.google.android.gms.internal.ads;

public class InitializationStatus {
    public final MobileAdsSettingManager manager;

    public InitializationStatus(MobileAdsSettingManager manager) {
        this.manager = manager;
    }
}
