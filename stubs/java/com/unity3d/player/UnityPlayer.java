/** Stand-in for the Unity player view: a solid black area where the game would draw, with messages to Unity written to the log (not the real SDK; see README). */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that takes the place of the Unity engine. It draws nothing but its background colour;
 * the lifecycle calls have no engine to forward to and do nothing.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Writes what Unity would receive to the log, as {@code gameObject.method(message)}. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    /** Player settings. Empty here, so every lookup returns its default. */
    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor8888) {
        // No renderer to set up.
    }

    /** The view to add to the layout: the player itself. */
    public View getView() {
        return this;
    }

    public void resume() {
        // No engine to resume.
    }

    public void pause() {
        // No engine to pause.
    }

    /** Leaves the view in place; there is no engine to shut down. */
    public void quit() {
    }

    public void configurationChanged(Configuration newConfig) {
        // Nothing is drawn, so there is nothing to relayout.
    }

    public void windowFocusChanged(boolean hasFocus) {
        // No engine to tell.
    }

    /** There is no game to take key input, so no event is consumed. */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
