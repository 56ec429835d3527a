// Stand-in for the ads SDK's mediation banner listener, which forwards to the remote listener a.
package c.c.b.b.g.a;

import android.os.RemoteException;

import b.v.t;
import c.c.b.b.a.j;
import c.c.b.b.a.y.h;

import com.google.ads.mediation.AbstractAdViewAdapter;

public class s60 implements h {
    public final Remote a;

    public s60(Remote remote) {
        a = remote;
    }

    public void b(AbstractAdViewAdapter adapter, j error) {
        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAdFailedToLoad with error " + error.a + ": " + error.b);
        try {
            a.c(error.a);
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }

    public interface Remote {
        void a() throws RemoteException;

        void b() throws RemoteException;

        void c(int code) throws RemoteException;

        void g() throws RemoteException;

        void j() throws RemoteException;

        void l3(String name, String info) throws RemoteException;
    }
}
