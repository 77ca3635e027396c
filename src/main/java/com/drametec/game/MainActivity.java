/*
 * Hosts the Unity player and exposes public methods that show and hide ads through the LeMediation
 * strategies, log gameplay and UI events to GA, drive a loading overlay, and send notifications.
 * onCreate places a loading overlay over the Unity view and moves it toward 98% with a timer until
 * onLoadingFinish hides it. Interstitial, full-screen and rewarded ads follow one pattern: load on
 * the UI thread, then poll readiness once a second on a shared Handler, giving up after a bounded
 * number of tries. Rewarded results go back to Unity as JSON through UnityManager.onCallback.
 */
package com.drametec.game;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drametec.notification.LeNotification;
import com.drametec.unity.UnityManager;
import com.lz.mediation.MediationManager;
import com.lz.mediation.ad.listener.RewardedVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import notchtools.geek.com.notchtools.NotchTools;

public class MainActivity extends UnityPlayerActivity  {

    public String TAG = "UnityProtoType";
    /**
     * Created while the activity is constructed on the main thread, so every polling runnable
     * posted here runs on the UI thread, the same thread as the runOnUiThread work.
     */
    public Handler handler = new Handler();

    public boolean debug = false;

    /**
     * Shared retry limit and counter for loopShowReward; each rewarded request resets the counter
     * to 0 and each poll that does not give up adds one.
     */
    private int loopShowReward_max = 5;
    private int loopShowReward_count = 0;
    /**
     * Polls the current rewarded ad. When it is ready it shows it; otherwise it reposts itself
     * until the count passes the max. Starting from 0 it runs with counts 0 through 6 and reposts
     * 6 times. On the seventh run, about 7 s after the request, it stops and detaches the rewarded
     * listener. If the strategy is null it neither shows nor reposts.
     */
    private Runnable loopShowReward = new Runnable() {
        @Override
        public void run() {

            if(LeMediation.getInstance().rewardedVideoStrategy != null){

                if(LeMediation.getInstance().rewardedVideoStrategy.isReadyCurrent()){
                    LeMediation.getInstance().rewardedVideoStrategy.show();

                    // Drops any other queued copy, such as one from a second request made while
                    // this loop was still running, so the ad is shown only once.
                    handler.removeCallbacks(loopShowReward);

                }else{
                    if(loopShowReward_count > loopShowReward_max){

                        if(listener != null){
                            LeMediation.getInstance().rewardedVideoStrategy.removeListener(listener);
                        }
                        return;
                    }
                    handler.postDelayed(loopShowReward, 1000);

                }
            }

            // Also counted on the run that shows the ad; the next request resets it anyway.
            loopShowReward_count++;
        }
    };

    /**
     * Rewarded listener currently attached to rewardedVideoStrategy, or null.
     * ShowRewardVideoCallbackInternal replaces it, and it detaches itself on error, reward or
     * close.
     */
    RewardedVideoListener listener;

    private int loopShowInterstitial_max = 5;
    private int loopShowInterstitial_count = 0;
    /**
     * Same polling scheme as loopShowReward, using isReady and show on the interstitial strategy,
     * and nothing is detached when it gives up. ShowInterstitial posts the first run after 100 ms,
     * so runs fall at about 0.1 s, 1.1 s and so on, and the run at about 6.1 s gives up.
     */
    private Runnable loopShowInterstitial = new Runnable() {
        @Override
        public void run() {
            if(LeMediation.getInstance().interstitialStrategy != null){
                if(LeMediation.getInstance().interstitialStrategy.isReady()){
                    LeMediation.getInstance().interstitialStrategy.show();

                    handler.removeCallbacks(loopShowInterstitial);

                }else{
                    if(loopShowInterstitial_count > loopShowInterstitial_max){

                        return;
                    }
                    handler.postDelayed(loopShowInterstitial, 1000);

                }
            }
            loopShowInterstitial_count++;
        }
    };


