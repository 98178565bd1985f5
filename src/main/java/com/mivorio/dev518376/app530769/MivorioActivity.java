package com.mivorio.dev518376.app530769;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: the subclass gives its layout through setContentView(), the action
 * bar follows isToolbarEnabled() and isParentReachable(), every start is sent to Analytics as a
 * screen view, and the options menu carries Settings.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * How long after onCreate the ad slot gets its second, delayed load.
     */
    private static final long AD_LOAD_DELAY_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
        handler.postDelayed(delayedAdLoad, AD_LOAD_DELAY_MS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackEvent("Screen", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    /**
     * Called once, a while after onCreate, for screens that load their ad slot late.
     */
    public void onDelayedAdLoad() {
    }

    /**
     * The title of the screen, which the action bar shows.
     */
    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_settings, Menu.CATEGORY_SECONDARY, R.string.settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ThemeHelper {

        /**
         * True when the name of the theme the activity runs with holds the word, in any case.
         */
        public boolean isTheme(Context context, String word) {
            int themeResId = ThemeResolver.resolveTheme((Activity) context);
            if (themeResId == 0) {
                return false;
            }
            String name = context.getResources().getResourceEntryName(themeResId);
            return name.toLowerCase(Locale.US).contains(word.toLowerCase(Locale.US));
        }
    }
}
