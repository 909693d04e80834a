package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the game engine's view: the engine is not rebuilt here. It shows a solid
 * placeholder with a word, and says when the engine is paused.
 */
public class UnityPlayer extends TextView {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF4E342E);
        setTextColor(Color.WHITE);
        setTextSize(32);
        setGravity(Gravity.CENTER);
        resume();
    }

    public void pause() {
        setText("游戏 · 暂停");
    }

    public void resume() {
        setText("游戏");
    }
}
