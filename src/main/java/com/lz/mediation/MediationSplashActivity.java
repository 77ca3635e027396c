/*
 * Base splash screen. onCreate shows the layout, empties the splash container and hands off to
 * onInitMediation. Each resume checks permissions and calls onPermissionOk once they are granted.
 */
package com.lz.mediation;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lz.mediation.util.PermissionUtil;

public abstract class MediationSplashActivity extends Activity {

    public ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediation_splash);
        // 开屏容器
        splashContainer = findViewById(R.id.splash_container);
        splashContainer.removeAllViews();
        splashContainer.setVisibility(View.VISIBLE);

        onInitMediation();
    }

    public abstract void onInitMediation();

    @Override
    protected void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // onPermissionOk runs on every resume where this check returns true, so it may run
            // more than once.
            if(PermissionUtil.checkAndRequestPermissions(this)){
                onPermissionOk();
            }
        }else {
            onPermissionOk();
        }
    }

    public abstract void onPermissionOk();

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition.
        overridePendingTransition(0, 0);
    }
}
