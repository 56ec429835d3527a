// Stand-in for the ads SDK's object wrapper interface and its binder conversion a_3.q0.
package c.c.b.b.e;

import android.os.IBinder;

public interface a_2 {
    class a_3 {
        public static a_2 q0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof a_2 ? (a_2) binder : new b_2<>(binder);
        }
    }
}
