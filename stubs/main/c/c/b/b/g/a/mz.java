// Stand-in for the ads SDK's native ad mapper over the remote ad a.
package c.c.b.b.g.a;

import android.os.RemoteException;

import c.c.b.b.a.p;
import c.c.b.b.a.s.c_2;
import c.c.b.b.a.s.g;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class mz extends g {
    public final Remote a;
    public final List<c_2> b_4 = new ArrayList<>();
    public c_2 c_4;
    public final p d = new p();

    public mz(Remote remote) {
        a = remote;
    }

    public interface Remote {
        String a() throws RemoteException;

        String d() throws RemoteException;

        String j() throws RemoteException;

        String g() throws RemoteException;

        double h() throws RemoteException;

        String i() throws RemoteException;

        String l() throws RemoteException;

        IObjectWrapper x() throws RemoteException;

        Object n() throws RemoteException;
    }
}
