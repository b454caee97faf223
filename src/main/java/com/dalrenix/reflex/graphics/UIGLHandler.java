/*
 * Builds and draws the UI layer's textured quads. init lays out 68 font glyph frames and then the
 * UI frames on one sprite sheet through VecCordGen. It packs their vertices and texture
 * coordinates into direct float buffers and makes a six-index buffer for each glyph and for the
 * first ITEM_COUNT UI frames. load turns the UI and background SVG sheets into GL textures, and
 * setUp or setUpBackground binds the shared buffers with one of them. draw_text and the draw_rec
 * overloads write a model-view-projection matrix into the shader uniform and issue one indexed
 * draw per quad; measureString and measureStringArea size text from the same glyph advances. init
 * must run before setUp and any draw call, since the buffers stay null until then.
 */
package com.dalrenix.reflex.graphics;

import android.opengl.GLES20;

import com.dalrenix.reflex.ReflexActivity;
import com.dalrenix.reflex.ReflexGame;
import com.dalrenix.reflex.io.FileHelper;
import com.dalrenix.reflex.math.Rec;
import com.dalrenix.reflex.math.XMatrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

/**
 * Holds the UI texture ids and buffers along with helper functions for it.
 */
public class UIGLHandler {
    /**
     * Glyph frames are laid out about 72 sheet units tall, so a requested font size becomes a
     * scale of fontSize / FONT_SIZE; at fontSize 36 every glyph, advance and line step is drawn at
     * half size.
     */
    public static final float FONT_SIZE = 72f;
    public final static float FONT_BOTTOM_SPACE = 5;
    /**
     * Horizontal advance for a space in sheet units, multiplied by GAME_SCALE in draw_text;
     * getLetterWidth returns the same 30 for characters missing from charMap, so measureString
     * counts a space exactly as draw_text advances it.
     */
    public final static int SPACE_LENGTH = 30;

    /**
     * Each value is a UI frame's position among the frames init adds after the glyphs, so that
     * frame's vertices start at (value + CHARACTERS) * 4; the addFrame calls in init must stay in
     * this order or every id after a change points at the wrong image.
     */
    public static final int RECTANGLE = 0,

    BUTTON_NORMAL = 1,
    GBUTTON_SIGNIN = 2,
    GBUTTON_SIGNOUT = 3,
    TB_MUSIC_ON = 4,
    TB_MUSIC_OFF = 5,
    TB_SOUNDS_ON = 6,
    TB_SOUNDS_OFF = 7,
    RB_NORMAL = 8,
    GS_ICON = 9,
    GS_ICON_BIG = 10,
    GS_ACHIEVEMENT = 11,
    GS_LEADERBOARD = 12,

    UI_BACKGROUND = 13,
    COIN = 14, STORE_GUN = 15, STORE_SKIN = 16, STORE_UPGRADE = 17,
	 EQUIP_BOX = 18, CHECK = 19, CANCEL = 20, MALE = 21, FEMALE = 22,
	 ARROW = 23, CARNAGE_MAN = 24, CARNAGE_TARGET = 25, CARNAGE_COIN = 26,
	 PI_PISTOL = 27, PI_SMG = 28, PI_ASSAULT = 29, PI_SHOTGUN = 30,
	 PI_MINIGUN = 31, PI_GRENADE_LAUNCHER = 32, PI_ROCKET_LAUNCHER = 33,
	 PI_SKIN_NINJA = 34, PI_SHURIKEN = 35, PI_GOLDRUSH = 36,
	 PI_SKIN_ARMY = 37, PI_HEALTH2 = 38, PI_HEALTH3 = 39,
	 PI_GOLDGUN = 40, PI_DESIGNATOR = 41, PI_STARSPARK = 42,
	 PI_SKIN_ARMOR = 43, PI_SKIN_SUIT = 44, PI_COLLECT_COIN = 45,
	 PI_FALL_PROTECT = 46, STORE_ITEM_BOX = 47, NEW_ICON = 48,
	 LOGO = 49;
	 
	/**
	 * Number of UI ids that initObjectBuffers builds index buffers for; mItemBuffers can only be
	 * indexed with ids below this count.
	 */
	private static final int ITEM_COUNT = 48;

