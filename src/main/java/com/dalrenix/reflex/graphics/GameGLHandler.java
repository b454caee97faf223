/*
 * Prepares and draws from one OpenGL ES 2.0 texture atlas for the game. init lays out ten digit
 * glyphs and then 86 sprite frames through VecCordGen, packs their positions and texture
 * coordinates into direct buffers, and builds a six-index quad buffer for each glyph and each
 * sprite; every sprite constant is a position in that frame order. reload renders the sheet SVG at
 * GAME_SCALE, paints the saved skin and weapon SVGs over fixed regions, and uploads the bitmap as
 * gameSheetId, first freeing any earlier texture through unload. setUp binds the buffers and the
 * texture, and after that draw_text and draw_rec build the MVP uniform and call glDrawElements
 * against them. The text methods keep their running offsets in fields that each call resets.
 */
package com.dalrenix.reflex.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.opengl.GLES20;

import com.dalrenix.reflex.ReflexActivity;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.io.FileHelper;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.math.XMatrix;
import com.dalrenix.reflex.store.StoreItems;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GameGLHandler
{
	/**
	 * Sprite indices into mItemBuffers; each value is the frame's place in init's addFrame
	 * sequence, counted after the ten digit glyphs, so a new frame has to be inserted there at the
	 * matching point and the later constants shifted.
	 */
	public static final int    FLAME1            =  65;
	public static final int    FLAME2            =  66;
	public static final int    FLAME3            =  67;
	public static final int    FLAME4            =  68;
	
	public static final int    ICE_CUBE          =  64;
	
	public static final int    BLOOD1            =  69;
	public static final int    BLOOD2            =  70;
	public static final int    BLOOD3            =  71;
	public static final int    BLOOD4            =  72;
	
	public static final int    SMOKE1            =  73;
	public static final int    SMOKE2            =  74;
	public static final int    SMOKE3            =  75;
	public static final int    SMOKE4            =  76;
	
	public static final int    COIN_DEATH1       =  77;
	public static final int    COIN_DEATH2       =  78;
	public static final int    COIN_DEATH3       =  79;
	public static final int    COIN_DEATH4       =  80;
	
	public static final int    TUT_JUMP          =  81;
	public static final int    TUT_SHOOT         =  82;
	public static final int    TUT_SWAP          =  83;
	public static final int    TUT_RELOAD        =  84;
	public static final int    TUT_ARROW         =  85;
	
	/**
	 * Height in sheet units of every digit glyph, and the font size at which draw_text and
	 * measureString use a scale of 1; a fontSize of 26 gives a scale of 0.5.
	 */
	public static final float  FONT_SIZE         =  52;
	
	/**
	 * Advance for a space before GAME_SCALE; getLetterWidth also returns 30 for every non-digit.
	 */
	public static final int    SPACE_LENGTH      =  30;
	
	// game sheet
    public static final int    PLAYER_FRAME1     =   0;
    public static final int    PLAYER_FRAME2     =   1;
    public static final int    PLAYER_FRAME3     =   2;
    public static final int    PLAYER_FRAME4     =   3;
    public static final int    PLAYER_FRAME5     =   4;
    public static final int    PLAYER_FRAME6     =   5;
    public static final int    PLAYER_FRAME7     =   6;
    public static final int    PLAYER_FRAME8     =   7;
    public static final int    PLAYER_ARM_FRAME  =   8;
    
    public static final int    WEAPON1           =  10;
    public static final int    WEAPON1_HUD       =  11;
    public static final int    WEAPON1_FLASH     =  12;
    public static final int    WEAPON1_PROJ      =  13;
    public static final int    WEAPON1_AMMO      =  14;
    
    public static final int    WEAPON2           =  15;
    public static final int    WEAPON2_HUD       =  16;
    public static final int    WEAPON2_FLASH     =  17;
    public static final int    WEAPON2_PROJ      =  18;
    public static final int    WEAPON2_AMMO      =  19;
    
    public static final int    HUD_AMMO_ICON     =  20;
    public static final int    HUD_AMMO_BAR      =  21;
    public static final int    HUD_RELOADING     =  22;
    public static final int    HUD_COIN          =  23;
    public static final int    HUD_COIN_BAR      =  24;
    public static final int    HUD_HEART         =  25;
    public static final int    HUD_HEARTBEAT     =  26;
    public static final int    HUD_HB_BAR        =  27;
    public static final int    HUD_PROTECT       =  28;
    public static final int    HUD_PROTECT_BAR   =  29;
    public static final int    RECTANGLE         =  30;
    public final static int    PAUSEBUTTON       =  31;
    public final static int    COIN              =  32;
    public final static int    COIN_SPECIAL      =  33;
    public final static int    COIN_DIAMOND      =  34;
    public static final int    SKY               =  35;
    public static final int    SKY_GLOW          =  36;
    public static final int    CLOUD1            =  37;
    public static final int    CLOUD2            =  38;
    public static final int    CLOUD3            =  39;
    public static final int    CLOUD4            =  40;
    public static final int    CLOUD5            =  41;
    public static final int    GAMEOVER          =  42;
    public static final int    GO_BUTTON         =  43;
    
    public static final int    EXPLOSION_F1      =  44;
    public static final int    EXPLOSION_F2      =  45;
    public static final int    EXPLOSION_F3      =  46;
    public static final int    EXPLOSION_F4      =  47;
    
    public static final int    ENEMY_TEST1       =  48;
    public static final int    ENEMY_TEST2       =  49;
    public static final int    ENEMY_BASIC1      =  50;
    public static final int    ENEMY_BASIC2      =  51;
    public static final int    ENEMY_BIRD1       =  52;
    public static final int    ENEMY_BIRD2       =  53;
    public static final int    ENEMY_BAT1        =  54;
    public static final int    ENEMY_BAT2        =  55;
    public static final int    ENEMY_BARRICADE   =  56;
    public static final int    ENEMY_ARMOR1      =  57;
    public static final int    ENEMY_ARMOR2      =  58;
    public static final int    ENEMY_BLOB1       =  59;
    public static final int    ENEMY_BLOB2       =  60;
    public static final int    ENEMY_ROBOT1      =  61;
    public static final int    ENEMY_PHOENIX1    =  62;
    public static final int    ENEMY_PHOENIX2    =  63;
	
    /**
     * Sits at 9, between the player arm (8) and WEAPON1 (10), which matches where init adds its
     * frame.
     */
    public static final int    ROOF_BRICK_SIDE   =   9; 
    
    /**
     * Entry i draws the quad for sprite constant i; null until initObjectBuffers runs.
     */
    public ShortBuffer[]       mItemBuffers;
    /**
     * Quad for the RECTANGLE frame, shared by every draw_rec overload.
     */
    private ShortBuffer        mSBRec;
    
    /**
     * One past the highest sprite constant, TUT_ARROW (85), so initObjectBuffers builds buffers 0
     * to 85.
     */
    private static final int   ITEM_COUNT        =  86;
    
    /**
     * Glyph frames come before the sprites in the vertex data; getBufferForIndex adds this offset
     * to every sprite index.
     */
    private static final int   CHARACTERS        =  10; // digits 0-9
    
    /**
     * Packed vertex positions and texture coordinates from init; setUp hands them to xgl.
     */
    private FloatBuffer verticesBuffer = null;
    private FloatBuffer textureBuffer = null;
    
    /**
     * GL texture name of the rendered sheet, or -1 while none is loaded; unload and reload treat
     * -1 as nothing to delete.
     */
    public int gameSheetId = -1;
    
    /**
     * mNumN draws the quad formed by vertices 4N to 4N+3, which is digit N's glyph frame.
     */
    private ShortBuffer mNum0;
    private ShortBuffer mNum1;
    private ShortBuffer mNum2;
    private ShortBuffer mNum3;
    private ShortBuffer mNum4;
    private ShortBuffer mNum5;
    private ShortBuffer mNum6;
    private ShortBuffer mNum7;
    private ShortBuffer mNum8;
    private ShortBuffer mNum9;
    
    /**
     * Unscaled advance per digit; setUpFontBuffers fills it with the same widths it gives the
     * glyph frames.
     */
    private float[] letterWidth;
    
    /**
     * Scratch state for draw_text, kept in fields and reset at the start of each text loop: tXOff
     * is the previous glyph's advance, which has not yet been applied, and tSize is the width of
     * the current line so far.
     */
    private float tScale = 0;
    private float tXOff = 0;
    private float tSize = 0;
    private int tTextLength = 0;
    private char mtChar;
    
    /**
     * Top-left corners in base sheet units, before GAME_SCALE, where reload paints the skin and
     * weapon SVGs; init cuts the player and weapon frames from the same corners, so both uses
     * change together.
     */
    private static final int PLAYER_X = 574;
    private static final int PLAYER_Y = 0;
    
    private static final int WEAPON1_X = 794;
    private static final int WEAPON1_Y = 51;
    
    private static final int WEAPON2_X = 564;
    private static final int WEAPON2_Y = 51;
    
	/**
	 * Must run before setUp or any draw call, since those read the buffers built here; the order
	 * of the addFrame calls fixes every sprite's index.
	 */
	public void init()
	{
				
		// Sheet size used for texture coordinates; reload sizes the bitmap from the SVG's
		// intrinsic size instead, so the two agree only while that SVG measures 1024 by 512 units.
		int s_sizex = FileHelper.getSheetSize(1024 * ReflexGame.GAME_SCALE);
		int s_sizey = FileHelper.getSheetSize(512  * ReflexGame.GAME_SCALE);
		
		VecCordGen vcg = new VecCordGen(s_sizex, s_sizey, ReflexGame.GAME_SCALE);
		// Glyphs are added first so the digits take frames 0 to 9, which the mNum buffers and the
		// CHARACTERS offset both rely on.
		setUpFontBuffers(vcg);
		
		// player animation frames
		vcg.addFrame(PLAYER_X, PLAYER_Y, 50, 50);
		// Eight 50-wide frames in a row from PLAYER_X, giving PLAYER_FRAME1 to PLAYER_FRAME8
		// (indices 0 to 7); the arm frame after them is 8.
		vcg.addFrame(PLAYER_X + 50, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 100, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 150, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 200, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 250, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 300, PLAYER_Y, 50, 50);
		vcg.addFrame(PLAYER_X + 350, PLAYER_Y, 50, 50);
		
		// player arm
		vcg.addFrame(PLAYER_X + 400, PLAYER_Y, 50, 50);
		
		// roof brick side
		vcg.addFrame(618, 205, 100, 200);
		
		// weapon 1
		vcg.addFrame(WEAPON1_X, WEAPON1_Y, 80, 40);
		// WEAPON1, WEAPON1_HUD, WEAPON1_FLASH, WEAPON1_PROJ and WEAPON1_AMMO are frames 10 to 14
		// in this order, all offset from WEAPON1_X so they cover the area where reload paints the
		// first gun SVG.
		vcg.addFrame(WEAPON1_X + 80, WEAPON1_Y, 100, 40);
		vcg.addFrame(WEAPON1_X + 181, WEAPON1_Y, 19, 20);
		vcg.addFrame(WEAPON1_X + 180, WEAPON1_Y + 20, 20, 20);
		vcg.addFrame(WEAPON1_X + 200, WEAPON1_Y, 30, 30);
		
		// weapon 2
		vcg.addFrame(WEAPON2_X, WEAPON2_Y, 80, 40);
		// Same layout offset from WEAPON2_X, giving WEAPON2 to WEAPON2_AMMO as frames 15 to 19.
		vcg.addFrame(WEAPON2_X + 80, WEAPON2_Y, 100, 40);
		vcg.addFrame(WEAPON2_X + 181, WEAPON2_Y, 19, 20);
		vcg.addFrame(WEAPON2_X + 180, WEAPON2_Y + 20, 20, 20);
		vcg.addFrame(WEAPON2_X + 200, WEAPON2_Y, 30, 30);
		
		// hud items
		vcg.addFrame(0, 52, 30, 30);
		// Together with the frame above, the frames from HUD_AMMO_ICON to HUD_PROTECT_BAR take
		// indices 20 to 29 in this order.
		vcg.addFrame(30, 52, 70, 30);
		vcg.addFrame(240, 52, 70, 30);
		vcg.addFrame(100, 52, 30, 30);
		vcg.addFrame(130, 52, 110, 30);
		vcg.addFrame(50, 102, 20, 20);
		vcg.addFrame(310, 52, 30, 30);
		vcg.addFrame(340, 52, 100, 30);
		vcg.addFrame(140, 82, 30, 30);
		vcg.addFrame(170, 82, 30, 30);
		// RECTANGLE (30) is a single texel, so draw_rec stretches one sheet colour to any width
		// and height.
		vcg.addFrame(383, 1, 1, 1);    // rectangle
		
		vcg.addFrame(0, 82, 50, 50);  // pause button
		// PAUSEBUTTON is 31, then COIN 32, COIN_SPECIAL 33 and COIN_DIAMOND 34.
		vcg.addFrame(50, 82, 20, 20);  // coin
		vcg.addFrame(120, 82, 20, 20);  // coin special
		vcg.addFrame(120, 102, 20, 20);  // coin diamond
		
		// background images 
		vcg.addFrame(0, 510, 700, 1); // sky
		// SKY (35) and SKY_GLOW (36) are strips one texel tall; CLOUD1 to CLOUD5 follow as 37 to
		// 41, then GAMEOVER 42 and GO_BUTTON 43.
		vcg.addFrame(0, 507, 700,1); // sky glow
		vcg.addFrame(822, 272,195, 48); // clouds
		vcg.addFrame(822, 320,195, 48);
		vcg.addFrame(822, 368,195, 48);
		vcg.addFrame(822, 416,195, 48);
		vcg.addFrame(822, 464,195, 48);
		
		// game over
		vcg.addFrame(0, 132, 286, 65);
		
		// go button
		vcg.addFrame(70, 82, 50, 50);
		
		// explosion frames
		vcg.addFrame(784, 92, 60, 60); // 1
		// EXPLOSION_F1 to EXPLOSION_F4 are frames 44 to 47, four 60-wide frames in one row.
		vcg.addFrame(844, 92, 60, 60); // 2
		vcg.addFrame(904, 92, 60, 60); // 3
		vcg.addFrame(964, 92, 60, 60); // 4
		
		// enemies
		vcg.addFrame(0  , 197, 40, 50);
		// ENEMY_TEST1 through ENEMY_PHOENIX2 are frames 48 to 63 in call order; the calls do not
		// follow the sheet's row order, so only this order decides which constant gets which
		// region.
		vcg.addFrame(40 , 197, 40, 50); 
		vcg.addFrame(0  , 297, 40, 50);
		vcg.addFrame(40 , 297, 40, 50);
		vcg.addFrame(0  , 247, 40, 50);
		vcg.addFrame(40 , 247, 40, 50);
		vcg.addFrame(80 , 247, 40, 50);
		vcg.addFrame(120, 247, 40, 50);
		vcg.addFrame(80 , 297, 40, 50);
		vcg.addFrame(160, 247, 40, 50);
		vcg.addFrame(200, 247, 40, 50);
		vcg.addFrame(120, 297, 40, 50);
		vcg.addFrame(160, 297, 40, 50);
		vcg.addFrame(200, 297, 40, 50);
		vcg.addFrame(0  , 347, 40, 50);
		vcg.addFrame(40 , 347, 40, 50);
		
		vcg.addFrame(80 , 197, 40, 50); // ice cube
		// The frame above is ICE_CUBE (64) and this one is FLAME1 (65); FLAME2 to FLAME4 and
		// BLOOD1 to BLOOD4 take the next seven calls (66 to 72).
		vcg.addFrame(120, 197, 40, 50);
		
		vcg.addFrame(160, 197, 40, 50);
		vcg.addFrame(200, 197, 40, 50);
		vcg.addFrame(240, 197, 40, 50);
		vcg.addFrame(280, 197, 40, 50);
		vcg.addFrame(320, 197, 40, 50);
		vcg.addFrame(360, 197, 40, 50);
		vcg.addFrame(400, 197, 40, 50);
		
		// SMOKE1 to SMOKE4 are 73 to 76, and COIN_DEATH1 to COIN_DEATH4 are 77 to 80.
		vcg.addFrame(240, 247, 40, 50);
		vcg.addFrame(280, 247, 40, 50);
		vcg.addFrame(320, 247, 40, 50);
		vcg.addFrame(360, 247, 40, 50);
		vcg.addFrame(240, 297, 40, 50);
		vcg.addFrame(280, 297, 40, 50);
		vcg.addFrame(320, 297, 40, 50);
		vcg.addFrame(360, 297, 40, 50);
		
		// tutorial jump, shoot
		vcg.addFrame(720, 441, 100, 70); vcg.addFrame(720, 369, 100, 70);
		
		// tutorial swap, reload
		vcg.addFrame(720, 295, 100, 35); vcg.addFrame(720, 332, 100, 35); 
		
		// arrow
		vcg.addFrame(785, 258, 35, 33);
		
		// The tutorial frames are TUT_JUMP, TUT_SHOOT, TUT_SWAP and TUT_RELOAD (81 to 84), and the
		// arrow is TUT_ARROW (85), so the arrays now hold 10 glyph frames plus 86 sprite frames.
		float[] vertices = vcg.getVertices();
		float[] cords = vcg.getCords();
		
		// vertices
	    ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
	    // The vertex array is read outside the Java heap, so the buffer is direct, four bytes per
	    // float and in native byte order.
	    vbb.order(ByteOrder.nativeOrder());
	    verticesBuffer = vbb.asFloatBuffer();
	    // put leaves the position at the end, and the rewind that follows matters because GL reads
	    // from the buffer's current position.
	    verticesBuffer.put(vertices);
	    ((Buffer) verticesBuffer).position(0);
		
	    ByteBuffer byteBuf = ByteBuffer.allocateDirect(cords.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    textureBuffer = byteBuf.asFloatBuffer();
	    textureBuffer.put(cords);
	    ((Buffer) textureBuffer).position(0);
	    
	    // Twelve bytes hold six shorts: triangles 0-1-2 and 2-3-0 share a diagonal and together
	    // cover glyph 0's four vertices.
	    ByteBuffer ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum0 = ibb.asShortBuffer();
	    mNum0.put(new short[] { 0, 1, 2, 2, 3, 0 });
	    ((Buffer) mNum0).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum1 = ibb.asShortBuffer();
	    // Each next digit uses the next four vertices, so digit N starts at 4N.
	    mNum1.put(new short[] { 4, 5, 6, 6, 7, 4 });
	    ((Buffer) mNum1).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum2 = ibb.asShortBuffer();
	    mNum2.put(new short[] { 8, 9, 10, 10, 11, 8  });
	    ((Buffer) mNum2).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum3 = ibb.asShortBuffer();
	    mNum3.put(new short[] { 12, 13, 14, 14, 15, 12 });
	    ((Buffer) mNum3).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum4 = ibb.asShortBuffer();
	    mNum4.put(new short[] { 16, 17, 18, 18, 19, 16 });
	    ((Buffer) mNum4).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum5 = ibb.asShortBuffer();
	    mNum5.put(new short[] { 20, 21, 22, 22, 23, 20 });
	    ((Buffer) mNum5).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum6 = ibb.asShortBuffer();
	    mNum6.put(new short[] { 24, 25, 26, 26, 27,24 });
	    ((Buffer) mNum6).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum7 = ibb.asShortBuffer();
	    mNum7.put(new short[] { 28, 29, 30, 30, 31, 28 });
	    ((Buffer) mNum7).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum8 = ibb.asShortBuffer();
	    mNum8.put(new short[] { 32, 33, 34, 34, 35, 32 });
	    ((Buffer) mNum8).position(0);
	    
	    ibb = ByteBuffer.allocateDirect(12);
	    ibb.order(ByteOrder.nativeOrder());
	    mNum9 = ibb.asShortBuffer();
	    mNum9.put(new short[] { 36, 37, 38, 38, 39, 36 });
	    ((Buffer) mNum9).position(0);
	    
	    // RECTANGLE
	    mSBRec = getBufferForIndex(RECTANGLE);
	    
	    // Also builds mItemBuffers, so init alone prepares every index buffer this class uses.
	    initObjectBuffers();
	}
	
	/**
	 * Replaces mItemBuffers with a new array on each call; it only computes indices, so it depends
	 * on the frame order in init but not on the vertex data.
	 */
	public void initObjectBuffers()
	{
		// basic objects
	    mItemBuffers = new ShortBuffer[ITEM_COUNT];
	    
	    for(int i = 0; i < ITEM_COUNT; i++)
	    {
	    	mItemBuffers[i] = getBufferForIndex(i);
	    }
	    
	}
	
	/**
	 * Deletes only a loaded texture and resets the id, so a second call, or a call before any
	 * reload, deletes nothing.
	 */
	public void unload()
	{
		if(gameSheetId != -1)
		{
			FileHelper.deleteTexture(gameSheetId);
			gameSheetId = -1;
			ReflexActivity.writeLog("Game GL Texture Deleted");
		}
	}
	
	/**
	 * Rebuilds the sheet texture from SVG assets, with the saved skin and weapons painted over the
	 * base sheet; the old texture is freed first.
	 */
	public void reload(ReflexGame game)
	{
		unload();
		
		// load SVGs
		try 
		{
			SVG svg = SVGParser.getSVGFromAsset(game.getContext().getAssets(), "game_sheet.svg");
			SVG skinSvg;
			
			// The skin list is chosen by the male flag and then indexed by the saved skin; weapon
			// 1 is always loaded.
			if(game.saveData.getSkinMale())
			{
				skinSvg = SVGParser.getSVGFromAsset(game.getContext().getAssets(), StoreItems.skinFilesMale[game.saveData.getSkin()]);
			}
			else
			{
				skinSvg = SVGParser.getSVGFromAsset(game.getContext().getAssets(), StoreItems.skinFilesFemale[game.saveData.getSkin()]);
			}
			
			SVG gun1Svg = SVGParser.getSVGFromAsset(game.getContext().getAssets(), StoreItems.gunFiles[game.saveData.getWeapon1()]);
			SVG gun2Svg = null;
			
			// A saved weapon 2 of -1 means no second gun, and the WEAPON2 area then keeps what the
			// base sheet draws there.
			if(game.saveData.getWeapon2() != -1)
			{
				gun2Svg = SVGParser.getSVGFromAsset(game.getContext().getAssets(), StoreItems.gunFiles[game.saveData.getWeapon2()]);
			}
			
			PictureDrawable sheetPicture = new PictureDrawable(svg.getPicture());
			PictureDrawable skinPicture = new PictureDrawable(skinSvg.getPicture());
			PictureDrawable gun1Picture = new PictureDrawable(gun1Svg.getPicture());
			
			// If GAME_SCALE were 2, a sheet 1024 units wide would target 2048 pixels before
			// getSheetSize gives the bitmap width.
			float targetx = sheetPicture.getIntrinsicWidth() * ReflexGame.GAME_SCALE;
			float targety = sheetPicture.getIntrinsicHeight() * ReflexGame.GAME_SCALE;
			
			int sheet_width = FileHelper.getSheetSize(targetx);
			int sheet_height = FileHelper.getSheetSize(targety);
			
			Bitmap bitmap = Bitmap.createBitmap(sheet_width, sheet_height, Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(bitmap);
			
			// The base sheet is drawn first from the origin at its intrinsic size times
			// GAME_SCALE; the overlays after it paint over their regions, so this order must stay.
			canvas.drawPicture(sheetPicture.getPicture(), new RectF(0.0f,0.0f, sheetPicture.getIntrinsicWidth() * ReflexGame.GAME_SCALE, sheetPicture.getIntrinsicHeight() * ReflexGame.GAME_SCALE));
			// Each overlay rectangle is its anchor times GAME_SCALE, extended by its own intrinsic
			// size times GAME_SCALE; at a scale of 2 the skin would start at x 1148.
			canvas.drawPicture(skinPicture.getPicture(), new RectF( PLAYER_X * ReflexGame.GAME_SCALE, PLAYER_Y * ReflexGame.GAME_SCALE, PLAYER_X * ReflexGame.GAME_SCALE + skinPicture.getIntrinsicWidth() * ReflexGame.GAME_SCALE, PLAYER_Y * ReflexGame.GAME_SCALE + skinPicture.getIntrinsicHeight() * ReflexGame.GAME_SCALE));
			canvas.drawPicture(gun1Picture.getPicture(), new RectF( WEAPON1_X * ReflexGame.GAME_SCALE, WEAPON1_Y * ReflexGame.GAME_SCALE, WEAPON1_X * ReflexGame.GAME_SCALE + gun1Picture.getIntrinsicWidth() * ReflexGame.GAME_SCALE, WEAPON1_Y * ReflexGame.GAME_SCALE + gun1Picture.getIntrinsicHeight() * ReflexGame.GAME_SCALE));
			
			if(gun2Svg != null)
			{
				PictureDrawable gun2Picture = new PictureDrawable(gun2Svg.getPicture());
				canvas.drawPicture(gun2Picture.getPicture(), new RectF( WEAPON2_X * ReflexGame.GAME_SCALE, WEAPON2_Y * ReflexGame.GAME_SCALE, WEAPON2_X * ReflexGame.GAME_SCALE + gun2Picture.getIntrinsicWidth() * ReflexGame.GAME_SCALE, WEAPON2_Y * ReflexGame.GAME_SCALE + gun2Picture.getIntrinsicHeight() * ReflexGame.GAME_SCALE));
			}
			
			// Reached only when every SVG parsed; if parsing throws, the trace is printed and
			// gameSheetId stays -1 from the unload above.
			gameSheetId = FileHelper.loadTexture(game, bitmap, true);
		
			ReflexActivity.writeLog("Game SVG Loaded, id: " + gameSheetId);
			
			// After the upload, the buffer and texture bindings held by xgl are set to none; setUp
			// binds the game ones again before drawing.
			game.xgl.bindBuffers(Buffers.NO_BUFFER, null, null);
			game.xgl.bindTexture(TextureSheets.NONE, 0);
			
		} 
		catch (SVGParseException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Binds the arrays from init and the texture from reload; every draw here calls glDrawElements
	 * against what is bound, so call this first.
	 */
	public void setUp(ReflexGame game)
	{
		game.xgl.bindBuffers(Buffers.GAME_BUFFER, verticesBuffer, textureBuffer);
		game.xgl.bindTexture(TextureSheets.GAME_SHEET, gameSheetId);
	}
	
	/**
	 * Draws digits only: any other character except space and newline is drawn as the 0 glyph. The
	 * matrix is the projection translated to locx, locy and scaled by fontSize / FONT_SIZE, and it
	 * is uploaded again after every move.
	 */
	public void draw_text(ReflexGame game, String text, float locx, float locy, float fontSize)
	{
		// The handle is looked up on each call and stored in game.xgl, where the draw_rec methods
		// read it.
		game.xgl.mMVPMatrixHandle = GLES20.glGetUniformLocation(game.xgl.shaderProgram, "uMVPMatrix");
		
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, locx, locy);
		
		tScale = fontSize / FONT_SIZE;
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, tScale, tScale);	
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		
		// With empty text only the matrix is uploaded and nothing is drawn.
		if(text.length() > 0)
		{
			tXOff = 0;
			tSize = 0;
			
			tTextLength = text.length();

			for(int i = 0; i < tTextLength; i++)
			{	
				mtChar = text.charAt(i);
				if(mtChar != '\n' && mtChar != ' ')
				{
					// A glyph's advance is applied just before the next glyph is drawn: for "12"
					// the 1 is drawn at 0, tXOff becomes 27 times GAME_SCALE, and the 2 is moved
					// by that amount, while the first glyph moves by 0.
					XMatrix.translateM(game.xgl.mMVPMatrix, tXOff , 0);
					GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
					drawChar(mtChar); 
					
					tXOff = getLetterWidth(mtChar) * ReflexGame.GAME_SCALE;
					
					// tSize counts every advance on the line, including the one still waiting in
					// tXOff.
					tSize += tXOff;
				}
				else
				{
					if(mtChar == ' ')
					{
						// A space moves at once and leaves tXOff alone, so the glyph after it
						// still receives the waiting advance of the glyph before the space.
						XMatrix.translateM(game.xgl.mMVPMatrix, SPACE_LENGTH * ReflexGame.GAME_SCALE, 0);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize += SPACE_LENGTH * ReflexGame.GAME_SCALE;
					}
					else
					{				
						// A newline moves back by tSize and by one glyph height on y. tSize
						// includes the waiting tXOff, so this lands at minus that advance, and the
						// next glyph's move by tXOff brings it back to the line start.
						XMatrix.translateM(game.xgl.mMVPMatrix, -tSize , FONT_SIZE * ReflexGame.GAME_SCALE);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize = 0;
					}
				}
			}		
		}
	}
	
	/**
	 * Same layout as the first overload, with a rotation applied after the translate and before
	 * the scale; a rotation of 0 skips the rotate call.
	 */
	public void draw_text(ReflexGame game, String text, float locx, float locy, float rotation, float fontSize)
	{
		game.xgl.mMVPMatrixHandle = GLES20.glGetUniformLocation(game.xgl.shaderProgram, "uMVPMatrix");
		
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, locx, locy);
		
		if(rotation != 0)
		{
		    XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		}
		
		tScale = fontSize / FONT_SIZE;
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, tScale, tScale);	
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		
		if(text.length() > 0)
		{
			tXOff = 0;
			tSize = 0;
			
			tTextLength = text.length();

			for(int i = 0; i < tTextLength; i++)
			{	
				mtChar = text.charAt(i);
				if(mtChar != '\n' && mtChar != ' ')
				{
					XMatrix.translateM(game.xgl.mMVPMatrix, tXOff , 0);
					GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
					drawChar(mtChar); 
					
					tXOff = getLetterWidth(mtChar) * ReflexGame.GAME_SCALE;
					
					tSize += tXOff;
				}
				else
				{
					if(mtChar == ' ')
					{
						XMatrix.translateM(game.xgl.mMVPMatrix, SPACE_LENGTH * ReflexGame.GAME_SCALE, 0);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize += SPACE_LENGTH * ReflexGame.GAME_SCALE;
					}
					else
					{				
						XMatrix.translateM(game.xgl.mMVPMatrix, -tSize , FONT_SIZE * ReflexGame.GAME_SCALE);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize = 0;
					}
				}
			}		
		}
	}
	
	/**
	 * Same as the rotated overload, but it starts from the given matrix instead of the projection.
	 */
	public void draw_text(ReflexGame game, float[] matrix, String text, float locx, float locy, float rotation, float fontSize)
	{
		game.xgl.mMVPMatrixHandle = GLES20.glGetUniformLocation(game.xgl.shaderProgram, "uMVPMatrix");
		
		XMatrix.translateM(game.xgl.mMVPMatrix, matrix, locx, locy);
		
		if(rotation != 0)
		{
		    XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		}
		
		tScale = fontSize / FONT_SIZE;
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, tScale, tScale);	
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		
		if(text.length() > 0)
		{
			tXOff = 0;
			tSize = 0;
			
			tTextLength = text.length();

			for(int i = 0; i < tTextLength; i++)
			{	
				mtChar = text.charAt(i);
				if(mtChar != '\n' && mtChar != ' ')
				{
					XMatrix.translateM(game.xgl.mMVPMatrix, tXOff , 0);
					GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
					drawChar(mtChar); 
					
					tXOff = getLetterWidth(mtChar) * ReflexGame.GAME_SCALE;
					
					tSize += tXOff;
				}
				else
				{
					if(mtChar == ' ')
					{
						XMatrix.translateM(game.xgl.mMVPMatrix, SPACE_LENGTH * ReflexGame.GAME_SCALE, 0);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize += SPACE_LENGTH * ReflexGame.GAME_SCALE;
					}
					else
					{				
						XMatrix.translateM(game.xgl.mMVPMatrix, -tSize , FONT_SIZE * ReflexGame.GAME_SCALE);
						GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
						tSize = 0;
					}
				}
			}		
		}
	}
	
	/**
	 * Draws the stretched RECTANGLE texel: translate, rotate, then scale by width and height.
	 * Unlike draw_text, it does not look up the uniform and uses whatever
	 * game.xgl.mMVPMatrixHandle already holds.
	 */
	public void draw_rec(ReflexGame game, float locx, float locy, float width, float height, float rotation)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, locx, locy);
		
		XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * As above, starting from the base matrix m instead of the projection.
	 */
	public void draw_rec(ReflexGame game, float[] m, float locx, float locy, float width, float height, float rotation)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, m, locx, locy);
		
		XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Position and size come from the Rec's mX, mY, mWidth and mHeight.
	 */
	public void draw_rec(ReflexGame game, Rec rec, float rotation)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, rec.mX, rec.mY);
		
		XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	public void draw_rec(ReflexGame game,  float[] m, Rec rec, float rotation)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, m, rec.mX, rec.mY);
		
		XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Unrotated form: the same steps without the rotate call.
	 */
	public void draw_rec(ReflexGame game, float locx, float locy, float width, float height)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, locx, locy);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Unrotated, starting from the base matrix m.
	 */
	public void draw_rec(ReflexGame game, float[] m, float locx, float locy, float width, float height)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, m, locx, locy);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Unrotated Rec form, starting from the projection.
	 */
	public void draw_rec(ReflexGame game, Rec rec)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix, rec.mX, rec.mY);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Unrotated Rec form, starting from the base matrix m.
	 */
	public void draw_rec(ReflexGame game, float[] m, Rec rec)
	{
		XMatrix.translateM(game.xgl.mMVPMatrix, m, rec.mX, rec.mY);
		
		XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
		
		GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false, game.xgl.mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mSBRec);
	}
	
	/**
	 * Sums the scaled advance of every character: digits use letterWidth and everything else uses
	 * 30, so a newline also adds 30 and all lines are summed together. "10" at size 26 gives (27 +
	 * 40) times GAME_SCALE times 0.5.
	 */
	public float measureString(String text, float size)
	{
		float scale = size / FONT_SIZE;
		float length = 0;
		char c;
		
		for(int i = 0; i < text.length(); i++)
		{
			c = text.charAt(i);
			length += getLetterWidth(c) * ReflexGame.GAME_SCALE;
		}
		
		return (length * scale);
	}
	
	// index buffer for a sheet frame; the font frames come first in the vertex data
	private ShortBuffer getBufferForIndex(int index)
	{
		ByteBuffer ibb = ByteBuffer.allocateDirect(12);
		ibb.order(ByteOrder.nativeOrder());
		ShortBuffer sBuff = ibb.asShortBuffer();
		// Sprite i uses vertices 4(i + 10) to 4(i + 10) + 3; RECTANGLE (30) gives 160, 161, 162,
		// 162, 163, 160. The largest index, 383 for TUT_ARROW, fits in a short.
		sBuff.put(new short[] {(short) ((index + CHARACTERS) * 4), (short) ((index + CHARACTERS) * 4 + 1),(short) ((index + CHARACTERS) * 4 + 2), (short) ((index + CHARACTERS) * 4 + 2),(short) ((index + CHARACTERS) * 4 + 3), (short) ((index + CHARACTERS) * 4)});
		((Buffer) sBuff).position(0);
		
		return sBuff;
	}
	
	/**
	 * Picks the digit's index buffer, and any other character falls back to the 0 glyph.
	 */
	private void drawChar(char c)
	{
		switch(c)
		{
			case '0':
				((Buffer) mNum0).position(0);
				// glDrawElements reads indices from the buffer's current position, so each case
				// rewinds its buffer before drawing.
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum0);
				break;
			case '1':
				((Buffer) mNum1).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum1);
				break;
			case '2':
				((Buffer) mNum2).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum2);
				break;
			case '3':
				((Buffer) mNum3).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum3);
				break;
			case '4':
				((Buffer) mNum4).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum4);
				break;
			case '5':
				((Buffer) mNum5).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum5);
				break;
			case '6':
				((Buffer) mNum6).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum6);
				break;
			case '7':
				((Buffer) mNum7).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum7);
				break;
			case '8':
				((Buffer) mNum8).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum8);
				break;
			case '9':
				((Buffer) mNum9).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum9);
				break;
			default:
				((Buffer) mNum0).position(0);
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, mNum0);
				break;
		}
	}

	/**
	 * Must add the first frames to vcg. Each glyph starts where the previous one ends on row 0 (0,
	 * 40, 67, 106 and so on), and its stored width equals its frame width, so advances match the
	 * drawn glyphs.
	 */
	private void setUpFontBuffers(VecCordGen vcg)
	{
		letterWidth = new float[CHARACTERS];
		
		vcg.addFrame(0, 0, 40, FONT_SIZE);
		letterWidth[0] = 40;
		vcg.addFrame(40, 0, 27, FONT_SIZE);
		letterWidth[1] = 27;
		vcg.addFrame(67, 0, 39, FONT_SIZE);
		letterWidth[2] = 39;
		vcg.addFrame(106, 0, 38, FONT_SIZE);
		letterWidth[3] = 38;
		vcg.addFrame(144, 0, 42, FONT_SIZE);
		letterWidth[4] = 42;
		vcg.addFrame(186, 0, 38, FONT_SIZE);
		letterWidth[5] = 38;
		vcg.addFrame(224, 0, 40, FONT_SIZE);
		letterWidth[6] = 40;
		vcg.addFrame(264, 0, 38, FONT_SIZE);
		letterWidth[7] = 38;
		vcg.addFrame(302, 0, 40, FONT_SIZE);
		letterWidth[8] = 40;
		vcg.addFrame(342, 0, 40, FONT_SIZE);
		letterWidth[9] = 40;
	}
	
	/**
	 * Returns the unscaled advance. letterWidth exists only after init, so a digit lookup before
	 * then throws a NullPointerException; space, newline and every other non-digit get 30.
	 */
	public float getLetterWidth(char c)
	{
		float width = 0;
		
		switch(c)
		{
			case '0':
				width = letterWidth[0];
				break;
			case '1':
				width = letterWidth[1];
				break;
			case '2':
				width = letterWidth[2];
				break;
			case '3':
				width = letterWidth[3];
				break;
			case '4':
				width = letterWidth[4];
				break;
			case '5':
				width = letterWidth[5];
				break;
			case '6':
				width = letterWidth[6];
				break;
			case '7':
				width = letterWidth[7];
				break;
			case '8':
				width = letterWidth[8];
				break;
			case '9':
				width = letterWidth[9];
				break;
			default:
				width = 30;
				break;
			
		}
		
		return width;
	}
}
