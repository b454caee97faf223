/*
 * A modal message box with a single Ok button. setUp must run before the first draw, because it
 * lays out the overlay, frame, title line, labels and button around the screen centre. show() sets
 * the result to OPENED, and draw and updateInput both do nothing unless it is OPENED. A click on
 * Ok hides the box again, so getResult here only ever reports OPENED or CLOSED.
 */
package com.dalrenix.reflex.ui;

import android.view.MotionEvent;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class DialogueOk {
	public static final float WIDTH = 450f;
	public static final float HEIGHT = 250f;
	
	private DialogueResult result = DialogueResult.CLOSED;
	
	private Label l_title = new Label();
	private Label l_discription = new Label();
	private TextButton b_ok = new TextButton();
	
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
			// clicked() clears the button's flag and plays its sound, so the click is handled
			// exactly once before the box closes.
			if(b_ok.clicked()){
				hide();
			}
		}
	}
	
	public void draw(ReflexGame App){
		if(result == DialogueResult.OPENED){
			App.xgl.setColor(Colors.BLACK_50);
			// Order matters: the dimming overlay goes first, then the outline, then the
			// background, then the title line, so each later layer covers the earlier ones.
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
		}
	}
	
	public void setUp(ReflexGame App){
		float offset = 10;
		
		r_screenOverlay.mWidth = ReflexGame.SCREEN_WIDTH / ReflexGame.GAME_SCALE;
		r_screenOverlay.mHeight = ReflexGame.SCREEN_HEIGHT / ReflexGame.GAME_SCALE;
		
		// Centres the box on the screen. For example, with a half width of 640 and GAME_SCALE 2, x
		// = 640 - 225 * 2 = 190.
		r_outline.mX = ReflexGame.SCREEN_WIDTH_HALF - WIDTH/2 * ReflexGame.GAME_SCALE;
		r_outline.mY = ReflexGame.SCREEN_HEIGHT_HALF - HEIGHT/2 * ReflexGame.GAME_SCALE;
		r_outline.mWidth = WIDTH;
		r_outline.mHeight = HEIGHT;
		
		// The background is inset one scaled unit from the outline's corner, and its stored size
		// is two units smaller than the outline's.
		r_bg.mX = r_outline.mX + ReflexGame.GAME_SCALE;
		r_bg.mY = r_outline.mY + ReflexGame.GAME_SCALE;
		r_bg.mWidth = WIDTH - 2;
		r_bg.mHeight = HEIGHT - 2;
		
		r_titleLine.mX = r_outline.mX + offset * 2 * ReflexGame.GAME_SCALE;
		// Sits (10 * 3 + 25) = 55 scaled units below the outline's top, under the title text.
		r_titleLine.mY = r_outline.mY + (offset * 3 + 25) * ReflexGame.GAME_SCALE;
		r_titleLine.mWidth = WIDTH - offset * 4;
		r_titleLine.mHeight = 1;
		
		// The title starts 25 units right of and 15 units below the outline corner; the
		// description starts 20 units below the title line.
		l_title.setLocation(r_outline.mX + offset * 2.5f * ReflexGame.GAME_SCALE, 
				r_outline.mY + offset * 1.5f * ReflexGame.GAME_SCALE);
		l_title.setTextSize(25);
		l_title.setColor(Colors.UI_GREY_8);
		
		l_discription.setLocation(r_outline.mX + offset * 2.5f * ReflexGame.GAME_SCALE, 
				r_titleLine.mY + offset * 2 * ReflexGame.GAME_SCALE);
		l_discription.setTextSize(25);
		l_discription.setColor(Colors.UI_GREY_8);
		
		// Half of Button.WIDTH (100 units) left of centre; y = 250 - 10 - 70 = 170 units below the
		// top, which leaves a 10-unit margin under a Button.HEIGHT-tall button.
		b_ok.setLocation(ReflexGame.SCREEN_WIDTH_HALF - Button.WIDTH/2 * ReflexGame.GAME_SCALE, 
				r_outline.mY + (HEIGHT - offset - Button.HEIGHT) * ReflexGame.GAME_SCALE);
		b_ok.setText("Ok", App);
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
