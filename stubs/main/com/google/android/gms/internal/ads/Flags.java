// Stand-in for the ads SDK's flags: nothing is loaded, each flag keeps its default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Flags {
    public static final Flag<Boolean> j3 = new Flag<>(Boolean.TRUE);

    public static void initialize(Context context) {
    }
}
