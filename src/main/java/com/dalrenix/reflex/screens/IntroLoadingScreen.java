/*
 * Shows a loading image with a progress bar, then frees its texture and hands over to the menu.
 * load builds a top-left-origin projection, the SVG texture and buffers for two frames: the image
 * and the bar. update advances the bar and decides when release is due, and draw renders both
 * frames, deleting the texture after the frame in which release becomes due. The next update marks
 * the screen finished, and reset rearms it for another showing.
 */
package com.dalrenix.reflex.screens;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Buffers;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.TextureSheets;
import com.dalrenix.reflex.graphics.VecCordGen;
import com.dalrenix.reflex.io.FileHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class IntroLoadingScreen extends Screen {

	private int textureId;
	private FloatBuffer verticesBuffer = null;
	private FloatBuffer textureCords;
	private float[] projM = new float[16];
	private ShortBuffer indiceBuffer;
	/**
	 * Shortest time in seconds the screen stays up, even if loading ends sooner.
	 */
	private static float minShowTime = 2.0f;

	private float barx;
	private float bary;

	/**
	 * Indices 0 to 3 address the first frame added in load (the image), and 4 to 7 address the
	 * second frame (the bar).
	 */
	private short[] firstIndicies = new short[] {0, 1, 2, 2, 3, 0 };
	private short[] barIndicies = new short[] {4, 5, 6, 6, 7, 4 };
	private float locx = 0;
	private float locy = 0;
	private float barScale = 0.0f;
	private float[] origin = new float[] { 0, 0 };

	private boolean released = false;
	private boolean releaseContent = false;
	private float showTime = 0;
	private boolean doneLoading = false;
	/**
	 * Counts calls to reset; the menu screen is opened on finishing only while this is still 0.
	 */
	private int totalShowTimes = 0;

	public IntroLoadingScreen() {
	}

	@Override
	public boolean load(ReflexGame game) {
		super.load(game);
		
		projM = new float[16];
		// Bottom is the screen height and top is 0, so y grows downward from the top-left corner.
		Matrix.orthoM(projM, 0, 0, ReflexGame.SCREEN_WIDTH, ReflexGame.SCREEN_HEIGHT,
				0, 1, -1);

		textureId = FileHelper.loadTextureFromSVG(game,
				((Activity) game.getContext()).getAssets(), "LoadingScreen.svg",
				ReflexGame.GAME_SCALE);

		int s_size = FileHelper.getSheetSize(600.0f * ReflexGame.GAME_SCALE);
		// create the verts for the textures sheet
		VecCordGen vcg = new VecCordGen(s_size, s_size, ReflexGame.GAME_SCALE);
		vcg.addFrame(0, 0, 600, 400);
		vcg.addFrame(10, 410, 200, 10);

		float[] vertices = vcg.getVertices();
		float[] cords = vcg.getCords();

		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		verticesBuffer = vbb.asFloatBuffer();
		verticesBuffer.put(vertices);
		verticesBuffer.position(0);

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(cords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureCords = byteBuf.asFloatBuffer();
		textureCords.put(cords);
		textureCords.position(0);

		// Sized for one six-index set; draw refills it with each set in turn.
		ByteBuffer ibb = ByteBuffer.allocateDirect(firstIndicies.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(firstIndicies);
		indiceBuffer.position(0);

		float width = ReflexGame.SCREEN_WIDTH;
		float height = ReflexGame.SCREEN_HEIGHT;

		locx = width / 2;
		locy = height / 2;

		barx = locx;
		bary = locy;

		// place the bar relative to the centre of the loading image
		barx -= 66 * ReflexGame.GAME_SCALE;
		bary += 46 * ReflexGame.GAME_SCALE;

		// Half of the 600 by 400 image frame, so drawing about this origin centres the image on
		// locx, locy.
		origin[0] = 300 * ReflexGame.GAME_SCALE;
		origin[1] = 200 * ReflexGame.GAME_SCALE;
		
		return true;
	}

	public boolean update(ReflexGame game, float deltaTime, boolean loadingApp) {
		showTime += deltaTime;

		// uses proportionality to find where the loadig bar should be
		barScale = (float) ReflexGame.LOADSTAGE / ReflexGame.LOADSTAGE_COUNT;

		// Release waits for both the end of app loading and the minimum show time; draw then acts
		// on the flag after its last frame that uses the texture.
		if (!loadingApp && showTime >= minShowTime) {
			releaseContent = true;
		}
		
		// released is set inside draw, so finishing follows the release by one update.
		if(released) {
			doneLoading = true;
			if(totalShowTimes == 0)
				game.openMenuScreen();
		}
		
		return false;
	}

	@Override
	public void draw(ReflexGame game) {

		if(!released) {
			game.xgl.bindBuffers(Buffers.LOADING, verticesBuffer, textureCords);
			game.xgl.bindTexture(TextureSheets.LOADING, textureId);
	
			game.xgl.setColor(Colors.WHITE);
	
			// Writing from position 0 overwrites the previous set, so the buffer always holds
			// exactly the quad about to be drawn.
			indiceBuffer.put(firstIndicies);
			indiceBuffer.position(0);
			game.xgl.drawOrigin(indiceBuffer, projM, locx, locy, origin[0],
					origin[1]);
	
			indiceBuffer.put(barIndicies);
			indiceBuffer.position(0);
			game.xgl.drawScale2(indiceBuffer, projM, barx, bary, barScale, 1.0f);
			
			if(releaseContent) {
				release();
			}
		}
	}
	
	private void release() {
		int[] ids = new int[] { textureId };
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(ids.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		IntBuffer intb = byteBuf.asIntBuffer();
		intb.put(ids);
		intb.position(0);
		GLES20.glDeleteTextures(1, intb);
		
		released = true;
		releaseContent = false;
	}
	
	/**
	 * Only timing and flags are cleared; the texture deleted by release is not reloaded here.
	 */
	public void reset() {
		showTime = 0;
		barScale = 0.0f;
		doneLoading = false;
		released = false;
		releaseContent = false;
		totalShowTimes++;
	}
	
	public boolean finished() {
		return doneLoading;
	}
}
