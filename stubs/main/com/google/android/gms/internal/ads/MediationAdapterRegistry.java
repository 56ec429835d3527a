// Stand-in for the ads SDK's mediation adapter registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class MediationAdapterRegistry {
    public static MediationAdapterRegistry instance;
    public Context context;

    public void initialize(Context context, String appId) {
        this.context = context;
    }
}
