/*
 * Starts the loading screen animations on the activity: scale on img_fire and move on
 * grp_airplane. Both views must be in the current layout, or findViewById returns null.
 */
package com.drametec.game;

import android.app.Activity;
import android.view.animation.AnimationUtils;

public class LoadingAnimation {
    public static void start(Activity activity) {
        activity.findViewById(R.id.img_fire).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
        activity.findViewById(R.id.grp_airplane).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.move));
    }
}
