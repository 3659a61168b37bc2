package com.unity3d.player;

import android.app.Activity;

/**
 * Plain stand-in for the Unity engine's activity, which the game's activity extends. The engine
 * itself is not rebuilt.
 */
public class UnityPlayerActivity extends Activity {
}
