/*
 * Plays one looping background track from the app's raw resources through an ExoPlayer with a
 * single audio renderer. create builds and prepares the player, releasing any earlier one first.
 * play and pause toggle playWhenReady and keep the public state field in step. setResume stores
 * the current position, which the next play seeks to. onUpdate must be called regularly while
 * playing, because looping is done by polling the position rather than by the player.
 */
package com.dalrenix.reflex.sounds;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;

public class ExoMusicPlayer implements ExoPlayer.Listener{
	private ExoPlayer player;
	public FXPlayer.SoundState state;
	public int resumeSpot;
	
	public ExoMusicPlayer(){
		player = null;
		state = FXPlayer.SoundState.PAUSED;
		resumeSpot = 0;
	}
	
	public void create(Context theContext, int musicID){
		if (player != null)
			release();
		// Prepare a Looper for this thread only when none exists, since Looper.prepare throws if
		// called twice on the same thread.
		if (Looper.myLooper() == null){
			Looper.prepare();
		}
	    // One renderer slot for the single audio renderer, with 1000 ms as both the minimum buffer
	    // and the minimum rebuffer duration.
	    player = ExoPlayer.Factory.newInstance(1, 1000, 1000);
	    player.addListener(this);
	    
	    // The URI combines the package name with the raw resource ID passed in.
	    Uri uri = Uri.parse("android.resource://com.dalrenix.reflex/" + musicID);

	    FrameworkSampleSource source = new FrameworkSampleSource(
	      theContext, uri, null, 1);
	    MediaCodecAudioTrackRenderer audioRenderer = 
	      new MediaCodecAudioTrackRenderer(source, null, true);
	    
	    player.prepare(audioRenderer);
		
	}
	
	public void onUpdate(float dt){
		// Loop manually by seeking back shortly before the end of the track
		if (player != null && state == FXPlayer.SoundState.PLAYING)
			if (resumeSpot == 0){
				// Duration stays UNKNOWN_TIME until the player knows it, so no loop check is made
				// before then; for a 90000 ms track the seek to 0 happens once the position passes
				// 89000.
				if (player.getDuration() != ExoPlayer.UNKNOWN_TIME)
					if (player.getCurrentPosition() > player.getDuration() - 1000){
						player.seekTo(0);
					}
			}
	}
	
	public void play(){
		if (player != null){
			player.setPlayWhenReady(true);
			// A non-zero resumeSpot is a position saved by setResume; it is cleared after seeking,
			// and while it is non-zero onUpdate does no loop check.
			if (resumeSpot != 0){
				player.seekTo(resumeSpot);
				resumeSpot = 0;
			}
			state = FXPlayer.SoundState.PLAYING;
		}
	}
	
	public void pause(){
		if (player != null){
			player.setPlayWhenReady(false);
			state = FXPlayer.SoundState.PAUSED;
		}
	}
	
	public void setResume(){
		if (player != null){
			resumeSpot = player.getCurrentPosition();
		}
	}
	
	public void release(){
		if (player != null){
			player.release();
			player = null;
			state = FXPlayer.SoundState.PAUSED;
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		
	}

	@Override
	public void onPlayWhenReadyCommitted() {
		
	}
}
