// Stand-in for the ads SDK's settings manager: nothing is fetched, the client records the set-up.
package c.c.b.b.g.a;

import android.content.Context;
import android.os.RemoteException;

import c.c.b.b.a.n;
import com.google.android.gms.dynamic.IObjectWrapper;

public class pt {
    private static pt instance;

    public final Object b_4 = new Object();
    public boolean d;
    public boolean e;
    public Client c_4;
    public final n f = new n();
    public ot g;

    public static synchronized pt a() {
        if (instance == null) {
            instance = new pt();
        }
        return instance;
    }

    public void c(Context context) {
        if (c_4 == null) {
            c_4 = new Client();
        }
    }

    // the SDK version
    public String b() {
        return "20.0.0";
    }

    public static class Client {
        public int initialized;

        public void x4(p50 l) throws RemoteException {
        }

        public void a() throws RemoteException {
            initialized++;
        }

        public void C2(String appId, IObjectWrapper context) throws RemoteException {
        }

        public void I2(cu c) throws RemoteException {
        }
    }
}
