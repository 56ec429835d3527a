// Stand-in for the ads SDK's ad request: the extras bundle of each mediation adapter.
package c.c.b.b.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public final Map<Class<?>, Bundle> a;

    public e_2(a_2 builder) {
        a = new HashMap<>(builder.a);
    }

    public static class a_2 {
        public final Map<Class<?>, Bundle> a = new HashMap<>();

        public a_2 a(Class<?> adapter, Bundle extras) {
            a.put(adapter, extras);
            return this;
        }
    }
}