    /**
     * Number of glyph frames that setUpFontBuffers adds before any UI frame; every UI id is offset
     * by this many frames when its indices are built.
     */
    private final static int CHARACTERS = 68;
    /**
     * GL texture ids filled by load; unload resets each to -1 so it knows the texture is already
     * released.
     */
    public int xglSheetId, mBackgroundSheetId;
    private FloatBuffer verticesBuffer = null;
    private FloatBuffer textureBuffer = null;
    /**
     * One index buffer per glyph, where buffer i draws the quad made of vertices 4i to 4i+3.
     */
    private ShortBuffer[] mFontBuffers;
    /**
     * Index buffers for UI ids, filled by initObjectBuffers; draw_rec only uses the RECTANGLE
     * entry.
     */
    public ShortBuffer[] mItemBuffers;
    /**
     * Static, so every instance shares it; maps a one-character string to the glyph index used
     * both for mFontBuffers and for letterWidth.
     */
    static private HashMap<String, Integer> charMap;

    /**
     * Scratch state that draw_text overwrites on every call, so it only holds the last call's
     * values; the measure methods use their own local scale instead.
     */
    private float scale = 0f, xOff = 0f, size = 0f;
    private int textLength = 0;
    private char mtChar;
    /**
     * Horizontal advance per glyph index in sheet units, which can differ from the frame width:
     * the 'a' frame is 36.2 wide but advances 40.
     */
    private float[] letterWidth;

    public UIGLHandler() {

    }

    public void init() {
 
        // The sheet size is derived from 1024 scaled by GAME_SCALE and used for both width and
        // height of the coordinate generator.
        int s_size = FileHelper.getSheetSize(ReflexGame.GAME_SCALE*1024);
        VecCordGen vcg = new VecCordGen(s_size, s_size, ReflexGame.GAME_SCALE);

        // Glyphs must be added first, because the glyph index buffers and getBufferForIndex both
        // assume glyph frames fill the first CHARACTERS slots.
        setUpFontBuffers(vcg);

        // A 1 by 1 frame that the draw_rec overloads stretch to any size with scaleM.
        vcg.addFrame(24, 6, 1, 1); // RECTANGLE
        vcg.addFrame(631, 0, 200, 70); // BUTTON_NORMAL
        vcg.addFrame(831, 0, 152, 46); // GBUTTON_SIGNIN
        vcg.addFrame(831, 46, 152, 46); // GBUTTON_SIGNOUT
        vcg.addFrame(580, 105, 50, 50); // TB_MUSIC_ON
        vcg.addFrame(580, 157, 50, 50); // TB_MUSIC_OFF
        vcg.addFrame(580, 1, 50, 50); // TB_SOUNDS_ON
        vcg.addFrame(580, 53, 50, 50); // TB_SOUNDS_OFF
        vcg.addFrame(631, 70, 70, 70); // RB_NORMAL
        vcg.addFrame(931, 92, 50, 50); // GS_ICON
        vcg.addFrame(701, 70, 101, 74); // GS_ICON_BIG
        vcg.addFrame(881, 92, 50, 50); // GS_ACHIEVEMENT
        vcg.addFrame(831, 92, 50, 50); // GS_LEADERBOARD
        vcg.addFrame(0, 0, 900, 600); // UI_BACKGROUND
        vcg.addFrame(999, 0, 25, 25); // COIN
        vcg.addFrame(0, 344, 160, 160); // STORE_GUN
        vcg.addFrame(160, 344, 160, 160); // STORE_SKIN
        vcg.addFrame(320, 344, 160, 160); // STORE_UPGRADE
        vcg.addFrame(1, 505, 150, 80); // EQUIP_BOX
        vcg.addFrame(984, 26, 40, 40); // CHECK
        vcg.addFrame(984, 66, 40, 40); // CANCEL
        vcg.addFrame(681, 144, 50, 50); // MALE
        vcg.addFrame(631, 144, 50, 50); // FEMALE
        vcg.addFrame(984, 106, 40, 40); // ARROW
        vcg.addFrame(731, 144, 50, 50); // CARNAGE_MAN
        vcg.addFrame(781, 144, 50, 50); // CARNAGE_TARGET
        vcg.addFrame(831, 144, 50, 50); // CARNAGE_COIN
        vcg.addFrame(904, 964, 120, 60); // PI_PISTOL
        vcg.addFrame(783, 964, 120, 60); // PI_SMG
        vcg.addFrame(664, 964, 120, 60); // PI_ASSAULT
        vcg.addFrame(544, 964, 120, 60); // PI_SHOTGUN
        vcg.addFrame(424, 964, 120, 60); // PI_MINIGUN
        vcg.addFrame(904, 904, 120, 60); // PI_GRENADE_LAUNCHER
        vcg.addFrame(784, 904, 120, 60); // PI_ROCKET_LAUNCHER
        vcg.addFrame(664, 904, 120, 60); // PI_SKIN_NINJA
        vcg.addFrame(544, 904, 120, 60); // PI_SHURIKEN
        vcg.addFrame(424, 904, 120, 60); // PI_GOLDRUSH
        vcg.addFrame(904, 844, 120, 60); // PI_SKIN_ARMY
        vcg.addFrame(784, 844, 120, 60); // PI_HEALTH2
        vcg.addFrame(664, 844, 120, 60); // PI_HEALTH3
        vcg.addFrame(544, 844, 120, 60); // PI_GOLDGUN
        vcg.addFrame(424, 844, 120, 60); // PI_DESIGNATOR
        vcg.addFrame(304, 964, 120, 60); // PI_STARSPARK
        vcg.addFrame(304, 904, 120, 60); // PI_SKIN_ARMOR
        vcg.addFrame(304, 844, 120, 60); // PI_SKIN_SUIT
        vcg.addFrame(184, 964, 120, 60); // PI_COLLECT_COIN
        vcg.addFrame(184, 904, 120, 60); // PI_FALL_PROTECT
        vcg.addFrame(152, 504, 250, 100); // STORE_ITEM_BOX
        vcg.addFrame(881, 144, 70, 30); // NEW_ICON
        vcg.addFrame(480, 344, 372, 142); // LOGO

        // Both arrays hold data for every frame in the order it was added, glyphs first, then UI
        // frames.
        float[] vertices = vcg.getVertices();
        float[] cords = vcg.getCords();

        // Four bytes per float; the buffer is direct and in native byte order so GL can read it,
        // and its position is reset to 0 so reading starts at the first vertex.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        verticesBuffer = vbb.asFloatBuffer();
        verticesBuffer.put(vertices);
        ((Buffer) verticesBuffer).position(0);

        // Texture coordinates get the same direct, native-order treatment and position reset as
        // the vertices.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(cords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuf.asFloatBuffer();
        textureBuffer.put(cords);
        ((Buffer) textureBuffer).position(0);

        // Index buffers depend only on frame order, not on the vertex data, so this just needs
        // CHARACTERS and the UI ids to match the layout above.
        initObjectBuffers();
    }

