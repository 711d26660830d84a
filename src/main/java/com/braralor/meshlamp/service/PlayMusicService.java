/*
 * Wraps one MediaPlayer, plus a Visualizer on the same audio session when one can be made.
 * initMediaData fills musicData from the media store and loads the first song. load, play, start,
 * pause and seekTo act on the song at currentIndex, and onCompletion chooses the next song by
 * playMode. Clients bind to get the service through MusicBinder, set an OnMusicPlayListener for
 * song changes and once-a-second progress, and read musicData by reference. stop releases both
 * objects and ends the service; after it mediaPlayer is null, so no other player call may follow.
 */
package com.braralor.meshlamp.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.MusicData;
import unnamed.MusicFftListener;
import unnamed.VisualizerPreparedListener;

/**
 * Plays the songs found on the device; while a song plays, its spectrum (Visualizer) sets the
 * lamp's colour through MusicFftListener.
 */
public class PlayMusicService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String TAG = PlayMusicService.class.getSimpleName();

    /**
     * LIST_LOOP wraps from the last song to the first, SINGLE_LOOP replays the current song when
     * it ends, and RANDOM_LOOP picks any index, which can be the same one again.
     */
    public enum MODE {LIST_LOOP, SINGLE_LOOP, RANDOM_LOOP}

    /**
     * Told on the main thread which song is current and how far it has played.
     */
    public interface OnMusicPlayListener {
        void onMusicChanged(int index, MusicData music);

        void onProgress(int position, int duration);
    }

    /**
     * Gets each block read from the microphone and its spectrum (magnitudes, lowest band first).
     */
    public interface IAudioRecordDataListener {
        void onRecordData(short[] samples, int[] spectrum);
    }

    public interface IMusicFFTListener extends Visualizer.OnDataCaptureListener {
    }

    /**
     * Returned on every bind; gives clients in the same process the service object itself.
     */
    public class MusicBinder extends Binder {
        public PlayMusicService getService() {
            return PlayMusicService.this;
        }
    }

    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public List<MusicData> musicData = new ArrayList<>();
    /**
     * -1 until a song is loaded and again after stop; start, pause and seekTo do nothing while it
     * is negative. load sets it even when preparing fails.
     */
    public int currentIndex = -1;
    public MODE playMode = MODE.LIST_LOOP;
    public OnMusicPlayListener musicPlayListener;
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * service, the main thread for a system-created service.
     */
    public Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms only while the player is playing; after a pause or the end of a
     * song it stops rescheduling, and start() posts it again.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (musicPlayListener != null) {
                    musicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(new VisualizerPreparedListener(this));
        try {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // Only FFT data reaches MusicFftListener (waveform false, fft true), at half the
            // maximum capture rate.
            visualizer.setDataCaptureListener(new MusicFftListener(this), Visualizer.getMaxCaptureRate() / 2, false, true);
        } catch (RuntimeException e) {
            // Without a visualizer the music still plays, the lamp just does not follow it.
            Log.w(TAG, "no visualizer: " + e.getMessage());
            visualizer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBinder();
    }

    public void setMusicPlayListener(OnMusicPlayListener listener) {
        musicPlayListener = listener;
    }

    public List<MusicData> getMusicData() {
        return musicData;
    }

    /**
     * Lists the songs of the device's media store and loads the first one, paused.
     */
    public void initMediaData() {
        musicData.clear();
        // Titles, artists, file paths and durations of the rows flagged as music, sorted by title;
        // the column indexes 0 to 3 below follow this projection order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                musicData.add(new MusicData(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
            cursor.close();
        }
        // With no songs nothing is loaded, and currentIndex keeps its previous value.
        if (!musicData.isEmpty()) {
            load(0);
        }
    }

    /**
     * Makes song index the current one, ready to start.
     */
    public boolean load(int index) {
        currentIndex = index;
        MusicData music = musicData.get(index);
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted; prepare then runs synchronously on the calling thread.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + music.path + ": " + e.getMessage());
            // On failure the listener is not told and play() does not start.
            return false;
        }
        if (musicPlayListener != null) {
            musicPlayListener.onMusicChanged(index, music);
        }
        return true;
    }

    public void play(int index) {
        if (load(index)) {
            start();
        }
    }

    public void start() {
        if (currentIndex >= 0) {
            mediaPlayer.start();
            // Removing the callback before posting keeps a single progress loop running even when
            // start is called while a song is already playing.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (currentIndex >= 0 && mediaPlayer.isPlaying()) {
            // progressTask is not removed here; it stops by itself because isPlaying is now false.
            mediaPlayer.pause();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        // The visualizer, which is attached to the player's session, is released before the
        // player.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        currentIndex = -1;
        stopSelf();
    }

    public void seekTo(int position) {
        if (currentIndex >= 0) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Plays the next song of the play mode and returns its index (-1 with no songs).
     */
    public int nextMusic() {
        if (musicData.isEmpty()) {
            return -1;
        }
        // Example with 5 songs: from index 4 the next is (4 + 1) % 5 = 0, and from -1 it is 0.
        int next = playMode == MODE.RANDOM_LOOP ? new Random().nextInt(musicData.size())
                : (currentIndex + 1) % musicData.size();
        play(next);
        return next;
    }

    public void setPlayMode(MODE mode) {
        playMode = mode;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // If play fails here or in nextMusic, the song does not start, so no later completion
        // arrives and the automatic advance stops.
        if (playMode == MODE.SINGLE_LOOP) {
            play(currentIndex);
        } else {
            nextMusic();
        }
    }

    @Override
    public void onDestroy() {
        // stop sets mediaPlayer to null, so this guard skips a second release when stop has
        // already run.
        if (mediaPlayer != null) {
            stop();
        }
        super.onDestroy();
    }
}