    private int loopShowFullScreenVideo_max = 5;
    private int loopShowFullScreenVideo_count = 0;
    /**
     * Same scheme for the full-screen video strategy; its first run comes 1 s after
     * ShowFullScreenVideo, as with the rewarded loop.
     */
    private Runnable loopShowFullScreenVideo = new Runnable() {
        @Override
        public void run() {
            if(LeMediation.getInstance().fullScreenVideoStrategy != null){
                if(LeMediation.getInstance().fullScreenVideoStrategy.isReady()){
                    LeMediation.getInstance().fullScreenVideoStrategy.show();

                    handler.removeCallbacks(loopShowFullScreenVideo);

                }else{
                    if(loopShowFullScreenVideo_count > loopShowFullScreenVideo_max){

                        return;
                    }
                    handler.postDelayed(loopShowFullScreenVideo, 1000);

                }
            }
            loopShowFullScreenVideo_count++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Inflated without a parent and added with addContentView at full size over the main
        // layout, so it covers the Unity view until onLoadingFinish sets it to GONE.
        loadingFake = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.layout_loading,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingFake.setVisibility(View.VISIBLE);
        addContentView(loadingFake,layoutParams);

        // Looked up after the overlay is attached, so findViewById searches the whole window, the
        // overlay included.
        txt_loading_progress = findViewById(R.id.txt_loading_progress);
        prg_loading_progress = findViewById(R.id.prg_loading_progress);

        // Simulated progress over 5 s with a tick every 100 ms, computed as elapsed × 0.98 / 5000.
        // For example, 2500 ms left gives 2500 × 0.98 / 5000 = 0.49, shown as 49%.
        // onLoadingProgress keeps only increases, so a higher value reported elsewhere is not
        // pulled back by this timer.
        new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                onLoadingProgress((5000 - millisUntilFinished)*0.98f/5000);
            }

            @Override
            public void onFinish() {

                // Hold at 98% until onLoadingFinish is called.
                onLoadingProgress(0.98f);
            }
        }.start();

        NotchTools.getFullScreenTools()
                // 设置使用沉浸式
                .fullScreenUseStatus(this);

        // The ad layout is created on every launch before the permission check, so it exists even
        // when RemoteConfig.init waits until onResume or the rewarded permission path.
        RemoteConfig.createLayout(this);


        // RemoteConfig.init acts at most once per process, so the same call in onResume has no
        // further effect after the first.
        if(LeMediation.getInstance().hasPermissions(this)){
            RemoteConfig.init(this);
        }

        playerParent = findViewById(R.id.unity_player);

