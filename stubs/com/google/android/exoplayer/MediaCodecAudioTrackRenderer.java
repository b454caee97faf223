// Stand-in for ExoPlayer v1's audio renderer: ExoPlayer's stand-in plays its source with MediaPlayer.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer {

    final FrameworkSampleSource source;

    public MediaCodecAudioTrackRenderer(FrameworkSampleSource source, Object drmSessionManager, boolean playClearSamplesWithoutKeys) {
        this.source = source;
    }
}
