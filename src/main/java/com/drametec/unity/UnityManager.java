/*
 * Forwards activity resume, pause and arbitrary callback strings to Unity by sending messages to
 * the "AndroidManager" GameObject, through one lazily created shared instance.
 */
package com.drametec.unity;

import com.unity3d.player.UnityPlayer;

public class UnityManager {

    private static final String GAMEOBJECT = "AndroidManager";
    private static final String FUNC_RESUME = "OnResume";
    private static final String FUNC_PAUSE = "OnPause";
    private static final String FUNC_CALLBACK = "OnCallback";


    private static UnityManager instance;

    public static UnityManager getInstance(){
        if(instance==null){
            instance= new UnityManager();
        }
        return instance;
    }


    public void onResume(){
        UnityPlayer.UnitySendMessage(GAMEOBJECT, FUNC_RESUME, "");
    }

    public void onPause(){
        UnityPlayer.UnitySendMessage(GAMEOBJECT, FUNC_PAUSE, "");
    }

    /**
     * The string cb is passed unchanged as the argument of the OnCallback method on that
     * GameObject.
     */
    public void onCallback(String cb){
        UnityPlayer.UnitySendMessage(GAMEOBJECT, FUNC_CALLBACK, cb);
    }

}
