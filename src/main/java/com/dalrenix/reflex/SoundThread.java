package com.dalrenix.reflex;

import com.dalrenix.reflex.sounds.Sounds;

/**
 * Calls Sounds.update about 30 times a second on its own thread, with the same pacing and catch-up
 * as GameLoop.
 */
public class SoundThread extends Thread {

	public static final int MAX_FPS=30;// desired fps
	public static final int FRAME_PERIOD=1000/MAX_FPS;// the frame
														// period
	private static final int MAX_FRAME_SKIPS=12; // maximum number of
													// frames to be skipped
	private volatile boolean running; // control variable for the main loop
	private ReflexGame game; // a reference to the gamePanel object

	public SoundThread(ReflexGame game) {
		this.game=game;
	}
	
	@Override
	public void run() {
		long beginTime;// the time when the cycle begun
		long timeDiff;// the time it took for the cycle to execute
		int sleepTime;// ms to sleep (<0 if we're behind)
		int framesSkipped;// number of frames being skipped

			while (running) {
				beginTime=System.currentTimeMillis();
					framesSkipped=0;// resetting the frames skipped
					// update sounds
					Sounds.update(game);

					// calculate how long did the cycle take

					timeDiff=System.currentTimeMillis()-beginTime;

					// calculate sleep time
					sleepTime=(int) (FRAME_PERIOD-timeDiff);
					if (sleepTime > 0) { // if sleepTime > 0 we're OK
						try {
							// send the thread to sleep for a short
							// period
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
						}
					}
					// Catch-up calls Sounds.update back to back with no sleep, at most 12 times
					// per cycle.
					while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
						// we need to catch up
						Sounds.update(game);
						sleepTime+=FRAME_PERIOD;
						// add frame period to check if in next
						// frame
						framesSkipped++;
					}
			}
		
	}
		
	
	public void release() {
		// run() passes game to Sounds.update, so call this only after join.
		game = null;
	}

	public void running(boolean value) {
		// Must be set true before start(); setting false ends the loop after the current cycle.
		running=value;
	}

	// Returns true if the thread is running
	public boolean isRunning() {
		return running;
	}
}
