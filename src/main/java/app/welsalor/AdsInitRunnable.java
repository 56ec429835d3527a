/*
 * Runs the mobile ads SDK start-up at most once per process under the settings manager's lock,
 * then posts a banner load to the UI thread. The run method sets up the mediation adapter
 * registry, creates and initializes the remote client, and sends any child-directed or under-age
 * request configuration. It then loads flags. loadAd builds a request with an extras bundle for
 * the AdMob adapter. The activity's static adView field is shared state, so loadAd does nothing
 * until that view exists.
 */
package app.welsalor;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.FlagStore;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.InitializationListener;
import com.google.android.gms.internal.ads.InitializationStatus;
import com.google.android.gms.internal.ads.MediationAdapterRegistry;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.RequestConfigurationParcel;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.google.ads.mediation.admob.AdMobAdapter;

public class AdsInitRunnable implements Runnable
    {
        /**
         * Serves as the context for SDK setup and as the target of the UI-thread post at the end
         * of run.
         */
        public final WelsaLorActivity activity;

        public AdsInitRunnable(WelsaLorActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Static so that run can post it as a method reference; each call builds a fresh request,
         * and nothing happens while the shared ad view is null.
         */
        public static void loadAd()
        {
            if (WelsaLorActivity.adView != null)
            {
                // Request non-personalized ads
                final Bundle extras = new Bundle();
                extras.putString("npa", "1");
                final AdRequest.Builder builder = new AdRequest.Builder();
                // Network extras are attached per adapter class; here the bundle goes with the
                // AdMob adapter.
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                final AdRequest adRequest = builder.build();
                WelsaLorActivity.adView.loadAd(adRequest);
            }
        }

        // Initializes the mobile ads SDK, then loads the ad on the UI thread
        @Override
        public void run()
        {
            MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
            // Holding the manager's lock makes the check-and-set of the two flags below atomic, so
            // concurrent runs cannot both start initialization.
            synchronized (manager.lock)
            {
                if (!manager.isInitializing && !manager.isInitialized)
                {
                    // Marked before any work so that a second caller entering the lock skips the
                    // whole block.
                    manager.isInitializing = true;
                    if (activity == null)
                    {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try
                    {
                        // The registry is created lazily on first use and shared through its
                        // static field.
                        if (MediationAdapterRegistry.instance == null)
                        {
                            MediationAdapterRegistry.instance = new MediationAdapterRegistry();
                        }
                        MediationAdapterRegistry.instance.initialize(activity, null);
                        manager.ensureClient(activity);
                        manager.client.setInitializationListener(new InitializationListener());
                        manager.client.initialize();
                        manager.client.C2(null, ObjectWrapper.wrap(null));
                        // -1 in both fields means neither tag was set, so the parcel is sent only
                        // when at least one tag has a value; a failure there is logged without
                        // stopping the rest of start-up.
                        if (manager.requestConfiguration.tagForChildDirectedTreatment != -1 || manager.requestConfiguration.tagForUnderAgeOfConsent != -1)
                        {
                            RequestConfiguration configuration = manager.requestConfiguration;
                            try
                            {
                                manager.client.setRequestConfiguration(new RequestConfigurationParcel(configuration));
                            }
                            catch (RemoteException ex)
                            {
                                AdsLog.error("Unable to set request configuration parcel.", ex);
                            }
                        }
                        Flags.initialize(activity);
                        Flag<Boolean> flag = Flags.j3;
                        // When the flag reads false and the SDK version string does not end in
                        // "0", start-up is logged as unavailable and the manager gets a status
                        // built from itself.
                        if (!FlagStore.instance.reader.get(flag).booleanValue() && !manager.getVersionString().endsWith("0"))
                        {
                            AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            manager.initializationStatus = new InitializationStatus(manager);
                        }
                    }
                    catch (RemoteException ex)
                    {
                        // Remote failures are logged and swallowed; isInitializing is not cleared
                        // here, so later runs skip the block.
                        AdsLog.error("MobileAdsSettingManager initialization failed", ex);
                    }
                }
            }
            // Runs even when initialization was skipped or failed, so every run ends with a load
            // attempt on the UI thread, where view methods must be called.
            activity.runOnUiThread(AdsInitRunnable::loadAd);
        }
    }
