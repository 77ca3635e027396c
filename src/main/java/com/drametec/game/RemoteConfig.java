/*
 * Sets up ad mediation from the remote app configuration. It fetches that configuration at most
 * once per process, falling back to the backup configuration on failure, then builds the
 * LeMediation config, creates each ad placement and starts loading. createLayout is separate, so
 * the ad container can exist before permissions allow init. Both callback paths end the same way
 * and log the configuration event to GA.
 */
package com.drametec.game;

import android.app.Activity;
import android.util.Log;

import com.calnotra.leappconfig.AppConfigManager;
import com.calnotra.leappconfig.RemoteAppConfig;
import com.lz.network.IServiceCallback;

public class RemoteConfig {

    /**
     * Creates only the ad container layout; MainActivity.onCreate calls it before init.
     */
    public static void createLayout(Activity context) {

        LeMediation.getInstance().onCreateLayout(context);
    }


    public interface RemoteConfigCallback {
        public void run(boolean succ);
    }


    /**
     * Process-wide guard, set before the request is made, so later calls from onCreate, onResume
     * or the permission path return at once even while the first request is pending. It is never
     * reset, so a failed fetch is not retried here, and onFailure uses the backup config instead.
     */
    private static boolean inited = false;

    public static void init(final Activity context) {

        Log.i("RemoteConfig","####inited:"+inited);

        if (inited) {
            return;
        }

        inited = true;

        AppConfigManager.getInstance().onCreate(context);

        AppConfigManager.getInstance().config("Drift", "DouYin", new IServiceCallback<RemoteAppConfig>() {


            @Override
            public void onSuccess(RemoteAppConfig remoteAppConfig) {

                Log.i("Config2", "#####onSuccess" + remoteAppConfig.toString());

                // The fetched config is turned into LeMediation's own Config and passed to
                // onCreate before any placement is created.
                LeMediation.Config config = LeMediation.Config.from(remoteAppConfig);

                LeMediation.getInstance().onCreate(context, config);

                // This chain skips onCreateLayout and relies on createLayout having run earlier,
                // as MainActivity.onCreate does; the chain in onFailure calls it again.
                LeMediation.getInstance()
                        .onCreateBanner(context)
                        .onCreateInterstitial(context)
                        .onCreateRewardedVideo(context)
                        .onCreateFullScreenVideo(context)
                        .onCreateNative(context);

                LeMediation.getInstance().load();


                GA.log_init_config(context,"DouYin");
            }

            @Override
            public void onFailure() {

                // When the fetch fails, the backup config takes its place, and the same setup as
                // onSuccess follows, so placements are still created and loaded.
                RemoteAppConfig remoteAppConfig = AppConfigManager.getInstance().getBackupRemoteAppConfig();

                LeMediation.Config config = LeMediation.Config.from(remoteAppConfig);

                Log.i("Config2", "#####onFailure" + remoteAppConfig.toString());

                LeMediation.getInstance().onCreate(context, config);

                LeMediation.getInstance().onCreateLayout(context)
                        .onCreateBanner(context)
                        .onCreateInterstitial(context)
                        .onCreateRewardedVideo(context)
                        .onCreateFullScreenVideo(context)
                        .onCreateNative(context);

                LeMediation.getInstance().load();

                GA.log_init_config(context,"DouYin");

            }
        });

    }


}
