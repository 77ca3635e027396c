/** Stand-in for the Unity player activity: a plain Activity with no engine behind it (not the real SDK; see README). */
package com.unity3d.player;

import android.app.Activity;

/**
 * Base class of the game's main activity. It adds nothing; the subclass creates its own
 * {@link UnityPlayer}.
 */
public class UnityPlayerActivity extends Activity {
}
