package ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.RemoteNativeAd;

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
    public List<NativeAd.Image> images;
    /**
     * Body text of the ad.
     */
    public String body;
    /**
     * Image object corresponding to the ad's app icon asset.
     */
    public NativeAd.Image icon;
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
    public VideoController videoController;

    public NativeAdData(UnifiedNativeAd nativeAd) {
        // nativeAd must be a RemoteNativeAd, or this cast throws ClassCastException.
        RemoteNativeAd ad = (RemoteNativeAd) nativeAd;
        // Each remote read has its own try block. A RemoteException leaves only that field null,
        // and the later fields are still filled.
        try {
            this.headline = ad.remote.getHeadline();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        // Images and the icon are read straight from fields, so no RemoteException can occur here.
        this.images = ad.images;
        try {
            this.body = ad.remote.getBody();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        this.icon = ad.icon;
        try {
            this.callToAction = ad.remote.getCallToAction();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        try {
            this.advertiser = ad.remote.getAdvertiser();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        try {
            this.starRating = ad.remote.getStarRating();
            // A value of -1 is mapped to null, so callers test for null instead of a sentinel.
            if (this.starRating == -1) {
                this.starRating = null;
            }
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        try {
            this.store = ad.remote.getStore();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        try {
            this.price = ad.remote.getPrice();
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }

        try {
            // mediaView stays null when the ad has no wrapped media view.
            com.google.android.gms.dynamic.IObjectWrapper wrappedMediaView = ad.remote.getMediaView();
            if (wrappedMediaView != null) {
                this.mediaView = com.google.android.gms.dynamic.ObjectWrapper.unwrap(wrappedMediaView);
            }
        } catch (RemoteException e) {
            AdsLog.error("", e);
        }
        // Both overrides are always set to true, whatever the ad reports.
        this.overrideClickHandling = true;
        this.overrideImpressionRecording = true;
        try {
            // ad.videoController is fed only when getVideoController() is non-null. It is still kept
            // as the video controller after a null or a RemoteException.
            if (ad.remote.getVideoController() != null) {
                ad.videoController.setRemoteController(ad.remote.getVideoController());
            }
        } catch (RemoteException e) {
            AdsLog.error("Exception occurred while getting video controller", e);
        }
        videoController = ad.videoController;
    }

}
