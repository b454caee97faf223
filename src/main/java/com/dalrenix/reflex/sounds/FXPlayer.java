/*
 * Plays short sound effects from a SoundPool on the music stream, looked up by caller-chosen keys
 * that map to SoundPool sample IDs. Volume is read at each play as the current music-stream volume
 * divided by its maximum. The SoundState enum here is also used by the music players. Sounds must
 * be added before they are played, and no method may be called after release because the pool and
 * map are then null.
 */
package com.dalrenix.reflex.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class FXPlayer {
	private AudioManager mAudioManager;
	private SoundPool mSoundPool;
	private SparseIntArray mMap;
	/**
	 * Maximum simultaneous streams; the one-argument constructor keeps this default of 1.
	 */
	private byte channels = 1;

	private float mtStreamVolume = 0;
	
	public enum SoundState {
		PLAYING,
		PAUSED
	}
	
	public FXPlayer(byte numChannels, Context theContext){
		channels = numChannels;
        initSounds(theContext);
	}
	
	public FXPlayer(Context theContext){
        initSounds(theContext);
	}	

	
	
    private void initSounds(Context theContext) {
        mSoundPool = new SoundPool(channels, AudioManager.STREAM_MUSIC, 0);
        mMap = new SparseIntArray();
        mAudioManager = (AudioManager) theContext.getSystemService(Context.AUDIO_SERVICE);
    }	
	
    
	public void addSound(int key, int SoundID, Context context) { 
        // SparseIntArray.put replaces the mapping if the key was already added.
        mMap.put(key, mSoundPool.load(context, SoundID, 1));
    }
		
	public void playSound(int key) {
		 
		mtStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

	   // Skipped when the global mute flag is off or the stream volume is 0; otherwise volume 7 of
	   // a maximum 15 gives 0.4667 for both left and right channels.
	   if (Sounds.playSounds && mtStreamVolume != 0) {
	       mtStreamVolume = mtStreamVolume / 
	                        mAudioManager.getStreamMaxVolume(
	                        AudioManager.STREAM_MUSIC);
	       mSoundPool.play(mMap.get(key), mtStreamVolume, mtStreamVolume, 1, 0, 1.0f);
	   }
	}
	
	/**
	 * Loop count -1 repeats until stopped, and the returned stream ID is what pause and resume
	 * take; unlike playSound this ignores Sounds.playSounds and a zero volume.
	 */
	public int playLoopedSound(int index) {
		 
		mtStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

	   
	       mtStreamVolume = mtStreamVolume / 
	                        mAudioManager.getStreamMaxVolume(
	                        AudioManager.STREAM_MUSIC);
	       return mSoundPool.play(mMap.get(index), mtStreamVolume, mtStreamVolume, 1, -1, 1.0f);
	   
	}
	
	public void pause(int streamID){
		mSoundPool.pause(streamID);
	}
	
	public void resume(int streamID){
		mSoundPool.resume(streamID);
	}

	public void release(){
		if (mSoundPool != null){
			mSoundPool.release();
			mSoundPool = null;
		}
		mMap = null;
		mAudioManager = null;	
	}
}
