/*
 * Exercises Website646120 through the clients its WebView registered, as Robolectric shadows
 * expose them. start builds the activity, idles the looper and caches the activity, WebView and
 * WebViewClient in fields that most tests call directly. routed asserts that a URL is intercepted
 * and returns the intent the activity started for it. The tests cover the first page and the
 * navigation extra, scheme routing, about:blank replay, toasts, refresh state, load errors,
 * geolocation, downloads, Back, database quota and restoring the page after recreation.
 */
package com.mivorio.dev518376.app530769;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    /**
     * INDEX is the page expected when no extra is given; ABOUT is a second page in the same asset
     * folder.
     */
    private static final String INDEX = "file:///android_asset/Website646120/index.html";
    private static final String ABOUT = "file:///android_asset/Website646120/about.html";

    private Website646120 activity;
    private WebView webView;
    private WebViewClient client;

    /**
     * The fields are reassigned on every call, so a test that starts twice always works on the
     * latest activity.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(Website646120.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), Website646120.class));
    }

    /**
     * getNextStartedActivity removes the intent it returns; earlier calls must have consumed older
     * intents, or this returns one of those.
     */
    private Intent routed(String url) {
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsTheContentPage() {
        start();
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void navigationPageLoadsAnAssetPageButNotOneOutsideTheFolder() {
        String extra = "com.mivorio.dev518376.app530769.NAVIGATION_PAGE";
        start(new Intent(RuntimeEnvironment.getApplication(), Website646120.class).putExtra(extra, "/about.html"));
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());
        // A path that climbs out of the folder falls back to INDEX, and the percent-encoded
        // "..%2F" variant on the next start is refused the same way.
        start(new Intent(RuntimeEnvironment.getApplication(), Website646120.class).putExtra(extra, "/../x.html"));
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        start(new Intent(RuntimeEnvironment.getApplication(), Website646120.class).putExtra(extra, "/a/..%2Fx.html"));
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoToTheAppThatAnswersTheirScheme() {
        start();
        // tel gets ACTION_DIAL and sms gets ACTION_SENDTO; the schemes in the loop get
        // ACTION_VIEW; every intent carries the URL unchanged as data.
        Intent dial = routed("tel:123");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123", dial.getDataString());
        Intent sms = routed("sms:123");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:123", sms.getDataString());
        for (String url : new String[]{"mailto:a@example.com", "geo:1.5,2.5", "market://details?id=x", "vnd.youtube:abc"}) {
            Intent view = routed(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // a plain link stays in the WebView
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        // Null shows the plain link started nothing, and also that each routed call consumed its
        // own intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutBlankReplaysTheLastLink() {
        start();
        routed("tel:123");
        // After a tel link, about:blank restarts that same tel intent. Once ABOUT is let through
        // into the WebView (false), about:blank is still intercepted but reloads ABOUT into the
        // WebView instead.
        assertEquals("tel:123", routed("about:blank").getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, ABOUT));
        assertTrue(client.shouldOverrideUrlLoading(webView, "about:blank"));
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksNoAppAnswersShowAToast() {
        start();
        // With checking on, an intent that nothing resolves is not recorded as started. That sends
        // "mivorio:page" to the generic message containing the URL, and tel to the dialer message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio:page"));
        assertEquals(activity.getString(R.string.failed_to_open_url, "mivorio:page"), ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshLoadsTheCurrentPageAndShowsTheLoadingState() {
        start();
        // onPageStarted expands the refresh item's action view, and onPageFinished collapses it.
        client.onPageStarted(webView, ABOUT, null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(webView, ABOUT);
        assertFalse(activity.refreshItem.isActionViewExpanded());
        // Loading about:blank directly changes the last loaded URL. The refresh then loading ABOUT
        // shows it uses the page reported through the client callbacks, not the last loadUrl.
        webView.loadUrl("about:blank");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsThePlaceholderAndRetryDialog() {
        start();
        client.onPageStarted(webView, ABOUT, null);
        // A main-frame error swaps in about:blank and shows a dialog. Its positive button reloads
        // ABOUT, but only after the looper is idled.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", ABOUT);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());

        // a failed subresource is ignored; a paused screen gets the placeholder but no dialog
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "file:///android_asset/x.png");
        assertEquals(ABOUT, shadowOf(webView).getLastLoadedUrl());
        // onPause is called directly rather than through a controller. The reset clears the
        // earlier dialog, so assertNull can only pass if no new dialog was shown.
        activity.onPause();
        ShadowDialog.reset();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", ABOUT);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Records the allow flag; null means the callback has not run yet, which tells a pending
     * prompt from a refused one.
     */
    private static final class Answer implements GeolocationPermissions.Callback {
        Boolean allowed;

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            allowed = allow;
        }
    }

    @Test
    public void geolocationIsRefusedWhileDisabledAndFollowsThePermissionResult() {
        start();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Answer answer = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", answer);
        assertEquals(Boolean.FALSE, answer.allowed);

        // Sets the private flag by reflection; with it left as started, the prompt above was
        // refused at once.
        ReflectionHelpers.setField(activity, "geolocationEnabled", true);
        answer = new Answer();
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", answer);
        // The prompt requests permissions with code 1 and leaves the callback pending until the
        // result arrives.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(answer.allowed);
        // Both results are 0, PackageManager.PERMISSION_GRANTED, so the activity completes the
        // pending callback with true.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0, 0});
        assertEquals(Boolean.TRUE, answer.allowed);
    }

    @Test
    public void downloadOpensAViewerForItsTypeElseTheBrowser() {
        start();
        // Checking is still off, so the typed viewer intent is recorded without anything resolving
        // it.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());

        // With checking on, nothing resolves the application/pdf viewer, so the listener falls
        // back to a browsable VIEW intent. The ResolveInfo registered below lets that fallback
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a.pdf")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, info);
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/a.pdf", "agent", "", "application/pdf", 10);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // No type and the BROWSABLE category identify the browser fallback rather than the viewer.
        assertNull(opened.getType());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void backGoesBackInThePageHistory() {
        start();
        // Two history entries make ABOUT current; Back is consumed and moves to INDEX.
        shadowOf(webView).pushEntryToHistory(INDEX);
        shadowOf(webView).pushEntryToHistory(ABOUT);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(INDEX, webView.getUrl());

        // once the renderer is gone the cleared view is skipped and Back goes to the activity
        client.onRenderProcessGone(webView, null);
        // After the renderer-gone callback, the only thing asserted is that the key is still
        // reported as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void databaseQuotaIsTwiceTheEstimate() {
        start();
        final long[] quota = new long[1];
        // The arguments are quota 0, estimated size 5000 and total quota 0; the updater stores
        // what it is given, through a one-element array because the anonymous class cannot assign
        // a local.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota(INDEX, "db", 0, 5000, 0, new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                quota[0] = newQuota;
            }
        });
        // 5000 doubled is 10000.
        assertEquals(10000, quota[0]);
    }

    @Test
    public void restoresTheSavedPage() {
        // Built without start so the controller can recreate it. After recreate, controller.get()
        // is the new activity, and its WebView restored ABOUT, the top of the saved history.
        ActivityController<Website646120> controller = Robolectric.buildActivity(Website646120.class).setup();
        WebView first = controller.get().findViewById(R.id.webView1);
        shadowOf(first).pushEntryToHistory(INDEX);
        shadowOf(first).pushEntryToHistory(ABOUT);
        controller.recreate();
        assertEquals(ABOUT, ((WebView) controller.get().findViewById(R.id.webView1)).getUrl());
    }
}
