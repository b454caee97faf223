package com.dalrenix.reflex.io;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.TextureSheets;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;

import java.io.IOException;

/**
 * Turns SVG assets and bitmaps into GL textures.
 */
public class FileHelper {

	/**
	 * Smallest power of two not below size. For example 1024 * 1.57 = 1607.7 gives 2048.
	 */
	public static int getSheetSize(float size) {
		int sheet = 1;
		while (sheet < size)
			sheet *= 2;
		return sheet;
	}

	/**
	 * Draws the asset at scale into a square power-of-two bitmap, sized by the larger side, and
	 * uploads it. Returns the texture id, or -1 if the asset could not be read.
	 */
	public static int loadTextureFromSVG(ReflexGame game, AssetManager assets, String name, float scale) {
		try {
			Picture picture = SVGParser.getSVGFromAsset(assets, name).getPicture();
			int size = getSheetSize(Math.max(picture.getWidth(), picture.getHeight()) * scale);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawPicture(picture, new RectF(0, 0, picture.getWidth() * scale, picture.getHeight() * scale));
			return loadTexture(game, bitmap, true);
		} catch (SVGParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Uploads the bitmap as a new texture and returns its id; recycle frees the bitmap afterwards.
	 * The upload leaves the new texture bound, so XGL is told that no known sheet is bound.
	 */
	public static int loadTexture(ReflexGame game, Bitmap bitmap, boolean recycle) {
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		if (recycle)
			bitmap.recycle();
		if (game.xgl != null)
			game.xgl.bindTexture(TextureSheets.NONE, 0);
		return ids[0];
	}

	/**
	 * Also called on the UI thread after the GL context is gone, where GL calls do nothing.
	 */
	public static void deleteTexture(int id) {
		GLES20.glDeleteTextures(1, new int[] { id }, 0);
	}
}
