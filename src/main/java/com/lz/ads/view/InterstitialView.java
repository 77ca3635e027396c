/*
 * Interstitial ad view built from view_interstitial. It exposes the picture and the close button
 * for callers to fill and wire. Its show also takes focus, so the view receives key events and can
 * swallow Back.
 */
package com.lz.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lz.ads.R;

public class InterstitialView extends AdView {
    public ImageView imgPic;
    public ImageButton btnClose;


    public InterstitialView(Context context) {
        super(context);
        init();
    }

    public InterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void init() {
        // This is needed so the requestFocus call in show succeeds while the device is in touch
        // mode.
        setFocusableInTouchMode(true);


        imgPic = findViewById(R.id.interstital_view);
        btnClose = findViewById(R.id.interstital_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_interstitial;
    }

    @Override
    public void show() {
        super.show();
        requestFocus();
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so Back never closes the ad.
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
        // Returning true before calling super keeps Back from reaching focused children at all.
        return KeyEvent.KEYCODE_BACK == event
                .getKeyCode() ? true : super.dispatchKeyEvent(event);
    }
}
