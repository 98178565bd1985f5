/*
 * An activity that shows a bundled or configured web page in a WebView and routes navigation out
 * of it. onCreate sets up the WebView and installs ChromeClient, which handles storage quota and
 * location prompts, and UrlWebViewClient, which handles links and load errors. It then loads an
 * asset page named in the intent, a saved state, or a URL from a string resource. UrlWebViewClient
 * sends tel, sms, mailto, geo, market and vnd.youtube links to other apps, can open other links in
 * a browser, and remembers the last handled URI so an about:blank navigation can replay it. A
 * pending location request waits in fields until the permission dialog or
 * onRequestPermissionsResult answers it.
 */
package com.mivorio.dev518376.app530769;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website646120 extends MivorioActivity {
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult checks for.
     */
    private static String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    WebView webView;
    /**
     * -1 means not yet resolved. onCreate fills it from ThemeResolver only while it is still -1.
     */
    int themeId = -1;
    private int lastId = -1;

    /**
     * The last non-blank page that started loading. Refresh and the retry dialog load it, and
     * handleLoadError compares against it to tell whether a failure concerns this page.
     */
    private String currentUrl;
    /**
     * When true, sms links skip the dedicated intent, and every link not matched by an earlier
     * case goes to an external browser instead of loading in the WebView.
     */
    private boolean externalLinks = false;
    /**
     * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it to show the
     * loading state if the menu is built during a load.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and whether ChromeClient grants
     * location at all.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * True between onResume and onPause. The connection error dialog is only shown while it is
     * true.
     */
    private boolean resumed;
    /**
     * Together with locationOrigin, holds a location request waiting for the user. A second prompt
     * before the answer overwrites both, and onRequestPermissionsResult clears them after
     * answering.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;
    /**
     * Null until the options menu is created, so the methods that show or hide it check for null
     * first.
     */
    MenuItem refreshItem;

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

    }

    // Calls a no-argument WebView method by name, ignoring it if unavailable
    private void invokeWebViewMethod(String methodName)
    {
        // Reads the field, which is null after onRenderProcessGone has destroyed the WebView, so
        // nothing is called then.
        WebView webView = Website646120.this.webView;
        if (webView != null) {
            try {
                // A missing method, or one that throws, is ignored silently. onPause and onResume
                // use this to pause and resume the WebView.
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    // Checks that a page URL does not leave the asset folder through ".." segments
    private static boolean isAssetPage(String url) {
        // Backslashes become slashes first, and each decoded segment is split again on either
        // slash. So "a\..\b", or a segment that decodes to "a/..", is still rejected.
        Uri uri = Uri.parse(url.replace('\\', '/'));
        for (String segment : uri.getPathSegments()) {
            for (String part : segment.split("[/\\\\]")) {
                if ("..".equals(part)) {
                    return false;
                }
            }
        }
        return true;
    }

    protected final void showRefreshItem() {
        if (this.refreshItem != null) {
            // Expands the refresh item's action view while a page loads. onPageFinished collapses
            // it again.
            MenuItemCompat.expandActionView(this.refreshItem);
        }

    }

    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size each time the quota runs out. For example, an
            // estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            if (Website646120.this.geolocationEnabled) {
                // If either permission is missing, the request flow starts. If both are granted,
                // the page is answered at once.
                if (ContextCompat.checkSelfPermission(Website646120.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Website646120.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Kept so that the asynchronous permission result or the dialog can answer the
                    // page later.
                    locationCallback = callback;
                    locationOrigin = origin;
                    // When the system needs no rationale for either permission, it is asked
                    // directly. Otherwise a dialog explains first: OK asks the system, and Cancel
                    // or dismissing the dialog denies.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website646120.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Website646120.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Website646120.this, permissions, 1);
                        return;
                    }

                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    locationCallback.invoke(locationOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website646120.this, permissions, 1);
                                    break;
                            }

                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            locationCallback.invoke(locationOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website646120.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener);
                    builder.setOnCancelListener(cancelListener);
                    builder.create().show();
                } else {
                    // Allowed, but retain is false, so the WebView asks again on the next request.
                    callback.invoke(origin, true, false);
                }
            } else {
                // With geolocation disabled, every origin is denied without any prompt.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646120_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    final class UrlWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is loaded after errors, so it never replaces currentUrl. Refresh and
            // retry keep targeting the real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            Website646120.this.showRefreshItem();
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {

        }
        /**
         * The last URI this client handled or let load. handleUrl replays it when a navigation to
         * about:blank is intercepted.
         */
        String lastUri = "";

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies to storage after each finished page. It needs the CookieSyncManager
            // instance that onCreate creates.
            CookieSyncManager.getInstance().sync();
            // Clears the whole back stack once a blank page finishes, so onKeyDown finds no
            // earlier page to go back to.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }

        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // The newer overload taking a WebResourceRequest. Both overloads share handleUrl.
            return this.handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as lastUri and the load is cancelled by returning
            // true.
            if (url != null && !url.equals("")) {
                return this.handleUrl(view, Uri.parse(url));
            } else {
                this.lastUri = url;
                return true;
            }
        }

        /**
         * Records the target as lastUri before trying. If starting fails, it shows errorMessageId
         * (unless that is 0) and returns false, but handleUrl still returns true for these
         * schemes.
         */
        private boolean startActionIntent(String action, Uri fixedUri, int errorMessageId) {
            this.lastUri = fixedUri.toString();

            try {
                Intent intent = new Intent(action, fixedUri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(Website646120.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Like startActionIntent, but DeviceCapabilities.createSmsIntent builds the intent from
         * the original scheme, and a failure always shows the generic no-app message.
         */
        private boolean startIntentForUri(Uri fixedUri, String scheme) {
            this.lastUri = fixedUri.toString();

            try {
                Intent intent = DeviceCapabilities.createSmsIntent(fixedUri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website646120.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself. The checks run in a fixed
         * order, so a URI that UriChecks.isExternal accepts never reaches the scheme cases below
         * it.
         */
        private boolean handleUrl(WebView view, Uri fixedUri) {
                String scheme = fixedUri.getScheme();
                String encodedUri = fixedUri.toString();
                if (UriChecks.isExternal(fixedUri)) {
                    if (!DeviceCapabilities.openUri(Website646120.this, fixedUri)) {
                        Toast.makeText(Website646120.this.getApplicationContext(), Website646120.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.displayName(fixedUri)}), Toast.LENGTH_SHORT).show();
                    }

                    this.lastUri = fixedUri.toString();
                    return true;
                } else if ("tel".equals(scheme)) {
                    // Uses the dial action, so the dialer opens with the extracted number and the
                    // user places the call.
                    this.startActionIntent("android.intent.action.DIAL", UriFactory.toUri(UriChecks.phoneNumber(fixedUri), 5432), R.string.dialer_not_available);
                    return true;
                } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    this.startIntentForUri(UriFactory.rebuild(fixedUri, 5432), scheme);
                    return true;
                } else if ("mailto".equals(scheme)) {
                    this.startActionIntent("android.intent.action.VIEW", UriFactory.rebuild(fixedUri, 5418), R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(scheme)) {
                    this.startActionIntent("android.intent.action.VIEW", UriFactory.rebuild(fixedUri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(scheme)) {
                    this.startActionIntent("android.intent.action.VIEW", UriFactory.rebuild(fixedUri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(scheme)) {
                    this.startActionIntent("android.intent.action.VIEW", UriFactory.rebuild(fixedUri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                } else if (externalLinks) {
                    // rebuilt records whether UriFactory.rebuild succeeded. If it threw, forcedUri
                    // stays null and the toasts further down explain the failure.
                    boolean rebuilt = false;
                    Uri forcedUri = null;
                    String forcedUrl = null;

                    try {
                        // URIs that UriChecks.isOpaque accepts are left for the WebView to load.
                        if(UriChecks.isOpaque(fixedUri)) {
                            this.lastUri = encodedUri;
                            return false;
                        }
                        forcedUri = UriFactory.rebuild(fixedUri);
                        forcedUrl = forcedUri.toString();
                        rebuilt = true;
                    } catch (Exception e) {
                    }

                    if(rebuilt) {
                        try {
                            // A missing browser only shows a toast, and the URL still counts as
                            // handled. Any other exception while opening falls through to the
                            // toasts below.
                            try {
                                DeviceCapabilities.openInBrowser(view.getContext(), forcedUrl);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Website646120.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }

                            lastUri = forcedUrl;
                            return true;
                        } catch (Exception e) {
                        }
                    }

                    // Reached when rebuilding or opening failed. The toast names the URI in one of
                    // three ways, and the load is cancelled in every case.
                    if(UriChecks.isOpaque(fixedUri)) {
                        String displayName = UriChecks.displayName(fixedUri);
                        Toast.makeText(Website646120.this.getApplicationContext(), Website646120.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.decode(displayName)}), Toast.LENGTH_SHORT).show();
                    } else if(forcedUri != null) {
                        Toast.makeText(Website646120.this.getApplicationContext(), Website646120.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.displayName(forcedUri)}), Toast.LENGTH_SHORT).show();
                        this.lastUri = forcedUrl;
                        return true;
                    } else {
                        Toast.makeText(Website646120.this.getApplicationContext(), Website646120.this.getString(R.string.failed_to_open_url, new Object[]{UriChecks.displayName(fixedUri)}), Toast.LENGTH_SHORT).show();
                    }

                    this.lastUri = encodedUri;
                    return true;
                } else {
                    // This exact asset folder URL loads in the WebView without being recorded.
                    if ( "file:///android_asset/webkit/".equals(encodedUri)) {
                        return false;
                    } else if("about:blank".equalsIgnoreCase(encodedUri)) {
                        Uri replayUri = Uri.parse(this.lastUri);
                        boolean appHandled = false;
                        if(replayUri != null) {
                            String replayScheme = replayUri.getScheme();
                            appHandled = "mivorio".equals(replayScheme) || "tel".equals(replayScheme) || "mailto".equals(replayScheme) || "geo".equals(replayScheme) || "market".equals(replayScheme) || "vnd.youtube".equals(replayScheme) || "sms".equals(replayScheme) || "smsto".equals(replayScheme);
                        }

                        if(appHandled) {
                            this.handleUrl(view, replayUri);
                        } else {
                            view.loadUrl(this.lastUri);
                        }

                        return true;
                    } else {
                        // Any other URL loads in the WebView and becomes lastUri.
                        this.lastUri = encodedUri;
                        return false;
                    }
                }
        }

        /**
         * Only failures of the page in currentUrl lead to action here; errors for other URLs are
         * ignored. The page is replaced by about:blank, and if the activity is resumed and not
         * finishing, a dialog offers to reload currentUrl.
         */
        private void handleLoadError(final WebView view, String failingUrl)
        {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {

                view.loadUrl("about:blank");
                // While paused or finishing, no dialog is shown, and the blank page stays until
                // refresh.
                if(resumed && !isFinishing()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Website646120.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // view is the WebView from the failing callback, so retry reloads
                                // in that same view, reading currentUrl at click time.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }

            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Both error overloads pass the failing URL as a string to handleLoadError.
            handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String requestUrl = request.getUrl().toString();
            handleLoadError(view, requestUrl);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys and drops the WebView, so later code sees null. Returning true tells the
            // system the app has handled the crash, so the process is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only once per instance. A value set before onCreate is kept.
        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }
        setToolbarTitle(R.string.Website646120_activity_title);

        // Must run before CookieSyncManager.getInstance() is used in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);
        WebView view = (WebView)this.findViewById(R.id.webView1);

        this.webView = view;

        this.webView.setWebChromeClient(new Website646120.ChromeClient());
        // ChromeClient also checks this flag before granting location.
        if(geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Website646120.UrlWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies are only set from Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled sets all four zoom and viewport options together. On-screen zoom buttons
        // stay hidden even when pinch zoom is on.
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download goes to any app that can view the URL with its MIME type. If none exists, the
        // URL is opened in a browser instead.
        this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent i = new Intent("android.intent.action.VIEW");
                    i.setDataAndType(Uri.parse(url), mimetype);

                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        DeviceCapabilities.openInBrowser(Website646120.this.webView.getContext(), url);
                    }

                }
        });
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev518376.app530769.NAVIGATION_PAGE");
        }
        // The intent extra names a page inside the Website646120 asset folder. It is used only
        // when it is non-empty and has no ".." segment. Otherwise a saved state is restored, and
        // without one the configured content URL loads.
        if (navigationPage != null && !navigationPage.equals("") && isAssetPage("file:///android_asset/Website646120" + navigationPage)) {
            String urlString = "file:///android_asset/Website646120" + navigationPage;
            this.webView.loadUrl(urlString);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                String contentUrl = getString(R.string.Website646120_webview_content);
                this.webView.loadUrl(contentUrl);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // If a page started loading before the menu existed, the loading state is shown now.
        if (loading) {
            showRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection and stops cookie syncing. onResume restarts both.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first. The activity handles it only when there is no
        // history or no WebView.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending callback is handled here. Anything else goes to the
        // superclass.
        if (requestCode == 1 && this.locationCallback != null && this.locationOrigin != null) {
            boolean granted = false;
            // An empty result array counts as denied. Otherwise every requested permission must be
            // granted: for example, fine granted but coarse denied gives false.
            if (grantResults.length > 0) {
                granted = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            this.locationCallback.invoke(this.locationOrigin, granted, false);
            // Cleared so that a later result cannot answer the same request twice.
            this.locationCallback = null;
            this.locationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()) {
            case R.id.refresh:
                if(this.webView != null) {
                    // Loads currentUrl rather than the WebView's own URL, so after an error the
                    // real page comes back instead of about:blank. reload() is the fallback before
                    // any page has started.
                    if(this.currentUrl != null) {
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped after a render process crash has destroyed the WebView. onCreate restores this
        // state only when the intent names no asset page.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
