package com.dalrenix.reflex;

public class GameLoop extends Thread {

	public static final int MAX_FPS=30;// desired fps
	/**
	 * Integer division: 1000/30 gives 33 ms, slightly more than 30 cycles per second.
	 */
	public static final int FRAME_PERIOD=1000/MAX_FPS;// the frame
														// period
	private static final int MAX_FRAME_SKIPS=12; // maximum number of
													// frames to be skipped
	private volatile boolean running; // control variable for the main loop
	private ReflexGame game; // a reference to the gamePanel object
	/**
	 * a reference to the gamePanel instance is passed in the constructor
	 * of the main game loop
	 * 
	 * @param gamePanel
	 */
	public GameLoop(ReflexGame gamePanel) {
		game=gamePanel;
	}
	
	/**
	 * main loop: updates the game and requests a render once per frame
	 * period, catching up on missed updates when behind
	 */
	@Override
	public void run() {
		long beginTime;// the time when the cycle begun
		long timeDiff;// the time it took for the cycle to execute
		int sleepTime;// ms to sleep (<0 if we're behind)
		int framesSkipped;// number of frames being skipped

			while (running) {
					beginTime=System.currentTimeMillis();
					framesSkipped=0;// resetting the frames skipped
					// update game state 
					game.onUpdate();
					// render state to the screen
					if (!game.isDrawing()) {
						game.requestRender();
					} else if (game.isDrawing()) {
						if (BuildConfig.DEBUG)
							ReflexActivity.writeWarningLog("Thread", "Requested draw while drawing");
					}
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
					// When a cycle overran, run extra updates without rendering, one per missed
					// period and at most 12, so a long stall cannot trap the loop. Example: a 100
					// ms cycle gives 33-100 = -67; three catch-up updates bring it to +32.
					while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
						if (BuildConfig.DEBUG)
							ReflexActivity.writeWarningLog("Main Thread", "Skipped Frame");
						// we need to catch up
						game.onUpdate();
						// update without rendering
						sleepTime+=FRAME_PERIOD;
						// add frame period to check if in next
						// frame
						framesSkipped++;
					}
			}
	}
	
	public void release() {
		// run() calls game without a null check, so call this only after the thread has been
		// joined.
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
