/*
 * Draws a horizontal scrollbar: a background track and a shorter bar whose x offset within the
 * track follows a value from 0 to 1. Both rectangles are drawn from area's position. update ties
 * their alpha to the inherited hide alpha.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class ScrollbarH extends TransitionObject {
    /**
     * r_bg is the track and r_bar the moving bar. Only the bar's mX changes, as an offset from
     * area.
     */
    private Rec r_bg = new Rec(), r_bar = new Rec();
    private float[] bg_color = new float[4], bar_color = new float[4];

    public ScrollbarH() {
        setBGColor(Colors.UI_GREY_3);
        setBarColor(Colors.UI_LIGHT_BLUE);
    }

    public void setWidths(float width, float barWidth) {
        // A bar as wide as the track or wider is rejected, and both widths stay as they were.
        if (barWidth >= width) {
            return;
        }
        r_bg.mWidth = width;
        r_bar.mWidth = barWidth;
    }

    public void setHeight(float h) {
        r_bg.mHeight = h;
        r_bar.mHeight = h;
    }

    public void setBGColor(float[] color) {
        if (color.length == 4) {
            bg_color[0] = color[0];
            bg_color[1] = color[1];
            bg_color[2] = color[2];
            bg_color[3] = color[3];
        }
    }

    public void setBGColor(float r, float g, float b, float a) {
        bg_color[0] = r;
        bg_color[1] = g;
        bg_color[2] = b;
        bg_color[3] = a;
    }

    public void setBarColor(float[] color) {
        if (color.length == 4) {
            bar_color[0] = color[0];
            bar_color[1] = color[1];
            bar_color[2] = color[2];
            bar_color[3] = color[3];
        }
    }

    public void setBarColor(float r, float g, float b, float a) {
        bar_color[0] = r;
        bar_color[1] = g;
        bar_color[2] = b;
        bar_color[3] = a;
    }

    public void setLocation(float x, float y) {
        area.mX = x;
        area.mY = y;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Overwrites any alpha given to the color setters, so both colors fade with show and hide.
        bg_color[3] = mHideAlpha;
        bar_color[3] = mHideAlpha;
    }

    public void draw(ReflexGame game) {
        // Nothing is drawn once the bar is fully hidden.
        if (mState != TransitionState.HIDDEN) {
            game.xgl.setColor(bg_color);
            game.uiHandler.draw_rec(game, area.mX, area.mY, r_bg.mWidth, r_bg.mHeight);

            game.xgl.setColor(bar_color);
            game.uiHandler.draw_rec(game, area.mX + r_bar.mX, area.mY, r_bar.mWidth, r_bar.mHeight);
        }
    }

    public void setValue(float percent) {
        // The bar travels the track's free width. A 400 track and a 100 bar at 0.5 give (400 -
        // 100) * 0.5 = 150, times GAME_SCALE.
        r_bar.mX = (r_bg.mWidth - r_bar.mWidth) * percent * ReflexGame.GAME_SCALE;
    }
}
