/*
 * Full-screen player for a rewarded video ad described by a JSON AdInfo extra. The video streams
 * through the shared cache proxy from LeAd. Completion, close, restart and click events go to the
 * RewardedVideoActivityAd singleton, which the activity registers with while it is started. A mute
 * button toggles the music stream and stores the choice in this activity's preferences. onStop
 * restores sound only if the stream was not already silent when the activity opened.
 */
package com.lz.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lz.ads.LeAd;
import com.lz.ads.R;
import com.lz.ads.ad.RewardedVideoActivityAd;
import com.lz.ads.model.AdInfo;
import com.lz.ads.view.RewardedVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RewardedVideoActivity extends Activity {

    public static final String EXTRA_ADINFO = "EXTRA_ADINFO";
    public static final String KEY_MUTE = "KEY_MUTE";

    public Gson gson = new Gson();

    protected RewardedVideoView rewardedVideoView;
    public AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video);

        rewardedVideoView = findViewById(R.id.rewarded_video_view);

        String adinfo = getIntent().getStringExtra(EXTRA_ADINFO);
        // The EXTRA_ADINFO extra must hold AdInfo JSON; for a null string Gson returns null, and
        // the reads of adInfo fields below would then throw.
        adInfo = gson.fromJson(adinfo, AdInfo.class);

        rewardedVideoView.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the player is prepared, and the view is shown at that
                // same moment.
                mp.start();
                rewardedVideoView.show();
            }
        });
        rewardedVideoView.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                RewardedVideoActivityAd.getInstance(RewardedVideoActivity.this).complete();
            }
        });


        rewardedVideoView.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedVideoActivityAd.getInstance(RewardedVideoActivity.this).hide();
            }
        });

        rewardedVideoView.btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedVideoActivityAd.getInstance(RewardedVideoActivity.this).restart();
            }
        });

        rewardedVideoView.btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored preference, not the current volume, decides the new state. It is
                // written before setBtnMuteImage because that method reads it back.
                boolean mute = getValue(KEY_MUTE);
                setMute(!mute);
                setValue(KEY_MUTE, !mute);
                setBtnMuteImage();
            }
        });


        rewardedVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardedVideoActivityAd.getInstance(RewardedVideoActivity.this).click();
            }
        });


        // Read before the mute step below, so onStop sees the volume the user had rather than the
        // one this activity set.
        isMuteOutside = isMute();

        String url =LeAd.getInstance().getProxy().getProxyUrl(adInfo.adVideo);

        rewardedVideoView.videoView.setVideoPath(url);
        setImage(adInfo.adCover, rewardedVideoView.imgPic);
        setImage(adInfo.adLitterPic, rewardedVideoView.imgLittlePic);
        setBtnMuteImage();


        // Mutes on open only when the user chose mute earlier and the stream is not already
        // silent.
        if (getValue(KEY_MUTE) && !isMute()) {
            setMute(true);
        }

    }


    /**
     * True when the music stream was already at volume 0 before this activity changed anything.
     */
    public boolean isMuteOutside = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the ad singleton only sees this activity while it
        // is started.
        RewardedVideoActivityAd.getInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RewardedVideoActivityAd.getInstance(this).unregister(this);
        if (isMuteOutside == true) {

        } else {
            // Unmutes on every stop unless the stream was silent on entry, even if the user never
            // pressed mute.
            setMute(false);
        }
    }


    public void restart() {
        rewardedVideoView.hide();
        // Shows the view again 100 ms after hiding it. observeOn moves the callback to the main
        // thread because the timer fires on a background scheduler.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                rewardedVideoView.show();
            }
        });

    }


    public void setImage(String path, ImageView imageView) {
        Glide.with(this).load(path).into(imageView);
    }


    public void setBtnMuteImage() {
        boolean mute = getValue(KEY_MUTE);
        if (mute) {
            rewardedVideoView.btnMute.setBackground(getResources().getDrawable(R.drawable.ic_mute));
        } else {
            rewardedVideoView.btnMute.setBackground(getResources().getDrawable(R.drawable.ic_unmute));

        }
    }


    /**
     * A volume of 0 counts as muted; with no AudioManager it reports false.
     */
    private boolean isMute() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            return am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        }
        return false;
    }

    private void setMute(boolean isMute) {
        if (isMute) {
            mute();
        } else {
            unmute();
        }
    }

    private void mute() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Flags 0 change the volume without showing the system volume UI.
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
    }

    private void unmute() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    private void setValue(String Key, boolean isMute) {
        SharedPreferences rPrefs = getPreferences(MODE_PRIVATE);
        // commit writes the value to storage before returning.
        rPrefs.edit().putBoolean(Key, isMute).commit();
    }

    private boolean getValue(String Key) {
        SharedPreferences rPrefs = getPreferences(MODE_PRIVATE);
        // Defaults to false, so before the first toggle the activity does not force mute.
        return rPrefs.getBoolean(Key, false);
    }


}
