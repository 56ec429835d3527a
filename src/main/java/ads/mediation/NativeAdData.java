package ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import b.v.t;

import c.c.b.b.a.p;
import c.c.b.b.a.s.g;
import c.c.b.b.g.a.mz;

import java.util.List;

/**
 * Copies the assets and other information of a native ad into plain fields.
 */
public final class NativeAdData {
    /**
     * Headline of the ad.
     */
    public String headline;
    /**
     * Image objects corresponding to the ad's image assets.
     */
    public List<c.c.b.b.a.s.c_2> images;
    /**
     * Body text of the ad.
     */
    public String body;
    /**
     * Image object corresponding to the ad's app icon asset.
     */
    public c.c.b.b.a.s.c_2 icon;
    /**
     * Call to Action text for the ad.
     */
    public String callToAction;
    /**
     * Advertiser name string.
     */
    public String advertiser;

    /**
     * Star rating of the ad, or null when the ad reports -1.
     */
    public Double starRating;

    /**
     * String representing the app's store.
     */
    public String store;

    /**
     * String representing the app's price.
     */
    public String price;

    /**
     * Media view object unwrapped from the ad, or null.
     */
    public Object mediaView;

    /**
     * An extras Bundle for passing info that is not covered by the other fields of this class.
     */
    public Bundle extras = new Bundle();

    /**
     * Whether impression recording is overridden.
     */
    public boolean overrideImpressionRecording;

    /**
     * Whether click handling is overridden.
     */
    public boolean overrideClickHandling;

    /**
     * Video controller of the ad.
     */
    public p videoController;

    public NativeAdData(g nativeAd) {
        // nativeAd must be an mz, or this cast throws ClassCastException.
        mz fbAd = (mz) nativeAd;
        // Each remote read has its own try block. A RemoteException leaves only that field null,
        // and the later fields are still filled.
        try {
            this.headline = fbAd.a.a();
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        // Images and the icon are read straight from fields, so no RemoteException can occur here.
        this.images = fbAd.b_4;
        try {
            this.body = fbAd.a.d();
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        this.icon = fbAd.c_4;
        try {
            this.callToAction = fbAd.a.j();
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        try {
            this.advertiser = fbAd.a.g();
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        try {
            this.starRating = fbAd.a.h();
            // A value of -1 is mapped to null, so callers test for null instead of a sentinel.
            if (this.starRating == -1) {
                this.starRating = null;
            }
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        try {
            this.store = fbAd.a.i();
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        try {
            this.price = fbAd.a.l();
        } catch (RemoteException e) {
            t.Q2("", e);
        }

        try {
            // mediaView stays null when the ad has no wrapped media view.
            com.google.android.gms.dynamic.IObjectWrapper wrappedMediaView = fbAd.a.x();
            if (wrappedMediaView != null) {
                this.mediaView = com.google.android.gms.dynamic.ObjectWrapper.unwrap(wrappedMediaView);
            }
        } catch (RemoteException e) {
            t.Q2("", e);
        }
        // Both overrides are always set to true, whatever the ad reports.
        this.overrideClickHandling = true;
        this.overrideImpressionRecording = true;
        try {
            // fbAd.d is fed only when n() is non-null. It is still kept as the video controller
            // after a null or a RemoteException.
            if (fbAd.a.n() != null) {
                fbAd.d.b(fbAd.a.n());
            }
        } catch (RemoteException e) {
            t.Q2("Exception occurred while getting video controller", e);
        }
        videoController = fbAd.d;
    }

}