    /**
     * Fills mItemBuffers with one index buffer for each id from 0 to ITEM_COUNT - 1, each shifted
     * past the glyph frames by getBufferForIndex.
     */
    public void initObjectBuffers() {
        mItemBuffers = new ShortBuffer[ITEM_COUNT];
        for (int i = 0; i < ITEM_COUNT; i++)
            mItemBuffers[i] = getBufferForIndex(i);
    }

    /**
     * Rasterizes both SVG assets with the same GAME_SCALE factor that init passes to VecCordGen
     * and stores the resulting texture ids.
     */
    public void load(ReflexGame game) {
        xglSheetId = FileHelper.loadTextureFromSVG(game, game.getContext()
                .getAssets(), "ui_sheet.svg", ReflexGame.GAME_SCALE);

        mBackgroundSheetId = FileHelper.loadTextureFromSVG(game, game
                .getContext().getAssets(), "background.svg",
                ReflexGame.GAME_SCALE);
    }

    /**
     * Releases both sheets. Setting an id to -1 makes a second call do nothing.
     */
    public void unload() {
        if (xglSheetId != -1) {
            FileHelper.deleteTexture(xglSheetId);
            xglSheetId = -1;

            // Only the UI sheet deletion is logged; the background deletion below is silent.
            ReflexActivity.writeLog("UI GL Texture Deleted");
        }
        if (mBackgroundSheetId != -1) {
            FileHelper.deleteTexture(mBackgroundSheetId);
            mBackgroundSheetId = -1;
        }
    }

