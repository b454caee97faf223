/*
 * A modal confirm box with Ok and Cancel buttons, laid out like the single-button box. setUp must
 * run before drawing, and show() sets the result to OPENED. Input and drawing only happen while
 * the result is OPENED. Ok sets the result to OK and Cancel sets it to CLOSED, so either choice
 * stops drawing and input. The caller tells the two outcomes apart through getResult, which never
 * reports CANCEL here.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class DialogueYesNo {
	public static final float WIDTH = 450f;
	public static final float HEIGHT = 250f;
	
	private DialogueResult result = DialogueResult.CLOSED;
	
	private Label l_title = new Label();
	private Label l_discription = new Label();
	private TextButton b_ok = new TextButton();
	private TextButton b_cancel = new TextButton();
	
	private Rec r_bg = new Rec();
	private Rec r_outline = new Rec();
	private Rec r_titleLine = new Rec();
	private Rec r_screenOverlay = new Rec();
	
	public void setTitle(String text){
		l_title.setText(text);
	}
	
	public void setDiscription(String text){
		l_discription.setText(text);
	}
	
	public void updateInput(ReflexGame App, MotionEvent e){
		if(result == DialogueResult.OPENED){
			b_ok.updateInput(e);
			// On an Ok click the method returns before the Cancel button sees this event, so one
			// touch can never trigger both buttons.
			if(b_ok.clicked()){
				// Setting OK rather than calling hide() leaves the choice readable; because OK is
				// not OPENED, the box also stops drawing.
				result = DialogueResult.OK;
				return;
			}
			b_cancel.updateInput(e);
			if(b_cancel.clicked()){
				// Cancel reports CLOSED, the same value as a box that was never opened.
				hide();
			}
		}
	}
	
	public void draw(ReflexGame App){
		if(result == DialogueResult.OPENED){
			// Same layering as the single-button box: overlay, outline, background and title line
			// first, then the labels and both buttons on top.
			App.xgl.setColor(Colors.BLACK_50);
			App.uiHandler.draw_rec(App, r_screenOverlay);
			
			App.xgl.setColor(Colors.UI_GREY_3);
			App.uiHandler.draw_rec(App, r_outline);
			App.xgl.setColor(Colors.UI_GREY_2);
			App.uiHandler.draw_rec(App, r_bg);
			App.xgl.setColor(Colors.UI_GREY_3);
			App.uiHandler.draw_rec(App, r_titleLine);
			
			l_title.draw(App);
			l_discription.draw(App);
			b_ok.draw(App);
			b_cancel.draw(App);
		}
	}
	
	public void setUp(ReflexGame App){
		float offset = 10;
		
		r_screenOverlay.mWidth = ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE;
		r_screenOverlay.mHeight = ReflexGame.SCREEN_HEIGHT / ReflexGame.GAME_SCALE;
		
		// Centres a 450 by 250 unit frame on the screen's half-size point.
		r_outline.mX = ReflexGame.SCREEN_WIDTH_HALF - WIDTH/2 * ReflexGame.GAME_SCALE;
		r_outline.mY = ReflexGame.SCREEN_HEIGHT_HALF - HEIGHT/2 * ReflexGame.GAME_SCALE;
		r_outline.mWidth = WIDTH;
		r_outline.mHeight = HEIGHT;
		
		r_bg.mX = r_outline.mX + ReflexGame.GAME_SCALE;
		r_bg.mY = r_outline.mY + ReflexGame.GAME_SCALE;
		r_bg.mWidth = WIDTH - 2;
		r_bg.mHeight = HEIGHT - 2;
		
		r_titleLine.mX = r_outline.mX + offset * 2 * ReflexGame.GAME_SCALE;
		// Sits 55 scaled units below the frame's top, between the title and the description.
		r_titleLine.mY = r_outline.mY + (offset * 3 + 25) * ReflexGame.GAME_SCALE;
		r_titleLine.mWidth = WIDTH - offset * 4;
		r_titleLine.mHeight = 1;
		
		l_title.setLocation(r_outline.mX + offset * 2.5f * ReflexGame.GAME_SCALE, 
				r_outline.mY + offset * 1.5f * ReflexGame.GAME_SCALE);
		l_title.setTextSize(25);
		l_title.setColor(Colors.UI_GREY_8);
		
		l_discription.setLocation(r_outline.mX + offset * 2.5f * ReflexGame.GAME_SCALE, 
				r_titleLine.mY + offset * 2 * ReflexGame.GAME_SCALE);
		l_discription.setTextSize(25);
		l_discription.setColor(Colors.UI_GREY_8);
		
		// Ok's left edge is (200 + 10) units left of centre, so its right edge ends 10 units
		// before the centre line.
		b_ok.setLocation(ReflexGame.SCREEN_WIDTH_HALF - (Button.WIDTH + offset) * ReflexGame.GAME_SCALE, 
				r_outline.mY + (HEIGHT - offset - Button.HEIGHT) * ReflexGame.GAME_SCALE);
		b_ok.setText("Ok", App);
		
		// Cancel starts 10 units right of centre, so the two buttons share a 20-unit gap centred
		// on the screen.
		b_cancel.setLocation(ReflexGame.SCREEN_WIDTH_HALF + offset * ReflexGame.GAME_SCALE, 
				r_outline.mY + (HEIGHT - offset - Button.HEIGHT) * ReflexGame.GAME_SCALE);
		b_cancel.setText("Cancel", App);
	}
	
	public void hide(){
		result = DialogueResult.CLOSED;
	}
	
	public void show(){
		result = DialogueResult.OPENED;
	}
	
	public boolean open(){
		if(result == DialogueResult.OPENED){
			return true;
		}
		return false;
	}
	
	public DialogueResult getResult(){
		return result;
	}
}
