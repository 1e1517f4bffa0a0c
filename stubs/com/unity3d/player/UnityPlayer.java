// Stand-in for Unity's player, the host program that loads this plug-in. Unity is not here: this
// holds only what the plug-in reads. The game's real UnityPlayer replaces it, so it stays out of
// the packaged jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The game's activity, set by Unity's player. */
    public static Activity currentActivity;
}
