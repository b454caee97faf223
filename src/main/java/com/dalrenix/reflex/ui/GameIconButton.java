/*
 * A 50 by 50 unit button drawn from the game texture buffers instead of the UI buffers, with an
 * optional drop shadow under the image.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.math.Rec;

public class GameIconButton extends Button {
	public static final float WIDTH = 50;
	public static final float HEIGHT = 50;
	
	private int mImageId = -1;
	
	public void setImageId(int id){
		mImageId = id;
	}
	
	public void setLocation(float x, float y){
		// Unlike Button.setLocation, this does not update the resting location for the hide
		// transition.
		area = new Rec(x, y, WIDTH*ReflexGame.GAME_SCALE, HEIGHT*ReflexGame.GAME_SCALE);
	}
	
	@Override
	public void draw(ReflexGame App){
		// -1 means no image has been set
		if(mImageId != -1){
			if(mDrawShadow){
				// The shadow fades with the hide transition; for example, a shadow alpha of 0.5
				// and a hide alpha of 0.4 give 0.2.
				Colors.BLACK_ALPHA_SWAP[3] = mShadowAlpha * mHideAlpha;
				App.xgl.setColor(Colors.BLACK_ALPHA_SWAP);
				App.xgl.draw(App.gameHandler.mItemBuffers[mImageId],
						App.xgl.projectionMatrix, this.area.mX + mShadowOffset[0], this.area.mY + mShadowOffset[1]);
			}
			App.xgl.setColor(Colors.WHITE);
			App.xgl.draw(App.gameHandler.mItemBuffers[mImageId],
					App.xgl.projectionMatrix, this.area.mX, this.area.mY);
		}
	}
}
