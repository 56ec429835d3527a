/*
 * Drives the main screen's settings menu through Fixtures.menu and checks the intents it starts,
 * reading them one at a time with started. By default Robolectric starts any intent without
 * checking that some activity handles it. After checkActivities(true), an unhandled intent throws
 * ActivityNotFoundException, which is how each test reaches the fallback or error path.
 */
package com.garsano.merge_combine_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The main screen's menu: more apps, rate (with its dialog) and share the app. */
public class AppMenuTest extends Fixtures {
    private WelsaLorActivity a;

    private Intent started() {
        // Consumes the next started intent, so assertions see intents in the order they were
        // started; returns null if none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void moreAppsFallsBackToTheWeb() {
        a = main(true).get();
        menu(a.findViewById(R.id.setting), R.id.moreapp);
        assertEquals("market://search?q=pub:ExampleStudio", started().getDataString());

        // Registers a browser that handles ACTION_VIEW for http only. Once resolution is checked,
        // the market: intent has no handler and the menu must fall back to the http page.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        menu(a.findViewById(R.id.setting), R.id.moreapp);
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleStudio", started().getDataString());
    }

    private Dialog rate() {
        menu(a.findViewById(R.id.setting), R.id.rateapp);
        // Each call taps the menu again and returns the newest dialog, so every call yields a
        // fresh dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogButtons() {
        a = main(true).get();
        Dialog dialog = rate();
        for (int id : new int[]{R.id.btnothank, R.id.btdislike, R.id.btok}) {
            // Each of the three button labels must fit on one line.
            assertEquals(1, ((TextView) dialog.findViewById(id)).getLineCount());
        }
        dialog.findViewById(R.id.btok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER", started().getDataString());

        // Dislike starts a wrapping intent whose EXTRA_INTENT is the SENDTO mail intent, with
        // sugtext as its subject.
        rate().findViewById(R.id.btdislike).performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(a.getString(R.string.sugtext), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog = rate();
        dialog.findViewById(R.id.btnothank).performClick();
        assertFalse(dialog.isShowing());

        // No activity handles the store intent here, so the OK tap fails to resolve and the test
        // expects the toast text instead of a started intent.
        shadowOf(app).checkActivities(true);
        rate().findViewById(R.id.btok).performClick();
        assertEquals(" unable to find market app", toast());
    }

    @Test
    public void shareTheApp() {
        a = main(true).get();
        menu(a.findViewById(R.id.setting), R.id.shareapp);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.garsano.merge_combine_pdf", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
