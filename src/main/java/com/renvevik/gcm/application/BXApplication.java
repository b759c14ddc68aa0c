/*
 * Holds process-wide app state in one Application object, which other code reaches through the
 * static getInstance. onCreate first initializes AppConfig and AppBootstrap, then builds the
 * listener registry, the optional analytics tracker and the accessibility hook, so the getters
 * that depend on them are only meaningful after it has run. Session values such as mode, token,
 * user id and loading count live in plain fields, and reset returns a subset of them to their
 * starting values. showLoading and hideLoading share one loading dialog across whatever activities
 * call them.
 */
package com.renvevik.gcm.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.config.AppBootstrap;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.analytics.AnalyticsTracker;
import com.renvevik.gcm.util.listener.ListenerRegistry;
import com.renvevik.gcm.util.listener.RefreshListener;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.settings.LanguageSettings;

public class BXApplication extends Application {
    /*  Fields...
     *************************************************************************************************/
    private static BXApplication mInstance;
    /**
     * Created in onCreate; addListener, removeListener and clearListeners all delegate to it, so
     * calling them before onCreate throws a NullPointerException.
     */
    private ListenerRegistry listenerManager;
    /**
     * Stays null when AppConfig reports analytics as disabled, so getAnalyticsTracker can return
     * null.
     */
    private AnalyticsTracker analyticsTracker;
    private AccessibilityManager accessibilityManager;
    private boolean isFirstRun = true;
    private int counter = 0;
    private int mode = 0;
    private boolean verified = false;
    private String token = "";
    private String userId = null;
    private int loadingCount = 0;
    private String lastError = null;
    private boolean isDebug = false;
    /**
     * Starts true and is recomputed only in onCreate when the device check is enabled; a flagged
     * device then turns ads off.
     */
    private boolean adsEnabled = true;
    private String memberGrade = null;
    /**
     * One dialog shared by every caller of showLoading; it keeps its last value after dismissal
     * and is replaced on the next show.
     */
    AppCompatDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any other setup, so the calls below can already reach getInstance.
        mInstance = this;

        // AppConfig is initialized first because the checks later in this method query it.
        AppConfig.init(this);
        AppBootstrap.init();

        listenerManager = new ListenerRegistry(this);

        if (AppConfig.isDeviceCheckEnabled()) {
            adsEnabled = !DeviceUtils.isDeviceFlagged(this);
        }

        if (AppConfig.isAnalyticsEnabled()) {
            analyticsTracker = new AnalyticsTracker(this);
        }

        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The registered listener ignores state changes; isAccessibilityTouchEnabled instead reads
        // the manager's current state on each call.
        accessibilityManager.addAccessibilityStateChangeListener(new AccessibilityManager.AccessibilityStateChangeListener() {
            @Override
            public void onAccessibilityStateChanged(boolean enabled) {
            }
        });
    }

    public static BXApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        // Reapplies the stored display language after any configuration change, such as a rotation
        // or a system locale switch.
        LanguageSettings.apply(this);
    }


    public void addListener(RefreshListener listener) {
        listenerManager.add(listener);
    }

    public void removeListener(RefreshListener listener) {
        listenerManager.remove(listener);
    }

    public void clearListeners() {
        listenerManager.clear();
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public void setFirstRun(boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    /**
     * Clears verified, mode, token and user id, and also the loading count when the config allows
     * it; isFirstRun, counter, lastError, isDebug, adsEnabled and memberGrade keep their values.
     * The token becomes an empty string, while the user id becomes null.
     */
    public void reset() {
        setVerified(false);
        setMode(0);
        setToken("");
        setUserId(null);
        if (AppConfig.isLoadingCountResetEnabled()) setLoadingCount(0);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLoadingCount() {
        return loadingCount;
    }

    public void setLoadingCount(int loadingCount) {
        this.loadingCount = loadingCount;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    /**
     * After a login made in a web page: the device keeps the logged-in state and the registered
     * screens redraw themselves.
     */
    public void updateSessionLogin() {
        DeviceUtils.setLoginState(this, true);
        // Empties the listener registry through clear once the login flag has been stored.
        clearListeners();
    }

    /** The code of the stored display language, e.g. "ko". */
    public String getLanguageCode() {
        int index = DeviceUtils.getLanguageIndex(this);
        // Any stored index outside the code table falls back to the first entry; with three codes,
        // an index of -1 or 3 both return codes[0].
        if (index < 0 || index >= LanguageSettings.LanguageCodes.codes.length) index = 0;
        return LanguageSettings.LanguageCodes.codes[index];
    }

    /** The carrier server's base URL (AppConfig.getServerUrl). */
    public String getServerUrl() {
        return AppConfig.getServerUrl(this);
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean isAccessibilityTouchEnabled() {
        return accessibilityManager.isTouchExplorationEnabled();
    }


    public void showLoading(Activity activity) {
        // A null or finishing activity cannot host a dialog window, so nothing is shown.
        if (activity == null || (activity != null && activity.isFinishing())) return;

        // A dialog that is already showing is reused, so repeated calls do not stack dialogs; only
        // the animation below is started again.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new AppCompatDialog(activity, R.style.ProgressDialogTheme);
            loadingDialog.setCancelable(false);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own content is
            // visible.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.show();
        }

        final ImageView progressBar = loadingDialog.findViewById(R.id.frame_loading_iv);
        // The layout's image must have an AnimationDrawable background, or this cast fails.
        final AnimationDrawable frameAnimation = (AnimationDrawable) progressBar.getBackground();
        // Starting the frame animation is deferred to the view's message queue, so it runs after
        // the dialog window has been attached.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }

    public void hideLoading() {
        // Only a showing dialog is dismissed; the field is kept, and because isShowing is then
        // false the next showLoading creates a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
