package com.drametec.game;

import android.app.Activity;
import android.view.animation.AnimationUtils;

public class LoadingAnimation {
    public static void start(Activity mainActivity) {
        // The current layout must contain both views. Otherwise findViewById returns null and this
        // throws.
        mainActivity.findViewById(R.id.img_fire).startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.scale));
        mainActivity.findViewById(R.id.grp_airplane).startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.move));
    }
}
