// Stand-in for ExoPlayer v1 (not served by any registry): the calls the game makes, handing the
// playing on to android.media.MediaPlayer with the sample source's Uri.
package com.google.android.exoplayer;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayer {

    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    public static final class Factory {
        /**
         * The three arguments are ignored in this stub, unlike ExoPlayer v1, which sizes its
         * renderers and buffering from them.
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayer();
        }
    }

    private final List<Listener> mListeners = new ArrayList<Listener>();
    private MediaPlayer mPlayer;

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void prepare(MediaCodecAudioTrackRenderer renderer) {
        FrameworkSampleSource source = renderer.source;
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(source.context, source.uri);
            mPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mPlayer.release();
            mPlayer = null;
            for (Listener l : mListeners) {
                l.onPlayerError(new ExoPlaybackException(e));
            }
        }
    }

    /**
     * Listeners never hear of state changes here, whereas ExoPlayer v1 reports them through
     * onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayer != null) {
            if (playWhenReady) {
                mPlayer.start();
            } else if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
    }

    public void seekTo(int positionMs) {
        if (mPlayer != null) {
            mPlayer.seekTo(positionMs);
        }
    }

    public long getDuration() {
        return mPlayer == null ? UNKNOWN_TIME : mPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
