/*
 * Exercises classes that no screen of the app reaches: the ads startup and listener forwarding,
 * native ad copying, ad error texts, tag encoders, XMP options and paths, StringHelper, and
 * WorkerStartRunnable. Remote ad interfaces are replaced by java.lang.reflect.Proxy objects from
 * fake, whose handler records calls, returns fixed values or throws RemoteException. Failures that
 * the code swallows are checked through the "Ads" log lines that ShadowLog captures.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import ads.core.AdRequestError;
import ads.mediation.AdViewListenerForwarder;
import ads.mediation.NativeAdData;
import app.codec.tags.MessageOne;
import app.codec.tags.MessageTwo;
import app.codec.tags.TagEncoderOne;
import app.codec.tags.TagEncoderTwo;
import app.util.StringHelper;
import app.welsalor.AdsInitRunnable;
import app.work.WorkerStartRunnable;
import c.d.c.i.a_2;
import c.d.c.i.d_2;
import c.d.c.i.e_2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.RemoteBannerListener;
import com.google.android.gms.internal.ads.RemoteNativeAd;
import com.google.android.gms.internal.ads.va3;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.encoders.ObjectEncoder;
import com.itextpdf.xmp.XMPError;
import com.itextpdf.xmp.XMPException;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The library parts that no screen calls: the ads, XMP options, tag encoders, helpers and worker start. */
public class LibraryPartsTest extends Fixtures {
    private static <T> T fake(Class<T> type, InvocationHandler h) {
        // The proxy implements only type, so type must be an interface. Every call, including
        // Object methods, goes to h.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
    }

