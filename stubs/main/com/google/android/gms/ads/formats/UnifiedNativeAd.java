// Stand-in for the ads SDK's unified native ad.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
