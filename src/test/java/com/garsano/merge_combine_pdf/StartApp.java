/*
 * Resolves the launcher activity through the package manager instead of naming it, then builds it
 * with that intent and idles the main looper so that any permission request has been made. A
 * requested permission is granted on the shadow application first and then reported through
 * onRequestPermissionsResult, as the system would report it. The decor view is printed depth first
 * and drawn into a bitmap.
 */
package com.garsano.merge_combine_pdf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (README: the start command); not part of the test run. It
 * launches the manifest's MAIN/LAUNCHER activity, grants the storage permission it asks for, prints
 * each visible view's id and text, and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // setClassName makes the launch intent explicit for the resolved activity.
        launch.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("asks for: " + String.join(", ", asked.requestedPermissions) + " -> granted");
            // Granting on the application before the callback means any permission check made
            // inside the callback succeeds.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        print(root);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative, so the target folder must already exist in the working directory
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // An invisible view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // ids of the app and its libraries, not the framework's
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) {
            // A TextView prints its text and other views their content description; nothing
            // follows the name when that is null.
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
            System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " (" + v.getClass().getSimpleName() + ")"
                    + (text == null ? "" : ": " + text));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