    private static long adsLogs(int priority, String msg) {
        // Counts "Ads" log lines with the given priority and exact message whose throwable is a
        // RemoteException.
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.type == priority && l.msg.equals(msg) && l.throwable instanceof RemoteException).count();
    }

    @Test
    public void adsInitSetsUpOnceAndLoadsNonPersonalisedAd() throws Exception {
        ActivityController<WelsaLorActivity> c = main(true);
        AdView view = c.get().findViewById(R.id.adView);
        // The request is made off the main thread and posted back, so the test pumps the looper
        // until the AdView has one.
        await(() -> view.request != null);
        // An npa value of "1" in the AdMob extras marks the request as non-personalised.
        assertEquals("1", view.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals(1, MobileAdsSettingManager.getInstance().client.initialized);
        // Cleared so that the request made by the second run can be seen.
        view.request = null;
        new AdsInitRunnable(c.get()).run();
        // Still 1 after a second run: initialization happens once, while every run makes a new ad
        // request.
        assertEquals(1, MobileAdsSettingManager.getInstance().client.initialized);
        assertEquals("1", view.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        c.destroy();
        // Destroying the activity must also destroy the AdView.
        assertTrue(view.destroyed);
    }

    @Test
    public void forwarderPassesEventsOnAndLogsRemoteFailures() {
        List<String> calls = new ArrayList<>();
        // Records each remote call as the method name plus its arguments, which shows exactly what
        // is forwarded.
        AdViewListenerForwarder f = new AdViewListenerForwarder(null, new RemoteBannerListener(fake(RemoteBannerListener.Remote.class, (x, m, a) -> {
            calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return null;
        })));
        f.onAdLoaded();
        f.onAdFailedToLoad(new LoadAdError(3, "no fill"));
        f.onAdOpened();
        f.onAdClosed();
        f.onAdClicked();
        f.onAppEvent("ev", null);
        // onAdFailedToLoad forwards only the code 3, not the message. onAppEvent forwards both the
        // name and the null info.
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailedToLoad[3]", "onAdOpened", "onAdClosed", "onAdClicked", "onAppEvent[ev, null]"), calls);

        AdViewListenerForwarder down = new AdViewListenerForwarder(null, new RemoteBannerListener(fake(RemoteBannerListener.Remote.class, (x, m, a) -> {
            // Every remote call fails, so each forwarder callback must catch RemoteException
            // itself.
            throw new RemoteException("down");
        })));
        down.onAdLoaded();
        down.onAdFailedToLoad(new LoadAdError(0, "e"));
        down.onAdOpened();
        down.onAdClosed();
        down.onAdClicked();
        down.onAppEvent("ev", "info");
        // Six callbacks give six warnings: each failure is logged once, and none propagates.
        assertEquals(6, adsLogs(Log.WARN, "#007 Could not call remote method."));
    }

    private static RemoteNativeAd ad(double rating, boolean advertiserFails) {
        // A fixed object, so the test can check that the video controller holds this exact remote
        // value.
        Object controller = "controller";
        return new RemoteNativeAd(fake(RemoteNativeAd.Remote.class, (x, m, a) -> {
            switch (m.getName()) {
                case "getAdvertiser":
                    if (advertiserFails) throw new RemoteException("down");
                    return "Acme";
                case "getStarRating": return rating;
                // Wrapped with ObjectWrapper, so NativeAdData must unwrap it to get "media".
                case "getMediaView": return ObjectWrapper.wrap("media");
                case "getVideoController": return controller;
                // Other getters return their own name plus "!", which shows which getter filled
                // each field.
                default: return m.getName() + "!";
            }
        }));
    }

    @Test
    public void nativeAdDataCopiesFields() {
        RemoteNativeAd ad = ad(4.5, false);
        ad.icon = new NativeAd.Image() {};
        NativeAdData d = new NativeAdData(ad);
        assertArrayEquals(new Object[]{"getHeadline!", "getBody!", "getCallToAction!", "Acme", 4.5, "getStore!", "getPrice!", "media"},
                new Object[]{d.headline, d.body, d.callToAction, d.advertiser, d.starRating, d.store, d.price, d.mediaView});
        // Images, icon and video controller are shared by reference.
        assertSame(ad.images, d.images);
        assertSame(ad.icon, d.icon);
        assertSame(ad.videoController, d.videoController);
        assertEquals("controller", d.videoController.remoteController);
        // Both override flags must be true.
        assertTrue(d.overrideClickHandling && d.overrideImpressionRecording);

        // With a failing getAdvertiser and a rating of -1, those two fields are expected to be
        // null while the rest still copy.
        d = new NativeAdData(ad(-1, true));
        assertNull(d.advertiser);
        assertNull(d.starRating);
        assertArrayEquals(new Object[]{"getHeadline!", "getBody!", "getCallToAction!", "getStore!", "getPrice!", "media"},
                new Object[]{d.headline, d.body, d.callToAction, d.store, d.price, d.mediaView});
        // The advertiser failure is logged once at ERROR, with an empty message.
        assertEquals(1, adsLogs(Log.ERROR, ""));
    }

    @Test
    public void adRequestErrorsGiveTheirMessage() {
        String[] expected = {"Invalid Ad request.", "Ad request successful, but no ad returned due to lack of ad inventory.",
                "A network error occurred.", "There was an internal error."};
        AdRequestError[] all = AdRequestError.values();
        // Exactly four values, in the same order as expected.
        assertEquals(4, all.length);
        for (int i = 0; i < all.length; i++) {
            assertEquals(expected[i], all[i].message);
            // toString gives the same text as message.
            assertEquals(expected[i], all[i].toString());
        }
    }

    @Test
    public void tagEncodersSetUpAndThrowOnEncode() {
        ObjectEncoder one = TagEncoderOne.INSTANCE, two = TagEncoderTwo.INSTANCE;
        assertTrue(one != null && two != null);
        // Its own message type with a null context throws NullPointerException, while the other
        // type throws ClassCastException. So each encoder casts to one message class before it
        // touches the context.
        assertThrows(NullPointerException.class, () -> one.encode(new MessageOne(), null));
        assertThrows(ClassCastException.class, () -> one.encode(new MessageTwo(), null));
        assertThrows(NullPointerException.class, () -> two.encode(new MessageTwo(), null));
        assertThrows(ClassCastException.class, () -> two.encode(new MessageOne(), null));
    }

    @Test
    public void xmpOptionsAndPath() throws Exception {
        // The message names only the rejected bit, 0x1 out of 0x201.
        assertEquals("The option bit(s) 0x1 are invalid!", assertThrows(XMPException.class, () -> new a_2(0x201)).getMessage());
        assertEquals(XMPError.BADOPTIONS, assertThrows(XMPException.class, () -> new e_2(0x4)).getErrorCode());
        a_2 ok = new a_2(0x1200);
        assertTrue(ok.getOption(0x200) && !ok.getOption(0x400));
        // toString prints the option bits in hex.
        assertEquals("0x1200", ok.toString());
        assertTrue(new c.d.c.i.c_2().getFixControlChars());

        // Invalid combinations are rejected in the constructor, each rule with its own message.
        assertEquals("IsStruct and IsArray options are mutually exclusive", assertThrows(XMPException.class, () -> new d_2(0x300)).getMessage());
        assertEquals("Structs and arrays can't have \"value\" options", assertThrows(XMPException.class, () -> new d_2(0x202)).getMessage());
        d_2 d = new d_2(0x100);
        assertTrue(d.isStruct() && d.isCompositeProperty() && !d.isArray());
        assertThrows(XMPException.class, () -> d.mergeWith(new d_2(0x200)));
        // The failed merge left options unchanged.
        assertEquals(0x100, d.options);
        // Merging null changes nothing. Merging 0x40 ORs it in: 0x100 | 0x40 = 0x140.
        d.mergeWith(null);
        d.mergeWith(new d_2(0x40));
        assertEquals(0x140, d.options);
        assertTrue(d.getHasLanguage());

        e_2 e = new e_2(0x110);
        assertEquals("UTF-8", e.getEncoding());
        e.baseIndent = 4;
        e.indent = "\t";
        e_2 copy = (e_2) e.clone();
        assertNotSame(e, copy);
        // The clone is a different object but compares equal.
        assertEquals(e, copy);
        // The fields set above are copied, and padding keeps 2048 in the copy.
        assertTrue(copy.getIncludeThumbnailPad() && copy.getOmitPacketWrapper() && copy.baseIndent == 4 && copy.indent.equals("\t") && copy.padding == 2048);
        e.setOption(2, true);
        assertEquals("UTF-16BE", e.getEncoding());
        // the encoding bits, set through setOption, and omitVersionAttribute go to the clone
        e.omitVersionAttribute = true;
        // Cloned after both changes, to check that they carry over.
        e_2 utf16 = (e_2) e.clone();
        assertTrue(utf16.getEncoding().equals("UTF-16BE") && utf16.omitVersionAttribute);
        // Option 3 on top of option 2 gives a different encoding from option 2 alone.
        e.setOption(3, true);
        assertEquals("UTF-16LE", e.getEncoding());

        c.d.c.h.p.a_2 path = new c.d.c.h.p.a_2();
        // The first segment, "ns", is left out of the text. The rest join as dc:title, then [1]
        // with no separator, then /x:q.
        path.segments.addAll(Arrays.asList(new c.d.c.h.p.b_2("ns", 0), new c.d.c.h.p.b_2("dc:title", 1),
                new c.d.c.h.p.b_2("[1]", 3), new c.d.c.h.p.b_2("x:q", 2)));
        assertEquals("dc:title[1]/x:q", path.toString());
    }

    @Test
    public void stringHelpers() {
        StringBuilder b = new StringBuilder("x");
        // The helpers append to the same builder and return its whole text, so each call builds on
        // the earlier ones.
        assertEquals("xab", StringHelper.appendTwo(b, "a", "b"));
        assertEquals("xabcde", StringHelper.appendThree(b, "c", "d", "e"));
        assertEquals(19f, StringHelper.scaleAndOffset(5, 2, 3, 10), 0f);
        // int addition wraps: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, StringHelper.sumOfFour(Integer.MAX_VALUE, 1, 0, 0));
        // Appends "abcdef".substring(1, 4) = "bcd", then "!".
        StringHelper.appendSubstring("abcdef", 1, 4, b, "!");
        // End 5 lies past "abc". The final text shows that nothing was appended, not even "?".
        assertThrows(StringIndexOutOfBoundsException.class, () -> StringHelper.appendSubstring("abc", 2, 5, b, "?"));
        // "x" + "ab" + "cde" + "bcd!" from the calls above.
        assertEquals("xabcdebcd!", b.toString());

        HashMap<String, String> src = new HashMap<>(Map.of("k", "v"));
        // A snapshot: the later put to src does not appear, and the copy rejects changes.
        Map<?, ?> copy = StringHelper.unmodifiableCopy(src);
        src.put("k2", "v2");
        assertEquals(Map.of("k", "v"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.clear());

        Exception cause = new Exception("why");
        // The log keeps both message and cause, while the returned exception carries neither.
        RemoteException r = StringHelper.logAndCreateRemoteException("failed", cause);
        assertNull(r.getMessage());
        assertNull(r.getCause());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("failed") && l.throwable == cause));

        LinkedHashMap<String, va3> map = new LinkedHashMap<>();
        va3 v = new va3();
        // A null value, or a null first argument, throws before anything is stored, so map stays
        // empty.
        assertThrows(NullPointerException.class, () -> StringHelper.putValidatedPair("k", "m1", null, "m2", map, "key", v));
        assertThrows(NullPointerException.class, () -> StringHelper.putValidatedPair(null, "m1", v, "m2", map, "key", v));
        assertTrue(map.isEmpty());
        StringHelper.putValidatedPair("k", "m1", v, "m2", map, "key", v);
        assertSame(v, map.get("key"));

        RecyclerView rv = new RecyclerView(app);
        // The description is appended after the builder's text and lists the view, adapter, layout
        // manager and context.
        assertEquals("seen " + rv + ", adapter:null, layout:null, context:" + app,
                StringHelper.appendViewDescription(rv, new StringBuilder("seen")));
    }

    @Test
    public void workerStartRetriesOrHandsFutureOnUnderLock() throws Exception {
        // Every method returns null; only the future's identity is checked.
        ListenableFuture<?> future = fake(ListenableFuture.class, (x, m, a) -> null);
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.areConstraintsUnmet = true;
        // With unmet constraints, run marks the worker's future for retry and hands nothing on.
        new WorkerStartRunnable(unmet, future).run();
        assertTrue(unmet.future.retry);
        assertNull(unmet.future.source);

        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        Thread t = new Thread(new WorkerStartRunnable(met, future));
        // While the test holds met.lock, the runnable cannot hand the future on. After 200 ms the
        // thread is still alive and source is still null.
        synchronized (met.lock) {
            t.start();
            t.join(200);
            assertTrue(t.isAlive());
            assertNull(met.future.source);
        }
        // Once the lock is released, the thread sets source to the given future without asking for
        // a retry.
        t.join();
        assertSame(future, met.future.source);
        assertFalse(met.future.retry);
    }
}
