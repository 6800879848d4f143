/*
 * Audio helper with three lazily created singletons, music, background and effect, each owning at
 * most one MediaPlayer. Every play call releases that instance's previous player first. URL music
 * is prepared asynchronously, and the prepared and wantPlay flags bridge the gap between
 * prepareAsync and start. Raw sounds are created already prepared and start at once. pause, resume
 * and stop act on whichever player the instance currently holds.
 */
package ddcg;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One MediaPlayer at a time: the music player plays a URL, the background player loops a raw
 * sound and the effect player plays a raw sound once. A source that will not play is logged.
 */
public class AudioPlayer {

    /**
     * Separate instances let music, background loop and effects play at the same time; a new sound
     * replaces only its own instance's player.
     */
    private static AudioPlayer musicPlayer;
    private static AudioPlayer backgroundPlayer;
    private static AudioPlayer effectPlayer;

    private MediaPlayer player;
    private boolean prepared;
    /**
     * Remembers whether playback is wanted when an async prepare finishes, so a pause() before
     * preparation prevents the later start.
     */
    private boolean wantPlay;

    public static synchronized AudioPlayer getMusicPlayer() {
        if (musicPlayer == null) {
            musicPlayer = new AudioPlayer();
        }
        return musicPlayer;
    }

    public static synchronized AudioPlayer getBackgroundPlayer() {
        if (backgroundPlayer == null) {
            backgroundPlayer = new AudioPlayer();
        }
        return backgroundPlayer;
    }

    public static synchronized AudioPlayer getEffectPlayer() {
        if (effectPlayer == null) {
            effectPlayer = new AudioPlayer();
        }
        return effectPlayer;
    }

    public void play(String url) {
        // Releasing first means at most one MediaPlayer per instance.
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        wantPlay = true;
        try {
            mp.setDataSource(url);
            // URL music loops as well, just like the background sound.
            mp.setLooping(true);
            mp.setOnPreparedListener(p -> {
                // A callback from a player that a later play() has already replaced is ignored.
                if (p == player) {
                    prepared = true;
                    if (wantPlay) {
                        p.start();
                    }
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.debug("AudioPlayer", "cannot play " + url + ": " + e);
            // A failed source leaves the instance empty, with no player and both flags false.
            release();
        }
    }

    public void playBackground(Context context, int rawId) {
        playResource(context, rawId, true);
    }

    public void playRaw(Context context, int rawId) {
        playResource(context, rawId, false);
    }

    private void playResource(Context context, int rawId, boolean loop) {
        release();
        // MediaPlayer.create returns a prepared player, or null when the resource cannot be
        // opened.
        MediaPlayer mp = context == null ? null : MediaPlayer.create(context, rawId);
        if (mp == null) {
            Logger.debug("AudioPlayer", "cannot play raw resource " + rawId);
            return;
        }
        player = mp;
        prepared = true;
        wantPlay = true;
        mp.setLooping(loop);
        mp.start();
    }

    public boolean isPlaying() {
        // The prepared check keeps isPlaying() from being called on a player that is still
        // preparing.
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        wantPlay = false;
        if (isPlaying()) {
            player.pause();
        }
    }

    public void pauseBackground() {
        pause();
    }

    public void resume() {
        wantPlay = true;
        // If the player is still preparing, only wantPlay is set, and the prepared callback starts
        // it.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        release();
    }

    /**
     * Also clears both flags, so a later resume() does nothing until something is played again.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        wantPlay = false;
    }
}
