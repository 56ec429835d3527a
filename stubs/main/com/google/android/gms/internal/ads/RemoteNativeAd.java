// Stand-in for the ads SDK's native ad mapper over the remote ad.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's unified native ad, this stub has no asset getters such as headline or body;
 * only remote reaches them.
 */
public class RemoteNativeAd extends UnifiedNativeAd {
    public final Remote remote;
    public final List<NativeAd.Image> images = new ArrayList<>();
    public NativeAd.Image icon;
    public final VideoController videoController = new VideoController();

    public RemoteNativeAd(Remote remote) {
        this.remote = remote;
    }

    public interface Remote {
        String getHeadline() throws RemoteException;

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;

        String getAdvertiser() throws RemoteException;

        double getStarRating() throws RemoteException;

        String getStore() throws RemoteException;

        String getPrice() throws RemoteException;

        IObjectWrapper getMediaView() throws RemoteException;

        Object getVideoController() throws RemoteException;
    }
}
