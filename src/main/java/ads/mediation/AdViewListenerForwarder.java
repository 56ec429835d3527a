package ads.mediation;

import android.os.RemoteException;

import b.v.t;

import c.c.b.b.g.a.hp;
import c.c.b.b.g.a.s60;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Forwards the ad view's listener and app events to the mediation listener.
 */
public final class AdViewListenerForwarder extends c.c.b.b.a.c_2 implements c.c.b.b.a.r.c_2, hp {

    /**
     * The adapter whose ad view reports the events.
     */
    public final AbstractAdViewAdapter adapter;
    /**
     * The listener that receives the forwarded events.
     */
    public final c.c.b.b.a.y.h listener;

    /**
     * Creates a new {@link AdViewListenerForwarder}.
     *
     * @param adapter  The {@link AbstractAdViewAdapter}
     * @param listener The listener that receives the forwarded events.
     */
    public AdViewListenerForwarder(AbstractAdViewAdapter adapter,
                                   c.c.b.b.a.y.h listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Forwards that the ad was loaded.
     */
    @Override
    public final void f() {
        s60 s60 = (s60) listener;
        // A null listener raises NullPointerException here, and a listener of another type fails
        // the cast above. The same holds in every forwarding method below.
        if (s60 == null) {
            throw null;
        }

        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAdLoaded.");

        // The RemoteException is logged and swallowed, so a failed forward never reaches the ad
        // view that reported the event.
        try {
            s60.a.g();
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad failed to load.
     *
     * @param adError object that describes the error that occurred
     */
    @Override
    public final void c(c.c.b.b.a.j adError) {
        ((s60) listener).b(adapter, adError);
    }

    /**
     * Forwards that the ad was closed.
     */
    @Override
    public final void b() {
        s60 s60 = (s60) listener;
        if (s60 == null) {
            throw null;
        }

        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAdClosed.");

        try {
            s60.a.b();
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad was opened.
     */
    @Override
    public final void i() {
        s60 s60 = (s60) listener;
        if (s60 == null) {
            throw null;
        }

        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAdOpened.");

        try {
            s60.a.j();
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad was clicked.
     */
    @Override
    public final void x() {
        s60 s60 = (s60) listener;
        if (s60 == null) {
            throw null;
        }

        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAdClicked.");

        try {
            s60.a.a();
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards an app event with its name and info.
     */
    @Override
    public final void a(String name, String info) {
        // The event name and info are passed on unchanged, including nulls.
        s60 s60 = (s60) listener;
        if (s60 == null) {
            throw null;
        }

        t.e("#008 Must be called on the main UI thread.");
        t.A2("Adapter called onAppEvent.");

        try {
            s60.a.l3(name, info);
        } catch (RemoteException e) {
            t.b3("#007 Could not call remote method.", e);
        }
    }
}
