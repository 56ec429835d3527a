// Stand-in for the ads SDK's native ad and its image.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract static class Image {
    }
}
