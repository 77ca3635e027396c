/*
 * First screen: it starts the remote configuration request only to log a splash-entry event to GA,
 * shows the loading animation, and on each resume asks the mediation layer to check permissions.
 * The callback from that check opens MainActivity and finishes the splash whether or not
 * permission was granted.
 */
package com.drametec.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.calnotra.leappconfig.AppConfigManager;
import com.calnotra.leappconfig.RemoteAppConfig;
import com.lz.mediation.MediationManager;
import com.lz.network.IServiceCallback;

public class SplashActivity extends Activity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppConfigManager.getInstance().onCreate(this);

        // The result only triggers a GA splash event; the config itself is not kept here, and both
        // outcomes log the same event.
        AppConfigManager.getInstance().config("Drift", "DouYin", new IServiceCallback<RemoteAppConfig>() {

            @Override
            public void onSuccess(RemoteAppConfig remoteAppConfig) {
                GA.log_enter_splash(getApplicationContext());
            }

            @Override
            public void onFailure() {

                AppConfigManager.getInstance().getBackupRemoteAppConfig();

                GA.log_enter_splash(getApplicationContext());

            }
        });

        LoadingAnimation.start(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Runs on every resume, so coming back to this screen checks again. The callback
            // ignores success and always calls go, so MainActivity opens even without permissions
            // and checks them itself.
            LeMediation.getInstance().checkPermission3(this, new MediationManager.PermissionCallback() {
                @Override
                public void run(boolean success) {
                    go();
                }
            });


        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * Starts MainActivity and finishes the splash so it is not kept on the back stack. The
     * transition override follows both startActivity and finish, so the custom animations apply to
     * each.
     */
    void go() {
        try {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
            finish();
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);

        } catch (Throwable e) {

            e.printStackTrace();
        }
    }
}
