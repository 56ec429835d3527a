package app.welsalor;

import android.os.Bundle;
import android.os.RemoteException;

import c.c.b.b.a.e_2;
import com.google.android.gms.dynamic.ObjectWrapper;
import c.c.b.b.g.a.av;
import c.c.b.b.g.a.cu;
import c.c.b.b.g.a.l50;
import c.c.b.b.g.a.ot;
import c.c.b.b.g.a.p50;
import c.c.b.b.g.a.pt;
import c.c.b.b.g.a.ru;
import c.c.b.b.g.a.xq;

import com.garsano.merge_combine_pdf.WelsaLorActivity;
import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Runs setup on the calling thread and posts only loadAd to the UI thread.
 */
public class AdsInitRunnable implements Runnable
    {
        public final WelsaLorActivity activity;

        public AdsInitRunnable(WelsaLorActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Does nothing when no ad view exists. run posts it to the UI thread.
         */
        public static void loadAd()
        {
            if (WelsaLorActivity.adView != null)
            {
                // Request non-personalized ads
                final Bundle extras = new Bundle();
                extras.putString("npa", "1");
                final e_2.a_2 builder = new e_2.a_2();
                builder.a(AdMobAdapter.class, extras);
                final e_2 adRequest = new e_2(builder);
                WelsaLorActivity.adView.b(adRequest);
            }
        }

        // Initializes the mobile ads SDK, then loads the ad on the UI thread
        @Override
        public void run()
        {
            WelsaLorActivity context = this.activity;
            pt manager = pt.a();
            // The lock makes concurrent runs take turns. The block runs only while both flags are
            // clear and sets the first one at once, so later runs skip it.
            synchronized (manager.b_4)
            {
                if (!manager.d && !manager.e)
                {
                    manager.d = true;
                    if (context == null)
                    {
                        // Thrown while the lock is held; the flag set above stays set.
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    try
                    {
                        if (l50.b == null)
                        {
                            l50.b = new l50();
                        }
                        l50.b.a(context, null);
                        manager.c(context);
                        manager.c_4.x4(new p50());
                        manager.c_4.a();
                        manager.c_4.C2(null, ObjectWrapper.wrap(null));
                        // The configuration is sent only when either field differs from -1. A
                        // RemoteException there is logged and setup continues.
                        if (manager.f.a != -1 || manager.f.b != -1)
                        {
                            c.c.b.b.a.n configuration = manager.f;
                            try
                            {
                                manager.c_4.I2(new cu(configuration));
                            }
                            catch (RemoteException ex)
                            {
                                b.v.t.Q2("Unable to set request configuration parcel.", ex);
                            }
                        }
                        av.a(context);
                        ru<Boolean> flag = av.j3;
                        if (!xq.d.c.a(flag).booleanValue() && !manager.b().endsWith("0"))
                        {
                            b.v.t.N2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            manager.g = new ot(manager);
                        }
                    }
                    catch (RemoteException ex)
                    {
                        b.v.t.Y2("MobileAdsSettingManager initialization failed", ex);
                    }
                }
            }
            // Runs even when setup was skipped or failed.
            activity.runOnUiThread(AdsInitRunnable::loadAd);
        }
    }