    /**
     * Binds the shared UI buffers with the UI sheet; draws after this sample ui_sheet, and it
     * needs init and load to have run first.
     */
    public void setUp(ReflexGame game) {
        game.xgl.bindBuffers(Buffers.UI_BUFFER, verticesBuffer, textureBuffer);
        game.xgl.bindTexture(TextureSheets.UI_SHEET, xglSheetId);
    }

    /**
     * Binds the same vertex and texture buffers as setUp but with the background texture, so frame
     * coordinates such as UI_BACKGROUND are applied to the background sheet.
     */
    public void setUpBackground(ReflexGame game) {
        game.xgl.bindBuffers(Buffers.UI_BUFFER, verticesBuffer, textureBuffer);
        game.xgl.bindTexture(TextureSheets.UI_BACKGROUND, mBackgroundSheetId);
    }

    public void draw_text(ReflexGame game, String text, float locx, float locy,
            float rotation, float fontSize) {
        // The uniform location is looked up on every call and stored in game.xgl, where the
        // draw_rec overloads reuse it without a lookup of their own.
        game.xgl.mMVPMatrixHandle = GLES20.glGetUniformLocation(
                game.xgl.shaderProgram, "uMVPMatrix");
        // Starts fresh from the projection matrix, so any earlier MVP is dropped; every glyph
        // below is placed by further translations of this matrix.
        XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix,
                locx, locy);
        if (rotation != 0)
            XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
        // Scaling after the translation means glyph advances and line steps below are in sheet
        // units and shrink or grow with the font size.
        scale = fontSize / FONT_SIZE;
        XMatrix.scaleM(game.xgl.mMVPMatrix, scale, scale);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        // For empty text only the base matrix is uploaded and nothing is drawn.
        if (text.length() > 0) {
            xOff = 0f;
            size = 0f;
            textLength = text.length();
            for (int i = 0; i < textLength; i++) {
                mtChar = text.charAt(i);
                if (mtChar != '\n' && mtChar != ' ') {
                    // The matrix accumulates, so translating by the previous glyph's advance (0
                    // for the first) places this glyph right after it; for "AB" at GAME_SCALE 1, A
                    // is drawn at 0 and B at 52.7.
                    XMatrix.translateM(game.xgl.mMVPMatrix, xOff, 0);
                    GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1,
                            false, game.xgl.mMVPMatrix, 0);
                    // Six indices form the glyph's two triangles; a character missing from charMap
                    // draws glyph 0, the 'A' frame.
                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
                            GLES20.GL_UNSIGNED_SHORT,
                            mFontBuffers[getFontIndex(mtChar)]);
                    // The advance is held back and applied before the next glyph, while size
                    // counts it at once so a newline can undo the full line width.
                    xOff = getLetterWidth(mtChar) * ReflexGame.GAME_SCALE;
                    size += xOff;
                } else // new line or space character
                {
                    if (mtChar == ' ') {
                        // A space moves the matrix at once, and the held-back advance of the glyph
                        // before it is still applied at the next glyph; "A B" at GAME_SCALE 1 puts
                        // B at 52.7 + 30 = 82.7.
                        XMatrix.translateM(game.xgl.mMVPMatrix, SPACE_LENGTH
                                * ReflexGame.GAME_SCALE, 0);
                        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1,
                                false, game.xgl.mMVPMatrix, 0);
                        size += SPACE_LENGTH * ReflexGame.GAME_SCALE;
                    } else // new line
                    {
                        // Moving back by size, which already includes the pending advance, leaves
                        // the next glyph's own pending translation to land it at column zero: for
                        // "AB\nC", x is 52.7 after B and size is 96.5, the newline moves x to
                        // -43.8, and C's 43.8 translation returns it to 0. The y step is fontSize
                        // * GAME_SCALE once the scale is applied.
                        XMatrix.translateM(game.xgl.mMVPMatrix, -size,
                                FONT_SIZE * ReflexGame.GAME_SCALE);
                        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1,
                                false, game.xgl.mMVPMatrix, 0);
                        // The new line starts with no accumulated width.
                        size = 0f;
                    }
                }
            }
        }
    }

    /**
     * Builds the matrix from the projection, moves it to locx, locy, rotates, then stretches the 1
     * by 1 RECTANGLE frame to width by height; it uses whatever mMVPMatrixHandle was last stored,
     * for example by draw_text.
     */
    public void draw_rec(ReflexGame game, float locx, float locy, float width,
            float height, float rotation) {
        XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix,
                locx, locy);
        XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
        XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Same as above but starts from the caller's matrix instead of the projection, so the
     * rectangle is placed inside that transform.
     */
    public void draw_rec(ReflexGame game, float[] matrix, float locx,
            float locy, float width, float height, float rotation) {
        XMatrix.translateM(game.xgl.mMVPMatrix, matrix, locx, locy);
        XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
        XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Rec-based form of the projection-relative rotated draw, taking position and size from the
     * Rec's fields.
     */
    public void draw_rec(ReflexGame game, Rec rec, float rotation) {
        XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix,
                rec.mX, rec.mY);
        XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
        XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Rec-based form that starts from the caller's matrix m and rotates.
     */
    public void draw_rec(ReflexGame game, float[] m, Rec rec, float rotation) {
        XMatrix.translateM(game.xgl.mMVPMatrix, m, rec.mX, rec.mY);
        XMatrix.rotateM(game.xgl.mMVPMatrix, rotation);
        XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Projection-relative rectangle with no rotation step.
     */
    public void draw_rec(ReflexGame game, float locx, float locy, float width,
            float height) {
        XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix,
                locx, locy);
        XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Caller-matrix rectangle with no rotation step.
     */
    public void draw_rec(ReflexGame game, float[] matrix, float locx,
            float locy, float width, float height) {
        XMatrix.translateM(game.xgl.mMVPMatrix, matrix, locx, locy);
        XMatrix.scaleM(game.xgl.mMVPMatrix, width, height);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Rec-based projection-relative rectangle with no rotation.
     */
    public void draw_rec(ReflexGame game, Rec rec) {
        XMatrix.translateM(game.xgl.mMVPMatrix, game.xgl.projectionMatrix,
                rec.mX, rec.mY);
        XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Rec-based rectangle relative to m with no rotation.
     */
    public void draw_rec(ReflexGame game, float[] m, Rec rec) {
        XMatrix.translateM(game.xgl.mMVPMatrix, m, rec.mX, rec.mY);
        XMatrix.scaleM(game.xgl.mMVPMatrix, rec.mWidth, rec.mHeight);
        GLES20.glUniformMatrix4fv(game.xgl.mMVPMatrixHandle, 1, false,
                game.xgl.mMVPMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT,
                mItemBuffers[RECTANGLE]);
    }

    /**
     * Sums glyph advances with no special case, so ' ' and '\n' each count as 30; for "Hi" at size
     * 36 the result is (46.3 + 13.5) * GAME_SCALE * 0.5 = 29.9 * GAME_SCALE.
     */
    public float measureString(String text, float size) {
        float scale = size / FONT_SIZE;
        float length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += getLetterWidth(c) * ReflexGame.GAME_SCALE;
        }
        return length * scale;
    }

    /**
     * Returns a Rec at 0, 0 whose width is the widest scaled line and whose height is one line
     * step per entry; an empty array gives a zero-sized Rec.
     */
    public Rec measureStringArea(String[] text, float size) {
        Rec rec = new Rec(0, 0, 0, 0);
        float scale = size / FONT_SIZE;
        for (int i = 0; i < text.length; i++) {
            float length = 0f;
            for (int j = 0; j < text[i].length(); j++) {
                char c = text[i].charAt(j);
                length += getLetterWidth(c) * ReflexGame.GAME_SCALE;
            }
            // size * GAME_SCALE equals the y step draw_text makes for a newline (FONT_SIZE *
            // GAME_SCALE after the fontSize / FONT_SIZE scale), so three lines at size 36 give 108
            // * GAME_SCALE.
            rec.mHeight += ReflexGame.GAME_SCALE * size;
            length *= scale;
            if (length > rec.mWidth)
                rec.mWidth = length;
        }

        return rec;
    }

    /**
     * Twelve bytes hold six shorts: two triangles over the four vertices of UI frame index, offset
     * by CHARACTERS; for RECTANGLE (0) the indices are 272, 273, 274, 274, 275, 272.
     */
    public ShortBuffer getBufferForIndex(int index) {
        ByteBuffer ibb = ByteBuffer.allocateDirect(12);
        ibb.order(ByteOrder.nativeOrder());

        ShortBuffer sBuff = ibb.asShortBuffer();
        sBuff.put(new short[] { (short) ((index + CHARACTERS) * 4),
                (short) ((index + CHARACTERS) * 4 + 1),
                (short) ((index + CHARACTERS) * 4 + 2),
                (short) ((index + CHARACTERS) * 4 + 2),
                (short) ((index + CHARACTERS) * 4 + 3),
                (short) ((index + CHARACTERS) * 4) });
        ((Buffer) sBuff).position(0);
        return sBuff;
    }

    /**
     * Falls back to glyph 0, the 'A' frame, for any unmapped character, including space and
     * newline.
     */
    private int getFontIndex(char c) {
        Integer index = charMap.get("" + c);
        if (index == null)
            return 0;
        else
            return index.intValue();
    }

    /**
     * Unmapped characters advance 30 sheet units, matching SPACE_LENGTH.
     */
    public float getLetterWidth(char c) {
        Integer index = charMap.get("" + c);
        if (index == null)
            return 30f;
        else
            return letterWidth[index.intValue()];
    }

    // Loads up the index buffers and frames for the font characters
    private void setUpFontBuffers(VecCordGen vcg) {
        // Glyph i's index buffer points at vertices 4i to 4i+3, which only matches because glyph
        // frames are added first and in index order below.
        mFontBuffers = new ShortBuffer[CHARACTERS];
        for (int i = 0; i < CHARACTERS; i++) {
            ByteBuffer ibb = ByteBuffer.allocateDirect(12);
            ibb.order(ByteOrder.nativeOrder());
            mFontBuffers[i] = ibb.asShortBuffer();
            mFontBuffers[i].put(new short[] { (short) (i * 4),
                    (short) (i * 4 + 1), (short) (i * 4 + 2),
                    (short) (i * 4 + 2), (short) (i * 4 + 3),
                    (short) (i * 4) });
            ((Buffer) mFontBuffers[i]).position(0);
        }
        letterWidth = new float[CHARACTERS];

        // The map is static and created once, then cleared so a repeated init refills it instead
        // of keeping stale entries.
        if (charMap == null)
            charMap = new HashMap<String, Integer>();

        charMap.clear();

        // Each glyph adds its frame, its advance and its map entry in the same step, so the frame
        // position, the letterWidth slot and the charMap value stay equal; inserting a glyph
        // anywhere else would shift every later one.
        vcg.addFrame(0, 0, 52.7f, 71f);
        letterWidth[0] = 52.7f;
        charMap.put("A", 0);

        vcg.addFrame(54.61f, 0, 36.2f, 72f);
        letterWidth[1] = 40f;
        charMap.put("a", 1);

        vcg.addFrame(97.79f, 0, 43.8f, 72f);
        letterWidth[2] = 43.8f;
        charMap.put("B", 2);

        vcg.addFrame(148.59f, 0, 36.8f, 72f);
        letterWidth[3] = 36.8f;
        charMap.put("b", 3);

        vcg.addFrame(190.5f, 0, 46.4f, 72f);
        letterWidth[4] = 46.4f;
        charMap.put("C", 4);

        vcg.addFrame(241.3f, 0, 37.4f, 71f);
        letterWidth[5] = 37.4f;
        charMap.put("c", 5);

        vcg.addFrame(284.48f, 0, 46f, 71f);
        letterWidth[6] = 46f;
        charMap.put("D", 6);

        vcg.addFrame(334.645f, 0, 42f, 72f);
        letterWidth[7] = 42f;
        charMap.put("d", 7);

        vcg.addFrame(381f, 0, 40.6f, 72f);
        letterWidth[8] = 40.6f;
        charMap.put("E", 8);

        vcg.addFrame(425.45f, 0, 38f, 72f);
        letterWidth[9] = 38f;
        charMap.put("e", 9);

        vcg.addFrame(468.63f, 0, 38.1f, 72f);
        letterWidth[10] = 38.1f;
        charMap.put("F", 10);

        vcg.addFrame(508.635f, 0, 27.3f, 72f);
        letterWidth[11] = 27.3f;
        charMap.put("f", 11);

        vcg.addFrame(0, 72f, 45.7f, 72f);
        letterWidth[12] = 45.7f;
        charMap.put("G", 12);

        vcg.addFrame(50.8f, 72f, 41.5f, 72f);
        letterWidth[13] = 41.5f;
        charMap.put("g", 13);

        vcg.addFrame(97.79f, 72f, 46.3f, 71f);
        letterWidth[14] = 46.3f;
        charMap.put("H", 14);

        vcg.addFrame(149.225f, 72f, 41.2f, 72f);
        letterWidth[15] = 41.2f;
        charMap.put("h", 15);

        vcg.addFrame(193.04f, 72f, 16.5f, 72f);
        letterWidth[16] = 16.5f;
        charMap.put("I", 16);

        vcg.addFrame(215.9f, 72f, 13f, 71f);
        letterWidth[17] = 13.5f;
        charMap.put("i", 17);

        vcg.addFrame(231.775f, 72f, 36.2f, 72f);
        letterWidth[18] = 36.2f;
        charMap.put("J", 18);

        vcg.addFrame(267.97f, 72f, 22.8f, 72f);
        letterWidth[19] = 22.8f;
        charMap.put("j", 19);

        vcg.addFrame(295.91f, 72f, 47f, 71f);
        letterWidth[20] = 47f;
        charMap.put("K", 20);

        vcg.addFrame(347.34f, 72f, 35.5f, 72f);
        letterWidth[21] = 37f;
        charMap.put("k", 21);

        vcg.addFrame(387.985f, 72f, 38.7f, 72f);
        letterWidth[22] = 38.7f;
        charMap.put("L", 22);

        vcg.addFrame(427.0f, 72f, 20f, 72f);
        letterWidth[23] = 20f;
        charMap.put("l", 23);

        vcg.addFrame(451.485f, 72f, 56f, 71f);
        letterWidth[24] = 56f;
        charMap.put("M", 24);

        vcg.addFrame(510.54f, 72f, 58.4f, 72f);
        letterWidth[25] = 58.4f;
        charMap.put("m", 25);

        vcg.addFrame(0, 144f, 43.1f, 72f);
        letterWidth[26] = 45f;
        charMap.put("N", 26);

        vcg.addFrame(47.625f, 144f, 40.6f, 71f);
        letterWidth[27] = 40.6f;
        charMap.put("n", 27);

        vcg.addFrame(92.71f, 144f, 52f, 72f);
        letterWidth[28] = 52f;
        charMap.put("O", 28);

        vcg.addFrame(148.59f, 144f, 40f, 71f);
        letterWidth[29] = 40f;
        charMap.put("o", 29);

        vcg.addFrame(194.95f, 144f, 41f, 72f);
        letterWidth[30] = 41f;
        charMap.put("P", 30);

        vcg.addFrame(242.57f, 144f, 38.1f, 72f);
        letterWidth[31] = 38.1f;
        charMap.put("p", 31);

        vcg.addFrame(284.48f, 144f, 54f, 72f);
        letterWidth[32] = 54f;
        charMap.put("Q", 32);

        vcg.addFrame(340.99f, 144f, 38.7f, 72f);
        letterWidth[33] = 38.7f;
        charMap.put("q", 33);

        vcg.addFrame(386.715f, 144f, 48.2f, 72f);
        letterWidth[34] = 48.2f;
        charMap.put("R", 34);

        vcg.addFrame(437.515f, 144f, 27.3f, 72f);
        letterWidth[35] = 27.3f;
        charMap.put("r", 35);

        vcg.addFrame(464.82f, 144f, 43f, 72f);
        letterWidth[36] = 45f;
        charMap.put("S", 36);

        vcg.addFrame(511.81f, 144f, 36.2f, 72f);
        letterWidth[37] = 36.2f;
        charMap.put("s", 37);

        vcg.addFrame(0, 216f, 40.6f, 72f);
        letterWidth[38] = 40.6f;
        charMap.put("T", 38);

        vcg.addFrame(41.91f, 216f, 26f, 72f);
        letterWidth[39] = 26f;
        charMap.put("t", 39);

        vcg.addFrame(69.85f, 216f, 42.5f, 72f);
        letterWidth[40] = 42.5f;
        charMap.put("U", 40);

        vcg.addFrame(114.3f, 216f, 46f, 72f);
        letterWidth[41] = 46f;
        charMap.put("u", 41);

        vcg.addFrame(160.655f, 216f, 48.8f, 72f);
        letterWidth[42] = 48.8f;
        charMap.put("V", 42);

        vcg.addFrame(212.725f, 216f, 36.2f, 72f);
        letterWidth[43] = 36.2f;
        charMap.put("v", 43);

        vcg.addFrame(249.555f, 216f, 67.3f, 72f);
        letterWidth[44] = 67.3f;
        charMap.put("W", 44);

        vcg.addFrame(318, 216f, 56.5f, 72f);
        letterWidth[45] = 56.5f;
        charMap.put("w", 45);

        vcg.addFrame(373.38f, 216f, 47f, 72f);
        letterWidth[46] = 47f;
        charMap.put("X", 46);

        vcg.addFrame(423, 216f, 37f, 72f);
        letterWidth[47] = 37f;
        charMap.put("x", 47);

        vcg.addFrame(460.375f, 216f, 49.5f, 71f);
        letterWidth[48] = 49.5f;
        charMap.put("Y", 48);

        vcg.addFrame(509.905f, 216f, 38.7f, 72f);
        letterWidth[49] = 38.7f;
        charMap.put("y", 49);

        vcg.addFrame(549.91f, 216f, 43.8f, 72f);
        letterWidth[50] = 43.8f;
        charMap.put("Z", 50);

        vcg.addFrame(593.725f, 216f, 36.2f, 72f);
        letterWidth[51] = 36.2f;
        charMap.put("z", 51);

        // Digits and punctuation sit on their own row with 54-unit-tall frames, shorter than the
        // 71 to 72 of the letters.
        vcg.addFrame(0, 288f, 35.5f, 54f);
        letterWidth[52] = 35.5f;
        charMap.put("0", 52);

        vcg.addFrame(41.91f, 288f, 26f, 54f);
        letterWidth[53] = 26f;
        charMap.put("1", 53);

        vcg.addFrame(78.74f, 288f, 36.2f, 54f);
        letterWidth[54] = 36.2f;
        charMap.put("2", 54);

        vcg.addFrame(118.745f, 288f, 36.8f, 54f);
        letterWidth[55] = 36.8f;
        charMap.put("3", 55);

        vcg.addFrame(157.48f, 288f, 40f, 54f);
        letterWidth[56] = 40f;
        charMap.put("4", 56);

        vcg.addFrame(199.39f, 288f, 36.2f, 54f);
        letterWidth[57] = 36.2f;
        charMap.put("5", 57);

        vcg.addFrame(239.395f, 288f, 36.2f, 54f);
        letterWidth[58] = 36.2f;
        charMap.put("6", 58);

        vcg.addFrame(279.4f, 288f, 36.2f, 54f);
        letterWidth[59] = 36.2f;
        charMap.put("7", 59);

        vcg.addFrame(319.405f, 288f, 35.5f, 54f);
        letterWidth[60] = 35.5f;
        charMap.put("8", 60);

        vcg.addFrame(358.775f, 288f, 36.8f, 54f);
        letterWidth[61] = 36.8f;
        charMap.put("9", 61);

        vcg.addFrame(403.86f, 288f, 12f, 54f);
        letterWidth[62] = 12f;
        charMap.put(":", 62);

        vcg.addFrame(425.45f, 288f, 12f, 54f);
        letterWidth[63] = 12f;
        charMap.put(".", 63);

        vcg.addFrame(442.595f, 288f, 61f, 54f);
        letterWidth[64] = 61f;
        charMap.put("%", 64);

        vcg.addFrame(508, 288f, 24, 54f);
        letterWidth[65] = 24f;
        charMap.put("-", 65);

        vcg.addFrame(534, 288f, 24, 54f);
        letterWidth[66] = 24f;
        charMap.put("/", 66);

        vcg.addFrame(564, 288f, 43, 54f);
        letterWidth[67] = 43f;
        // This is glyph index 67, the last of the CHARACTERS slots, so the first UI frame follows
        // it at index 68.
        charMap.put("?", 67);
    }
}
