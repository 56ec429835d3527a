// Stand-in for the ads SDK's flag reader: each flag reads as its default.
package com.google.android.gms.internal.ads;

public class FlagStore {
    public static final FlagStore instance = new FlagStore();
    public final Reader reader = new Reader();

    public static class Reader {
        public <T> T get(Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
