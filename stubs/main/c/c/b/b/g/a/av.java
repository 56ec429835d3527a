// Stand-in for the ads SDK's flags: nothing is loaded, each flag keeps its default.
package c.c.b.b.g.a;

import android.content.Context;

public class av {
    public static final ru<Boolean> j3 = new ru<>(Boolean.TRUE);

    public static void a(Context context) {
    }
}
