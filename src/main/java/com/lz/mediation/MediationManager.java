/*
 * Shared hub for ad mediation. It starts the ad SDKs, keeps one Strategy per ad format name,
 * passes activity pause and resume on to the strategies, and wraps permission and network checks.
 * Callers take the shared instance, may chain initTT and initLe, and must call onCreate with the
 * host activity before anything that uses context or handler. onCreate installs default
 * strategies, which later setStrategy calls can replace. Permission checks go through Dexter on
 * API 23 and up and report back either through a stored Runnable or through a PermissionCallback.
 */
package com.lz.mediation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lz.ads.LeAd;
import com.lz.mediation.strategy.BannerSwitchStrategy;
import com.lz.mediation.strategy.FullScreenVideoAvailableStrategy;
import com.lz.mediation.strategy.InterstitialAvailableStrategy;
import com.lz.mediation.strategy.RewardedVideoAvailableStrategy;
import com.lz.mediation.strategy.SplashRandomStrategy;
import com.lz.mediation.strategy.Strategy;
import com.lz.mediation.tt.TTManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediationManager {

    /**
     * Created by the first getInstance call and set back to null by onDestroy.
     */
    private static MediationManager instance;
    /**
     * The host activity from onCreate, and null until then.
     */
    protected Activity context;
    /**
     * A handler on the activity's main looper, so posted work runs on the UI thread; getHandler
     * returns null before onCreate.
     */
    protected Handler handler;

    public static final String STRATEGY_SPLASH = "STRATEGY_SPLASH";
    public static final String STRATEGY_BANNER = "STRATEGY_BANNER";
    public static final String STRATEGY_INTERSTITIAL = "STRATEGY_INTERSTITIAL";
    public static final String STRATEGY_REWARDED_VIDEO = "STRATEGY_REWARDED_VIDEO";
    public static final String STRATEGY_FULLSCREEN_VIDEO = "STRATEGY_FULLSCREEN_VIDEO";

    /**
     * Keyed by the STRATEGY_ constants, with one strategy per name. Because this is a HashMap,
     * onResume and onPause reach the strategies in no fixed order.
     */
    protected Map<String, Strategy> strategyMap = new HashMap<>();

    public static MediationManager getInstance() {
        if (instance == null)
            instance = new MediationManager();
        return instance;

    }

    /**
     * Returns this so calls can be chained, for example
     * getInstance().initTT(...).initLe(...).onCreate(activity).
     */
    public MediationManager initTT(Context context, String appId, String appName) {
        TTManager.init(context, appId, appName);
        return this;
    }

    public MediationManager initLe(Context context, String appID, String appName, String appPkg, String channel) {
        // Any exception from LeAd's onCreate is caught and ignored, so nothing is logged and the
        // chain still returns this.
        try {
            LeAd.getInstance().onCreate(context, appID, appName, appPkg, channel);
        } catch (Exception e) {

        }

        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Calling this again replaces the context, the handler and all five defaults, which wipes any
     * custom strategy stored under those names. To override a default, call setStrategy after
     * this.
     */
    public MediationManager onCreate(Activity context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());

        //默认策略
        setStrategy(STRATEGY_SPLASH, new SplashRandomStrategy());
        setStrategy(STRATEGY_BANNER, new BannerSwitchStrategy(30));
        setStrategy(STRATEGY_INTERSTITIAL, new InterstitialAvailableStrategy());
        setStrategy(STRATEGY_REWARDED_VIDEO, new RewardedVideoAvailableStrategy());
        setStrategy(STRATEGY_FULLSCREEN_VIDEO, new FullScreenVideoAvailableStrategy());

        return this;
    }

    /**
     * Only the static reference is cleared. The next getInstance builds a new manager whose
     * strategy map stays empty until onCreate runs again.
     */
    public void onDestroy() {
        instance = null;
    }

    public void onResume() {
        for (Strategy strategy : strategyMap.values()) {
            strategy.onResume();
        }
    }

    /**
     * This is an unchecked cast: the caller's target type decides T, and a mismatch throws
     * ClassCastException where the result is assigned. An unknown name gives null.
     */
    public <T> T getStrategy(String name) {
        return (T) strategyMap.get(name);
    }

    /**
     * Same lookup as above; cls only lets the caller state T explicitly and is not checked at run
     * time.
     */
    public <T> T getStrategy(String name, Class<T> cls) {
        return (T) strategyMap.get(name);
    }

    /**
     * Replaces any strategy already stored under that name. The strategy must not be null, because
     * onResume and onPause call it without checking.
     */
    public void setStrategy(String name, Strategy strategy) {
        strategyMap.put(name, strategy);
    }

    public void onPause() {
        for (Strategy strategy : strategyMap.values()) {
            strategy.onPause();
        }
    }

    /**
     * This must be forwarded from the activity and needs onCreate first. Code 1024 with every
     * result granted runs the stored permissionCallback. Any other code, or any denial, shows a
     * Toast and opens this app's settings page. For example, code 1024 with results {GRANTED,
     * DENIED} opens settings. An empty results array counts as all granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (permissionCallback != null)
                permissionCallback.run();
        } else {
            Toast.makeText(context, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults)
            if (grantResult == PackageManager.PERMISSION_DENIED)
                return false;
        return true;
    }

    private Runnable permissionCallback;

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Runnable callback) {
        permissionCallback = callback;

        List<String> lackedPermission = new ArrayList<>();
        if (!(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED))
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        if (!(context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (lackedPermission.size() == 0) {
            if (permissionCallback != null)
                permissionCallback.run();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            context.requestPermissions(requestPermissions, 1024);
        }
    }

    private Runnable permissionCallback2;

    /**
     * The callback is stored in the shared field first, so the listener runs whichever callback
     * the latest call stored. On API 23 and up, Dexter asks for storage write and phone state, and
     * the callback runs once both are granted. If one is denied for good, the callback never runs.
     * Below API 23 the callback runs at once. Any Throwable thrown while starting the request is
     * printed and not rethrown.
     */
    public void checkPermission(final Activity activity, Runnable permissionCallback) {
        this.permissionCallback = permissionCallback;

        try {
            Log.i("fuck", "##### Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Dexter.withActivity(activity).withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        Log.i("fuck", "##### onPermissionsChecked:" + report.toString());

                        if (report.areAllPermissionsGranted()) {
                            if (MediationManager.this.permissionCallback != null)
                                MediationManager.this.permissionCallback.run();
                        } else if (!report.isAnyPermissionPermanentlyDenied()) {
                            // A denial asks again, until both permissions are granted or one is
                            // denied for good.
                            checkPermission(activity, permissionCallback);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Log.i("fuck", "##### onPermissionRationaleShouldBeShown:" + token.toString());

                        token.continuePermissionRequest();
                    }
                }).check();
            } else {
                if (this.permissionCallback != null)
                    this.permissionCallback.run();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Used by checkPermission2 and checkPermission3. isSuccess is true below API 23, and otherwise
     * only when both permissions were granted.
     */
    public interface PermissionCallback {
        void run(boolean isSuccess);
    }

    /**
     * Unlike checkPermission, this reports the outcome once instead of asking again, and it keeps
     * the callback per call rather than in a field.
     */
    public void checkPermission2(final Activity activity, PermissionCallback callback) {


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Dexter.withActivity(activity).withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        Log.i("fuck", "#####checkPermission2 onPermissionsChecked:" + report.toString());

                        if (callback != null)
                            callback.run(report.areAllPermissionsGranted());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Log.i("fuck", "#####checkPermission2 onPermissionRationaleShouldBeShown:" + token.toString());

                        // Reports false at once, rather than calling
                        // token.continuePermissionRequest as checkPermission3 does.
                        if (callback != null)
                            callback.run(false);
                    }
                }).check();
            } else {
                // Below API 23 permissions are granted at install time.
                if (callback != null)
                    callback.run(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same as checkPermission2, except that a rationale request continues the token, so the
     * outcome arrives later through onPermissionsChecked.
     */
    public void checkPermission3(final Activity activity, PermissionCallback callback) {


        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Dexter.withActivity(activity).withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (callback != null)
                            callback.run(report.areAllPermissionsGranted());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Log.i("fuck", "##### checkPermission3 onPermissionRationaleShouldBeShown:" + token.toString());

                        token.continuePermissionRequest();
                    }
                }).check();
            } else {
                if (callback != null)
                    callback.run(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Checks without asking the user. It returns true below API 23, and otherwise true only if
     * both storage write and phone state are granted. It uses the given context, so it does not
     * need onCreate.
     */
    public boolean hasPermissions(Context context) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }


    private boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the activity stored by onCreate. Before onCreate, or on any other error, the Throwable
     * is caught and false is returned; no active network also gives false.
     */
    public boolean isNetWorkAvailable() {
        try {
            @SuppressLint("WrongConstant") ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgrConn.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
