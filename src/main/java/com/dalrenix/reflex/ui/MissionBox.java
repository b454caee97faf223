/*
 * Shows one mission from game.mh in a box: an outline that is light green when the mission is
 * complete and black otherwise, a grey fill, the description, a coin with the reward, a
 * current/needed count, a progress bar and a Collect or Skip TextButton. Set the mission index
 * first, then call setUpElements, which creates the button and fills everything through refresh.
 * update and draw use the button, so they need that setup first. Rectangles, labels and the coin
 * hold offsets that are added to area at draw time, while the button gets an absolute position
 * once.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.missions.Mission;

public class MissionBox extends TransitionObject {
    public static final float WIDTH = 500;
    public static final float HEIGHT = 100;
    /**
     * Index into game.mh; refresh only reads indices 0 to 2, and -1 means none.
     */
    private int mission = -1;
    private boolean completed = false;
    private Label l_mission = new Label(), l_comp = new Label(), l_reward = new Label();
    private float coinx, coiny;
    private TextButton button;
    private Rec percentBG = new Rec(), percentBar = new Rec();
    private Rec outlineRec = new Rec(), bgRec = new Rec();

    public MissionBox() {
    }

    public void setLocation(float x, float y) {
        area.mX = x;
        area.mY = y;
        // Records the new coordinate on the current hide axis as mNormalLoc, so transitions return
        // here. The button is not moved.
        if (mHideType == HideType.HOROZONTAL) {
            mNormalLoc = area.mX;
        } else if (mHideType == HideType.VERTICAL) {
            mNormalLoc = area.mY;
        }
    }

    public void setMission(int value) {
        mission = value;
    }

    public int getMission() {
        return mission;
    }

    public boolean completed() {
        return completed;
    }

    public void setHideType(HideType ht) {
        mHideType = ht;
        if (mHideType == HideType.HOROZONTAL) {
            mNormalLoc = area.mX;
        } else if (mHideType == HideType.VERTICAL) {
            mNormalLoc = area.mY;
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        button.update(deltaTime);
    }

    public void updateInput(ReflexGame game, MotionEvent event) {
        if (button != null) {
            button.updateInput(event);
        }
    }

    public void draw(ReflexGame game) {
        if (mDrawShadow) {
            Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
            game.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
            game.uiHandler.draw_rec(game, area.mX + outlineRec.mX + mShadowOffset[0], area.mY + outlineRec.mY + mShadowOffset[1], outlineRec.mWidth, outlineRec.mHeight);
        }
        if (completed) {
            game.xgl.setColor(Colors.UI_LIGHT_GREEN);
        } else {
            game.xgl.setColor(Colors.BLACK);
        }
        game.uiHandler.draw_rec(game, area.mX + outlineRec.mX, area.mY + outlineRec.mY, outlineRec.mWidth, outlineRec.mHeight);

        game.xgl.setColor(Colors.UI_GREY_2);
        game.uiHandler.draw_rec(game, area.mX + bgRec.mX, area.mY + bgRec.mY, bgRec.mWidth, bgRec.mHeight);

        game.xgl.setColor(Colors.WHITE);
        game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.COIN], game.xgl.projectionMatrix, coinx + area.mX, coiny + area.mY);

        game.xgl.setColor(Colors.UI_GREY_5);
        game.uiHandler.draw_rec(game, area.mX + percentBG.mX, area.mY + percentBG.mY, percentBG.mWidth, percentBG.mHeight);

        game.xgl.setColor(Colors.UI_LIGHT_GREEN);
        game.uiHandler.draw_rec(game, area.mX + percentBar.mX, area.mY + percentBar.mY, percentBar.mWidth, percentBar.mHeight);

        // Label positions are offsets, so the box origin is passed in.
        l_mission.draw(game, area.mX, area.mY);
        l_reward.draw(game, area.mX, area.mY);
        l_comp.draw(game, area.mX, area.mY);

        button.draw(game);
    }

    public void setUpElements(ReflexGame game) {
        outlineRec.mX = 0;
        outlineRec.mY = 0;
        outlineRec.mWidth = WIDTH;
        outlineRec.mHeight = HEIGHT;

        bgRec.mX = ReflexGame.GAME_SCALE;
        bgRec.mY = ReflexGame.GAME_SCALE;
        bgRec.mWidth = WIDTH - 2;
        bgRec.mHeight = HEIGHT - 2;

        float spacing = 10;

        l_mission.setColor(Colors.UI_GREY_8);
        l_mission.setTextSize(25);
        l_mission.setLocation(ReflexGame.GAME_SCALE * spacing, ReflexGame.GAME_SCALE * spacing);

        coinx = ReflexGame.GAME_SCALE * spacing;
        coiny = ReflexGame.GAME_SCALE * (spacing + 25);

        l_reward.setColor(Colors.UI_COIN_GOLD);
        l_reward.setTextSize(25);
        l_reward.setLocation(coinx + ReflexGame.GAME_SCALE * (25 + spacing / 2), coiny + 2 * ReflexGame.GAME_SCALE);

        l_comp.setColor(Colors.UI_GREY_6);
        l_comp.setTextSize(20);
        // Places the count 70 units down: HEIGHT 100 minus spacing 10 minus 20.
        l_comp.setLocation(ReflexGame.GAME_SCALE * spacing, ReflexGame.GAME_SCALE * (HEIGHT - spacing - 20));

        button = new TextButton();
        // Placed from area as it is at this moment, (500 - 200 - 10) = 290 scaled units right of
        // the box's left edge. setLocation does not move it later.
        button.setLocation(area.mX + ReflexGame.GAME_SCALE * (WIDTH - 200 - spacing),
                area.mY + ReflexGame.GAME_SCALE * spacing);
        button.setHideType(HideType.HOROZONTAL);
        // The button hides one screen width to the left, slides over 0.25 seconds, plays no sound
        // and stays hidden until show is called.
        button.setHideLocByDistance(-ReflexGame.SCREEN_WIDTH);
        button.setSpeedBasedOnTransitionTime(.25f);
        button.setPlaySound(false);
        button.setHidden();

        percentBG.mX = ReflexGame.GAME_SCALE * 5;
        // The track sits 10 units above the bottom edge, at y = 90 with HEIGHT 100.
        percentBG.mY = ReflexGame.GAME_SCALE * (HEIGHT - 10);
        percentBG.mWidth = WIDTH - 10;
        percentBG.mHeight = 5;

        // The bar shares the track's position and height; its width is set in refresh.
        percentBar.mX = percentBG.mX;
        percentBar.mY = percentBG.mY;
        percentBar.mHeight = percentBG.mHeight;

        // refresh runs last because it sets the button's text, so the button must already exist.
        refresh(game);
    }

    public void refresh(ReflexGame game) {
        // Any other index leaves all text, the button and the bar unchanged.
        if (mission >= 0 && mission < 3) {
            Mission m = game.mh.getMission(mission);
            completed = m.completed();
            if (completed) {
                button.setText("Collect", game);
            } else {
                button.setText("Skip", game);
            }
            l_mission.setText(m.getDiscription());
            l_reward.setText("" + m.reward());
            // Both amounts are cast to int, which truncates: 2.7 of 5.0 shows as 2/5.
            l_comp.setText((int) m.getCurrentAmount() + "/" + (int) m.getAmountNeeded());
            // Bar width scales the track width: a 490-unit track at 0.5 completion gives 245.
            percentBar.mWidth = percentBG.mWidth * m.getCompletionPercent();
        }
    }

    public boolean buttonClicked() {
        // Returns false until setUpElements has created the button.
        return button != null && button.clicked();
    }

    public void show() {
        super.show();
        button.show();
    }

    public void hide() {
        super.hide();
        button.hide();
    }
}
