/*
 * A title bar that also shows the saved coin count, right-aligned, with a coin icon just to its
 * left. setUp and updateCoinLabel both read CURRENT_COINS from save data and recompute the label
 * position from the measured text width. This keeps the text's right edge 20 scaled units from the
 * screen edge as the number of digits changes.
 */
package com.dalrenix.reflex.ui;

import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.graphics.Colors;
import com.dalrenix.reflex.graphics.UIGLHandler;
import com.dalrenix.reflex.io.SaveData;

public class TitleBarCoin extends TitleBar
{
	private Label l_coin = new Label();
	private float coinx, coiny;

	private float mtX,mtY;
	private String mtText = "";
	public TitleBarCoin()
	{
		super();
	}
	
	public void draw(ReflexGame game)
	{
		super.draw(game);
		l_coin.draw(game, area.mX, area.mY);
		game.xgl.setColor(Colors.WHITE);
		// The coin image is offset by area as well, so it slides along with the bar.
		game.xgl.draw(game.uiHandler.mItemBuffers[UIGLHandler.COIN], game.xgl.projectionMatrix, coinx + area.mX, coiny + area.mY);
	}
	
	public void setUp(ReflexGame game)
	{
		super.setUp(game);
		
		mtText = "" + game.saveData.getDataItem(SaveData.StatSaveDataItem.CURRENT_COINS);
		l_coin.setText(mtText);
		l_coin.setTextSize(32);
		 // Example at scale 1: screen width 800 and a text width of 40 give mtX = 800 - 40 - 20 =
		 // 740.
		 mtX = ReflexGame.SCREEN_WIDTH - game.uiHandler.measureString(mtText, 32) - 20 * ReflexGame.GAME_SCALE;
		 mtY = 28 * ReflexGame.GAME_SCALE;
		l_coin.setLocation(mtX, mtY);
		l_coin.setColor(Colors.UI_COIN_GOLD);
		
		
		// The icon starts 30 scaled units before the text and shares its y.
		coinx = mtX -  30 * ReflexGame.GAME_SCALE;
		coiny = mtY;
	}

	/**
	 * Call this after the coin count changes; it updates only the text and x positions, so it
	 * relies on setUp having already set size, colour and coiny.
	 */
	public void updateCoinLabel(ReflexGame game)
	{
		mtText = "" + game.saveData.getDataItem(SaveData.StatSaveDataItem.CURRENT_COINS);
		l_coin.setText(mtText);
		 mtX = ReflexGame.SCREEN_WIDTH - game.uiHandler.measureString(mtText, 32) - 20 * ReflexGame.GAME_SCALE;
		 mtY = 28 * ReflexGame.GAME_SCALE;
		l_coin.setLocation(mtX, mtY);
		
		coinx = mtX -  30 * ReflexGame.GAME_SCALE;
	}
}
