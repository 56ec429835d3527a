package ads.mediation;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.internal.ads.AdClickListener;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.RemoteBannerListener;

/**
 * Forwards the ad view's listener and app events to the mediation listener.
 */
public final class AdViewListenerForwarder extends AdListener implements AppEventListener, AdClickListener {

    /**
     * The adapter whose ad view reports the events.
     */
    public final AbstractAdViewAdapter adapter;
    /**
     * The listener that receives the forwarded events.
     */
    public final MediationBannerListener listener;

    /**
     * Creates a new {@link AdViewListenerForwarder}.
     *
     * @param adapter  The {@link AbstractAdViewAdapter}
     * @param listener The listener that receives the forwarded events.
     */
    public AdViewListenerForwarder(AbstractAdViewAdapter adapter,
                                   MediationBannerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Forwards that the ad was loaded.
     */
    @Override
    public final void onAdLoaded() {
        RemoteBannerListener bannerListener = (RemoteBannerListener) listener;
        // A null listener raises NullPointerException here, and a listener of another type fails
        // the cast above. The same holds in every forwarding method below.
        if (bannerListener == null) {
            throw null;
        }

        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdLoaded.");

        // The RemoteException is logged and swallowed, so a failed forward never reaches the ad
        // view that reported the event.
        try {
            bannerListener.remote.onAdLoaded();
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad failed to load.
     *
     * @param adError object that describes the error that occurred
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        ((RemoteBannerListener) listener).onAdFailedToLoad(adapter, adError);
    }

    /**
     * Forwards that the ad was closed.
     */
    @Override
    public final void onAdClosed() {
        RemoteBannerListener bannerListener = (RemoteBannerListener) listener;
        if (bannerListener == null) {
            throw null;
        }

        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdClosed.");

        try {
            bannerListener.remote.onAdClosed();
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad was opened.
     */
    @Override
    public final void onAdOpened() {
        RemoteBannerListener bannerListener = (RemoteBannerListener) listener;
        if (bannerListener == null) {
            throw null;
        }

        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdOpened.");

        try {
            bannerListener.remote.onAdOpened();
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards that the ad was clicked.
     */
    @Override
    public final void onAdClicked() {
        RemoteBannerListener bannerListener = (RemoteBannerListener) listener;
        if (bannerListener == null) {
            throw null;
        }

        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdClicked.");

        try {
            bannerListener.remote.onAdClicked();
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }

    /**
     * Forwards an app event with its name and info.
     */
    @Override
    public final void onAppEvent(String name, String info) {
        // The event name and info are passed on unchanged, including nulls.
        RemoteBannerListener bannerListener = (RemoteBannerListener) listener;
        if (bannerListener == null) {
            throw null;
        }

        AdsLog.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAppEvent.");

        try {
            bannerListener.remote.onAppEvent(name, info);
        } catch (RemoteException e) {
            AdsLog.warn("#007 Could not call remote method.", e);
        }
    }
}
