/*
 * Plays one background track through MediaPlayer with the same create, play, pause, setResume and
 * release sequence as the ExoPlayer version, but MediaPlayer's own looping replaces per-frame
 * polling. created is true between create and release.
 */
package com.dalrenix.reflex.sounds;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {
	public MediaPlayer mPlayer;
	public FXPlayer.SoundState state = FXPlayer.SoundState.PAUSED;
	private int resumeSpot = 0;
	public boolean created = false;
	
	public MusicPlayer(){};
	
	public void create(Context theContext, int musicID){
		if (mPlayer != null){
			release();
		}
		mPlayer = MediaPlayer.create(theContext, musicID);
		mPlayer.setLooping(true);
		created = true;	
	}
	
	public void play(){
		if (mPlayer != null){
			mPlayer.start();
			// Starts playback, then jumps to the position saved by setResume and clears it so
			// later plays continue from where they are.
			if (resumeSpot != 0){
				mPlayer.seekTo(resumeSpot);
				resumeSpot = 0;
			}
			state = FXPlayer.SoundState.PLAYING;
		}
	}
	
	public void pause(){
		if (mPlayer != null){
			mPlayer.pause();
			state = FXPlayer.SoundState.PAUSED;
		}
	}
	
	public void setResume(){
		if (mPlayer != null){
			resumeSpot = mPlayer.getCurrentPosition();
		}
	}
	
	public void release(){
		if (mPlayer != null){
			mPlayer.release();
			mPlayer = null;
			state = FXPlayer.SoundState.PAUSED;
			created = false;
		}
	}

	
}
