// Stand-in for one ads SDK flag and its default value.
package com.google.android.gms.internal.ads;

public class Flag<T> {
    public final T defaultValue;

    public Flag(T value) {
        defaultValue = value;
    }
}
