/*
 * A clickable store tile that draws the STORE_ITEM_BOX background, an item image, a title, and a
 * price with a coin icon. Once the item is marked purchased, the coin is no longer drawn and the
 * cost label moves into its place in green. Label, coin and icon positions are offsets, scaled by
 * GAME_SCALE in the constructor and added to area at draw time. draw skips tiles that are hidden
 * or lie wholly off screen vertically.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;

public class StoreItemBox extends Button {
    public static final float WIDTH = 250;
    public static final float HEIGHT = 100;
    private Label l_title = new Label(), l_cost = new Label();
    /**
     * Unscaled until the constructor multiplies each entry by GAME_SCALE once.
     */
    private float[] mIconOffset = {120, 27};
    private int mImageId = -1;
    private int itemId = -1;
    private boolean purchased = false;
    private float coinx, coiny;

    public StoreItemBox() {

        click_on_release = true;

        l_title.setTextSize(25);
        l_title.setColor(Colors.UI_GREY_8);
        l_title.setLocation(ReflexGame.GAME_SCALE * 10, ReflexGame.GAME_SCALE * 10);

        coinx = ReflexGame.GAME_SCALE * 10;
        coiny = ReflexGame.GAME_SCALE * 50;

        mIconOffset[0] *= ReflexGame.GAME_SCALE;
        mIconOffset[1] *= ReflexGame.GAME_SCALE;

        l_cost.setTextSize(25);
        l_cost.setColor(Colors.UI_COIN_GOLD);
        // The cost sits 30 units right of the coin and 4 units lower.
        l_cost.setLocation(coinx + 30 * ReflexGame.GAME_SCALE, coiny + 4 * ReflexGame.GAME_SCALE);
    }

    public void setLocation(float x, float y) {
        // Rebuilds area at the fixed scaled tile size.
        area = new Rec(x, y, WIDTH * ReflexGame.GAME_SCALE, HEIGHT * ReflexGame.GAME_SCALE);
    }

    public void setID(int id) {
        itemId = id;
    }

    public int getID() {
        return itemId;
    }

    public void setImageID(int id) {
        mImageId = id;
    }

    public int getImageID() {
        return mImageId;
    }

    public void setPurchased(boolean value) {
        purchased = value;
        // Only true changes the cost label. Going back to false keeps the green color and the
        // moved position.
        if (purchased) {
            l_cost.setColor(Colors.UI_LIGHT_GREEN);
            l_cost.setLocation(coinx, coiny + 4 * ReflexGame.GAME_SCALE);
        }
    }

    public boolean getPurchased() {
        return purchased;
    }

    public void setTitle(String value) {
        l_title.setText(value);
    }

    public void setCost(String value) {
        l_cost.setText(value);
    }

    public void setCostSize(float value) {
        l_cost.setTextSize(value);
    }

    public float getX() {
        return area.mX;
    }

    public float getY() {
        return area.mY;
    }

    public void draw(ReflexGame game) {
        // Culls tiles whose top is at or below SCREEN_HEIGHT, or whose bottom is at or above the
        // top edge at 0.
        if (mState == TransitionState.HIDDEN || area.mY >= ReflexGame.SCREEN_HEIGHT || area.bottom() <= 0) {
            return;
        }
        // buffer 47 is the box background, buffer 14 the coin icon
        if (mDrawShadow) {
            Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
            game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
            game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.STORE_ITEM_BOX], game.xgl.projectionMatrix,
                    area.mX + mShadowOffset[0], area.mY + mShadowOffset[1]);
        }
        game.xgl.setColor(Colors.WHITE);
        game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.STORE_ITEM_BOX], game.xgl.projectionMatrix, area.mX,
                area.mY);
        // The item image reuses the white color set above; mImageId must be a valid buffer index.
        game.xgl.draw(game.uiHandler.mItemBuffers[mImageId], game.xgl.projectionMatrix, area.mX + mIconOffset[0],
                area.mY + mIconOffset[1]);

        l_title.draw(game, area.mX, area.mY);
        l_cost.draw(game, area.mX, area.mY);

        // The coin is drawn only while the item is unpurchased, since the cost label takes its
        // place after purchase.
        if (!purchased) {
            game.xgl.setColor(Colors.WHITE);
            game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.COIN], game.xgl.projectionMatrix, coinx + area.mX, coiny + area.mY);
        }
    }

    public void move(float dx, float dy){
        // Shifts area in place and keeps its size, whereas setLocation rebuilds it.
        area.mX += dx;
        area.mY += dy;
    }
}
