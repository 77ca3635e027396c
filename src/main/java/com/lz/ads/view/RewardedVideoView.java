/*
 * Rewarded video ad view. show resets the controls to the playing layout, plays from the start and
 * runs a one-second CountDownTimer that updates the time label. When the timer ends it switches to
 * an end card with the static picture and the restart button. hide restores the playing layout,
 * pauses the video, hides the view and cancels the timer.
 */
package com.lz.ads.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lz.ads.R;

public class RewardedVideoView extends AdView {
    public VideoView videoView;
    public ImageView imgPic;
    public ImageView imgLittlePic;
    public ImageButton btnClose;
    public ImageButton btnRestart;
    public ImageButton btnMute;
    public TextView txtTime;
    public ImageView prgTime;

    /**
     * Each show creates a new timer, so this is null until the first show; hide cancels the
     * current one.
     */
    CountDownTimer timer;

    public RewardedVideoView(Context context) {
        super(context);
        init();
    }

    public RewardedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void init() {
        // Lets the requestFocus call in show succeed in touch mode, so this view gets key events.
        setFocusableInTouchMode(true);
        videoView = findViewById(R.id.video_view);
        imgPic = findViewById(R.id.video_pic);
        imgLittlePic = findViewById(R.id.video_little_pic);
        btnClose = findViewById(R.id.video_close);
        btnRestart = findViewById(R.id.video_restart);
        btnMute = findViewById(R.id.video_mute);
        prgTime = findViewById(R.id.video_progress);
        txtTime = findViewById(R.id.video_time);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_rewarded_video;
    }

    @Override
    public void show() {
        super.show();
        requestFocus();
        videoView.setVisibility(VISIBLE);
        prgTime.setVisibility(VISIBLE);
        txtTime.setVisibility(VISIBLE);
        imgPic.setVisibility(INVISIBLE);
        imgLittlePic.setVisibility(VISIBLE);
        btnRestart.setVisibility(INVISIBLE);

        videoView.seekTo(0);
        videoView.start();
        // The label starts at the duration in whole seconds; for example, 15500 ms shows 15s.
        txtTime.setText(videoView.getDuration() / 1000 + "s");

        // The timer runs one second past the video length. Because onTick subtracts 1000 ms, each
        // tick shows roughly the seconds left in the video rather than in the timer.
        timer = new CountDownTimer(videoView.getDuration() + 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtTime.setVisibility(VISIBLE);
                txtTime.setText((millisUntilFinished - 1000L) / 1000L + "s");
            }

            @Override
            public void onFinish() {
                // End card: the picture and the restart button take the place of the video, the
                // progress and the time label.
                txtTime.setText("0s");
                imgPic.setVisibility(VISIBLE);
                imgLittlePic.setVisibility(INVISIBLE);
                btnRestart.setVisibility(VISIBLE);
                videoView.setVisibility(INVISIBLE);
                prgTime.setVisibility(INVISIBLE);
                txtTime.setVisibility(INVISIBLE);
                timer.cancel();
            }
        };
        timer.start();
    }

    @Override
    public void hide() {

        // Children are reset to the playing layout before hiding, so the next show starts from
        // that state even if the end card was visible.
        videoView.setVisibility(VISIBLE);
        prgTime.setVisibility(VISIBLE);
        txtTime.setVisibility(VISIBLE);
        imgPic.setVisibility(INVISIBLE);
        imgLittlePic.setVisibility(VISIBLE);
        btnRestart.setVisibility(INVISIBLE);
        videoView.pause();

        super.hide();
        if (null != timer)
            timer.cancel();
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed for the whole rewarded video.
        return KeyEvent.KEYCODE_BACK == event
                .getKeyCode() ? true : super.onKeyDown(keyCode, event);
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == event
                .getKeyCode() ? true : super.onKeyUp(keyCode, event);
    }

    // 屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true before calling super means Back never reaches focused children, or this
        // view's own onKeyDown and onKeyUp, through this path.
        return KeyEvent.KEYCODE_BACK == event
                .getKeyCode() ? true : super.dispatchKeyEvent(event);
    }
}
