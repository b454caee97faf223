/*
 * Holds a text string with its RGBA color, size and position, and renders it through
 * game.uiHandler.draw_text. draw(game) treats area as an absolute position. draw(game, offx, offy)
 * treats it as an offset and adds a parent's origin.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;

public class Label extends TransitionObject {
    private String mText = "";
    /**
     * Starts as all zeros, alpha included, so the text is transparent until a color is set.
     */
    private float[] mColor = new float[4];
    private float mTextSize = 72f;

    public Label() {
    }

    public Label(String text) {
        mText = text;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setColor(float r, float g, float b, float a) {
        mColor[0] = r;
        mColor[1] = g;
        mColor[2] = b;
        mColor[3] = a;
    }

    public void setColor(float[] color) {
        // Arrays of any other length are ignored and the old color is kept.
        if (color.length == 4) {
            mColor[0] = color[0];
            mColor[1] = color[1];
            mColor[2] = color[2];
            mColor[3] = color[3];
        }
    }

    public void setAlpha(float value) {
        mColor[3] = value;
    }

    public void setLocation(float x, float y) {
        area.mX = x;
        area.mY = y;
    }

    public float getX() {
        return area.mX;
    }

    public float getY() {
        return area.mY;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public Label(String text, float x, float y) {
        this(text);
        area.mX = x;
        area.mY = y;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
    }

    public void draw(ReflexGame game) {
        // When any hide type is set, the hide alpha replaces the stored alpha on every draw,
        // overriding setAlpha and setColor.
        if(mHideType != HideType.NONE) {
            mColor[3] = mHideAlpha;
        }
        game.xgl.setColor(mColor);

        game.uiHandler.draw_text(game, mText, area.mX, area.mY, 0, mTextSize);
    }

    public void draw(ReflexGame game, float offx, float offy) {
        // This variant leaves mColor's alpha as last set, whatever the hide type.
        game.xgl.setColor(mColor);

        game.uiHandler.draw_text(game, mText, area.mX + offx, area.mY + offy, 0, mTextSize);
    }

    public float width(ReflexGame game) {
        // Width comes from the UI handler's measurement of the current text at the current size.
        return game.uiHandler.measureString(mText, mTextSize);
    }

    public void move(float dx, float dy) {
        area.mX += dx;
        area.mY += dy;
    }

}
