/*
 * A square button drawn as the RB_NORMAL background buffer with an icon buffer on top. The icon is
 * tinted by iconColor and inset from the corner, and an optional shadow copy of the background is
 * drawn first.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;

public class SquareIconButton extends Button {
    public static final float WIDTH = 70;
    public static final float HEIGHT = 70;
    /**
     * Icon inset in unscaled units; each constructor multiplies it by GAME_SCALE once.
     */
    private float iOffsetX = 10, iOffsetY = 10;
    private int icon = -1;
    private float[] iconColor = {.9f, .9f, .9f, 1};

    public SquareIconButton(){
        iOffsetX *= ReflexGame.GAME_SCALE;
        iOffsetY *= ReflexGame.GAME_SCALE;
    }

    public SquareIconButton(int icon){
        this.icon = icon;

        iOffsetX *= ReflexGame.GAME_SCALE;
        iOffsetY *= ReflexGame.GAME_SCALE;
    }

    public void setLocation(float x, float y) {
        // Replaces area with a new Rec of fixed size, WIDTH and HEIGHT times GAME_SCALE, so size
        // is never set separately.
        area = new Rec(x, y, WIDTH * ReflexGame.GAME_SCALE, HEIGHT * ReflexGame.GAME_SCALE);
    }

    public void setIcon(int value){
        icon = value;
    }

    public void setIconColor(float r, float g, float b, float a){
        iconColor[0] = r;
        iconColor[1] = g;
        iconColor[2] = b;
        iconColor[3] = a;
    }

    public void draw(ReflexGame game){
        // buffer 8 is the square button background
        if (mDrawShadow) {
            // Shadow alpha is written into the shared swap array just before it is used.
            Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
            game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
            game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.RB_NORMAL], game.xgl.projectionMatrix,
                    area.mX + mShadowOffset[0], area.mY + mShadowOffset[1]);
        }

        game.xgl.setColor(Colors.WHITE);
        game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.RB_NORMAL], game.xgl.projectionMatrix, area.mX, area.mY);
        game.xgl.setColor(iconColor);
        // icon must hold a valid buffer index before draw; the default -1 is not one.
        game.xgl.draw(game.uiHandler.mItemBuffers[icon], game.xgl.projectionMatrix, area.mX + iOffsetX, area.mY + iOffsetY);
    }
}
