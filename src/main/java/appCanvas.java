import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import java.util.Stack;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class appCanvas extends FullCanvas implements Runnable {
	private static tball main;

	private static Thread Thread = null;

	private static int DspL, DspT, DspW, DspH; // 画面の幅など
	/**
	 * 32, 0 and 8 are FACE_PROPORTIONAL, STYLE_PLAIN and SIZE_SMALL.
	 */
	private final static Font font = Font.getFont(32, 0, 8);
	private static int chrH; // フォントの高さ
	private static int Scene = 0; // シーン
	private static int Stat = 0; // ステータス
	private static int Stat2 = 0; // ステータス2

	private static int Mode;
	private static int Psleep;

	/**
	 * 524288 is 1 << 19, the starting key-state value.
	 */
	private static int keyCode = 524288; // キー

	private static boolean isKey = false;

	private static int thID = 0;

	private static Random rnd = new Random();// ランダム

	static private boolean isSPLoad = false;// 画像読み込み開始

	static private boolean isDrawLoadGauge = false;// ゲージ描画開始

	private static int GaugePcent = 0;

	private static boolean isPause;
	private static int iLang;// 言語

	private static int iCount = 0;

	private final static int LLT = 20;
	private final static int LRT = 24;
	private final static int LCT = 17;

	private static Stack stkScene = new Stack();
	private static int[] stkPOP = new int[4];

	private static Image imgs[] = new Image[34];
	private static Image imgSP;

	// player
	private static boolean isPHMute = false;

	private static byte bSE = -1; // SE

	private static String[] SEName = { "/SE01.mid", "/SE02.mid", "/SE03.mid", "/SE04.mid",
			"/SE05.mid", "/SE06.mid", "/SE07.mid", "/SE08.mid", "/SE09.mid",
			"/SE10.mid", "/SE11.mid", "/SE12.mid", };
	Sound sound = null;

	private static short[] SP = new short[242];

	private static boolean isDrawBG = true;
	private static boolean isDrawOutOfRgn = true;
	private static boolean isDrawing = false;

	private static int SelID = 0;
	private static int SelLen; // 項目数
	private static int SelBI; // 始まりインデックス
	private static int SelViewLen; // 見せる項目数

	private static byte[] RSGetSndNum = new byte[3];
	private static long[] RSHighScores = new long[2];// ハイスコアを格納する
	private static int[] RSMaxTricks = new int[2];
	private static int[] RSMaxChains = new int[2];
	private static int[] RSPops = new int[2];
	private static boolean isShuffle = false;

	/**
	 * The values index into SelSndStr, where 0 is "NON".
	 */
	private static int[] SelSndID = {0, 0, 0, 5, 5, 7};
	private static final String SelSndStr[] =
		{"NON", " A ", " B ", " C ", " D ", " E ", " F ", " G ", " H ", " I "};
	private static byte[][] getSnds = new byte[3][7];
	private static byte getSndNum;

	private static int SelShuffle = 0;

	private static int iwk[] = new int[15];

	private static String strHelps[];
	private static String[] all_string;

	private static int DaiType = 0;

	/**
	 * The position and radius for the ball are stored in the first three elements.
	 */
	private static int[] Ball = new int[3]; // x,y,r
	private static int[] BallOld = new int[3];
	private static int[] BallCalc = new int[3];
	private static int[] BallVec = new int[2];
	private static int[] BallVecOld = new int[2];
	/**
	 * Each flipper state is 0 or 1, one entry per side.
	 */
	private static byte[] Flip = new byte[2]; // 0 or 1
	private static byte[] FlipOld = new byte[2];
	private static boolean[] isFlip = new boolean[2];
	private static boolean FlipSwt = false;
	private static int Yurashi;
	private static boolean isYurashiOK;
	private static int Life;
	private static int Score;
	private static int ComboFrame;
	private static int ComboNum;
	private static int ChainFrame;
	private static int ChainNum;
	private static int MaxTrick;
	private static int MaxChain;
	private static int AttackTime;
	private static byte[][] isInv = new byte[2][4];
	private static byte isUfo;
	private static byte[] isNeu = new byte[4];
	private static int[] Inv = new int[2];
	private static int[][] Neu = new int[4][3];
	private static int[][] Butterfly = new int[16][3];
	private static boolean isButterflyBonus;
	private static boolean[] isButterfly = new boolean[16];
	private static int[][] LoopExp = new int[12][2];
	private static byte[] isLoopExp = new byte[12];
	private static int InvVec;
	private static byte InvKillNum = 0;
	private static byte NeuKillNum = 0;
	private static byte NeuKillNumAll = 0;
	private static int InvRefFrame;
	private static int UfoRefFrame;
	private static int NeuRefFrame;
	private static int PDot1RefFrame;
	private static int PDot2RefFrame;
	private static int PChip2RefFrame;
	private static int TechnoExpFrame;
	private static int KBack1StartFrame;
	private static int KBack2LStartFrame;
	private static int KBack2RStartFrame;
	private static int LampClearType;
	private static int LampClearFrame;
	private static byte[] aniInv = { 0, 0, 1, 1 };
	private static byte aniInvID = 0;

	private static short[] aniBall = { 0, 1, 2, 1 };
	private static int aniBallID = 0;
	private static long[] ctrTime = new long[3];
	private static byte[] ctr = new byte[3];
	private static short[] ctrUD = { 500, 1000, 3000 };
	private static byte[] ctrLoop = { 1, 1, 1 };
	private static long NowTime;
	private static long wTime;
	private static long SETime;
	private static boolean[][] Yakus;
	private static int lfoNum = 0;
	private static int lfoUFONum = 0;
	private static int[] EneTgt;
	private static int InvMovFlg = 0;
	private static int technoNum = 0;
	private static int[][] wall;
	private static int[] wnvec;
	private static int lastHitWall;
	private static int[] p1;
	private static int[] p2;
	private static int[] pk = new int[2];
	private static int[] pkwk = new int[2];
	/**
	 * Key codes 51 and 48 are the digit keys '3' and '0'. UraCmdID tracks how far into this
	 * sequence the input has matched.
	 */
	private static final int[] UraCmdKey = { 51, 48, 51 }; // 裏技のキー列 (3,0,3)
	private static int UraCmdID = 0;
	private static boolean isUraWaza = false;
	private static byte[] addPhDat =
		{ 25, 12, 16, 21, 13, 17, 22, 14, 18, 23, 15, 19, 24, 26 };

	private static final int DrwStPosX = 0;
	private static final int DrwStPosY = 0;
	private static final int xCenter_X = 88;

	public static final String[][][] Soft_Buttom = {
		{ { "", "" }, { "HELP", "   EXIT" }, { "BACK", "" }, { "", "" },
			{ "BACK", "" }, { "BACK", "" }, { "BACK", "" }, { "", "" }, { "", "" }, { "", "" },
			{ "BACK", "" }, { "", "" }, { "", "" } },
		{ { "", "" }, { "AIDE", "QUITTER" }, { "RETOUR", "" }, { "", "" },
			{ "RETOUR", "" }, { "RETOUR", "" }, { "RETOUR", "" }, { "", "" }, { "", "" }, { "", "" },
			{ "RETOUR", "" }, { "", "" }, { "", "" } },
		{ { "", "" }, { "HILFE", "BEENDEN" }, { "ZURUCK", "" }, { "", "" },
			{ "ZURUCK", "" }, { "ZURUCK", "" }, { "ZURUCK", "" }, { "", "" }, { "", "" }, { "", "" },
			{ "ZURUCK", "" }, { "", "" }, { "", "" } },
		{ { "", "" }, { "AYUDA", "  SALIR" }, { "ATRAS", "" }, { "", "" },
			{ "ATRAS", "" }, { "ATRAS", "" }, { "ATRAS", "" }, { "", "" }, { "", "" }, { "", "" },
			{ "ATRAS", "" }, { "", "" }, { "", "" } } };

	public static final String[][] title_string = {
		{ "P I N B A L L", "LOADING", "PRESS <5> KEY", "", "T I M E  U P",
			"G A M E  O V E R" },
		{ "F L I P P E R", "CHARGEMENT", "APPUYEZ SUR LA", "TOUCHE<5>", "TEMPS ~COUL~",
			"FIN DE PARTIE" },
		{ "F L I P P E R", "SEITE WIRD GELADEN", "DR=CKE AUF DIE", "TASTE<5>", "ZEIT UM",
			"\uff65G A M E   O V E R\uff65" },
		{ "P I N B A L L", "CARGANDO", "PULSA EL BOT]N<5>", "", "TIEMPO",
			"PARTIDA FINALIZADA" } };

	// スプライト画像内の位置と大きさ (x, y, w, h)
	public static final int[][] Sprite_Game = { { 0, 0, 7, 7 }, { 7, 0, 7, 7 }, { 14, 0, 7, 7 },
			{ 21, 0, 7, 7 }, { 28, 0, 7, 7 }, { 35, 0, 7, 7 }, { 42, 0, 7, 7 }, { 49, 0, 7, 7 },
			{ 56, 0, 7, 7 }, { 63, 0, 7, 7 }, { 70, 0, 7, 7 }, { 77, 0, 7, 7 }, { 84, 0, 7, 7 },
			{ 91, 0, 7, 7 }, { 98, 0, 7, 7 }, { 105, 0, 7, 7 }, { 112, 0, 7, 7 }, { 119, 0, 7, 7 },
			{ 126, 0, 7, 7 }, { 133, 0, 7, 7 }, { 140, 0, 7, 7 }, { 147, 0, 7, 7 }, { 154, 0, 7, 7 },
			{ 161, 0, 7, 7 }, { 168, 0, 7, 7 }, { 175, 0, 7, 7 }, { 182, 0, 7, 7 }, { 189, 0, 7, 7 },
			{ 196, 0, 7, 7 }, { 203, 0, 7, 7 }, { 202, 59, 7, 7 }, { 202, 52, 7, 7 },
			{ 202, 45, 7, 7 }, { 202, 38, 7, 7 }, { 202, 31, 7, 7 }, { 202, 24, 7, 7 },
			{ 194, 40, 8, 8 }, { 194, 32, 8, 8 }, { 194, 24, 8, 8 }, { 194, 16, 8, 8 },
			{ 0, 7, 9, 9 }, { 151, 7, 7, 7 }, { 9, 7, 9, 9 }, { 158, 7, 8, 8 }, { 166, 7, 8, 8 },
			{ 174, 7, 8, 8 }, { 182, 7, 8, 8 }, { 190, 7, 8, 8 }, { 198, 7, 8, 8 },
			{ 194, 56, 8, 8 }, { 194, 48, 8, 8 }, { 18, 7, 9, 9 }, { 27, 7, 6, 9 }, { 33, 7, 9, 9 },
			{ 42, 7, 9, 9 }, { 51, 7, 9, 9 }, { 60, 7, 9, 9 }, { 69, 7, 9, 9 }, { 78, 7, 9, 9 },
			{ 87, 7, 9, 9 }, { 96, 7, 9, 9 }, { 105, 7, 9, 9 }, { 114, 7, 9, 9 }, { 123, 7, 9, 9 },
			{ 132, 7, 9, 9 }, { 85, 63, 8, 3 }, { 116, 26, 11, 11 }, { 127, 26, 11, 11 },
			{ 138, 26, 11, 11 }, { 149, 26, 11, 11 }, { 141, 7, 5, 9 }, { 146, 7, 5, 9 },
			{ 83, 26, 11, 11 }, { 94, 26, 11, 11 }, { 105, 26, 11, 11 }, { 71, 63, 7, 7 },
			{ 78, 63, 7, 7 }, { 83, 16, 11, 10 }, { 94, 16, 11, 10 }, { 105, 16, 10, 10 },
			{ 115, 16, 10, 10 }, { 125, 16, 14, 10 }, { 139, 16, 14, 10 }, { 153, 16, 11, 10 },
			{ 164, 16, 11, 10 }, { 175, 16, 19, 10 }, { 0, 16, 23, 20 }, { 23, 16, 20, 20 },
			{ 43, 16, 20, 20 }, { 63, 16, 20, 21 }, { 95, 54, 15, 15 }, { 0, 36, 19, 34 },
			{ 19, 36, 19, 34 }, { 110, 37, 25, 14 }, { 135, 37, 25, 14 }, { 110, 51, 25, 14 },
			{ 135, 51, 25, 14 }, { 71, 37, 20, 26 }, { 91, 37, 19, 17 }, { 38, 37, 33, 33 },
			{ 202, 16, 8, 8 }, { 160, 27, 32, 38 }, { 210, 0, 12, 25 }, { 210, 25, 12, 25 },
			{ 210, 50, 8, 8 } };

	/**
	 * Lamp coordinates are grouped per lamp set. The number of points differs from group to group.
	 */
	private static final short[][][] Lamps = { { { 29, 27 }, { 31, 16 }, { 37, 7 }, { 46, 2 } },
			{ { 96, 39 }, { 103, 31 } },
			{ { 59, 112 }, { 52, 106 }, { 59, 100 }, { 52, 94 }, { 59, 88 } },
			{ { 80, 52 }, { 85, 42 } }, { { 71, 44 }, { 71, 33 } },
			{ { 49, 108 }, { 44, 101 }, { 49, 94 }, { 44, 87 }, { 49, 80 } },
			{ { 13, 49 }, { 29, 49 }, { 13, 41 }, { 29, 41 } }, { { 82, 55 }, { 77, 46 } },
			{ { 20, 95 }, { 22, 87 }, { 20, 79 } }, { { 68, 71 }, { 66, 63 } } };
	private static int[][][] WallsAll;
	/**
	 * These values appear to be fixed-point coordinates. They are much larger than the pixel
	 * coordinates in the other tables.
	 */
	private static final int[][] FlipCenter =
		{ { 9728, 28160 }, { 20736, 28160 }, { 9472, 28672 }, { 20992, 28672 } };
	private static final int[][] FlipWalls = { { 4608, 2048, 10 }, { 4608, 1024, 11 },
			{ 4608, 0, 12 }, { 4608, -2048, 14 }, { -4608, 2048, 14 }, { -4608, 1024, 13 },
			{ -4608, 0, 12 }, { -4608, -2048, 10 } };
	private static final short[][] Bampers = { { 41, 10 }, { 68, 13 }, { 51, 34 } };
	private static final short[][] Bampers_G = { { 62, 16 }, { 101, 20 }, { 76, 51 } };
	private static final short[][][] PDots = {
			{ { 16, 65 }, { 16, 72 }, { 16, 79 }, { 16, 86 }, { 16, 93 } },
			{ { 111, 75 }, { 111, 82 }, { 111, 89 }, { 111, 96 }, { 111, 103 } } };
	private static final short[][][] PDots_G = {
			{ { 24, 94 }, { 24, 105 }, { 24, 116 }, { 24, 127 }, { 24, 138 } },
			{ { 163, 109 }, { 163, 120 }, { 163, 131 }, { 163, 142 }, { 163, 153 } } };
	private static final short[][][] PChips = {
			{ { 82, 14 }, { 91, 19 }, { 100, 24 }, { 89, 12 }, { 98, 17 }, { 107, 22 } },
			{ { 14, 63 }, { 14, 72 } } };
	private static final short[][][] PChips_G = {
			{ { 122, 21 }, { 135, 29 }, { 148, 37 }, { 131, 16 }, { 144, 24 }, { 157, 32 } },
			{ { 22, 96 }, { 22, 106 } } };
	private static final short[][][] KBacks = { { { 56, 122 }, { 4, 94 }, { 112, 94 } },
			{ { 100, 109 }, { 94, 112 }, { 88, 115 } } };
	private static final short[][][] KBacks_G = { { { 56, 122 }, { 4, 94 }, { 112, 94 } },
			{ { 147, 161 }, { 137, 166 }, { 127, 171 } } };
	private static short[] LampActNum;
	private static int[][] WallNVecs;
	private static long beatTime;
	private static byte[] phLoopNum = new byte[3];
	private static boolean isRemix;
	private static boolean isBeatEv;

	// 効果音データ
	public static final byte[] se1 = { 2, 74, 58, 64, 4, 0, 9, 24, -125, 20, 49, 16, 0 };
	public static final byte[] se2 = { 2, 74, 58, 64, 4, 0, 9, 38, -126, -16, 47, 0, 0 };
	public static final byte[] se3 = { 2, 74, 58, 64, 4, 0, 25, 30, -126, -12, 51, 67, 84, 55,
			67, -108, 73, 26, 18, -95, 58, 20, -96, 0 };
	public static final byte[] se4 = { 2, 74, 58, 64, 4, 0, 11, 34, 74, 4, 32, -125, 16, 0 };
	public static final byte[] se5 = { 2, 74, 58, 64, 4, 0, 15, 36, -126, -107, 47, 83, -107,
			47, 83, -115, 0 };
	public static final byte[] se6 = { 2, 74, 58, 64, 4, 0, 15, 36, -126, -107, 47, 83, -107,
			47, 83, -115, 0 };
	public static final byte[] se7 = { 2, 74, 58, 64, 4, 0, 13, 36, -125, 53, 73, 42, -108,
			-120, 0 };
	public static final byte[] se8 = { 2, 74, 58, 64, 4, 0, 21, 30, -126, -12, 49, 67, 52, 53,
			67, 116, 57, 67, 84, 57, 16, 0 };
	public static final byte[] se9 = { 2, 74, 58, 64, 4, 0, 9, 36, -126, -11, 47, 0, 0 };
	public static final byte[] se10 = { 2, 74, 58, 64, 4, 0, 11, 36, -126, -11, 73, 120, 0, 0 };
	public static final byte[] se11 = { 2, 74, 58, 64, 4, 0, 33, 30, -126, -12, 51, 68, -111,
			-94, 13, 81, 36, -88, -125, -108, 73, 74, 18, -95, 104, 0, 0 };
	public static final byte[] se12 = { 2, 74, 58, 64, 4, 0, 15, 38, -126, -112, 49, 3, 112,
			73, 70, 0, 0 };
	public static final String[] byteSE = { "se1", "se2", "se3", "se4", "se5", "se6", "se7",
			"se8", "se9", "se10", "se11", "se12" };
	static int bdata = 0;
	static int ffCnt = 0;
	private static int[] LVec = new int[2];
	private static int[] TgtRgn1 = new int[2];
	private static int[] TgtRgn2 = new int[2];
	static int fCnt = 0;
	private static long VibTime;
	private static boolean isVibing;
	private static boolean isVibOK = true;
	private static byte[] phSet;
	private static boolean isPHStop = false;
	private static byte[] phMixList = new byte[3];
	int mstTrkID = -1;

	// =========================================================================
	// === Application ==========================================================
	// =========================================================================
	/** コンストラクタ */
	public appCanvas(tball dia) {
		main = dia;

		// Display画面幅
		DspW = 176;
		DspH = 186;

		DspL = 0;
		DspT = 0;

		// The line height used for text layout is the font height minus 2 pixels.
		chrH = font.getHeight() -2;

		// A load failure leaves imgSP null. drawSpriteX checks for this and draws nothing.
		try {
			imgSP = Image.createImage("/sprite.png");
		} catch (Exception e) {
		}

		// The worker thread starts last, after the screen size, font metrics and sprite sheet are
		// set.
		createThread(1);
	}

	// ほぼ1.5倍の値を返す
	private int Bai2(int x) {
		// Returns roughly 1.5 times x: x + x/2, minus 5 for every full 64 in x. Example: Bai2(4) =
		// 4 + 2 - 0 = 6, Bai2(64) = 64 + 32 - 5 = 91. Negative x rounds toward negative infinity
		// because of the arithmetic shifts.
		return (x + (x >> 1) - (x >> 6) * 5);
	}

	private void Player_Release(int Num) {
	}

	// 音の再生
	private void Player_Play(int id) {
		// While muted, every effect request returns here without touching the Sound object.
		if (isPHMute) {
			return;
		}
		// id selects se1 to se11 in order, 0 to 10. Ids outside that range, including 11, play
		// nothing.
		switch (id) {
		case 0:
			playSound1(se1, 1);
			break;
		case 1:
			playSound1(se2, 1);
			break;
		case 2:
			playSound1(se3, 1);
			break;
		case 3:
			playSound1(se4, 1);
			break;
		case 4:
			playSound1(se5, 1);
			break;
		case 5:
			playSound1(se6, 1);
			break;
		case 6:
			playSound1(se7, 1);
			break;
		case 7:
			playSound1(se8, 1);
			break;
		case 8:
			playSound1(se9, 1);
			break;
		case 9:
			playSound1(se10, 1);
			break;
		case 10:
			playSound1(se11, 1);
			break;
		default:
			break;

		}
	}

	private void StopSound() {
	}

	// 音の再生 1つ
	public void playSound1(byte[] data, int times) {
		// Any earlier sound is stopped first, so only one Sound instance plays at a time.
		stopSound1();
		try {
			// After stopSound1 the state check normally passes. A new Sound is built on every call
			// from the given tone-format bytes.
			if ((sound == null) || (sound.getState() != Sound.SOUND_PLAYING)) {
				sound = new Sound(data, Sound.FORMAT_TONE);
				// 255 is full gain.
				sound.setGain((int)(255*1.0));
				sound.play(times);
			} // if-
		} catch (Exception e) {
		}
	}

	public void stopSound1() {
		try {
			if (sound != null || sound.getState() == Sound.SOUND_PLAYING) {
				sound.stop();
			}
		} catch (Exception exception) {
		}

	}

	/** 終了 */
	public void quit() {
		// The MIDlet is told to clean up before notifyDestroyed. After that the static reference
		// is cleared, so main must not be used afterwards.
		main.destroyApp(true);
		((MIDlet) main).notifyDestroyed();
		main = null;
	}

	/**
	 * @param ID
	 *            効果音の番号
	 */
	private void CreatePlayerData(int ID) {
		// The ID is passed straight to Player_Play, so the same 0 to 10 range applies.
		Player_Play(ID);
	}

	private void drawSpriteX(Graphics gs, int ox, int oy, int ii, int anchor) { // 画像の描画

		// If the sheet failed to load in the constructor, every sprite draw is skipped without
		// error.
		if (imgSP == null) {
			return; // 画像が読み込めてなければ帰る
		}

		// ii must be a valid index into Sprite_Game, from 0 to its length minus 1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		final int x = Sprite_Game[ii][0];
		final int y = Sprite_Game[ii][1];
		final int w = Sprite_Game[ii][2];
		final int h = Sprite_Game[ii][3];
		// The clip is the sprite's w by h cell at the target, so only that cell of the sheet
		// shows. The clip stays set after the call; later drawing on gs is limited to it until it
		// is reset.
		gs.setClip(ox, oy, w, h);
		// The whole sheet is drawn shifted by the cell's offset so that cell (x, y) of the sheet
		// lands on (ox, oy). This only matches the clip when anchor is TOP|LEFT.
		gs.drawImage(imgSP, ox - x, oy - y, anchor);
	}

	// 爆発のエフェクト
	private void drawSPExp(Graphics g, int x, int y, int k) {
		int g2 = 0;
		if (k == 1) {
			// Each effect stage k uses its own sprite, 97 to 100, and a scaled offset so the
			// effect sits around (x, y). Example for k == 3: Bai2(11) = 16, so the 33x33 cell
			// starts 16 pixels up and left. Any k other than 1 to 4 draws nothing.
			drawSpriteX(g, x - Bai2(4), y - Bai2(10), 97, Graphics.TOP | Graphics.LEFT);
		} else if (k == 2) {
			drawSpriteX(g, x - Bai2(6), y - Bai2(6), 98, Graphics.TOP | Graphics.LEFT);
		} else if (k == 3) {
			drawSpriteX(g, x - Bai2(11), y - Bai2(11), 99, Graphics.TOP | Graphics.LEFT);
		} else if (k == 4) {
			drawSpriteX(g, x - Bai2(3), y - Bai2(2), 100, Graphics.TOP | Graphics.LEFT);
		}
	}

}
