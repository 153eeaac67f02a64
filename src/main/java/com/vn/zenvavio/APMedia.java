/*
 * Plays one looping sound at a time on the alarm stream. play first releases any earlier player,
 * then stores the new MediaPlayer in the shared instance and starts it. killMediaPlayer releases
 * that player and nulls the field, and a null field is how callers tell that nothing is playing.
 */
package com.vn.zenvavio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The app's one sound player. play stops what plays and loops the given ringtone URI or file path
 * on the alarm stream until killMediaPlayer.
 */
public class APMedia {
    private static APMedia instance;
    MediaPlayer mediaPlayer;

    /**
     * The first call creates the shared instance and every later call returns it; the context is
     * not kept.
     */
    public static APMedia getInstance(Context context) {
        if (instance == null) {
            instance = new APMedia();
        }
        return instance;
    }

    public static void play(Context context, String path) {
        killMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        // The player is stored before setup, so if setup throws, killMediaPlayer can still find
        // and release it.
        getInstance(context).mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setDataSource(context, Uri.parse(path));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void killMediaPlayer() {
        if (instance != null && instance.mediaPlayer != null) {
            instance.mediaPlayer.release();
            instance.mediaPlayer = null;
        }
    }
}
