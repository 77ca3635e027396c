/*
 * Multidex Application that, at process start, sets up Bugly crash reporting with a fixed channel,
 * package name and app version, turns on automatic upgrade checks, and starts GA remote logging
 * with the same channel.
 */
package com.drametec.game;

import android.support.multidex.MultiDexApplication;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

public class MainApp extends MultiDexApplication {

    @Override
    public void onCreate() {

        super.onCreate();

        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel("DouYin");
        strategy.setAppPackageName("com.bestgame.crazyballs");
        strategy.setAppVersion("1.0.8");

        Bugly.setAppChannel(getApplicationContext(),"DouYin");
        Bugly.init(getApplicationContext(),"YOUR_BUGLY_APP_ID",true,strategy);

        Beta.autoCheckUpgrade = true;

        GA.init_remote_log(this,"DouYin");


    }
}
