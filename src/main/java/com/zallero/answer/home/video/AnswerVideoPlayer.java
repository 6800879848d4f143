/*
 * JzvdStd player that refuses to start while the static isUserVisible flag is false and can pause
 * a running video directly.
 */
package com.zallero.answer.home.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The header's video player; it starts no video while the answer page is hidden.
 */
public class AnswerVideoPlayer extends JzvdStd {

    /**
     * Static, so one flag gates every instance at once; whoever shows and hides the page must keep
     * it current.
     */
    public static boolean isUserVisible = true;

    public AnswerVideoPlayer(Context context) {
        super(context);
    }

    public AnswerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startVideo() {
        if (isUserVisible) {
            super.startVideo();
        }
    }

    /**
     * Does nothing unless a video is actually playing. onStatePause then moves the player's own
     * state to paused after the media has been paused directly.
     */
    public void pausePlayback() {
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }
}
