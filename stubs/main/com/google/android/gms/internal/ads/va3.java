// Stand-in for an ads SDK value that StringHelper.putValidatedPair stores.
package com.google.android.gms.internal.ads;

public class va3 {
}
