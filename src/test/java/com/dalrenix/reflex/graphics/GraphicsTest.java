/*
 * Checks the drawing maths: VecCordGen's frame vertices and texture coordinates, FileHelper's
 * sheet size, and the model-view-projection matrix each XGL draw variant leaves in mMVPMatrix,
 * against one built step by step with android.opengl.Matrix. Draw calls get a null item and only
 * that matrix is compared. at maps a frame-local point through the last matrix, so positions can
 * also be compared in pixels. The last test launches the game and checks that the load stages set
 * the projection, buffers, sounds and sheet ids.
 */
package com.dalrenix.reflex.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.opengl.Matrix;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.ReflexStart;
import com.dalrenix.reflex.io.FileHelper;
import com.dalrenix.reflex.sounds.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

	@Test
	public void framesAreFourCornersWithTexcoordsForTheTexture() {
		VecCordGen vcg = new VecCordGen(1024, 512, 2f);
		vcg.addFrame(0, 0, 10, 10);
		vcg.addFrame(100, 50, 20, 30);
		float[] v = vcg.getVertices(), c = vcg.getCords();
		// Each frame adds four corners of two floats, so two frames give 16 floats in each array.
		assertEquals(16, v.length);
		assertEquals(16, c.length);
		// frame 1 is vertices 4..7: TL, BL, BR, TR, local to the frame, scaled
		assertArrayEquals(new float[] { 0, 0, 0, 60, 40, 60, 40, 0 }, slice(v, 8), 1e-5f);
		// Trace for frame 1 at (100,50), 20x30, scale 2: vertices span 40x60; texcoords use the
		// doubled pixels over the texture size, so left 200/1024, top 100/512, right 240/1024,
		// bottom 160/512.
		float l = 200 / 1024f, t = 100 / 512f, r = 240 / 1024f, b = 160 / 512f;
		assertArrayEquals(new float[] { l, t, l, b, r, b, r, t }, slice(c, 8), 1e-6f);
	}

	/**
	 * Copies one frame's eight floats, four x,y corners, starting at from.
	 */
	private static float[] slice(float[] a, int from) {
		float[] s = new float[8];
		System.arraycopy(a, from, s, 0, 8);
		return s;
	}

	@Test
	public void sheetSizeIsTheSmallestPowerOfTwoNotBelow() {
		// 1024 * 1.57 is 1607.68, so 2048; exactly 1024 stays; 599.34 rounds up to 1024; 1024.5
		// already needs 2048.
		assertEquals(2048, FileHelper.getSheetSize(1024 * 1.57f));
		assertEquals(1024, FileHelper.getSheetSize(1024));
		assertEquals(1024, FileHelper.getSheetSize(600 * 0.9989f));
		assertEquals(2048, FileHelper.getSheetSize(1024.5f));
		assertEquals(1, FileHelper.getSheetSize(1));
	}

	/** m * T(x,y) * R(rot) * S(sx,sy) * T(-ox,-oy), built with android.opengl.Matrix. */
	private static float[] expected(float[] m, float x, float y, float rot, float sx, float sy, float ox, float oy) {
		float[] e = new float[16];
		// Each Matrix call multiplies on the right, so the origin shift, added last, is the first
		// step a point takes: minus origin, scale, rotate about z, then move to (x,y).
		Matrix.translateM(e, 0, m, 0, x, y, 0);
		Matrix.rotateM(e, 0, rot, 0, 0, 1);
		Matrix.scaleM(e, 0, sx, sy, 1);
		Matrix.translateM(e, 0, -ox, -oy, 0);
		return e;
	}

	/** Where the draw just made puts the frame-local point (px,py), in the projection's space. */
	private static float[] at(XGL xgl, float px, float py) {
		float[] r = new float[4];
		Matrix.multiplyMV(r, 0, xgl.mMVPMatrix, 0, new float[] { px, py, 0, 1 }, 0);
		return r;
	}

	@Test
	public void drawTransformsComposeTranslateRotateScaleOrigin() {
		XGL xgl = new XGL();
		float[] p = xgl.projectionMatrix;
		// An 800x480 ortho with y running down from 0 at the top, the same one the load test below
		// expects the game to set.
		Matrix.orthoM(p, 0, 0, 800, 480, 0, 1, -1);
		float d = 1e-5f;

		xgl.draw(null, p, 30, 40);
		assertArrayEquals(expected(p, 30, 40, 0, 1, 1, 0, 0), xgl.mMVPMatrix, d);
		// A single scale, 1.5, serves both axes here.
		xgl.draw(null, p, 30, 40, 30, 1.5f, 35, 15);
		assertArrayEquals(expected(p, 30, 40, 30, 1.5f, 1.5f, 35, 15), xgl.mMVPMatrix, d);
		xgl.drawRotateOrigin(null, p, 30, 40, 90, 17.5f, 17.5f);
		assertArrayEquals(expected(p, 30, 40, 90, 1, 1, 17.5f, 17.5f), xgl.mMVPMatrix, d);
		xgl.drawScale(null, p, 30, 40, 0.5f);
		assertArrayEquals(expected(p, 30, 40, 0, 0.5f, 0.5f, 0, 0), xgl.mMVPMatrix, d);
		xgl.drawScale2(null, p, 30, 40, -1, 1);
		assertArrayEquals(expected(p, 30, 40, 0, -1, 1, 0, 0), xgl.mMVPMatrix, d);
		xgl.drawScale2Origin(null, p, 30, 40, -1, 1, 25, 49);
		assertArrayEquals(expected(p, 30, 40, 0, -1, 1, 25, 49), xgl.mMVPMatrix, d);
		xgl.drawScaleOrigin(null, p, 400, 240, 1.2f, 450, 300);
		assertArrayEquals(expected(p, 400, 240, 0, 1.2f, 1.2f, 450, 300), xgl.mMVPMatrix, d);

		// drawOrigin puts the frame point (ox,oy) at (x,y)
		xgl.drawOrigin(null, p, 400, 240, 300, 200);
		assertArrayEquals(expected(p, 400, 240, 0, 1, 1, 300, 200), xgl.mMVPMatrix, d);
		// The frame point (300,200) must land in pixels where the plain projection puts (400,240).
		assertArrayEquals(at(identity(p), 400, 240), at(xgl, 300, 200), d);

		// Sky: a 700x1 strip rotated -90 before it is scaled spans the width, 840 tall from y
		xgl.drawScale2(null, p, 0, 100, 1.2f, 800, 700, 0, -90);
		assertArrayEquals(expected(p, 0, 100, -90, 1.2f, 800, 700, 0), xgl.mMVPMatrix, 1e-4f);
		assertArrayEquals(at(identity(p), 0, 940), at(xgl, 0, 0), 1e-4f);
		assertArrayEquals(at(identity(p), 800, 100), at(xgl, 700, 1), 1e-4f);
	}

	/** An XGL whose last matrix is the projection alone, to map pixels for comparison. */
	private static XGL identity(float[] p) {
		XGL x = new XGL();
		// Copying the projection in makes at map through the projection alone.
		System.arraycopy(p, 0, x.mMVPMatrix, 0, 16);
		return x;
	}

	@Test
	public void startLoadsAllStagesAndTexturesFromTheAssets() {
		ReflexStart host = ReflexStart.launch(true);
		try {
			assertEquals(ReflexGame.LOADSTAGE_COUNT, ReflexGame.LOADSTAGE);
			float[] ortho = new float[16];
			Matrix.orthoM(ortho, 0, 0, 800, 480, 0, 1, -1);
			assertArrayEquals(ortho, host.game.xgl.projectionMatrix, 0); // stage 4
			assertNotNull(host.game.uiHandler.mItemBuffers[0]); // stage 5
			assertNotNull(Sounds.sfx); // stage 7
			// Each sheet id must have moved off -1 once its texture was loaded.
			assertNotEquals(-1, host.game.uiHandler.xglSheetId);
			assertNotEquals(-1, host.game.uiHandler.mBackgroundSheetId);
			assertNotEquals(-1, host.game.gameHandler.gameSheetId);
		} finally {
			host.close();
		}
	}
}