        // gles_mode is read from the player's settings with 1 as the default; the player view then
        // fills the unity_player container.
        mUnityPlayer = new UnityPlayer(this);

        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);

        View v = mUnityPlayer.getView();

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerParent.addView(v,vlp);

        LoadingAnimation.start(this);

    }

    /**
     * Logs a notification click to GA with the local time cut to the hour, but only when the
     * stored flag is set. The flag is cleared in every case, so one set flag gives one log at the
     * next resume.
     */
    void logNotificationClick(){
        boolean log_notify = LeNotification.getBoolean(this,LeNotification.KEY_LOG_NOTIFY,false);

        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

        String dateHour = simpleDateFormat.format(now);

        if(log_notify){

            GA.log_click_notif(this,dateHour);
        }

        LeNotification.setBoolean(this,LeNotification.KEY_LOG_NOTIFY,false);



    }

    @Override
    protected void onResume() {
        super.onResume();

        if(LeMediation.getInstance().hasPermissions(this)){
            RemoteConfig.init(this);
        }

        mUnityPlayer.resume();

        // reycle alarm
        LeNotification.cancelAll(this);
        LeNotification.onResume(this);

        UnityManager.getInstance().onResume();

        GA.onResume(this);


        logNotificationClick();

        // HH is the 24-hour value 00–23 in the device's default time zone, so resumes are grouped
        // by hour.
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");

        String hour = simpleDateFormat.format(now);

        GA.log_onResume(this,hour);

    }

    @Override
    protected void onPause() {
        // Unity and the player are paused before super.onPause, mirroring onResume, which resumes
        // them after super.onResume.
        UnityManager.getInstance().onPause();

        mUnityPlayer.pause();

        super.onPause();

        GA.onPause(this);

        LeNotification.onPause(this);

    }

    @Override
    protected void onDestroy ()
    {
        // The player is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events, repeated keys or a character string, go straight to the
        // player; all other events take the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);

        return super.dispatchKeyEvent(event);
    }

    /**
     * Banner show and hide are posted to the UI thread, and a null strategy makes them no-ops.
     */
    public void ShowBanner(){

        Log.d(TAG,"@@@@@ShowBanner");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(LeMediation.getInstance().bannerStrategy != null){
                    LeMediation.getInstance().bannerStrategy.show();
                }
            }
        });

    }

    public void HideBanner(){

        Log.d(TAG,"@@@@@HideBanner");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(LeMediation.getInstance().bannerStrategy != null){
                    LeMediation.getInstance().bannerStrategy.hide();
                }
            }
        });
    }

    /**
     * The null check runs on the calling thread; the UI-thread runnable then reads the field again
     * and loads and shows in one step.
     */
    public void ShowNative(){
        Log.d(TAG,"@@@@@ShowNative");

        if(LeMediation.getInstance().nativeStrategy == null){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LeMediation.getInstance().nativeStrategy.load();
                LeMediation.getInstance().nativeStrategy.show();
            }
        });
    }

    public void HideNative(){
        Log.d(TAG,"@@@@@HideNative");

        if(LeMediation.getInstance().nativeStrategy == null){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LeMediation.getInstance().nativeStrategy.hide();
            }
        });
    }

    /**
     * Resets the retry count, starts a load on the UI thread, and posts the first readiness poll 1
     * s later. The call is logged to GA with the strategy's tag whether or not the ad is ever
     * shown.
     */
    public void ShowFullScreenVideo() {
        Log.d(TAG,"@@@@@ShowFullScreenVideo");

        if(LeMediation.getInstance().fullScreenVideoStrategy == null){
            return;
        }

        loopShowFullScreenVideo_count = 0;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LeMediation.getInstance().fullScreenVideoStrategy.load();
                handler.postDelayed(loopShowFullScreenVideo,1000);

                GA.log_call_fullScreenVideo(MainActivity.this,LeMediation.getInstance().fullScreenVideoStrategy.getTag());
            }
        });

    }

    public void ShowInterstitial(){
        Log.d(TAG,"@@@@@ShowInterstitial");

        if(LeMediation.getInstance().interstitialStrategy == null){
            return;
        }

        loopShowInterstitial_count = 0;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("MobclickAgent","###############################interstitial:load");
                LeMediation.getInstance().interstitialStrategy.load();
                // The first poll comes after 100 ms instead of 1 s, so an ad that is already
                // loaded is shown almost at once.
                handler.postDelayed(loopShowInterstitial,100);

                GA.log_call_interstitial(MainActivity.this,LeMediation.getInstance().interstitialStrategy.getTag());
            }
        });
    }

    /**
     * Same flow as ShowRewardVideoCallbackInternal but without a listener, so Unity gets no
     * result. selectCurrent comes before loadCurrent, and the poller checks isReadyCurrent on that
     * same selection.
     */
    public void ShowRewardVideo(){
        Log.d(TAG,"####ShowRewardVideo");

        if(LeMediation.getInstance().rewardedVideoStrategy == null){
            return;
        }

        loopShowReward_count = 0;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LeMediation.getInstance().rewardedVideoStrategy.selectCurrent();
                LeMediation.getInstance().rewardedVideoStrategy.loadCurrent();

                handler.postDelayed(loopShowReward,1000);

                GA.log_call_reward(MainActivity.this,LeMediation.getInstance().rewardedVideoStrategy.getTag());
            }
        });


    }

    /**
     * Any earlier listener is detached first, so at most one is attached at a time. msg must be
     * JSON that AndroidCallbackInfo.fromJson can read. On reward or error it is parsed again,
     * "reward" or "error" is appended to AndroidParams, and the result goes back to Unity through
     * callbackUnity.
     */
    private void ShowRewardVideoCallbackInternal(final String msg) {

        Log.d(TAG,"####ShowRewardVideoCallback:" + listener);

        if(LeMediation.getInstance().rewardedVideoStrategy == null){
            return;
        }

        if(listener != null){
            LeMediation.getInstance().rewardedVideoStrategy.removeListener(listener);
        }

        loopShowReward_count = 0;

        listener = new RewardedVideoListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onClicked() {

            }

            // On error the polling loop is cancelled as well, so no show is attempted for this
            // request.
            @Override
            public void onError(String s) {
                AndroidCallbackInfo info = AndroidCallbackInfo.fromJson(msg);
                info.AndroidParams.add("error");

                callbackUnity(info.toJson());

                if(listener != null){
                    LeMediation.getInstance().rewardedVideoStrategy.removeListener(listener);
                }
                listener = null;

                handler.removeCallbacks(loopShowReward);
            }

            @Override
            public void onOpened() {

            }

            // Closing without a reward only detaches the listener; Unity gets no callback.
            @Override
            public void onClosed() {

                if(listener != null){
                    LeMediation.getInstance().rewardedVideoStrategy.removeListener(listener);
                }
                listener = null;
            }

            @Override
            public void onReward() {

                AndroidCallbackInfo info = AndroidCallbackInfo.fromJson(msg);
                info.AndroidParams.add("reward");
                callbackUnity(info.toJson());

                if(listener != null){
                    LeMediation.getInstance().rewardedVideoStrategy.removeListener(listener);
                }
                listener = null;
            }

            @Override
            public void onCompleted() {

            }
        };

        // The listener is attached on the UI thread before loadCurrent, so it is already in place
        // for callbacks from this load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LeMediation.getInstance().rewardedVideoStrategy.addListener(listener);

                LeMediation.getInstance().rewardedVideoStrategy.selectCurrent();
                LeMediation.getInstance().rewardedVideoStrategy.loadCurrent();

                handler.postDelayed(loopShowReward,1000);

                GA.log_call_reward(MainActivity.this,LeMediation.getInstance().rewardedVideoStrategy.getTag());
            }
        });
    }

    /**
     * With permissions granted, it goes straight to the internal flow. Without them, it shows a
     * long toast and asks MediationManager to request them. The callback ignores its success flag
     * and calls hasPermissions itself. If permission was granted, it starts RemoteConfig.init and
     * retries 1 s later; if the strategy is still null by then, the internal flow returns without
     * acting. If permission was denied, nothing is sent to Unity.
     */
    public void ShowRewardVideoCallback(final String msg) {

        if(LeMediation.getInstance().hasPermissions(this)){

            ShowRewardVideoCallbackInternal(msg);
        }else{

            Toast.makeText(this,"授予权限才能观看视频",Toast.LENGTH_LONG).show();

            MediationManager.getInstance().checkPermission3(this, new MediationManager.PermissionCallback() {
                @Override
                public void run(boolean success) {

                    if(MediationManager.getInstance().hasPermissions(MainActivity.this)){

                        RemoteConfig.init(MainActivity.this);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ShowRewardVideoCallbackInternal(msg);
                            }
                        },1000);
                    }
                }
            });
        }


    }

    /**
     * OnGameStart, OnGamePause and OnGameResult only write to logcat; nothing is sent to GA.
     */
    public void OnGameStart(int level){

        Log.d(TAG,"####OnGameStart:" + level);

    }

    public void OnGamePause(int unused){
        Log.d(TAG,"####OnGamePause:" + unused);

    }

    public void OnGameResult(int unused){
        Log.d(TAG,"####OnGameResult:" + unused);

    }

    public void OnPageStart(String pageName){
        Log.d(TAG,"####OnPageStart:" + pageName);

        GA.log_page_start(this,pageName);

    }

    public void OnPageEnd(String pageName){
        Log.d(TAG,"####OnPageEnd:" + pageName);

        GA.log_page_end(this,pageName);

    }

    /**
     * Log-only, like OnGameStart.
     */
    public void OnBtnClick(String btnName){
        Log.d(TAG,"####OnBtnClick:" + btnName);

    }


    /**
     * The level ID goes to GA through two different calls, each as a decimal string, so 12 becomes
     * "12". OnLevelFinish makes the same two calls in reverse order.
     */
    public void OnLevelStart(int levelID){

        Log.d(TAG,"####OnLevelStart:" + levelID);

        GA.log_enter_level(this,""+levelID);

        GA.log_level_start(""+levelID);
    }

    public void OnLevelFinish(int levelID){

        Log.d(TAG,"####OnLevelFinish:"+levelID);

        GA.log_level_finish(""+levelID);

        GA.log_finish_level(this,""+levelID);

    }

    /**
     * A failure makes only one GA call.
     */
    public void OnLevelFail(int levelID){
        Log.d(TAG,"####OnLevelFail:" + levelID);

        GA.log_level_fail(""+levelID);

    }
    /**
     * num is passed to GA as a decimal string.
     */
    public void OnUseItem(String item,int num,String color,String reason){
        Log.d(TAG,"####OnUseItem:"+item+":"+num+":"+color);

        GA.log_use_item(this,item,""+num,color,reason);

    }

    public void OnGetItem(String item,int num,String color,String reason){
        Log.d(TAG,"####OnGetItem:"+item+":"+num+":"+color+":"+reason);

        GA.log_get_item(this,item,""+num,color,reason);
    }

    public void OnWatchReward(String tag,String scene){

        Log.d(TAG,"OnWatchReward:"+tag+":"+scene);

        GA.log_watch_reward(this,tag,scene);
    }

    public void OnSelectGameMode(String mode){

        Log.d(TAG,"OnSelectGameMode:"+mode);

        GA.log_select_game_mode(this,mode);
    }

    /**
     * Single path for results sent to Unity; in this class only the rewarded listener uses it.
     */
    private void callbackUnity(String msg){

        UnityManager.getInstance().onCallback(msg);
    }

    public boolean hasNotch(){
        return NotchTools.getFullScreenTools().isNotchScreen(this.getWindow());
    }

    public int getNotchHeight(){
        return NotchTools.getFullScreenTools().getNotchHeight(this.getWindow());
    }


    /**
     * Assigned in onCreate; the loading methods and lifecycle callbacks expect onCreate to have
     * run.
     */
    protected ViewGroup playerParent;
    protected TextView txt_loading_progress;
    protected ProgressBar prg_loading_progress;
    protected ViewGroup loadingFake;
    protected UnityPlayer mUnityPlayer;

    /**
     * Highest progress shown so far, as a fraction 0–1; read and written only inside UI-thread
     * runnables.
     */
    float lastProgress =0;

    /**
     * Reports 0, which has no visible effect once any higher value has been shown, because
     * lastProgress never goes down.
     */
    public void onLoadingStart(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadingProgress(0);
            }
        });
    }

    /**
     * Takes p as a fraction 0–1 and shows the running maximum as a whole percent, truncated, so
     * 0.987 shows as 98.
     */
    public void onLoadingProgress(final float p){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(lastProgress<p){
                    lastProgress = p;
                }

                int percent = (int) (lastProgress*100);

                txt_loading_progress.setText(percent + "%");
                prg_loading_progress.setProgress(percent);
            }
        });
    }

    /**
     * Writes 100% and hides the whole overlay without changing lastProgress, then requests focus
     * for the player view.
     */
    public void onLoadingFinish(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txt_loading_progress.setText("100%");
                loadingFake.setVisibility(View.GONE);

                mUnityPlayer.requestFocus();

            }
        });
    }


    /**
     * Opens the system app-details settings screen for this package; if it cannot be started, the
     * exception is only printed.
     */
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void requestNotification(){
        LeNotification.requestPermission(this);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is updated
     * rather than duplicated. It is then fired at once, and a failure from send is only printed.
     */
    public void SendNotification(String json) {
        PendingIntent pendingIntent = LeNotification.makePendingIntent(this,0,json,PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pendingIntent.send();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens a fixed web link with ACTION_VIEW. Unlike SendNotification there is no try/catch, so
     * an ActivityNotFoundException from startActivity reaches the caller.
     */
    public void JoinQQGroup() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jq.qq.com/?_wv=1027&k=5eYnpq1"));
        startActivity(intent);

    }

    /**
     * These On* methods pass their argument to the matching GA event unchanged.
     */
    public void OnEndlessStart(String result){
        GA.log_endless_start(this,result);

    }
    public void OnPlayLottery(String result){
        GA.log_play_lottery(this,result);

    }

    public void OnShowAirdrop() {
        GA.log_show_airdrop(this);
    }

    public void OnClickAirdrop() {
        GA.log_click_airdrop(this);

    }

    public void OnBuyTimeprop(String timeString) {
        GA.log_buy_timeprop(this,timeString);
    }

    public void OnBuyAirplaneInMain(String price) {

        GA.log_buy_airplane_in_main(this,price);
    }

    public void OnMergeAirplane(String value) {
        GA.log_merge_airplane(this,value);

    }

    public void OnUserLevel(String userLevel) {
        GA.log_user_level(this,userLevel);
    }


    public void OnEnterMain() {
        GA.log_enter_main(this);

    }

    /**
     * Logs only the current hour, 00–23, as the event value.
     */
    public void OnOpenOffline() {
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");

        String hour = simpleDateFormat.format(now);

        GA.log_offline(this,hour);
    }
}
