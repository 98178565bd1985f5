/*
 * Asks the package manager for MAIN/LAUNCHER activities in the app's own package. Each activity
 * found is built through setup with an explicit copy of the launcher intent, and its title is
 * printed. describe then prints either the thumbnail sizes of its grid or the page its WebView
 * loaded. Each controller is paused, stopped and destroyed before the next entry is built. The
 * closing assertions require exactly the gallery and the website screens and nothing else.
 */
package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would: every MAIN/LAUNCHER entry of the manifest, and prints what
 * each screen shows. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsEveryLauncherEntry() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> started = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // The name comes from the manifest entry; asSubclass throws ClassCastException if it
            // is not an Activity, which fails the test.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Copies the launcher intent and adds the explicit component, so the activity sees the
            // same action and category as a real launch.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                    new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
            Activity activity = controller.get();
            System.out.println("Screen " + type.getSimpleName() + ": \"" + activity.getTitle() + "\"");
            describe(activity);
            started.add(type.getSimpleName());
            // Tears the screen down before the next one starts, so two activities are never live
            // at once.
            controller.pause().stop().destroy();
        }
        // An exact count: a third launcher entry fails this as surely as a missing one.
        assertEquals(2, started.size());
        assertTrue(started.contains("Gallery73111"));
        assertTrue(started.contains("Website646120"));
    }

    /**
     * Probes the screen by view id; the two checks are independent, and a screen with neither view
     * prints only its title.
     */
    private static void describe(Activity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        if (grid != null) {
            // Thumbnails are read only after GalleryTest.waitForThumbnails returns for this grid,
            // because getDrawable is dereferenced without a null check.
            GalleryTest.waitForThumbnails(grid);
            // getChildCount counts only the views the RecyclerView has laid out, not every adapter
            // item.
            for (int i = 0; i < grid.getChildCount(); i++) {
                Drawable image = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
                System.out.println("  thumbnail " + (i + 1) + ": " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
            }
        }
        WebView web = activity.findViewById(R.id.webView1);
        if (web != null) {
            // Runs any load queued on the main looper before the last loaded URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("  page: " + shadowOf(web).getLastLoadedUrl());
        }
    }
}
