package com.dalrenix.reflex.graphics;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.math.XMatrix;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The GL ES 2.0 wrapper: one textured, tinted shader program, a pixel projection with the origin
 * at the top-left and y down, and the draw calls that place a frame with translate, rotate, scale
 * and an origin. Buffers and textures are bound only when their name changes; binding NO_BUFFER or
 * NONE makes the next bind happen.
 */
public class XGL {

	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n" +
			"attribute vec2 aPosition;\n" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  vTexCoord = aTexCoord;\n" +
			"  gl_Position = uMVPMatrix * vec4(aPosition, 0.0, 1.0);\n" +
			"}\n";

	// Texture times tint: WHITE keeps the sprite, black with alpha gives its shadow.
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"uniform vec4 uColor;\n" +
			"uniform sampler2D uTexture;\n" +
			"varying vec2 vTexCoord;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(uTexture, vTexCoord) * uColor;\n" +
			"}\n";

	public float SCALE = 1;
	public int shaderProgram;
	public int mMVPMatrixHandle;
	public float[] mMVPMatrix = new float[16];
	public float[] projectionMatrix = new float[16];

	private int mPositionHandle, mTexCoordHandle, mColorHandle, mTextureHandle;
	private Buffers mBoundBuffers = Buffers.NO_BUFFER;
	private TextureSheets mBoundTexture = TextureSheets.NONE;

	/**
	 * Builds the program for the current GL context and sets the state that each new context needs.
	 */
	public void loadShaderProgram(Context context) {
		shaderProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(shaderProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(shaderProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(shaderProgram);

		mMVPMatrixHandle = GLES20.glGetUniformLocation(shaderProgram, "uMVPMatrix");
		mColorHandle = GLES20.glGetUniformLocation(shaderProgram, "uColor");
		mTextureHandle = GLES20.glGetUniformLocation(shaderProgram, "uTexture");
		mPositionHandle = GLES20.glGetAttribLocation(shaderProgram, "aPosition");
		mTexCoordHandle = GLES20.glGetAttribLocation(shaderProgram, "aTexCoord");

		GLES20.glUseProgram(shaderProgram);
		GLES20.glUniform1i(mTextureHandle, 0);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mTexCoordHandle);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Mirrored draws reverse the winding, so nothing may be culled.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		mBoundBuffers = Buffers.NO_BUFFER;
		mBoundTexture = TextureSheets.NONE;
	}

	private int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/**
	 * Sets the pixel projection for the screen size; run once the surface size is known.
	 */
	public void init() {
		Matrix.orthoM(projectionMatrix, 0, 0, ReflexGame.SCREEN_WIDTH, ReflexGame.SCREEN_HEIGHT, 0, 1, -1);
	}

	public void beginScene() {
		GLES20.glViewport(0, 0, ReflexGame.SCREEN_WIDTH, ReflexGame.SCREEN_HEIGHT);
		GLES20.glUseProgram(shaderProgram);
	}

	/**
	 * Also called on the UI thread after the context is gone, so it only forgets what was bound.
	 */
	public void endScene() {
		mBoundBuffers = Buffers.NO_BUFFER;
		mBoundTexture = TextureSheets.NONE;
	}

	public static void setClearColor(float[] color) {
		GLES20.glClearColor(color[0], color[1], color[2], color[3]);
	}

	public void setColor(float[] color) {
		GLES20.glUniform4fv(mColorHandle, 1, color, 0);
	}

	public void bindBuffers(Buffers buffers, FloatBuffer vertices, FloatBuffer texCords) {
		if (buffers == mBoundBuffers)
			return;
		mBoundBuffers = buffers;
		if (vertices != null && texCords != null) {
			GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, vertices);
			GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCords);
		}
	}

	public void bindTexture(TextureSheets sheet, int textureId) {
		if (sheet == mBoundTexture)
			return;
		mBoundTexture = sheet;
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
	}

	private void drawElements(ShortBuffer indices) {
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indices);
	}

	/** The frame's top-left lands at x, y. */
	public void draw(ShortBuffer indices, float[] matrix, float x, float y) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		drawElements(indices);
	}

	/** The frame point ox, oy lands at x, y, rotated by rotation degrees and scaled about it. */
	public void draw(ShortBuffer indices, float[] matrix, float x, float y, float rotation, float scale, float ox, float oy) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.rotateM(mMVPMatrix, rotation);
		XMatrix.scaleM(mMVPMatrix, scale, scale);
		XMatrix.translateM(mMVPMatrix, -ox, -oy);
		drawElements(indices);
	}

	public void drawOrigin(ShortBuffer indices, float[] matrix, float x, float y, float ox, float oy) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.translateM(mMVPMatrix, -ox, -oy);
		drawElements(indices);
	}

	public void drawRotateOrigin(ShortBuffer indices, float[] matrix, float x, float y, float rotation, float ox, float oy) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.rotateM(mMVPMatrix, rotation);
		XMatrix.translateM(mMVPMatrix, -ox, -oy);
		drawElements(indices);
	}

	/** Scales about the frame's top-left. */
	public void drawScale(ShortBuffer indices, float[] matrix, float x, float y, float scale) {
		drawScale2(indices, matrix, x, y, scale, scale);
	}

	/** A negative scale mirrors the frame about its left or top edge. */
	public void drawScale2(ShortBuffer indices, float[] matrix, float x, float y, float sx, float sy) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.scaleM(mMVPMatrix, sx, sy);
		drawElements(indices);
	}

	/** Rotates, then scales along the frame's own axes; the origin is in unscaled frame units. */
	public void drawScale2(ShortBuffer indices, float[] matrix, float x, float y, float sx, float sy, float ox, float oy, float rotation) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.rotateM(mMVPMatrix, rotation);
		XMatrix.scaleM(mMVPMatrix, sx, sy);
		XMatrix.translateM(mMVPMatrix, -ox, -oy);
		drawElements(indices);
	}

	public void drawScale2Origin(ShortBuffer indices, float[] matrix, float x, float y, float sx, float sy, float ox, float oy) {
		XMatrix.translateM(mMVPMatrix, matrix, x, y);
		XMatrix.scaleM(mMVPMatrix, sx, sy);
		XMatrix.translateM(mMVPMatrix, -ox, -oy);
		drawElements(indices);
	}

	/** Scales about the frame point ox, oy, which lands at x, y. */
	public void drawScaleOrigin(ShortBuffer indices, float[] matrix, float x, float y, float scale, float ox, float oy) {
		drawScale2Origin(indices, matrix, x, y, scale, scale, ox, oy);
	}
}
