// Stand-in for the ads SDK's mediation banner listener, which forwards to the remote listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * Only the failed-to-load callback is forwarded here; the SDK's banner listener also forwards
 * loaded, opened, closed and clicked events.
 */
public class RemoteBannerListener implements MediationBannerListener {
    public final Remote remote;

    public RemoteBannerListener(Remote remote) {
        this.remote = remote;
    }

    public void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError error) {
        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdFailedToLoad with error " + error.getCode() + ": " + error.getMessage());
        try {
            remote.onAdFailedToLoad(error.getCode());
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }

    public interface Remote {
        void onAdClicked() throws RemoteException;

        void onAdClosed() throws RemoteException;

        void onAdFailedToLoad(int code) throws RemoteException;

        void onAdLoaded() throws RemoteException;

        void onAdOpened() throws RemoteException;

        void onAppEvent(String name, String info) throws RemoteException;
    }
}
