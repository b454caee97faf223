/*
 * Draws one UI item buffer from game.uiHandler.mItemBuffers, chosen by imageID, at the area
 * position plus imageOffset and scaled by mScale. When shadows are enabled, a black copy is drawn
 * first at mShadowOffset. The inherited hide alpha fades both passes.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;

public class ImageBox extends Button {
    /**
     * -1 means no image, and draw does nothing until setImageID stores a buffer index.
     */
    private int imageID = -1;
    private float[] imageOffset = {0, 0};
    private float mScale = 1;

    public ImageBox() {
    }

    public void setLocation(float x, float y) {
        area.mX = x;
        area.mY = y;
    }

    public void setWidthHeight(float w, float h) {
        area.mWidth = w;
        area.mHeight = h;
    }

    public void setArea(float x, float y, float w, float h) {
        setLocation(x, y);
        setWidthHeight(w, h);
    }

    public void setImageID(int id) {
        imageID = id;
    }

    public void setScale(float value) {
        mScale = value;
    }

    public float getScale() {
        return mScale;
    }

    public void draw(ReflexGame game) {
        if (imageID != -1) {
            if (mDrawShadow) {
                // Colors.BLACK_ALPHA_SWAP is a shared static array, so its alpha is rewritten just
                // before each use. The shadow fades by its own alpha times the hide alpha.
                Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
                game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
                game.xgl.drawScale(game.uiHandler.mItemBuffers[imageID], game.xgl.projectionMatrix,
                        area.mX + imageOffset[0] + mShadowOffset[0], area.mY + imageOffset[1] + mShadowOffset[1],
                        mScale);
            }
            // The main pass is tinted white, with the hide alpha as its only alpha.
            Colors.WHITE_ALPHA_SWAP[3] = mHideAlpha;
            game.xgl.setColor(Colors.WHITE_ALPHA_SWAP);
            game.xgl.drawScale(game.uiHandler.mItemBuffers[imageID], game.xgl.projectionMatrix,
                    area.mX + imageOffset[0], area.mY + imageOffset[1], mScale);
        }
    }
}
