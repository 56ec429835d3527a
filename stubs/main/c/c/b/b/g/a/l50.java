// Stand-in for the ads SDK's mediation adapter registry.
package c.c.b.b.g.a;

import android.content.Context;

public class l50 {
    public static l50 b;
    public Context a;

    public void a(Context context, String appId) {
        a = context;
    }
}
