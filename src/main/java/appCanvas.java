/*
 * Runs a two-table pinball game and its menus on a fixed 176×186 field, with a 22-pixel
 * soft-button strip below it. All state sits in static fields that the UI thread's paint and key
 * callbacks share with three worker threads. The constructor starts thread 1, which spawns a
 * key-polling thread (3) and a one-shot loader (5) and then loops: it advances play through
 * GameMain and the frame counters, calls repaint, and waits until paint clears isDrawing.
 * keyPressed only stores one bit in keyCode; thread 3 reads it per scene and calls setScene to
 * change screens. Ball physics use integers with 8 fractional bits.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Stack;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * As a FullCanvas the class draws the whole display, including the soft-key labels that paint
 * writes into the strip from y 186 to 208.
 */
public class appCanvas extends FullCanvas implements Runnable {
	/**
	 * Owning MIDlet, used here for resources (readRes), record storage (readRS, writeRS), the
	 * Display for vibration, and shutdown. quit and endAppli set it to null, so any later call
	 * through it throws NullPointerException.
	 */
	private static tball main;

	/**
	 * Holds the most recently started thread; createThread overwrites it, so only the last of the
	 * three threads is referenced here.
	 */
	private static Thread thread = null;

	/**
	 * Set once in the constructor to a 176×186 area at the origin; paint uses literal sizes, so
	 * changing these alone does not move any drawing.
	 */
	private static int DspL, DspT, DspW, DspH; // 画面の幅など
	private final static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Font height less 2 pixels, computed in the constructor.
	 */
	private static int chrH; // フォントの高さ
	/**
	 * Scene selects which branch of paint draws the background and the foreground; the soft-button
	 * labels are looked up with it as an index, so every value used here needs a row there.
	 */
	//現在のシーン
	private static int Scene = 0; // シーン
	//ゲームのステータス
	//現在のステータス
	private static int Stat = 0; // ステータス
	//現在のステータス2
	private static int Stat2 = 0; // ステータス2

	/**
	 * 0 for the normal game, 1 for the timed game; thread 3 sets it from the menu choice, and
	 * writeStatus uses it to index the per-mode record arrays.
	 */
	private static int Mode;//プレイモード
	/**
	 * Milliseconds thread 1 sleeps after each repaint. setScene and the loader both set it to 100,
	 * so a frame lasts at least 100 ms plus the wait for paint.
	 */
	private static int Psleep;//スリープ時間

	// キーの状態
	//=====入力関連=====
	/**
	 * 524288 is 1 << 19, the starting key-state value.
	 */
	//キーコード
	private static int keyCode = 524288; // キー

	/**
	 * キー入力受付中か否か
	 */
	private static boolean isKey  = false;//キー入力の状態

	//スレッド関連
	private static int thID = 0;    //スレッドID

	//乱数
	private static Random rnd = new Random();// ランダム

	//スレッドロード中
	static private boolean isSPLoad = false;// 画像読み込み開始

	//ロードゲージを描画するか
	static private boolean isDrawLoadGauge = false;// ゲージ描画開始

	/**
	 * Fill of the loading bar, 0 to 100; paint draws Bai2(104) * GaugePcent / 100 red pixels, so
	 * at 50 the bar is 151 * 50 / 100 = 75 pixels wide.
	 */
	private static int GaugePcent = 0;//ゲージパーセンテージ

	/**
	 * 停止中判定
	 */
	private static boolean isPause = false;//ポーズか
	/**
	 * Language index 0 to 3. It picks the row of Soft_Buttom and title_string and the resources
	 * string<n>.txt and help<n>.txt; on the title scene the selection keys cycle it, wrapping at
	 * both ends.
	 */
	private static int iLang;// 言語

	/**
	 * Counts logo-scene paints; at 15 paint moves on to the title. Nothing resets it, so the logo
	 * is shown once per launch.
	 */
	private static int iCount = 0;

	private final static int LLT = 20;
	private final static int LRT = 24;
	private final static int LCT = 17;

	/**
	 * Each setScene call made while stkPOP is null pushes {Scene, Stat, SelID, SelLen}; backScene
	 * pops one to go back. Entering scene 1 or 2 clears the stack, so the history restarts there.
	 */
	private static Stack stkScene = new Stack();
	/**
	 * Non-null while backScene replays a popped entry: setScene then skips the push, copies Stat,
	 * SelLen and SelID back from it and nulls it. It starts as a zero-filled array, so the first
	 * setScene call pushes nothing and copies those zeros.
	 */
	private static int[] stkPOP = new int[4];

	/**
	 * イメージ
	 */
	private static Image[] imgs = new Image[34];//画像
	// スプライト
	private static Image imgSP;

	// player
	private static boolean isPHMute = false;

	private static byte bSE = -1; // SE

	private static String[] SEName = { "/SE01.mid", "/SE02.mid", "/SE03.mid", "/SE04.mid",
			"/SE05.mid", "/SE06.mid", "/SE07.mid", "/SE08.mid", "/SE09.mid",
			"/SE10.mid", "/SE11.mid", "/SE12.mid", };
	/**
	 * 音関係
	 */
	Sound sound = null;

	private static short[] SP = new short[242];

	// 背景を描画要求？
	//=====画像関連=====
	//再描画フラグ
	private static boolean isDrawBG = true;
	/**
	 * When true, the next paint only blacks out the strip under the field and returns; showNotify
	 * and the start of thread 1 set it.
	 */
	private static boolean isDrawOutOfRgn = true;
	// volatile: the frame loop spins on it until paint, in another thread, clears it
	private static volatile boolean isDrawing = false;

	//=====セレクタ等=====
	private static int SelID =0;//セレクタID
	//選択項目数
	private static int SelLen; // 項目数
	private static int SelBI; // 始まりインデックス
	private static int SelViewLen; // 見せる項目数

	private static byte[] RSGetSndNum = new byte[3];
	//=====ハイスコア関連=====
	private static long[] RSHighScores = new long[2];// ハイスコアを格納する
	/**
	 * Best trick count per mode, indexed by Mode, loaded from records TR0 and TR1 and raised by
	 * writeStatus.
	 */
	private static int[] RSMaxTricks = new int[2];
	/**
	 * Best chain per mode from records CH0 and CH1, raised by writeStatus.
	 */
	private static int[] RSMaxChains = new int[2];
	/**
	 * Running total of scores per mode from records PO0 and PO1; writeStatus adds each game's
	 * score and stops the total at 1000000.
	 */
	private static int[] RSPops = new int[2];
	/**
	 * Read from record SMSH; when set, the sound scene gets a sixth item and shows the SHUFFLE
	 * line.
	 */
	private static boolean isShuffle = false;

	/**
	 * Column index into getSnds for each row of the sound scene; paint reads only the first three
	 * entries, one per row.
	 */
	private static int[] SelSndID = {0, 0, 0, 5, 5, 7};
	/**
	 * Labels indexed by the values held in getSnds and iwk[14]: 0 gives "NON", 1 to 9 a letter.
	 */
	private static final String SelSndStr[] =
		{"NON", " A ", " B ", " C ", " D ", " E ", " F ", " G ", " H ", " I "};
	/**
	 * One row per drawn line of the sound scene, each holding seven label indices into SelSndStr.
	 */
	private static byte[][] getSnds = new byte[3][7];
	/**
	 * Loaded by thread 5 from record SN, 3 when the record is missing, and shown as "SOUND n /
	 * 14".
	 */
	private static byte getSndNum;

	/**
	 * Picks the shuffle label in the sound scene: 0 shows OFF, anything else ON.
	 */
	private static int SelShuffle = 0;

	//=====汎用変数=====
	private static int iwk[] = new int[15];

	/**
	 * Pages split from about.txt (scene 5) or help<lang>.txt (scene 10). setScene nulls it on
	 * every switch, so it is only valid in those two scenes.
	 */
	private static String strHelps[];
	/**
	 * Entries of string<lang>.txt split on "%P", loaded when the menu scene starts. paint reads
	 * fixed indices from it up to 30 in scenes 2, 4, 6, 7 and 9, so the file needs at least 31
	 * entries.
	 */
	private static String[] all_string;

	/**
	 * Which table is shown: GameMain sets 1 when the ball leaves the top of table 0 and 0 when it
	 * leaves the bottom of table 1. It picks the background images and which flag groups are
	 * drawn.
	 */
	private static int DaiType = 0;

	//ボール関係
	private static int[] Ball = new int[3]; // x,y,r
	/**
	 * Ball and BallVec as they were before the last GameMain step.
	 */
	private static int[] BallOld = new int[3];
	/**
	 * Working copy for one physics step: GameMain loads it from Ball, the hit checks move it, and
	 * it is copied back at the end. Index 2 is the wall layer, the index into WallsAll.
	 */
	private static int[] BallCalc = new int[3];
	/**
	 * Velocity in 1/256 pixel per frame; GameMain clamps each axis to ±4500 and adds 192 of
	 * gravity per frame.
	 */
	private static int[] BallVec = new int[2];
	private static int[] BallVecOld = new int[2];
	/**
	 * Flipper position per side. It counts up 0 to 3 while that flipper's keys are held, indexes
	 * FlipWalls, and drops to 0 on release.
	 */
	private static byte[] Flip = new byte[2]; // 0 or 1
	/**
	 * Flip before this frame's step; Flip greater than FlipOld means the flipper is swinging up,
	 * which turns on the swept hit test and the kick in FlipHitChk.
	 */
	private static byte[] FlipOld = new byte[2];
	//基本処理関係
	private static boolean[] isFlip = new boolean[2];
	private static boolean FlipSwt = false;
	//スタティック複数回利用値	
	private static int  Yurashi;	//壁,レーン等の揺らぐ幅
	/**
	 * Allows one nudge per press: cleared when a nudge starts and set again only once the nudge
	 * keys are released.
	 */
	private static boolean isYurashiOK;
	/**
	 * Balls in reserve. InitGameBase sets 3 and InitGame at once takes one for play, so a drain
	 * with 0 left ends the game; a finished Stat 5 display adds one, up to 9.
	 */
	private static int  Life;		//残機
	/**
	 * Game score, capped by addScore at 999999990.
	 */
	private static int  Score;	//スコア
	/**
	 * Frames left before the trick combo lapses; addScoreCbo sets 36, and thread 1 zeroes ComboNum
	 * when it runs out during play.
	 */
	private static int ComboFrame;
	/**
	 * Combo count 0 to 999; each step adds a tenth of the base points to later hits and is shown
	 * as the TRICK counter.
	 */
	private static int ComboNum;
	/**
	 * While odd, paint draws the chain banner, so a value counting down makes it blink.
	 */
	private static int ChainFrame;
	private static int ChainNum;
	/**
	 * Highest ComboNum reached in this game, saved per mode by writeStatus.
	 */
	private static int  MaxTrick;	//トリックのためのMAX値
	private static int  MaxChain;	//チェインのためのMAX値
	/**
	 * Frames left in timed mode, starting at 1440. Thread 1 takes one per playing frame, and going
	 * below 0 ends the game with Stat 11.
	 */
	private static int  AttackTime;	//♯V侵攻戦のタイム
	//フラグ系
	private static byte[][] isInv = new byte[2][4];
	//敵関係
	private static byte isUfo;
	/**
	 * State per target: 0 alive, 1 to 4 explosion frames advanced by paint, -1 gone until InitNeu.
	 */
	private static byte[] isNeu = new byte[4];
	//各配列系
	private static int[]  Inv = new int[2];		//♯Xワーク
	/**
	 * x and y in 1/256 pixel plus an animation step 0 to 7 per target; paint uses step >> 1 to
	 * pick one of four sprites.
	 */
	private static int[][]  Neu = new int[4][3];		//♯Bワーク
	/**
	 * x and y in table units plus a rising speed per butterfly; thread 1 spawns them below the
	 * screen after the TRIP display and EneMove lifts them.
	 */
	private static int[][]  Butterfly = new int[16][3];//蝶のワーク
	/**
	 * True while butterflies fly; EneMove clears it once all 16 have left the top.
	 */
	private static boolean isButterflyBonus;
	private static boolean[] isButterfly = new boolean[16];
	/**
	 * Positions in table units of up to 12 explosion effects, paired with the frame numbers in
	 * isLoopExp.
	 */
	private static int[][] LoopExp = new int[12][2];
	private static byte[]  isLoopExp = new byte[12];	//爆発のコマ番号、-1で非表示
	//フレームなどの擬似ワーク
	/**
	 * インベーダーの移動用の変数
	 */
	private static int  InvVec;		//♯Xの角速度
	/**
	 * Invaders hit since the last reset; at 8 EneHitChk completes the set.
	 */
	private static byte InvKillNum = 0;
	/**
	 * Targets hit in the current set; at 4 it is parked at -1 and the set returns after 60 frames.
	 */
	private static byte NeuKillNum = 0;
	/**
	 * Counts every target hit for techno; each eighth one advances technoNum.
	 */
	private static byte NeuKillNumAll = 0;
	/**
	 * Frames until InitInv rebuilds the invaders; thread 1 counts it down during play.
	 */
	private static int InvRefFrame;
	/**
	 * Frames until a UFO starts from x = -16 pixels.
	 */
	private static int UfoRefFrame;
	/**
	 * Frames until InitNeu brings the targets back.
	 */
	private static int NeuRefFrame;
	/**
	 * Frames until dot group 2 re-lights, set to 240 when its last dot is hit.
	 */
	private static int PDot1RefFrame;
	/**
	 * Frames until dot group 3 re-lights, set to 240 when its last dot is hit.
	 */
	private static int PDot2RefFrame;
	/**
	 * Frames until chip group 5 re-lights, set to 240 by a type-13 hit that counts on lamp group
	 * 9.
	 */
	private static int PChip2RefFrame;
	/**
	 * While positive, thread 1 starts one loop explosion per frame; it is set to 8 when a Stat 8
	 * display ends with technoNum back at 0.
	 */
	private static int TechnoExpFrame;
	/**
	 * Frames the centre kickback stays lit, counted down only in Stat 2; at 0 Yakus[6][0] goes
	 * off. Setting it to 0 directly leaves the kickback lit with no countdown.
	 */
	private static int KBack1StartFrame;
	/**
	 * Countdown for the left side kickback, Yakus[6][1], working like KBack1StartFrame.
	 */
	private static int KBack2LStartFrame;
	/**
	 * Countdown for the right side kickback, Yakus[6][2], working like KBack1StartFrame.
	 */
	private static int KBack2RStartFrame;
	private static int LampClearType;
	/**
	 * Frames, 24 at the start, of the display for the last completed lamp group in LampClearType;
	 * counted down in play.
	 */
	private static int LampClearFrame;
	private static byte[] aniInv = { 0, 0, 1, 1 };
	private static byte aniInvID = 0;

	////アニメーション用
	//ボール
	private static short[] aniBall = { 0, 1, 2, 1 };
	/**
	 * Index 0 to 3 into aniBall, the rolling-ball frame sequence.
	 */
	private static int aniBallID = 0;
	/**
	 * Time at which each animation counter last toggled.
	 */
	private static long[] ctrTime = new long[3];
	// カウンタ
	private static byte[] ctr = new byte[3];
	/**
	 * Toggle periods in milliseconds for ctr[0], ctr[1] and ctr[2].
	 */
	private static short[] ctrUD = { 500, 1000, 3000 };
	/**
	 * Masks applied after each increment; 1 makes each counter alternate between 0 and 1.
	 */
	private static byte[] ctrLoop = { 1, 1, 1 };
	/**
	 * Start time of the current frame, set by thread 1; setVib and the beat lamp compare against
	 * it.
	 */
	private static long NowTime;
	/**
	 * Deadline that ends the current hold or bonus display; thread 1 acts once it has passed and
	 * sets it back to 0, meaning none.
	 */
	private static long wTime;
	private static long SETime;
	//通常のリードランプ
	private static boolean[][] Yakus;
	/**
	 * UFO hits counted toward the bonus run; the third one starts the run.
	 */
	private static int lfoNum = 0;
	/**
	 * 0 outside a bonus run; from 1 it counts the UFOs of the run, each following 6 frames after
	 * the last leaves or is hit, until it passes 10.
	 */
	private static int lfoUFONum = 0;
	/**
	 * Alias to the Neu row being handled.
	 */
	private static int[] EneTgt;
	/**
	 * Last seen ctr[0]; invaders step when it changes, every 500 ms, and its 0 or 1 also picks the
	 * invader sprite frame.
	 */
	private static int InvMovFlg = 0;
	/**
	 * Rounds of eight target hits, 0 to 5; paint shows it during Stat 8 through iwk[11].
	 */
	private static int technoNum = 0;
	private static int[][] wall;
	/**
	 * Normal of the wall or flipper segment hit this step, length 256.
	 */
	private static int[] wnvec;
	// 最終接触壁
	private static int lastHitWall;
	/**
	 * First vertex row of the segment under test in BallHitChk.
	 */
	private static int[] p1;
	/**
	 * Second vertex row of the segment under test; its fields give the segment's normal, type and
	 * flag index.
	 */
	private static int[] p2;
	/**
	 * Nearest intersection found so far in BallHitChk, in 1/256 pixel.
	 */
	private static int[] pk = new int[2];
	// 交点計算用ワーク
	private static int[] pkwk = new int[2];
	/**
	 * UraCmdID tracks how far into this sequence the input has matched.
	 */
	private static final int[] UraCmdKey = { KEY_NUM3, KEY_NUM0, KEY_NUM3 }; // 裏技のキー列 (3,0,3)
	private static int UraCmdID = 0;
	// 裏技中は重力を加えない
	private static boolean isUraWaza = false;
	private static byte[] addPhDat =
		{ 25, 12, 16, 21, 13, 17, 22, 14, 18, 23, 15, 19, 24, 26 };

	private static final int DrwStPosX = 0;
	private static final int DrwStPosY = 0;
	private static final int xCenter_X = 88;

	/**
	 * Soft-key labels as [language][Scene][left, right], painted at x 8 and 112 in the bottom
	 * strip with the sprite font; the spaces padding the right labels each take an empty 8-pixel
	 * slot.
	 */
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

	/**
	 * Per language: paint shows entry 0 on the title, 1 while loading, 2 and 3 as the prompt (3
	 * only for languages 1 and 2), 5 for Stat 10 and 4 for Stat 11.
	 */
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
	 * Lamp positions per group. The length of a group is the number of hits addLamp lights before
	 * the next hit completes it; LampActNum holds one counter per group.
	 */
	private static final short[][][] Lamps = { { { 29, 27 }, { 31, 16 }, { 37, 7 }, { 46, 2 } },
			{ { 96, 39 }, { 103, 31 } },
			{ { 59, 112 }, { 52, 106 }, { 59, 100 }, { 52, 94 }, { 59, 88 } },
			{ { 80, 52 }, { 85, 42 } }, { { 71, 44 }, { 71, 33 } },
			{ { 49, 108 }, { 44, 101 }, { 49, 94 }, { 44, 87 }, { 49, 80 } },
			{ { 13, 49 }, { 29, 49 }, { 13, 41 }, { 29, 41 } }, { { 82, 55 }, { 77, 46 } },
			{ { 20, 95 }, { 22, 87 }, { 20, 79 } }, { { 68, 71 }, { 66, 63 } } };
	// 台ごとの壁データ
	private static int[][][] WallsAll;
	//定数
	//フリッパーの回転中心座標
	private static final int[][] FlipCenter =
		{ { 38 << 8, 110 << 8 }, { 81 << 8, 110 << 8 }, { 37 << 8, 112 << 8 }, { 82 << 8, 112 << 8 },
		};
	//フリッパー
	private final static int[][] FlipWalls =
		{/*   X,  Y 　番号 */
		 { 18 << 8, 8 << 8, 10 }, { 18 << 8, 4 << 8, 11 }, { 18 << 8, 0 << 8, 12 }, 
		 { 18 << 8, -8 << 8, 14 }, { -18 << 8, 8 << 8, 14 }, { -18 << 8, 4 << 8, 13 },
		 { -18 << 8, 0 << 8, 12 }, { -18 << 8, -8 << 8, 10 }, 
		};
	private static final short[][] Bampers = { { 41, 10 }, { 68, 13 }, { 51, 34 } };
	/**
	 * Screen positions of the three bumpers on table 1, each drawn while its Yakus[0] flag is set.
	 */
	private static final short[][] Bampers_G = { { 62, 16 }, { 101, 20 }, { 76, 51 } };
	// PDOTデータ
	private static final short[][][] PDots = {
			{ { 16, 65 }, { 16, 72 }, { 16, 79 }, { 16, 86 }, { 16, 93 } },
			{ { 111, 75 }, { 111, 82 }, { 111, 89 }, { 111, 96 }, { 111, 103 } } };
	//◆の★ロック
	private static final short[][][] PDots_G = {
			{ { 24, 94 }, { 24, 105 }, { 24, 116 }, { 24, 127 }, { 24, 138 } },
			{ { 163, 109 }, { 163, 120 }, { 163, 131 }, { 163, 142 }, { 163, 153 } } };
	private static final short[][][] PChips = {
			{ { 82, 14 }, { 91, 19 }, { 100, 24 }, { 89, 12 }, { 98, 17 }, { 107, 22 } },
			{ { 14, 63 }, { 14, 72 } } };
	/**
	 * Screen positions: row 0 holds the six chips of table 0 (Yakus[4]), row 1 the two of table 1
	 * (Yakus[5]).
	 */
	private static final short[][][] PChips_G = {
			{ { 122, 21 }, { 135, 29 }, { 148, 37 }, { 131, 16 }, { 144, 24 }, { 157, 32 } },
			{ { 22, 96 }, { 22, 106 } } };
	/**
	 * Row 0 supplies the x used when a side kickback catches the ball: its pixel value plus 1,
	 * shifted to 1/256 units.
	 */
	private static final short[][][] KBacks = { { { 56, 122 }, { 4, 94 }, { 112, 94 } },
			{ { 100, 109 }, { 94, 112 }, { 88, 115 } } };
	//■や▲
	private static final short[][][] KBacks_G = { { { 56, 122 }, { 4, 94 }, { 112, 94 } },
			{ { 147, 161 }, { 137, 166 }, { 127, 171 } } };
	//連鎖ランプ
	private static short[] LampActNum;
	// 壁法線ベクトル
	private static int[][]  WallNVecs;	//壁ベクトル
	/**
	 * Time until which the beat lamp shows; thread 1 sets it 200 ms ahead at each beat.
	 */
	private static long beatTime;
	private static byte[] phLoopNum = new byte[3];
	private static boolean isRemix;
	/**
	 * Set when a beat fires; the next frame puts the launch gauge back to 10.
	 */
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
	/**
	 * Counts left-flipper presses that start from rest.
	 */
	static int ffCnt = 0;
	// 計算用ワーク
	private static int[] LVec = new int[2];
	/**
	 * Top-left corner of the hit box under test, in 1/256 pixel.
	 */
	private static int[] TgtRgn1 = new int[2];
	/**
	 * Bottom-right corner of the hit box under test; the tests include both corners.
	 */
	private static int[] TgtRgn2 = new int[2];
	static int fCnt = 0;
	/**
	 * Time at which vibration is to stop; 0 when none is running.
	 */
	private static long VibTime;
	private static boolean isVibing;
	//バイブ
	private static boolean isVibOK = true;
	private static byte[] phSet;
	/**
	 * When true, the PLAY label in the sound scene stays on instead of blinking.
	 */
	private static boolean isPHStop = false;
	// 各種データ
	//曲再生値格納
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
		// The field is 176×186; paint puts the soft-key labels in the 22 pixels below it.
		DspH = 186;

		DspL = 0;
		DspT = 0;

		chrH = font.getHeight() -2;

		try {
			// If the sheet cannot be read, imgSP stays null and every drawSpriteX call draws
			// nothing, including all sprite-font text.
			imgSP = Image.createImage("/sprite.png");
		} catch (Exception e) {
		}

		// Thread 1 becomes the frame loop and starts the key and loader threads itself.
		createThread(1);
	}

	// ほぼ1.5倍の値を返す
	private int Bai2(int x) {
		// Scales by about 1.5 using shifts: x plus x/2, minus 5 for each whole 64. 40 gives 60, 8
		// gives 12, and 100 gives 100 + 50 - 5 = 145. Table coordinates pass through it to become
		// screen pixels.
		return (x + (x >> 1) - (x >> 6) * 5);
	}

	private void Player_Release(int Num) {
	}

	// 音の再生
	private void Player_Play(int id) {
		// While muted every sound request ends here, so callers need no check of their own.
		if (isPHMute) {
			return;
		}
		// id selects se1 to se12 in order, 0 to 11. Ids outside that range play nothing.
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
		case 11:
			playSound1(se12, 1);
			break;
		default:
			break;

		}
	}

	private void StopSound() {
	}

	// 音の再生 1つ
	public void playSound1(byte[] data, int times) {
		// Builds a new Sound from the tone data at full gain for each request, after stopping the
		// one still playing. Any exception is ignored, so a sound that fails is simply not heard.
		stopSound1();
		try {
			if ((sound == null) || (sound.getState() != Sound.SOUND_PLAYING)) {
				sound = new Sound(data, Sound.FORMAT_TONE);
				sound.setGain(255);
				sound.play(times);
			} // if-
		} catch (Exception e) {
		}
	}

	/**
	 * Stops the current sound only if it is in the playing state; errors are ignored.
	 */
	public void stopSound1() {
		try {
			if (sound != null && sound.getState() == Sound.SOUND_PLAYING) {
				sound.stop();
			}
		} catch (Exception exception) {
		}

	}

	/** 終了 */
	public void quit() {
		// main is cleared after the shutdown calls, so nothing can reach it once this returns.
		main.destroyApp(true);
		main.notifyDestroyed();
		main = null;
	}

	/**
	 * @param ID
	 *            効果音の番号
	 */
	private void CreatePlayerData(int ID) {
		// The ID is passed straight to Player_Play, so the same 0 to 11 range applies.
		Player_Play(ID);
	}

	/**
	 * Draws cell ii of Sprite_Game at (ox, oy): the clip is set to the cell's size there and the
	 * whole sheet is drawn shifted back by the cell's offset, so only that cell shows. Cell 1 at
	 * (50, 20) draws the sheet at (43, 20) under a 7×7 clip. Every caller passes TOP|LEFT, which
	 * this offset math needs, and the clip is left at the cell on return.
	 */
	private void drawSpriteX(Graphics gs, int ox, int oy, int ii, int anchor) { // 画像の描画

		if (imgSP == null) {
			return; // 画像が読み込めてなければ帰る
		}

		final int x = Sprite_Game[ii][0];
		final int y = Sprite_Game[ii][1];
		final int w = Sprite_Game[ii][2];
		final int h = Sprite_Game[ii][3];
		gs.setClip(ox, oy, w, h);
		gs.drawImage(imgSP, ox - x, oy - y, anchor);
	}

	// 爆発のエフェクト
	private void drawSPExp(Graphics g, int x, int y, int k) {
		// k is an explosion frame 1 to 4; each frame has its own sprite, 97 to 100, and its own
		// offset from (x, y) given in table units through Bai2. Other values draw nothing. Callers
		// advance k once per paint and stop after 4.
		int g2 = 0;
		if (k == 1) {
			drawSpriteX(g, x - Bai2(4), y - Bai2(10), 97, Graphics.TOP | Graphics.LEFT);
		} else if (k == 2) {
			drawSpriteX(g, x - Bai2(6), y - Bai2(6), 98, Graphics.TOP | Graphics.LEFT);
		} else if (k == 3) {
			drawSpriteX(g, x - Bai2(11), y - Bai2(11), 99, Graphics.TOP | Graphics.LEFT);
		} else if (k == 4) {
			drawSpriteX(g, x - Bai2(3), y - Bai2(2), 100, Graphics.TOP | Graphics.LEFT);
		}
	}


/*-----------------------------------------------------------
	描画等
-----------------------------------------------------------*/

	//スプライト文字列描画
	private void drawSPString(Graphics g,String strs,int x,int y,int center){
		// Draws text with the sprite font, 8 pixels per character. With TOP|HCENTER the start
		// moves left by half the width, so "ABC" at 88 starts at 88 - 12 = 76; any other anchor
		// value is treated as left-aligned.
		int endX = x;
		
		int max = strs.length();
		if(center == (Graphics.TOP|Graphics.HCENTER)) endX -= (max*8)>>1;
		
		for(int n = 0; n < max ; n++){
			char str = strs.charAt(n);
			// Digits use cells 0 to 9 and letters cells 10 to 35 without regard to case, so 'C'
			// and 'c' both draw cell 12.
			if( str >= '0' && str <= '9'){
				drawSpriteX(g, endX, y, 0+(str-'0'), Graphics.TOP|Graphics.LEFT);
			}else if( str >= 'A' && str <= 'Z'){
				drawSpriteX(g, endX, y, 10+(str-'A'), Graphics.TOP|Graphics.LEFT);
			}else if( str >= 'a' && str <= 'z'){
				drawSpriteX(g, endX, y, 10+(str-'a'), Graphics.TOP|Graphics.LEFT);
			}else if( str == '-' ){
				// Each punctuation cell carries its own small offset to sit on the line; a
				// character with no branch draws nothing but still takes its 8 pixels.
				drawSpriteX(g, endX, y, 36, Graphics.TOP|Graphics.LEFT);
			}else if( str == '/' ){
				drawSpriteX(g, endX, y, 41, Graphics.TOP|Graphics.LEFT);
			}else if( str == '!' ){
				drawSpriteX(g, endX, y, 37, Graphics.TOP|Graphics.LEFT);
			}else if( str == '<' ){
				drawSpriteX(g, endX, y, 38, Graphics.TOP|Graphics.LEFT);
			}else if( str == '>' ){
				drawSpriteX(g, endX, y, 39, Graphics.TOP|Graphics.LEFT);
			}else if( str == '&' ){
				drawSpriteX(g, endX, y-1, 50, Graphics.TOP|Graphics.LEFT);	
			}else if( str == '_' ){
				// '_' also widens its slot by one pixel, moving every later character right.
				drawSpriteX(g, endX, y-1, 104, Graphics.TOP|Graphics.LEFT);endX++;
			}else if( str == '?' ){
				drawSpriteX(g, endX-2, y-2, 40, Graphics.TOP|Graphics.LEFT);				
			}else if( str == '+' ){
				drawSpriteX(g, endX-3, y-2, 42, Graphics.TOP|Graphics.LEFT);
			}else if( str == '{' ){
				drawSpriteX(g, endX-2, y-1, 70, Graphics.TOP|Graphics.LEFT);
			}else if( str == '}' ){
				drawSpriteX(g, endX-2, y-1, 71, Graphics.TOP|Graphics.LEFT);
			}else if( str == ',' ){
				drawSpriteX(g, endX+2, y+4, 45, Graphics.TOP|Graphics.LEFT);
			}else if( str == '.' ){
				drawSpriteX(g, endX, y+6, 43, Graphics.TOP|Graphics.LEFT);
			}else if( str == ':' ){
				drawSpriteX(g, endX, y+1, 46, Graphics.TOP|Graphics.LEFT);
			}else if( str == '*' ){
				drawSpriteX(g, endX-1, y, 47, Graphics.TOP|Graphics.LEFT);
			}else if( str == '#' ){
				drawSpriteX(g, endX-1, y, 48, Graphics.TOP|Graphics.LEFT);
			}else if( str == '\uff65' ){
				// This character draws two 3-pixel white bars in its slot instead of a sprite,
				// narrowing the clip to each bar first.
				g.setColor(0xffffff);
				g.setClip(endX+2, y, 1, 3);
				g.drawLine(endX+2, y, endX+2, y+2);
				
				g.setClip(endX+4, y, 1, 3);
				g.drawLine(endX+4, y, endX+4, y+2);
			}else if( str == '~' ){
				// These marks draw a short white stroke or two above a letter cell: '~' and '('
				// use cell 14 (E) with strokes of opposite slope, '^' two strokes over E, ')', '['
				// and ']' cell 24 (O), '=' and '`' cell 30 (U), ';' and '%' cell 10 (A), and '|'
				// cell 18 (I).
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				drawSpriteX(g, endX, y, 14, Graphics.TOP|Graphics.LEFT);
			}else if( str == '(' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-4, endX+4, y-2);
				drawSpriteX(g, endX, y, 14, Graphics.TOP|Graphics.LEFT);
			}else if( str == '^' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-4, 3, 3);
				g.drawLine(endX+1, y-2, endX+3, y-4);
				
				g.setClip(endX+3, y-4, 3, 3);
				g.drawLine(endX+3, y-4, endX+5, y-2);
				drawSpriteX(g, endX, y, 14, Graphics.TOP|Graphics.LEFT);
			}else if( str == ')' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-4, 3, 3);
				g.drawLine(endX+1, y-2, endX+3, y-4);
				
				g.setClip(endX+3, y-4, 3, 3);
				g.drawLine(endX+3, y-4, endX+5, y-2);
				drawSpriteX(g, endX, y, 24, Graphics.TOP|Graphics.LEFT);
			}else if( str == '=' ){
				g.setColor(0xffffff);
				// Two 2-pixel vertical ticks, one at each side of the cell, mark this group of
				// letters instead of a slanted stroke.
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 30, Graphics.TOP|Graphics.LEFT);
			}else if( str == ';' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 10, Graphics.TOP|Graphics.LEFT);
			}else if( str == '[' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 24, Graphics.TOP|Graphics.LEFT);
			}else if( str == '|' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 18, Graphics.TOP|Graphics.LEFT);
			}else if( str == '%' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 10, Graphics.TOP|Graphics.LEFT);
			}else if( str == '`' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 30, Graphics.TOP|Graphics.LEFT);
			}else if( str == ']' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 24, Graphics.TOP|Graphics.LEFT);
			}
			// The advance stays 8 even for marks drawn with offsets, so a string is 8 pixels per
			// character plus 1 for each '_'.
			endX+=8;
		}
	}
	/**
	 * Draws |val| right-aligned to x, one 8-pixel cell per digit from right to left: 305 at x 175
	 * puts 5 at 167, 0 at 159 and 3 at 151. Zero still draws one '0', and a negative value gets
	 * '-' one cell further left.
	 */
	private void drawSPScore(Graphics g,int val,int x,int y){
		int temp = Math.abs(val);
		int endX = x;
		do{
			endX -= 8;
			drawSpriteX(g, endX, y, 0+(temp%10), Graphics.TOP|Graphics.LEFT);
			temp = temp /10;
		}while(temp>0);
		if(val<0) drawSPString(g, "-", endX-8, y, Graphics.TOP|Graphics.LEFT);
	}
	/**
	 * Same right-aligned layout with the second digit set, cells 51 to 60, and no sign.
	 */
	private void drawSPScore2(Graphics g,int val,int x,int y){
		int temp = Math.abs(val);
		int endX = x;
		do{
			endX -= 8;
			drawSpriteX(g, endX, y, 51+(temp%10), Graphics.TOP|Graphics.LEFT);
			temp = temp /10;
		}while(temp>0);
		
	}
	//スプライト・トリック表示
	private void drawSPTrick(Graphics g,int trick){
			// "TRICK!" starts at x 176 - 54 - 1 = 122 and the combo count is right-aligned to end
			// at 118, both near y Bai2(9) = 13.
			drawSPString(g,"TRICK!",176-Bai2(36)-1+0,Bai2(9)+0,(Graphics.TOP|Graphics.LEFT));
			drawSPScore2(g,trick,176-Bai2(36)-Bai2(3)+0,Bai2(9)-1+0);
	}
	/**
	 * Shifts the "CHAINb" label right as the count gains digits so the right-aligned number fits
	 * before it: temp is 48 below 10, 51 up to 99 and 54 from 100, which Bai2 turns into 72, 76
	 * and 81. The third line shows chain × 10000 centred.
	 */
	private void drawSPChain(Graphics g,int chain){
		int temp = 45;
		int tempa = chain/10;
		if(tempa==0)temp = temp+3;
		else if(tempa<10)temp = temp+6;
		else temp = temp+9;
		
		drawSPString(g,"CHAINb",Bai2(temp)+0,Bai2(60)+0,(Graphics.TOP|Graphics.LEFT));
		drawSPScore2(g,chain,Bai2(temp)-Bai2(2)+0,Bai2(60)-1+0);
		drawSPString(g,(chain*10000)+"",88,Bai2(60)+Bai2(10)+0,(Graphics.TOP|Graphics.HCENTER));
	}
	private void drawSPLampClear(Graphics g){
	}
	/**
	 * Advances each active loop explosion one frame per paint; after frame 4 the slot goes back to
	 * -1 for setLoopExp to reuse.
	 */
	private void drawLoopExp(Graphics g){
    	for(int i=0; i<12; i++){
    		if(isLoopExp[i] == -1) continue;
    		drawSPExp(g,Bai2(LoopExp[i][0])+0,Bai2(LoopExp[i][1])+0,isLoopExp[i]);
    		//最終コマの次で非表示に戻す
    		if(isLoopExp[i]+1 <= 4) isLoopExp[i]++;
    		else isLoopExp[i] = -1;
    	}
	}
	//バンパー
	private void drawSPBamper(Graphics g,int x,int y){
		// A bumper is two sprites, 102 and 103, 12 pixels apart.
		drawSpriteX(g, x, y, 102, Graphics.TOP|Graphics.LEFT);
		drawSpriteX(g, x+12, y, 103, Graphics.TOP|Graphics.LEFT);
	}
	//剣
	private void drawSPSshot(Graphics g,int x,int y,int type){

		// Type 0 draws sprite 91 at x; any other type draws sprite 92 three pixels further right.
		if(type==0)drawSpriteX(g, x, y, 91, Graphics.TOP|Graphics.LEFT);
		else drawSpriteX(g, x+3, y, 92, Graphics.TOP|Graphics.LEFT);	
	}
	//カウント
	private void drawSPBeatLamp(Graphics g){
		// Shows the beat lamp for the 200 ms after each beat, while beatTime still lies ahead of
		// the frame time; on layer 0 it sits at y 172, otherwise at 173.
		if(beatTime>=NowTime){
			if(Ball[2] == 0){	
				drawSpriteX(g, Bai2(111)+3+0-Bai2(Yurashi), Bai2(117)+2+0, 76, Graphics.TOP|Graphics.LEFT);
			}else{
				drawSpriteX(g, Bai2(111)+3+0-Bai2(Yurashi), Bai2(118)+1+0, 76, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	//スプライト・ボール
	private void drawSPBall(Graphics g){
		// Turns the ball's centre (1/256 px, hence >> 8) into its top-left by subtracting 3, then
		// into screen pixels with Bai2 plus posX*3/120, which adds up to about 3 pixels toward the
		// far edges; posX 60 gives 90 + 1 = 91. In play the sprite cycles 72, 73, 74, 73, one step
		// per four frames; Stat 4 shows the still cell 75.
		int posX = (Ball[0]>>8)-3;
		int posY = (Ball[1]>>8)-3;
		if(Stat==2){
			drawSpriteX(g, Bai2(posX)+(((posX*3))/120)+0, Bai2(posY)+(((posY*3))/126)+0, 72+aniBall[aniBallID], Graphics.TOP|Graphics.LEFT);
			
			if(iwk[1] == 0) aniBallID = (aniBallID+1)%4;
		}else if(Stat==4){
			drawSpriteX(g, Bai2(posX)+0, Bai2(posY)+0, 75, Graphics.TOP|Graphics.LEFT);
		}
	}

	//スプライト・蝶	
	private void drawSPButterfly(Graphics g){
		// Only butterflies between y -24 and 186 in table units are drawn; the rest are still
		// below the screen or have left it.
		if(!isButterflyBonus) return;
		
		for(int i = 0; i< 16 ; i++){
			if(isButterfly[i]){
				if(Butterfly[i][1]>=-24&&Butterfly[i][1]<=186)
					drawSpriteX(g, Bai2(Butterfly[i][0])+0, Bai2(Butterfly[i][1])+0, 101, Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	/**
	 * Table 0 shows dot group Yakus[2] and table 1 Yakus[3]; each lit dot is a 5×5 green outline
	 * with a 3×3 orange centre. PDots_G is already in screen pixels, so only the nudge goes
	 * through Bai2.
	 */
	private void drawPDots(Graphics g){
		
		int yaku; 
		if(DaiType == 0)yaku = 0;
		else yaku = 1;
			
		for(int i = 0; i < 5; i++){
			if(Yakus[2+yaku][i]){
				int x = PDots_G[yaku][i][0];
				int y = PDots_G[yaku][i][1];
				x = x - Bai2(Yurashi)+0;
				y +=0;
				g.setColor(0x00ff00);
				
				g.drawLine(x+1, y, x+3, y);
				g.drawLine(x+4, y+1, x+4, y+3);
				g.drawLine(x+1, y+4, x+3, y+4);
				g.drawLine(x, y+1, x, y+3);
				
				g.setColor(0xe7651a);
				g.fillRect(x+1, y+1, 3, 3);
			}
		}
	}
	/**
	 * Lit chips are drawn as slanted outlines on table 0 (Yakus[4], six chips) and as upright 4×8
	 * bars on table 1 (Yakus[5], two chips), at their PChips_G positions shifted by the nudge.
	 */
	private void drawPChips(Graphics g){
		int sw = 0;
		int x;
		if(DaiType == 0){
			for(int i = 0; i < 6; i++){
				if(Yakus[4][i]){
					sw = PChips_G[0][i][0];
					int y = PChips_G[0][i][1];
					x = (sw-Bai2(Yurashi))+0;
					y += 0;
					g.setColor(0x00ff00);
					g.drawLine(x+1, y, x+10, y+4);
					g.drawLine(x+11, y+5, x+11, y+7);
					g.drawLine(x+1, y+4, x+10, y+8);
					g.drawLine(x, y+1, x, y+3);
					g.setColor(0xe7651a);
					g.fillRect(x+1, y+1, 2, 3);
					g.fillRect(x+3, y+2, 2, 3);
					g.fillRect(x+5, y+3, 2, 3);
					g.fillRect(x+7, y+4, 2, 3);
					g.fillRect(x+9, y+5, 2, 3);
				}
			}
		}else{
			for(int i = 0; i < 2; i++){
				if(Yakus[5][i]){
					sw = PChips_G[1][i][0];
					int y = PChips_G[1][i][1];
					x = sw-Bai2(Yurashi)+0;
					y += 0;
					g.setColor(0x00ff00);
					g.drawLine(x+1, y, x+2, y);
					g.drawLine(x+3, y+1, x+3, y+6);
					g.drawLine(x+1, y+7, x+2, y+7);
					g.drawLine(x, y+1, x, y+6);
					g.setColor(0xe7651a);
					g.fillRect(x+1, y+1, 2, 6);
				}
			}
		}
	}
	
	/**
	 * Table 0 draws the three Yakus[6] kickbacks, entry 0 as a flat bar and the side ones as
	 * upright bars, from KBacks_G row 0 scaled by Bai2. Table 1 draws the Yakus[7] markers as
	 * slanted strips from row 1, already in screen pixels.
	 */
	private void drawKBacks(Graphics g){
		int sw, sh;
		int x, y;
		if(DaiType == 0){
			for(int i = 0; i < 3; i++){
				if(Yakus[6][i]){
					sw = Bai2(KBacks_G[0][i][0]);
					sh = Bai2(KBacks_G[0][i][1]);
					x = sw - Bai2(Yurashi)+0;
					y = sh+0;
					if(i==0){
						g.setColor(0x00ff00);
						g.drawLine(x-1, y+2, x+8, y+2);
						g.drawLine(x+9, y+3, x+9, y+5);
						g.drawLine(x-1, y+6, x+8, y+6);
						g.drawLine(x-2, y+3, x-2, y+5);
						g.setColor(0xe10057);
						g.fillRect(x-1, y+3, 10, 3);
					}else{
						g.setColor(0x00ff00);
						g.drawLine(x+2, y+3, x+4, y+3);
						g.drawLine(x+5, y+4, x+5, y+10);
						g.drawLine(x+2, y+11, x+4, y+11);
						g.drawLine(x+1, y+4, x+1, y+10);
						g.setColor(0xe10057);
						g.fillRect(x+2, y+4, 3, 7);
					}
				}
			}
		}else{
			for(int i = 0; i < 3; i++){
				if(Yakus[7][i]){
					sw = KBacks_G[1][i][0];
					sh = KBacks_G[1][i][1];
					x = sw - Bai2(Yurashi)+0;
					y = sh+0;
					g.setColor(0xe10057);
					g.drawLine(x+1, y+2, x+5, y+10);
					g.fillRect(x+2, y+1, 3, 3);
					g.fillRect(x+3, y+3, 3, 3);
					g.fillRect(x+4, y+5, 3, 3);
					g.fillRect(x+5, y+7, 3, 3);
					
					g.setColor(0x00ff00);
					g.drawLine(x, y+2, x+4, y+10);
					g.drawLine(x+4, y, x+8, y+8);
				}
			}
		}
	}

/*-----------------------------------------------------------
	中・基
-----------------------------------------------------------*/
	private void InitWall(){
		// Wall directions; each becomes a normal of length 256 in WallNVecs at the same index,
		// which map.dat vertices name in their third field. {30, 0} becomes (7680, 0), then (0,
		// -7680) by Norm and (0, -256) by Unit.
		int VecE[][] = {
			{30,0},{90,-30},{60,-30},{60,-60},{30,-60},{30,-90},{0,-30},
			{-30,-90},{-30,-60},{-60,-60},{-60,-30},{-90,-30},{-30,0},
			{-90,30},{-60,30},{-60,60},{-30,60},{-30,90},{0,30},{30,90},
			{30,60},{60,60},{60,30},{90,30}
		};

		WallNVecs = new int[VecE.length][];
		for(int i = 0; i < WallNVecs.length; i++){
			WallNVecs[i] = Unit(Norm(new int[]{VecE[i][0]<<8,VecE[i][1]<<8}));
			VecE[i] = null;
		}
		VecE = null;

		// Sizes of the eight flag groups in Yakus: 0 bumper flashes, 1 special-shot flashes, 2 and
		// 3 dots, 4 and 5 chips, 6 kickbacks, 7 table-1 markers.
		int num_Yaku[] = {3,2,5,5,6,2,3,3};
		Yakus = new boolean[num_Yaku.length][];
		for(int i = 0 ; i < Yakus.length ; i++){
			Yakus[i] = new boolean[num_Yaku[i]];
			for(int n = 0; n < Yakus[i].length ; n++){
				Yakus[i][n] = true;		//初期値
			}
			
		}
		
		// One hit counter per Lamps group, all starting at 0.
		LampActNum = new short[Lamps.length];
	}
	/**
	 * Starts a whole game: three balls, zero score and bests, 1440 frames in timed mode, then the
	 * first ball via InitGame. Yakus and LampActNum must already exist, so InitWall has to have
	 * run.
	 */
	private void InitGameBase(){
		Life = 3;	//ボール
		Score = 0;
		MaxTrick = 0;
		MaxChain = 0;
		if(Mode == 1) AttackTime = 1440;
		
		System.gc();
		
		InitGame();
	}
	/**
	 * Puts the invader rows back at x 10 pixels (0xA00) stepping 2 pixels at a time, all eight
	 * alive, and hides the UFO. Inv[0] is shared: while a UFO flies it is the UFO's x.
	 */
	private void InitInv(){
		InvKillNum = 0;
		InvRefFrame = 0;
		UfoRefFrame = 0; 
		isUfo = -1;
		Inv[0] = 0xA00;
		Inv[1] = 0x3200;
		InvVec = 0x200;
		for(int i = 0; i <2 ;i++)
			for(int n = 0; n < 4;n++)
				isInv[i][n] = 0;
	}
	/**
	 * Places the four targets at (52, 52), (31, 73), (73, 73) and (52, 95) pixels, all alive, each
	 * with a random animation step from 0 to 7.
	 */
	private void InitNeu(){
		NeuKillNum = 0;		
		NeuRefFrame  = 0;
		for(int i = 0; i < 4 ; i++ ) isNeu[i] = -1;
		Neu[0][0] = 0x3400;Neu[0][1] = 0x3400;
		Neu[1][0] = 0x1F00;Neu[1][1] = 0x4900;
		Neu[2][0] = 0x4900;Neu[2][1] = 0x4900;
		Neu[3][0] = 0x3400;Neu[3][1] = 0x5F00;
		
		for(int i = 0; i < 4 ; i++ ) {
			isNeu[i] = 0;
			Neu[i][2] = getRandom(0,7);
		}
	}
	
	/**
	 * Resets one Yakus group to its default, off for groups 0 and 1 and lit for the rest, and
	 * cancels the pending re-light countdown of groups 2, 3 and 5. type must be 0 to 7.
	 */
	private void InitYakus(int type){
		final boolean[] defaultYaku = {false,false,true,true,true,true,true,true};
		if(type==2)PDot1RefFrame = 0;
		else if(type==3)PDot2RefFrame = 0;
		else if(type==5)PChip2RefFrame = 0;
		for(int n = 0, l = Yakus[type].length; n < l ; n++)
			Yakus[type][n] = defaultYaku[type];
	}
		

    /**
     * Sets up a new ball on table 0, layer 0, at rest at (60, 132) pixels, since 15*1024 is 60 in
     * 1/256 units. It rebuilds enemies, flags, lamps and effects, clears the combo and chain,
     * takes one ball from Life and enters Stat 1, where the launch is aimed.
     */
    private void InitGame() {
    	setVib(0);
        DaiType = 0;
        lastHitWall = -1;
        Flip[0] = 0;
        Flip[1] = 0;
        FlipOld[0] = 0;
        FlipOld[1] = 0;
        isFlip[0] = true;
        isFlip[1] = true;
        Yurashi = 0;
        isYurashiOK = false;
        BallCalc[0] = 15*1024;
        BallCalc[1] = 33*1024;
        BallCalc[2] = 0;
        Ball[0] = BallCalc[0];
        Ball[1] = BallCalc[1];
        Ball[2] = BallCalc[2];
        BallOld[0] = Ball[0];
        BallOld[1] = Ball[1];
        BallOld[2] = Ball[2];
        BallVec[0] = 0;
        BallVec[1] = 0;
        BallVecOld[0] = BallVec[0];
        BallVecOld[1] = BallVec[1];

        InitInv();
        InitNeu();

        lfoNum = 0;
        lfoUFONum = 0;

        NeuKillNumAll = 0;
        technoNum = 0;

        for(int i=0;i<Yakus.length;i++){
        	InitYakus(i);
        }
        KBack1StartFrame = 360;
        KBack2LStartFrame = 360;
        KBack2RStartFrame = 360;
        for(int i=0;i<LampActNum.length;i++){
        	LampActNum[i] = 0;
        }
        for(int i=0;i<Butterfly.length;i++){
        	isButterfly[i] = false;
        }
        isButterflyBonus = false;
        TechnoExpFrame = 0;
        for(int i=0;i<isLoopExp.length;i++){
        	isLoopExp[i] = -1;
        }

        // The ball now in play comes out of the reserve here, so Life shows the balls left after
        // it.
        Life--;

        ComboFrame = 0;
        ComboNum = 0;
        ChainFrame = 0;
        ChainNum = 0;
        TechnoExpFrame = 0;
        LampClearFrame = 0;

        phMixList[0] = 25;
        phMixList[1] = -1;
        phMixList[2] = -1;

        phLoopNum[0] = 100;
        phLoopNum[1] = 0;
        phLoopNum[2] = 0;

        isRemix = false;
        isPause = false;
        Stat = 1;
        // iwk[4] is the launch gauge, falling from 10 to 0 between beats, iwk[6] the aim step 0 to
        // 3 and iwk[7] its direction; thread 1 animates both during Stat 1.
        iwk[4] = 10;
        iwk[5] = -1;
        // The first beat comes 200 ms from now.
        beatTime = System.currentTimeMillis()+200;
        iwk[6] = 0;
        iwk[7] = 1;
        isDrawBG = true;
        // Starts with no key held, so a key still down from the menu does not launch the ball.
        keyCode = 0x80000;
    }

    /**
     * Counts a UFO hit outside a bonus run. Every third one starts a run (lfoUFONum 1, a UFO again
     * in 24 frames, 50000 points); otherwise the invaders return after 120 frames. Either way Stat
     * 6 shows the count for 2000 ms, then thread 1 sets Stat2 9 and play resumes.
     */
    private void lfo() {
      lfoNum++;
      // iwk[9] is the number of UFO icons paint shows; it is copied before lfoNum wraps, so the
      // third hit shows 3.
      iwk[9] = lfoNum;
      if (lfoNum >= 3) {
          lfoNum = 0;
          lfoUFONum = 1;
          setVib(100);
          addScore(50000);
          CreatePlayerData(10);
          UfoRefFrame = 4*6;
      } else {
          InvRefFrame = 120;
      }
      Stat = 6;
      isDrawBG = true;
      wTime = System.currentTimeMillis()+2000;
      return;
    }

	private void setSMSound(){}

	public void sortSMSound(int num){}

	/**
	 * Starts a loop explosion at a random spot in the first free slot of 12; if all are busy, slot
	 * 0 restarts.
	 */
	private void setLoopExp() {
		int i;
		for(i=0;i<12;i++){
			if (isLoopExp[i] == -1) {
                LoopExp[i][0] = getRandom(0,176);
                LoopExp[i][1] = getRandom(0,186);
				isLoopExp[i] = 1;
				break;
			}
		}
		if (i>=12) {
            LoopExp[0][0] = getRandom(0,176);
            LoopExp[0][1] = getRandom(0,186);
			isLoopExp[0] = 1;
		}
        return;
    }

    /**
     * Caps the score at 999999990. The amounts callers add stay far below the int limit, so the
     * sum cannot wrap.
     */
    private void addScore(int num) {
    	if ((Score+num) < 999999990) {
    		Score += num;
    	} else {
    		Score = 999999990;
    	}
    }

    /**
     * Adds num plus a tenth of num per combo step already made, so 1000 with ComboNum 5 adds 1500.
     * It then raises the combo (capped at 999), keeps the best in MaxTrick and gives 36 more
     * frames before the combo lapses.
     */
    private void addScoreCbo(int num) {
    	addScore(num+num*ComboNum/10);
    	if (ComboNum < 999) {
        	ComboNum++;
    	}
    	if (MaxTrick < ComboNum) MaxTrick = ComboNum;
        ComboFrame = 4*9;
    }

    /**
     * Counts one hit on lamp group num. While fewer than its lamp count are lit it lights one and
     * returns true; the next hit clears the group, plays sound 5, grants the group's reward and
     * returns false. A 5-lamp group therefore needs 6 hits, and callers that score only on true
     * give no combo points for the completing hit.
     */
    private boolean addLamp(int num) {
    	if (LampActNum[num] < Lamps[num].length){
    		LampActNum[num]++;
    		isDrawBG = true;
    		return true;
    	} else {
    		LampActNum[num] = 0;
   			CreatePlayerData(5);
    		// Completing group 5 does not start the lamp-clear display.
    		if (num != 5) {
    			LampClearType = num;
    			LampClearFrame = 4*6;
    		}
    		switch(num){
    		case 0:
        		// Stat2 9 makes the next paint show one white frame, then return from any bonus
        		// display to play.
        		Stat2 = 9;
        		isDrawBG = true;
        		break;
    		case 1:
        		Stat2 = 9;
        		isDrawBG = true;
    			// Completing group 1 lights both side kickbacks with their counters at 0, so
    			// thread 1 does not time them out.
    			KBack2LStartFrame = 0;
    			KBack2RStartFrame = 0;
        		Yakus[6][1] = true;
        		Yakus[6][2] = true;
        	    isDrawBG = true;
    			break;
    		case 2:
    			// Completing group 2 starts the TRIP bonus.
    			trip();
    			break;
    		case 3:
        		Stat2 = 9;
        		isDrawBG = true;
    			break;
    		case 4:
        		Stat2 = 9;
        		isDrawBG = true;
    			break;
        	case 6:
        		Stat2 = 9;
        		isDrawBG = true;
        		addScore(20000);
        		break;
        	case 7:
        		Stat2 = 9;
        		isDrawBG = true;
        		addScore(30000);
        		break;
        	case 8:
        		Stat2 = 9;
        		isDrawBG = true;
        		addScore(20000);
        		break;
        	case 9:
        		Stat2 = 9;
        		isDrawBG = true;
        		addScore(20000);
        		break;
    		default:
    		}
    	}
    	return false;

    }

    /**
     * Counts every target hit; each eighth advances technoNum and shows it for 2000 ms in Stat 8.
     * The sixth advance pays 100000 and wraps technoNum to 0, which makes the end of that display
     * start 8 frames of loop explosions.
     */
    private void techno(){
		NeuKillNumAll += 1;
		if (NeuKillNumAll >= 8) {
			NeuKillNumAll = 0;

		    technoNum++;
		    iwk[11] = technoNum;

			if (technoNum >= 6) {
				technoNum = 0;
			    setVib(100);
				addScore(100000);
				CreatePlayerData(10);
			}

	        Stat = 8;
	        isDrawBG = true;
			wTime = System.currentTimeMillis()+2000;
			return;
		}
    }

    /**
     * Starts the TRIP display: paint animates its letters with iwk[10] and sets wTime when they
     * finish, and thread 1 then releases the butterflies.
     */
    private void trip(){
	    iwk[10] = 0;
	    setVib(100);
		addScore(50000);
		CreatePlayerData(10);
		Stat = 7;
	    isDrawBG = true;
    }

	/**
	 * Tests this frame's move against every segment of one wall layer and handles the nearest hit.
	 * Each vertex row holds x and y in 1/256 pixel, a WallNVecs index or -1, a type, and a Yakus
	 * index; types 12 to 15 are solid only while their Yakus[4..7] flag is set. Returns true on a
	 * hit, and GameMain then skips this frame's move.
	 */
	private boolean BallHitChk(int verxs[][]) {
        int sx;
        int p1x, p1y, p2x = 0, p2y, t1;
        int ballX, ballY, vecX, vecY;
        int BallFutureX, BallFutureY;
        boolean isCrash = false;
		int bcn = -1;
		int bkmin = -1;

        sx = verxs.length;
        p1 = verxs[0];
        p1x = p1[0];
        p1y = p1[1];
        ballX = BallCalc[0];
        ballY = BallCalc[1];
        vecX = BallVec[0];
        vecY = BallVec[1];
        BallFutureX = ballX+vecX;
        BallFutureY = ballY+vecY;
        // Segment i runs from vertex i-1 to vertex i; vertex i carries the segment's normal, type
        // and flag index.
        for (int i = 1; i < sx; i++) {
            p2 = verxs[i];
            p2x = p2[0];
            p2y = p2[1];
            // -1 in the normal field ends the previous chain: no segment leads into this vertex,
            // which starts the next chain.
            if (p2[2] == -1) {
                p1 = p2;
                p1x = p1[0];
                p1y = p1[1];
                continue;
            }
            t1 = p2[3];
            // t1 - 12 maps types 12 to 15 onto groups 4 to 7; a cleared flag makes the segment
            // passable.
            if (t1 >= 12 && t1 <= 15 && !Yakus[4+t1-12][p2[4]]) {
                p1 = p2;
                p1x = p1[0];
                p1y = p1[1];
                continue;
            }

            // the ball's path for this frame crosses the segment p1-p2 from its front side
            if (CrossProd(p2x-p1x, p2y-p1y, ballX-p1x, ballY-p1y) >= 0 &&
            CrossProd(p2x-p1x, p2y-p1y, BallFutureX-p1x, BallFutureY-p1y) < 0 &&
            CrossProd(vecX, vecY, p1x-ballX, p1y-ballY) < 0 &&
            CrossProd(vecX, vecY, p2x-ballX, p2y-ballY) >= 0 ) {
                // Of all crossed segments, the one whose crossing lies nearest the start is kept,
                // with its point in pk; on a tie the earlier segment stays.
                t1 = KoutenDist(p1, p2, BallCalc, BallVec, pkwk);
                if (t1 != -1) {
                    if (bkmin == -1) {
                        bkmin = t1;
                        bcn = i;
                        pk[0] = pkwk[0];
                        pk[1] = pkwk[1];
                    } else if (t1 < bkmin) {
                        bkmin = t1;
                        bcn = i;
                        pk[0] = pkwk[0];
                        pk[1] = pkwk[1];
                    }
                    isCrash = true;
                }
            }
            p1 = p2;
            p1x = p1[0];
            p1y = p1[1];
        }
        if (isCrash) {
            // bcn is at least 1, so bcn-1 is the first vertex of the hit segment.
            p1 = verxs[bcn-1];
            p2 = verxs[bcn];
  			wnvec = WallNVecs[p2[2]];

			p2x = p2[3];
			// Types 3, 1, 4, 7 and 5 are gates: they move the ball, change its layer, or both, and
			// return at once without a bounce.
			switch(p2x){
			case 3:
				{
					lastHitWall = -1;
					// Type 3 drops the ball at (40, 22) pixels on the same layer and counts toward
					// lamp group 2, scoring only while that group is still filling.
					BallCalc[0] = 10*1024;
					BallCalc[1] = 5*1024+512;
					CreatePlayerData(4);
					if(addLamp(2)){
						setVib(1000);
						addScoreCbo(1000);
					}
					return true;
				}
			case 1:
				{
					// Type 1 moves the ball to layer 2 at (33, 59) pixels.
					BallCalc[2] = 2;
					lastHitWall = -1;
					BallVec[0] += wnvec[0]*10;
					// The ball is pushed on along the entrance's normal, each component by its own
					// part of it.
					BallVec[1] += wnvec[1]*10;
					BallCalc[0] = 8*1024+256;
					BallCalc[1] = 59*256;
					p2x = 0;
					return true;
				}
			case 4:
			case 7:
				{
					// Types 4 and 7 only switch the ball to layer 1 and stop the vibration.
					BallCalc[2] = 1;
					lastHitWall = -1;
					setVib(0);
					p2x = 0;
					return true;
				}
			case 5:
				{
					// Type 5 switches the ball to layer 3 and counts toward lamp group 4.
					BallCalc[2] = 3;
					lastHitWall = -1;
					CreatePlayerData(4);
					if(addLamp(4)){
						setVib(1000000);
						addScoreCbo(1000);
					}
					return true;
				}
			}

        }

        if (isCrash) {
          // Any other type bounces. BallVecMag is how far this frame's end point would pass the
          // wall line; removing that much along the normal, then rescaling to the old speed, turns
          // the velocity along the wall.
          int BallVecMag = (int)Distance(p1[0], p1[1], p2[0], p2[1], BallCalc[0]+BallVec[0], BallCalc[1]+BallVec[1]);
          int kx = BallVec[0] - ((wnvec[0]*BallVecMag)>>8);
          int ky = BallVec[1] - ((wnvec[1]*BallVecMag)>>8);
          int kcl;
          kcl = sqrt(kx*kx+ky*ky);
          if (kcl != 0) {
              // keep the ball's speed along the adjusted direction
              BallVecMag = sqrt(BallVec[0]*BallVec[0]+BallVec[1]*BallVec[1]);
              BallVec[0] = kx*BallVecMag/kcl;
              BallVec[1] = ky*BallVecMag/kcl;
          }
   			// The ball is set one pixel from the crossing along -wnvec, since wnvec has length
   			// 256, one pixel.
   			BallCalc[0] = pk[0]-wnvec[0];
  			BallCalc[1] = pk[1]-wnvec[1];

			// Hitting the same segment as the last hit keeps 90% of the speed; a new segment keeps
			// 55% unless it is type 2, which keeps it all. (1000, 2000) becomes (900, 1800) or
			// (550, 1100).
			if (bcn == lastHitWall) {
          		BallVec[0] *= 18; BallVec[0] /= 20;
          		BallVec[1] *= 18; BallVec[1] /= 20;
          	} else {
              if(p2x!=2){
              		BallVec[0] *= 11; BallVec[0] /= 20;
              		BallVec[1] *= 11; BallVec[1] /= 20;
              }
          }
          RegularReflection(wnvec, BallVec);

          int trxh=1, trx=0;
          switch(p2x){
          case 8:
        	// Type 8 is a bumper: it adds 6 units of the normal plus a random -256, 0 or 256 to
        	// each axis and flashes bumper p2[4].
        	BallVec[0] -= (wnvec[0]*6+(getRandom(-1, 1)<<8));
          	BallVec[1] -= (wnvec[1]*6+(getRandom(-1, 1)<<8));
          	Yakus[0][p2[4]] = true;
          	addScoreCbo(100);
          	setVib(100);
          	CreatePlayerData(8);
        	break;
          case 9:
          	// Type 9 kicks 9 units along the normal and flashes the matching special shot.
          	BallVec[0] -= 9*wnvec[0];
          	BallVec[1] -= 9*wnvec[1];
          	Yakus[1][p2[4]] = true;
          	addScoreCbo(100);
          	setVib(100);
          	CreatePlayerData(2);
        	break;
          case 14:
          	// Type 14 is a kickback; it turns itself off and adds 8 units of the normal
          	// vertically. Entry 0, the centre one, re-lights all chips if none is left; a side one
          	// stops sideways motion and puts the ball at its KBacks x.
          	BallVec[1] -= wnvec[1]*8;
          	Yakus[6][p2[4]]=false;
      		if (p2[4] == 0) {
      			trx = 1;
      			for (int i = 0; i < 6; i++) {
      	       		if (Yakus[4][i]) {
      	       			trx = 0;
      	       			break;
      	       		}
      	       	}
      			if (trx == 1) {
      	          	InitYakus(4);
      			}
              	isDrawBG = true;
      		} else {
      	    	BallVec[0] = 0;
      			BallCalc[0] = (KBacks[0][p2[4]][0]+1)<<8;
      	       	isDrawBG = true;
      		}
           	isDrawBG = true;
          	setVib(1000);
          	CreatePlayerData(4);
        	break;
          case 15:
      		// Type 15 launches at a fixed (6000, -3000), which GameMain then clamps to (4500,
      		// -3000).
      		BallVec[0] = 6000;
      		BallVec[1] = -3000;
      	    Yakus[7][p2[4]]=false;
        	isDrawBG = true;
          	setVib(1000);
          	CreatePlayerData(2);
        	break;
          case 16:
          case 17:
          case 18:
          	// Types 16 to 18 are holes: each parks the ball at its own exit with a sideways speed
          	// of 576 and holds play in Stat 4 for 500 ms. 16 and 18 count toward lamp groups 8 and
          	// 3 and score only while those fill; 17 always scores.
          	setVib(500);
          	if(p2x==16){
          		BallVec[0] = 3*192;
          		BallVec[1] = 0;
          		BallCalc[0] = 13*256;
          		BallCalc[1] = 23*1024;
          		if(addLamp(8)){
          			CreatePlayerData(2);
          			addScoreCbo(1000);
          		}
          	} else if(p2x==17){
          		BallVec[0] = 3*192;
          		BallVec[1] = 0;
          		BallCalc[0] = 10*256;
          		BallCalc[1] = 54*256;
          		CreatePlayerData(2);
          		addScoreCbo(1000);
          	} else if(p2x==18){
          		BallVec[0] = 3*-192;
          		BallVec[1] = 0;
          		BallCalc[0] = 103*256;
          		BallCalc[1] = 44*256;
          		if(addLamp(3)){
          			CreatePlayerData(2);
          			addScoreCbo(1000);
          		}
          	}
          	wTime = System.currentTimeMillis()+500;
      		Stat = 4;
            Stat2 = 9;
            isDrawBG = true;
        	break;
          case 19:
          case 20:
          case 21:
          case 22:
          	// Types 19 to 22 send the ball back along the normal at 15 pixels per frame and hold
          	// play in Stat 3 for 500 ms.
          	BallVec[0] = -wnvec[0]*15;
          	BallVec[1] = -wnvec[1]*15;

            if(p2x==19){
            	if( addLamp(6) ){
          			setVib(100);
          			CreatePlayerData(4);
          			addScoreCbo(1000);
            	}
        	}else if(p2x==20){
          		setVib(500);
       			CreatePlayerData(4);
          		addScoreCbo(1000);
          	}else if(p2x==21){
            	if(addLamp(1)){
            		setVib(500);
            		CreatePlayerData(4);
            		addScoreCbo(1500);
            	}
            }else if(p2x==22){
            	if(addLamp(7)){
            		setVib(500);
            		CreatePlayerData(4);
            		addScoreCbo(2000);
            	}
      			// Type 22 also re-lights all chips when none is left.
      			trx = 1;
      			for (int i = 0; i < 6; i++) {
      	       		if (Yakus[4][i]) {
      	       			trx = 0;
      	       			break;
      	       		}
      	       	}
      			if (trx == 1) {
      	          	InitYakus(4);
      			}
            	isDrawBG = true;
            }
          	wTime = System.currentTimeMillis()+500;
          	Stat = 3;
          	// Whatever trxh holds, bcn becomes lastHitWall, so the next frame's damping can spot a
          	// repeat hit.
          	trxh = 0;
          	Stat2 = 9;
          	isDrawBG = true;
        	break;
          case 12:
          	CreatePlayerData(6);
      	    setVib(100);
          	// Type 12 knocks out one table-0 chip; the last one lights the centre kickback with
          	// KBack1StartFrame 0, which has no countdown.
          	Yakus[4][p2[4]]=false;
          	isDrawBG = true;
          	addScoreCbo(300);
     			trx = 1;
      			for (int i = 0; i < 6; i++) {
      	       		if (Yakus[4][i]) {
      	       			trx = 0;
      	       			break;
      	       		}
      	       	}
      			if (trx == 1) {
      				KBack1StartFrame = 0;
      				Yakus[6][0]=true;
                    isDrawBG = true;
      			}
        	break;
          case 13:
          	CreatePlayerData(6);
      	    setVib(100);
          	// Type 13 knocks out one of two chips; when both are out, lamp group 9 counts a hit
          	// and, if it is still filling, the chips return after 240 frames.
          	Yakus[5][p2[4]]=false;
          	isDrawBG = true;
          	addScoreCbo(500);
     			trx = 1;
      			for (int i = 0; i < 2; i++) {
      	       		if (Yakus[5][i]) {
      	       			trx = 0;
      	       			break;
      	       		}
      	       	}
      			if (trx == 1) {
      				if(addLamp(9)){
  						PChip2RefFrame = 60*4;
                	}
      			}
        	break;
          default:
        	trxh = 0;
          }
          if (trxh == 1) {
              lastHitWall = bcn;
          } else {
          	lastHitWall = bcn;
          }
        }

		return isCrash;

	}

  /**
   * Steps the flippers from the held key. The left one moves when keyCode has a bit of 0x3014
   * (mapped from KEY_NUM2, KEY_NUM4 and raw codes -1 and -3), the right one on 0x5044 (KEY_NUM2,
   * KEY_NUM6, raw -1 and -4). Holding raises Flip one step per frame up to 3 and release drops it
   * to 0. The 0x8020 bits nudge the table: BallVec[0] falls by 256 for one frame and gets it back
   * the next frame or on release.
   */
  private void FlipMove(int keyFlag) {
    // left flipper
    if ((keyCode & 0x3014) != 0) {
        if (Flip[0] == 0) {
        	ffCnt++;
        }
        FlipOld[0] = Flip[0];
        if (Flip[0]<3) {
    		Flip[0]++;
        } else {
        	// Once fully raised, the flipper may kick again after FlipHitChk disabled it at its
        	// last kick.
        	if (!isFlip[0]) {
        		isFlip[0] = true;
        	}
        }
    } else {
    	Flip[0] = 0;
    	FlipOld[0] = 0;
        isFlip[0] = true;
    }
    // right flipper
    if ((keyCode & 0x5044) != 0) {
    	FlipOld[1] = Flip[1];
        if (Flip[1]<3) {
    		Flip[1]++;
        } else {
        	if (!isFlip[1]) {
        		isFlip[1] = true;
        	}
        }
    } else {
    	Flip[1] = 0;
    	FlipOld[1] = 0;
        isFlip[1] = true;
    }
    // table nudge
    if ((keyCode & 0x8020) != 0) {
        if (isYurashiOK && Yurashi == 0) {
            Yurashi = -2;
            BallVec[0] += (Yurashi<<7);
            CreatePlayerData(0);
        	isYurashiOK = false;
        	isDrawBG = true;
        } else
        if (Yurashi != 0) {
            BallVec[0] -= (Yurashi<<7);
            Yurashi = 0;
            isDrawBG = true;
        }
    } else {
        if (Yurashi != 0) {
            BallVec[0] -= (Yurashi<<7);
            Yurashi = 0;
            isDrawBG = true;
        }
        isYurashiOK = true;
    }

    // Starting either flipper with the ball on layer 2 or 3, or off layer 0 during the butterfly
    // bonus, sets off a loop explosion and scores 100 with combo.
    if ((Ball[2] == 3 || Ball[2] == 2 || (isButterflyBonus && Ball[2] != 0))&&((FlipOld[0]==0 && Flip[0]==1)||(FlipOld[1]==0 && Flip[1]==1))) {
    	setLoopExp();
   		CreatePlayerData(11);
    	addScoreCbo(100);
    }
  }

	//当たり判定
	private boolean FlipHitChk(int Kan) {
		// Tests the ball against each flipper that may hit (isFlip) and stops at the first hit;
		// Kan picks the pivot pair in FlipCenter, 0 on layer 0 and 1 elsewhere. A swinging flipper
		// also hits when the ball lies in the triangle swept from its rest position, so a fast
		// swing cannot pass the ball.
		boolean hit = false; //当たり判定
		int ballX = BallCalc[0];
		int ballY = BallCalc[1];
		int hitX = BallVec[0];
		int hitY = BallVec[1];
		for (int j = 0; j < 2; j++) { //左右のフリッパーに対して繰り返す
			if (isFlip[j]) {
				int kx1, ky1, kx2, ky2;
				//対応するフリッパー壁のインデックス	
				int x = j * 4;
				//元の端点の保存用
				int i1;
				int i2;
				// Endpoint order is reversed between the sides, pivot to tip on the left and tip
				// to pivot on the right, so one front-side test serves both mirrored flippers.
				if (j == 0) {
					kx1 = FlipCenter[Kan * 2 + j][0];
					ky1 = FlipCenter[Kan * 2 + j][1];
					kx2 = FlipWalls[x + Flip[j]][0] + kx1;
					ky2 = FlipWalls[x + Flip[j]][1] + ky1;
				} else {
					kx2 = FlipCenter[Kan * 2 + j][0];
					ky2 = FlipCenter[Kan * 2 + j][1];
					kx1 = FlipWalls[x + Flip[j]][0] + kx2;
					ky1 = FlipWalls[x + Flip[j]][1] + ky2;
				}
				//当たり判定
				if (//移動ベクトルがフリッパーの線分と交差するか
					(CrossProd(kx1 - kx2, ky1 - ky2, ballX - kx2, ballY - ky2) >= 0)
						&& (CrossProd(kx1 - kx2, ky1
							- ky2, ballX + hitX - kx2, ballY + hitY - ky2) < 0)
							&& (CrossProd(hitX, hitY, kx2 - ballX, ky2 - ballY) < 0)
							&& (CrossProd(hitX, hitY, kx1 - ballX, ky1 - ballY) >= 0)) {

					hit = true;

				} else if (Flip[j] > FlipOld[j]) { // ポジション変化
					// The current tip is kept in i1, i2 and one endpoint is replaced by the
					// rest-position tip (FlipWalls row x) to test the segment the swing started
					// from.
					if (j == 0) {
						i1 = kx2;
						i2 = ky2;
						kx2 = FlipWalls[x][0] + kx1;
						ky2 = FlipWalls[x][1] + ky1;
					} else {
						i1 = kx1;
						i2 = ky1;
						kx1 = FlipWalls[x][0] + kx2;
						ky1 = FlipWalls[x][1] + ky2;
					}
					if (//移動ベクトルがフリッパーの線分と交差するか
						(CrossProd(kx1 - kx2, ky1 - ky2, ballX - kx2, ballY - ky2) >= 0)
							&& (CrossProd(kx1 - kx2, ky1
								- ky2, ballX + hitX - kx2, ballY + hitY - ky2) < 0)
								&& (CrossProd(hitX, hitY, kx2 - ballX, ky2 - ballY) < 0)
								&& (CrossProd(hitX, hitY, kx1 - ballX, ky1 - ballY) >= 0)) {
						hit = true;
					} else { //内包するか
						if (isInsideTri(kx2, ky2, kx1, ky1, i1, i2, ballX, ballY)) {
							hit = true;
						}
					}
				}
				if (hit) { //当たっていたら～
					lastHitWall = -1;
					KoutenDist(new int[] { kx2, ky2 }, new int[] { kx1, ky1 }, BallCalc, BallVec,
							pkwk);//交点の計算
					// 回転中心からボールまでの距離の取得
					if (j == 0) {
						kx1 = FlipCenter[Kan * 2 + j][0] - ballX;
						kx2 = FlipCenter[Kan * 2 + j][1] - ballY;
					} else {
						kx1 = ballX - FlipCenter[Kan * 2 + j][0];
						kx2 = ballY - FlipCenter[Kan * 2 + j][1];
					}
					int ballDistSq = kx1 * kx1 + kx2 * kx2;
					// Distance from the pivot in pixels plus 2; a swinging flipper adds that many
					// units of its normal, so hits further out leave faster. At 20 pixels the kick
					// is 22 × 256 = 5632, later clamped to 4500 per axis.
					int ballDist = sqrt(ballDistSq) >> 8;

					ballDist += 2;

					wnvec = WallNVecs[FlipWalls[x + Flip[j]][2]];
					// Before reflection the ball keeps 75% of its sideways speed; vertically it
					// keeps 75% on a swinging flipper and 50% on a still one.
					BallVec[0] = (15 * hitX) / 20;
					if (Flip[j] > FlipOld[j]) {
						BallVec[1] = (15 * hitY) / 20;
					} else {
						BallVec[1] = (hitY) >> 1;
					}
					RegularReflection(wnvec, BallVec);
					//ベクトルの調整 

					if (Flip[j] > FlipOld[j]) {

						BallVec[0] -= wnvec[0] * ballDist;
						BallVec[1] -= wnvec[1] * ballDist;
						// -2 marks a flipper hit, so the next wall hit counts as a new segment,
						// and isFlip blocks another kick until the flipper is fully up or
						// released.
						lastHitWall = -2;
						isFlip[j] = false;
					}
				}
				if (hit) {
					break;
				}
			}
		}
		return hit;
	}

	/************************************************************************************/

	//エネミーの移動
	private void EneMove() {
		// Moves the enemies once per step. Invaders step between x 10 and 50 pixels and reverse at
		// each end; a flying UFO moves right until x reaches 176 pixels (88 << 9); while the UFO
		// explodes neither moves. Targets wander up to 2 pixels a step inside 17..86 by 52..86
		// pixels. During the bonus each butterfly rises by its speed, and the bonus ends once all
		// 16 are gone.
		final int NEUSTEP = 0x200;
		//UFO
		if (isUfo < 0) {
			if (ctr[0] != InvMovFlg) {
				InvMovFlg = ctr[0];
				Inv[0] += InvVec;
			}
			// 左右の端チェックと反転
			if (Inv[0] >> 8 > 50) {
				Inv[0] = 50 << 8;
				InvVec *= -1;
			} else if (Inv[0] >> 8 < 10) {
				Inv[0] = 10 << 8;
				InvVec *= -1;
			}
		} else if (isUfo == 0) {

			// In a bonus run the next UFO comes after 6 frames, otherwise the invaders return
			// after 120; a countdown already running is left alone.
			if (Inv[0] >= 88 << 9) { //一定座標を超えたら～
				if (lfoUFONum == 0) {
					if (InvRefFrame <= 0) {
						InvRefFrame = 120;
					}
				} else {
					if (UfoRefFrame <= 0) {
						UfoRefFrame = 6;
					}
				}
				isUfo = -1;
			} else { //それ以外は加算
				Inv[0] += InvVec;
			}
		}

		for (int j = 0; j < 4; j++) {
			if (isNeu[j] == 0) { //ランダムムーブ
				EneTgt = Neu[j];
				//ＸとＹの移動
				EneTgt[0] = getRandom(EneTgt[0] - NEUSTEP, EneTgt[0] + NEUSTEP);
				//範囲内に制限
				if (EneTgt[0] < 17 << 8) {
					EneTgt[0] = 17 << 8;
				} else if (EneTgt[0] > 86 << 8) {
					EneTgt[0] = 86 << 8;
				}
				EneTgt[1] = getRandom(EneTgt[1] - NEUSTEP, EneTgt[1] + NEUSTEP);
				if (EneTgt[1] < 52 << 8) {
					EneTgt[1] = 52 << 8;
				} else if (EneTgt[1] > 86 << 8) {
					EneTgt[1] = 86 << 8;
				}
				EneTgt[2] = (EneTgt[2] + 1) & 7;
			}
		}
		if (isButterflyBonus) {
			int isEnd = 0;
			for (int k = 0; k < 16; k++) {
				if (isButterfly[k]) {
					Butterfly[k][1] -= Butterfly[k][2];
					if (Butterfly[k][1] < -24) {
						isButterfly[k] = false;
					}
				} else {
					isEnd++;
				}
			}
			if (isEnd == 16) {
				isButterflyBonus = false;
			}
			return;
		}

	}

	/**
	 * 敵との当たり判定
	 */
	private void EneHitChk() {
		// Checks the ball against enemies on its own layer: the two invader rows and the UFO on
		// layer 0, the four targets on layer 1. Boxes include their edges. For Inv[0] at 10
		// pixels, bottom-row invader 2 covers x 34 to 53 and y 52 to 68.
		if (BallCalc[2] == 0) {//下側判定
			TgtRgn1[1] = 52 << 8;
			TgtRgn2[1] = 68 << 8;
			for (int j = 0; j < 4; j++) {
				if (isInv[0][j] == 0) {
					TgtRgn1[0] = Inv[0] + ((14 * j - 4) << 8);
					TgtRgn2[0] = Inv[0] + ((14 * j + 11 + 4) << 8);
					if (BallCalc[0] >= TgtRgn1[0] && BallCalc[0] <= TgtRgn2[0] && BallCalc[1] >= TgtRgn1[1]
						&& BallCalc[1] <= TgtRgn2[1]) {
						isInv[0][j] = 1;
						addScoreCbo(100);
						CreatePlayerData(3);
						InvKillNum++;
					}
				}
			}
			TgtRgn1[1] = 41 << 8;
			TgtRgn2[1] = 57 << 8;
			for (int j = 0; j < 4; j++) {
				if (isInv[1][j] == 0) {
					TgtRgn1[0] = Inv[0] + ((13 * j + 3 - 4) << 8);
					TgtRgn2[0] = Inv[0] + ((13 * j + 3 + 8 + 4) << 8);
					if (BallCalc[0] >= TgtRgn1[0] && BallCalc[0] <= TgtRgn2[0] && BallCalc[1] >= TgtRgn1[1]
						&& BallCalc[1] <= TgtRgn2[1]) {
						isInv[1][j] = 1;
						addScoreCbo(100);
						CreatePlayerData(3);
						InvKillNum++;
					}
				}
			}

			if (isUfo == 0) {
				TgtRgn1[1] = 41 << 8;
				TgtRgn2[1] = 57 << 8;
				TgtRgn1[0] = Inv[0] - (4 << 8);
				TgtRgn2[0] = Inv[0] + (20 << 8);
				if (//座標にUFO
					BallCalc[0] >= TgtRgn1[0] && BallCalc[0] <= TgtRgn2[0] && BallCalc[1] >= TgtRgn1[1]
						&& BallCalc[1] <= TgtRgn2[1]) {
					// Setting isUfo to 1 starts the explosion so the UFO cannot be hit again;
					// outside a run lfo counts the hit, inside one the next UFO follows in 6
					// frames.
					isUfo = 1;
					setVib(1000L);
					CreatePlayerData(10);
					//UFOポインタで判別
					if (lfoUFONum == 0) {
						lfo();
						addScoreCbo(300);
					} else {
						UfoRefFrame = 6;
						addScoreCbo(3000);
					}

				}
			}
		} else if (BallCalc[2] == 1) {
			for (int j = 0; j < 4; j++) {
				if (isNeu[j] == 0) {
					EneTgt = Neu[j];
					TgtRgn1[0] = EneTgt[0] - (4 << 8);
					TgtRgn2[0] = EneTgt[0] + (12 << 8);
					TgtRgn1[1] = EneTgt[1] - (4 << 8);
					TgtRgn2[1] = EneTgt[1] + (12 << 8);
					if (BallCalc[0] >= TgtRgn1[0] && BallCalc[0] <= TgtRgn2[0] && BallCalc[1] >= TgtRgn1[1]
						&& BallCalc[1] <= TgtRgn2[1]) {
						isNeu[j] = 1;

						NeuKillNum++;
						addScoreCbo(300);
						CreatePlayerData(3);
						techno();
					}
				}
			}
		}

		// Eight invaders complete the set: lamp group 0 counts one, the table-1 markers (Yakus[7])
		// re-light, and a UFO starts in 24 frames.
		if (InvKillNum >= 8) {
			InvKillNum = 0;
			UfoRefFrame = 24;
			addLamp(0);
			InitYakus(7);
			isDrawBG = true;
		}
		if (NeuKillNum >= 4) {
			// -1 holds the counter until InitNeu resets it; with all targets down, no hit can
			// raise it meanwhile.
			NeuKillNum = -1;
			NeuRefFrame = 60;
		}
	}

	/**
	 * PDOTとの当たり判定
	 */
	private void PDotHitChk() {
		// Only layers 0 and 1 have dots: layer 0 uses group 2 (PDots row 0) and layer 1 group 3
		// (row 1). Each box spans from 5 pixels before to 8 pixels after the dot's table position.
		boolean isHit = false;
		int ix = BallCalc[2];
		if (ix < 0 || ix > 1) {
			return;
		}
		ix += 2;

		for (int j = 0; j < 5; j++) {
			if (Yakus[ix][j]) {
				TgtRgn1[0] = (PDots[ix - 2][j][0] - 5) << 8;
				TgtRgn2[0] = (PDots[ix - 2][j][0] + 8) << 8;
				TgtRgn1[1] = (PDots[ix - 2][j][1] - 5) << 8;
				TgtRgn2[1] = (PDots[ix - 2][j][1] + 8) << 8;

				if (BallCalc[0] >= TgtRgn1[0] && BallCalc[0] <= TgtRgn2[0] && BallCalc[1] >= TgtRgn1[1]
					&& BallCalc[1] <= TgtRgn2[1]) {

					Yakus[ix][j] = false;
					addScoreCbo(100);
					CreatePlayerData(9);
					isHit = true;
					isDrawBG = true;

				}
			}
		}
		if (isHit) {
			// 全て消えたか
			boolean isAllOff = true;
			for (int j = 0; j < 5; j++) {
				if (Yakus[ix][j]) {
					isAllOff = false;
					break;
				}
			}
			// The last dot of a group makes it re-light 240 frames later.
			if (isAllOff) {
				if (ix == 2) {
					PDot1RefFrame = 240;
				} else {
					PDot2RefFrame = 240;
				}
			}
		}
	}

	/******************************
	 * メイン処理
	 ******************************/
	private void GameMain(int Kan) {
		// One physics step, in a fixed order. Flippers move first; the ball may change table or
		// drain; enemies and dots are checked at the start position; a flipper hit is tried before
		// walls, so at most one bounce applies per frame. Only a step without a hit moves the ball
		// and adds gravity, and Ball is updated last from BallCalc.
		boolean hit = false;
		FlipMove(Kan);
		BallCalc[0] = Ball[0];
		BallCalc[1] = Ball[1];
		BallCalc[2] = Ball[2];

		// Leaving the top of table 0 enters table 1 on layer 1, 126 pixels lower; leaving table 1
		// below y 129 returns to table 0 on layer 0, 126 pixels higher.
		if (BallCalc[1] < 0) {
			if (DaiType == 0) {
				DaiType = 1;
				isFlip[0] = true;
				isFlip[1] = true;
				BallCalc[1] += 126 << 8;
				BallCalc[2] = 1;
				lastHitWall = -1;
				isDrawBG = true;
			}
		} else if (BallCalc[1] >> 8 > 129) {

			if (DaiType == 1) {
				DaiType = 0;
				isFlip[0] = true;
				isFlip[1] = true;
				BallCalc[1] -= 126 << 8;
				BallCalc[2] = 0;
				lastHitWall = -1;
				isDrawBG = true;
			} else if (DaiType == 0 && BallCalc[1] >> 8 > 206) {
				if (Life > 0) {

					InitGame();
				} else {
					// ステータスの書き出し
					writeStatus();
					CreatePlayerData(11);
					Stat = 10;
					Stat2 = 0;
					phMixList[0] = -1;
					phMixList[1] = -1;
					phMixList[2] = -1;
					isDrawBG = true;
				}
				return;
			}
		}

		EneHitChk();
		PDotHitChk();
		if (BallCalc[2] == 0) {
			hit = FlipHitChk(0);
		} else {
			hit = FlipHitChk(1);
		}
		if (!hit) {
			hit = BallHitChk(WallsAll[BallCalc[2]]);
		}

		// Caps each axis at 4500, about 17.6 pixels per frame.
		if (BallVec[0] > 4500) {
			BallVec[0] = 4500;
		} else if (BallVec[0] < -4500) {
			BallVec[0] = -4500;
		}
		if (BallVec[1] > 4500) {
			BallVec[1] = 4500;
		} else if (BallVec[1] < -4500) {
			BallVec[1] = -4500;
		}
		//座標計算
		if (!hit) {
			BallCalc[0] += BallVec[0];
			BallCalc[1] += BallVec[1];
			if (isUraWaza == false) {
				// Gravity adds 192, 0.75 pixel per frame per frame; the 3-0-3 key sequence
				// switches it off.
				BallVec[1] += 192;
			}
		}
		//EneMoveは最後に
		EneMove();

		BallOld[0] = Ball[0];
		BallOld[1] = Ball[1];
		BallOld[2] = Ball[2];
		BallVecOld[0] = BallVec[0];
		BallVecOld[1] = BallVec[1];
		Ball[0] = BallCalc[0];
		Ball[1] = BallCalc[1];
		Ball[2] = BallCalc[2];
	}

	//////////////////////////////////
	// 正反射の計算

	/**
	 * @param vec  壁の法線ベクトル(正規化）
	 * @param WVec 反射させるベクトル（結果で上書きされる）
	 */
	private void RegularReflection(int[] vec, int[] WVec) {
		// Mirrors WVec about the unit normal vec (length 256): with L = -WVec the result is
		// 2(L·n)n - L. For n = (0, -256) and WVec = (100, 300), ax is 300 and the result is (100,
		// -300), the vertical part reversed.
		final int SCALE = 8;
		LVec[0] = -WVec[0];
		LVec[1] = -WVec[1];
		int ax = DotProd(LVec, vec);
		WVec[0] = ((2 * ax * vec[0]) >> SCALE) - LVec[0];
		WVec[1] = ((2 * ax * vec[1]) >> SCALE) - LVec[1];
	}

	/**
	 * 三角形に内包するか判定
	 * @param ax1 int
	 * @param ay1 int
	 * @param ax2 int
	 * @param ay2 int
	 * @param ax3 int
	 * @param ay3 int
	 * @param kx int
	 * @param ky int
	 * @return boolean
	 */
	private boolean isInsideTri(int ax1, int ay1, int ax2, int ay2, int ax3, int ay3, int kx, int ky) {
		// The point is inside when it lies on the same side of all three edges, all cross products
		// non-negative or all negative, so either winding of the corners works.
		int fx = (CrossProd(ax2 - ax1, ay2 - ay1, kx - ax1, ky - ay1));
		if (fx >= 0) {
			if ((CrossProd(ax3 - ax2, ay3 - ay2, kx - ax2, ky - ay2)) >= 0
				&& (CrossProd(ax1 - ax3, ay1 - ay3, kx - ax3, ky - ay3)) >= 0) {
				return true;
			}
		} else {
			if ((CrossProd(ax3 - ax2, ay3 - ay2, kx - ax2, ky - ay2)) < 0
				&& (CrossProd(ax1 - ax3, ay1 - ay3, kx - ax3, ky - ay3)) < 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 線と点の距離計算
	 * @param x1 int
	 * @param y1 int
	 * @param x2 int
	 * @param y2 int
	 * @param kx int
	 * @param ky int
	 * @return long
	 */
	private long Distance(int x1, int y1, int x2, int y2, int kx, int ky) {
		
		// Distance from (kx, ky) to the line through (x1, y1) and (x2, y2): the cross product of
		// the line and the point's offset over the line's length, with shifts keeping 8 fractional
		// bits. A line of zero length divides by zero.
		kx = kx - x1;
		ky = ky - y1;
		x1 = x2 - x1;
		y1 = y2 - y1;
		long cross = Math.abs(((long) (y1 * kx) >> 8) - ((long) (x1 * ky) >> 8)) << 8;
		return cross / sqrt((long) (x1 * x1) + y1 * y1);
	}

	/**
	 * 交点の距離計算 <br>
	 * 線分p1-p2と移動ベクトルが交点を持つ場合のみ、移動前の位置から交点までの距離を返す
	 * @param p1   線分の始点
	 * @param p2   線分の終点
	 * @param p3   移動前の位置
	 * @param ball 移動ベクトル
	 * @param pkwk 交点の格納先（null可）
	 * @return 交点までの距離、交点が無い場合は-1
	 */
	private int KoutenDist(int[] p1, int[] p2, int[] p3, int[] ball, int[] pkwk) {
		// Finds where the move from p3 by ball crosses line p1-p2. jouhou1 is the cross product of
		// the move and the line, 0 when parallel; kouten1 is the fraction of the move, 0 to 256,
		// at the crossing. For a line along y = 10 pixels and a ball at (5, 8) moving 4 pixels
		// down, kouten1 is 128, the crossing is (5, 10), and the result is 512, two pixels.
		int lx = p2[0] - p1[0];
		int ly = p2[1] - p1[1];

		int ballx = ball[0];
		int bally = ball[1];

		int p1x = p1[0];
		int p1y = p1[1];

		int p3x = p3[0];
		int p3y = p3[1];

		int jouhou1 = (int) ((long) (ballx * ly) - bally * lx >> 8);
		if (jouhou1 == 0) {
			return -1;
		}
		int kouten1 = (int) ((long) (lx * (p3y - p1y)) - ly * (p3x - p1x)) / jouhou1;
		// 移動範囲外なら交差なし
		if ((kouten1 < 0) || (kouten1 > 256)) {
			return -1;
		}
		int px = p3x + (kouten1 * ballx >> 8);
		int py = p3y + (kouten1 * bally >> 8);
		if (pkwk != null) {
			pkwk[0] = px;
			pkwk[1] = py;
		}
		//ついでに長さも計算
		int ShouhouX = px - p3[0];
		int ShouhouY = py - p3[1];
		return sqrt((ShouhouX * ShouhouX) + (ShouhouY * ShouhouY));
	}

	/**
	 * sqrt（平方根）を求める
	 * @param a long
	 * @return int 整数値
	 */
	private int sqrt(long a) {
		// Integer square root by Newton's method starting from a, stopping once the estimate no
		// longer falls, so it returns the floor: 10 goes 10, 5, 3, 3 and gives 3. 0 gives 0 and
		// negatives -1. The first step squares a, so a must stay below about 3·10^9.
		long x;
		long sx;
		if (a > 0) {

			if (a > 1) {
				x = a;
			} else {
				x = 1;
			}

			do {
				sx = x;
				x = (a + x * x) / (x + x);
			} while (x < sx);
		} else if (a < 0) {
			sx = -1;
		} else {
			sx = 0;
		}
		return (int) sx;

	}

	// 内積

	/**
	 * ベクトルの内積
	 * @param PA int[]
	 * @param AB int[]
	 * @return int
	 */
	private int DotProd(int[] PA, int[] AB) {
		// Dot product of two fixed-point vectors, shifted back to 8 fractional bits.
		return (int) ((long) ((PA[0] * AB[0]) + (PA[1] * AB[1])) >> 8);
	}

	private int DotProd(int PAx, int PAy, int ABx, int ABy) {
		return PAx * ABx + PAy * ABy >> 8;
	}

	// 外積
	private int CrossProd(int PAx, int PAy, int ABx, int ABy) {
		// z part of the 2-D cross product, shifted right 8; its sign tells on which side of the
		// first vector the second lies, and the hit tests treat 0 as the front side.
		return PAx * ABy - PAy * ABx >> 8;
	}

	// 法線ベクトルの作成
	private int[] Norm(int[] PA) {
		// Turns (x, y) into (y, -x), a quarter turn; InitWall uses it to turn wall directions into
		// normals.
		int d[] = new int[2];
		d[0] = PA[1];
		d[1] = -PA[0];
		return d;
	}

	//ベクトルの正規化
	private int[] Unit(int[] PA) {
		// Scales a vector to length 256, which is 1 in this fixed-point form; a zero vector gives
		// (0, 0).
		int[] d = new int[2];
		int length = sqrt((long) (PA[0] * PA[0]) + PA[1] * PA[1]);
		if (length == 0) {
			d[0] = 0;
			d[1] = 0;
		} else {
			d[0] = (int) ((long) (PA[0] << 8) / length);
			d[1] = (int) ((long) (PA[1] << 8) / length);

		}
		return d;
	}

	///////////////////////////////////////////////////////////////////
	/**
	 * min以上max以下の乱数を返す
	 * @param min int
	 * @param max int
	 * @return int 乱数値
	 */
	public int getRandom(int min, int max) {

		// Both ends are inclusive: masking the sign bit makes the value non-negative before the
		// remainder, so getRandom(-1, 1) gives -1, 0 or 1. max must not be below min.
		return (((rnd.nextInt() * 3) & 0x7FFFFFFF) % (max - min + 1)) + min;
	}

	/** 画面の表示要求時に呼出されます。 */
	protected void showNotify() {
		// Marks the soft-key strip and the background for redraw when the canvas is shown again.
		isDrawOutOfRgn = true;
		isDrawBG = true;
	}

	/**
	 * ハイド通知を受け取った場合、停止中をセットします
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify() {
	
		// Stops the current sound and pauses a running game when the canvas is hidden; play waits
		// on the pause menu until a key resumes it.
		if (sound != null && !isPHMute) {
			sound.stop();
		}
		if (Scene == 6 && !isPause) {
			isPause = true;
		}
	}

	/**
	 * 処理終了
	 */
	private void endAppli() {
		// Drops images 0 to 29 and the sprite sheet, then hands shutdown to main.endApp.
		for (int i = 0; i < 30; i++) {
			imgs[i] = null;//ガベコレ
		}
		imgSP = null;
		thread = null;
		System.gc();
		main.endApp();
		main = null;
		System.gc();
	}

	/**キー監視用の関数。キーが押されていれば、ビットにしてセットします
	 * @param keyCode int 押されたキー
	 */
	protected void keyPressed(int keyCode) {
		// Keys are ignored while isKey is false, as setScene keeps it during a switch. Otherwise
		// the raw code first feeds the secret-command check, '*' and '#' toggle mute and vibration
		// with the choice saved, and the code becomes one bit: digits 0 to 9 give 0x1 to 0x200,
		// '*' 0x400, '#' 0x800, and raw codes -1 to -7 values from 0x1000 to 0x40000. Unlisted
		// codes are stored unchanged.
		if (!isKey) {
			this.keyCode = 0x80000;
			return;
		}
		// the raw code goes to the secret command's check (3, 0, 3)
		chkUraCmd(keyCode);
		if (keyCode == KEY_STAR) {
			System.out.println("aa");
			isPHMute = !isPHMute;
			if (isPHMute) {
				main.writeRS("MUTE", new byte[] { 1 });
			} else {
				main.writeRS("MUTE", new byte[] { 0 });
			}
		} else if (keyCode == KEY_POUND) {
			chgVib();
			if (isVibOK) {
				main.writeRS("VIB", new byte[] { 1 });
			} else {
				main.writeRS("VIB", new byte[] { 0 });
			}
		}
		switch (keyCode) {
			case -6 : {
					keyCode = 0x20000;
					break;
				}
			case -7 : {
					keyCode = 0x40000;
					break;
				}
			case -5 : {
					keyCode = 0x10000;
					break;
				}
			case -4 : {
					keyCode = 0x4000;
					break;
				}
			case -1 : {
					keyCode = 0x1000;
					break;
				}
			case -2 : {
					keyCode = 0x8000;
					break;
				}
			case -3 : {
					keyCode = 0x2000;
					break;
				}
			case KEY_STAR : {
					keyCode = 0x400;
					break;
				}
			case KEY_POUND : {
					keyCode = 0x800;
					break;
				}
			case KEY_NUM0 : {
					keyCode = 0x1;
					break;
				}
			case KEY_NUM1 : {
					keyCode = 0x2;
					break;
				}
			case KEY_NUM2 : {
					keyCode = 0x4;
					break;
				}
			case KEY_NUM3 : {
					keyCode = 0x8;
					break;
				}
			case KEY_NUM4 : {
					keyCode = 0x10;
					break;
				}
			case KEY_NUM5 : {
					keyCode = 0x20;
					break;
				}
			case KEY_NUM6 : {
					keyCode = 0x40;
					break;
				}
			case KEY_NUM7 : {
					keyCode = 0x80;
					break;
				}
			case KEY_NUM8 : {
					keyCode = 0x100;
					break;
				}
			case KEY_NUM9 : {
					keyCode = 0x200;
					break;
				}
			default :
				break;
		}
		// The parameter hides the field, so the field is written only here; thread 3 and FlipMove
		// read it.
		this.keyCode = keyCode;
	}

	/**
	 * A held key repeats as a press, so menu moves repeat and the secret-command check sees each
	 * repeat as another key.
	 */
	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**キーリリース時の処理
	 * 
	 */
	protected void keyReleased(int keyCode) {
		// Any release clears the key, even while another is still down.
		this.keyCode = 0x80000;
	}

	/**再開時の処理
	 * 
	 */
	public void resume() {
		// Coming back to a running game pauses it and stops vibration.
		if (Scene == 6) {
			isPause = true;
			setVib(0L);
		}
	}


	/**
	 * Paints one frame in two passes. While isDrawBG is set it draws the scene's background and
	 * selection boxes; nothing here sets isDrawBG to false, so that pass runs on every frame. It
	 * then draws the scene's text and sprites, and last the soft-key strip. Scene, Stat, Stat2,
	 * SelID and Yurashi are copied first because other threads change them during the paint.
	 * Clearing isDrawing lets thread 1 start the next frame.
	 */
	protected void paint(Graphics g)
	{
		final int lScene = Scene;
		final int lStat = Stat;
		final int lStat2 = Stat2;
		final int lSelID = SelID;
		final int lYurashi = Yurashi;
		// The first paint after the canvas appears only blacks out the 22-pixel strip under the
		// 176×186 field and returns.
		if (isDrawOutOfRgn)
		{	// 画面サイズの端を塗りつぶす
			g.setColor(0x000000);
			g.fillRect(0, 186, 176, 22);
			isDrawOutOfRgn = false;		// 次回からはしない
			isDrawBG = true;
			isDrawing = false;
			return;
		}

		if (isDrawBG)
		{
			g.setFont(font);
			if (lScene == 0)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
			}
			else if (lScene == 1)
			{
				// Until the title image is loaded, the frame ends here.
				if (imgs[0] == null)
				{	return;
				}
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.drawImage(imgs[0], 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0x808080);
				g.fillRect(0 + Bai2(8), 0 + Bai2(116) - Bai2(8), Bai2(105), 1);

				// 選択動作
				if (ctr[0] == 0)
				{
					g.setColor(0xffffff);
					// The box around the chosen language blinks with ctr[0], every 500 ms; rows
					// are 15 pixels apart, from Bai2(10 * iLang).
					g.drawRect(Bai2(8), 0 + Bai2(47) + Bai2(10 * iLang) - 6 + Bai2(2), Bai2(104), Bai2(8));
				}
			}
			else if (lScene == 2)
			{
				g.drawImage(imgs[1], 0 - lYurashi, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[2], 0 - lYurashi + 88, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[3], 0 - lYurashi, 93, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[4], 0 - lYurashi + 88, 93, Graphics.TOP | Graphics.LEFT);
				g.setColor(0x808080);
				g.fillRect(0 + Bai2(8), 0 + Bai2(24), Bai2(104), 1);

				g.setColor(0xffffff);
				if (ctr[0] == 0)
					// 選択動作
					if (iLang == 3 && (lSelID == 2 || lSelID == 3))
					{
						// With language 3, rows 2 and 3 get a box four pixels taller that starts
						// four pixels higher.
						g.drawRect(0 + Bai2(8), 0 + Bai2(36) + Bai2(16 * lSelID) - Bai2(6) + Bai2(10) + 2 - 4, Bai2(104), Bai2(8) + 4);
					} else {
						g.drawRect(0 + Bai2(8), 0 + Bai2(36) + Bai2(16 * lSelID) - Bai2(6) + Bai2(10) + 2, Bai2(104), Bai2(8));
					}
			}
			else if (lScene == 3)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);

				g.setColor(0x808080);
				g.fillRect(0 + 8, 0 + 17, 104, 1);
				g.fillRect(0 + 8, 0 + 108, 104, 1);

				g.setColor(0xffffff);	// 選択範囲

				// Each of the three sound rows gets a box, filled red when selected; the PLAY and
				// STOP boxes below belong to SelID 3 and 4.
				for (int i = 0; i < 3; i ++)
					 {
						if (i == lSelID)
						{
							g.setColor(0xff0000);
							g.fillRect(0 + 72, 0 + 32 + 14 * i, 32, 8);
							g.setColor(0xffffff);
						}
						g.drawRect(0 + 72, 0 + 32 + 14 * i, 32, 8);
					}

				for (int i = 0; i < 2; i++)
					{
					 if (i + 3 == lSelID)
					 {
						 g.setColor(0xff0000);
						 g.fillRect(0 + 18 + 44 * i, 0 + 76, 40, 14);
						 g.setColor(0xffffff);
					 }
					 g.drawRect(0 + 18 + 44 * i, 0 + 76, 40, 14);
					}
			}
			else if (lScene == 4)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0x808080);

				g.setColor(0x808080);
				g.fillRect(0 + Bai2(8), 0 + Bai2(5), Bai2(104), 1);
				g.fillRect(0 + Bai2(8), 0 + Bai2(19), Bai2(104), 1);
				g.fillRect(0 + Bai2(8), 0 + Bai2(70), Bai2(104), 1);
				g.fillRect(0 + Bai2(8), 0 + Bai2(84), Bai2(104), 1);
			}
			else if (lScene == 12)
			{
				g.setColor(0x000000);
				g.fillRect(0, 0, 176, 186);
				g.drawImage(imgs[0], 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			else if (lScene == 5)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
			}
			else if (lScene == 10)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0xffffff);
			}
			else if (lScene == 9)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0xffffff);

				// 選択動作
				if (ctr[0] == 0)
				{
					if (lSelID == 0)
					{
						if (iLang != 3)
						{
							g.drawRect(Bai2(8), 0 + Bai2(62) - Bai2(2), Bai2(104), Bai2(8));
						} else {
							g.drawRect(Bai2(8), 0 + Bai2(62) - Bai2(2) - 4, Bai2(104), Bai2(8) + 4);
						}
					} else {
						g.drawRect(Bai2(8), 0 + Bai2(80) - Bai2(2), Bai2(104), Bai2(8));
					}
				}
			}
			else if (lScene == 7)	// 結果
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0x808080);
				g.fillRect(0 + Bai2(8), 0 + Bai2(35), Bai2(104), 1);
				g.fillRect(0 + Bai2(8), 0 + Bai2(49), Bai2(104), 1);
			}
			else if (lScene == 8)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0x808080);
				g.fillRect(8, 20, 104, 1);
				g.fillRect(8, 108, 104, 1);

				if (Mode == 0)
				{	// 選択動作
					if (ctr[0] == 0)
					{
						g.setColor(0xff0000);
						g.fillRect(72, 66, 32, 8);
					}
					g.setColor(0xffffff);
					g.drawRect(72, 66, 31, 8);
				}
			}
			else if (lScene == 11)
			{
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.setColor(0xffffff);
				// "LOAD" shows until thread 5 sets isSPLoad; after that the foreground shows the
				// language's loading text instead.
				if (!isSPLoad)
				{	g.drawString("LOAD", Bai2(88), 0 + Bai2(63), Graphics.TOP | Graphics.HCENTER);
				}

				if (isDrawLoadGauge)
				{
					g.setColor(0xff0000);
					g.fillRect(0 + Bai2(8), 0 + Bai2(100), Bai2(104) * GaugePcent / 100, Bai2(8));

					g.setColor(0xffffff);
					g.drawRect(0 + Bai2(8), 0 + Bai2(100), Bai2(104), Bai2(8));
				}
			}
			else if (lScene == 6)
			{
				// Table 0 uses images 1 to 4 and table 1 images 5 to 8, each a quarter of the
				// field, all shifted by the nudge.
				final int base = 1 + DaiType * 4;
				if (imgs[base] == null || imgs[base + 1] == null || imgs[base + 2] == null || imgs[base + 3] == null)
				{	return;
				}
				g.setColor(0x300c63);
				g.fillRect(0, 0, 176, 186);
				g.drawImage(imgs[base], 0 - Bai2(lYurashi), 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[base + 1], 0 - Bai2(lYurashi) + 88, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[base + 2], 0 - Bai2(lYurashi), 93, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgs[base + 3], 0 - Bai2(lYurashi) + 88, 93, Graphics.TOP | Graphics.LEFT);

				// Overlays are drawn only in unpaused play outside a Stat2 9 frame; a Stat2 9
				// frame falls through to the last branch and paints the screen white for one
				// frame.
				if (!isPause && lStat2 != 9)
				{
					drawPDots(g);
					drawPChips(g);
					drawKBacks(g);
					if (lStat != 2)
					{
						// Stat 1 draws the launch panel; Stats 6, 7 and 8 draw the bonus banners
						// from images 19 to 33 cut out by thread 5; Stats 5, 10 and 11 draw black
						// bands for their text.
						if (lStat == 1)
						{
							// LIFE表示の枠
							g.setColor(0x000000);
							g.fillRect(0, Bai2(40), Bai2(120), Bai2(39));
							g.setColor(0xee9c00);
							g.drawRect(Bai2(28), Bai2(40) + Bai2(2), Bai2(47), Bai2(20));

							g.drawLine(Bai2(28), Bai2(40) + Bai2(12), Bai2(28) + Bai2(47), Bai2(40) + Bai2(12));
							g.drawRect(Bai2(28), Bai2(40) + Bai2(25), Bai2(29), Bai2(11));
							g.drawRect(Bai2(64), Bai2(40) + Bai2(24), Bai2(16), Bai2(12));

							g.drawRect(Bai2(80), Bai2(40) + Bai2(2), Bai2(11), Bai2(34));

							g.setColor(0x000000);
							g.drawLine(Bai2(80), Bai2(40) + Bai2(25), Bai2(80), Bai2(40) + Bai2(35) + 1);

							g.drawLine(Bai2(28), Bai2(40) + Bai2(25), Bai2(28), Bai2(40) + Bai2(25));
							g.drawLine(Bai2(28) + Bai2(29), Bai2(40) + Bai2(25), Bai2(28) + Bai2(29), Bai2(40) + Bai2(25));

							g.drawLine(Bai2(28), Bai2(40) + Bai2(25) + Bai2(11), Bai2(28), Bai2(40) + Bai2(25) + Bai2(11));
							g.drawLine(Bai2(28) + Bai2(29), Bai2(40) + Bai2(25) + Bai2(11), Bai2(28) + Bai2(29), Bai2(40) + Bai2(25) + Bai2(11));

							g.drawImage(imgs[12], Bai2(32), Bai2(40) + Bai2(29), Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[11], Bai2(66), Bai2(40) + Bai2(28), Graphics.TOP | Graphics.LEFT);
						} else if (lStat == 6)
						{
							g.setColor(0x000000);
							g.fillRect(0, Bai2(54), Bai2(176), Bai2(18));
							int x = Bai2(35) + 2;
							for (int i = 0; i < 3; i ++)
							{
								g.drawImage(imgs[19], x, Bai2(56) + 1, Graphics.TOP | Graphics.LEFT);
								x += Bai2(18) + Bai2(8) - Bai2(10);
							}
							x = Bai2(35) + 2;
							for (int i = 0; i < 3; i ++)
							{
								if (i != 0)
								{
									g.drawImage(imgs[20], x - Bai2(5), Bai2(56) + Bai2(3) + 1, Graphics.TOP | Graphics.LEFT);
								}
								x += Bai2(18) + Bai2(8) - Bai2(10);
							}
						} else if (lStat == 7)
						{
							g.setColor(0x000000);
							g.fillRect(0, Bai2(54), 176, Bai2(18));
							int x = Bai2(26) + 4;
							for (int i = 0; i < 4; i ++)
							{
								g.drawImage(imgs[21 + i], x, Bai2(56) + 1, Graphics.TOP | Graphics.LEFT);
								x += Bai2(18) + Bai2(8) - Bai2(10);
							}
							x = Bai2(26) + 4;
							for (int i = 0; i < 4; i ++)
							{
								if (i < 3)
								{
									g.drawImage(imgs[25], x + Bai2(11) + 1, Bai2(56) + Bai2(3) + 1, Graphics.TOP | Graphics.LEFT);
								}
								x += Bai2(18) + Bai2(8) - Bai2(10);
							}
						} else if (lStat == 8)
						{
							g.setColor(0x000000);
							g.fillRect(0, Bai2(41), Bai2(176), Bai2(37));
							g.drawImage(imgs[26], Bai2(17) + 8, Bai2(53) + 3, Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[27], Bai2(17) + 5 + Bai2(-8), Bai2(53) + Bai2(-3), Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[28], Bai2(17) + 22 + Bai2(21), Bai2(53) + Bai2(17), Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[29], Bai2(17) + Bai2(34), Bai2(53) + Bai2(-7), Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[30], Bai2(17) - 2 + Bai2(49), Bai2(53) + Bai2(17), Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[31], Bai2(17) - 6 + Bai2(62), Bai2(53) + Bai2(-1) - 1, Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[32], Bai2(17) - 5 + Bai2(85), Bai2(53) + Bai2(-2) - 2, Graphics.TOP | Graphics.LEFT);
							g.drawImage(imgs[33], Bai2(17) - 5 + Bai2(85), Bai2(53) + Bai2(13) + 1, Graphics.TOP | Graphics.LEFT);
						} else if (lStat == 5)
						{
							g.setColor(0x000000);
							g.fillRect(0, Bai2(54), 176, Bai2(18));
						} else if (lStat == 10 || lStat == 11)
						{
							g.setColor(0x000000);
							g.fillRect(0, Bai2(54), 176, Bai2(18));
							g.setColor(0xffffff);
							g.drawRect(0, Bai2(54), 175, Bai2(18) - 1);
						}
					}
				} else if (isPause)
				{
					g.setColor(0x300c63);
					g.fillRect(0, 0, 176, 186);
					g.setColor(0xffffff);

					// 選択動作
					if (ctr[0] == 0)
					{
						if (lSelID == 0)
						{
							if (iLang != 3)
							{
								g.drawRect(Bai2(8), 0 + Bai2(62) - Bai2(2), Bai2(104), Bai2(8));
							} else {
								g.drawRect(Bai2(8), 0 + Bai2(62) - Bai2(2) - 4, Bai2(104), Bai2(8) + 4);
							}
						} else {
							g.drawRect(Bai2(8), 0 + Bai2(80) - Bai2(2), Bai2(104), Bai2(8));
						}
					}
				} else {
					g.setColor(0xffffff);
					g.fillRect(0, 0, 176, 186);
				}
			}
		}

		if (lScene == 0)
		{
			isDrawBG = true;
		} else if (lScene == 6)
		{	// INGAME
			if (isPause)
			{
				drawSPString(g, all_string[18], 88, Bai2(24) + 0, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, all_string[19], 88, Bai2(62) + 0, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, all_string[20], 88, Bai2(80) + 0, Graphics.TOP | Graphics.HCENTER);

				isDrawBG = true;
				isDrawing = false;
				return;
			}

			// iwk[2] and iwk[3] choose the raised (2) or lowered (0) flipper sprite; any Flip
			// above 0 counts as raised.
			if (Flip[0] == 0)
			{	iwk[2] = 0;
			} else {
				iwk[2] = 2;
			}
			if (Flip[1] == 0)
			{	iwk[3] = 0;
			} else {
				iwk[3] = 2;
			}

			// A Stat2 9 frame clears Stat2, sends Stats 5 to 8 back to play and ends without
			// drawing sprites or the soft keys.
			if (lStat2 == 9)
			{
				Stat2 = 0;
				if (lStat == 5 || lStat == 6 || lStat == 7 || lStat == 8)
				{	Stat = 2;
				}
				isDrawBG = true;
				isDrawing = false;
				return;
			}
			if (DaiType == 0)
			{
				// Draw Flip
				if (iwk[2] == 2)
				{
					drawSpriteX(g, Bai2(37) - 1 - Bai2(lYurashi), Bai2(108) + 3, 95, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, Bai2(37) - 1 - Bai2(lYurashi), Bai2(108) + 3 + Bai2(4), 93, Graphics.TOP | Graphics.LEFT);
				}
				if (iwk[3] == 2)
				{
					drawSpriteX(g, Bai2(69) - 1 - Bai2(lYurashi), Bai2(108) + 3, 96, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, Bai2(69) - 1 - Bai2(lYurashi), Bai2(108) + 3 + Bai2(4), 94, Graphics.TOP | Graphics.LEFT);
				}

				// Table 0 draws its play objects during Stat 2 and Stat 3.
				if (lStat == 2 || lStat == 3)
				{	// Draw Special Shot
					if (Yakus[1][0])
					{
						drawSPSshot(g, Bai2(23) - Bai2(lYurashi) - 1, Bai2(79) + 3, 0);
						// Special-shot and bumper flashes are cleared once drawn, so each hit
						// shows for one frame.
						Yakus[1][0] = false;
					}
					if (Yakus[1][1])
					{
						drawSPSshot(g, Bai2(81) - Bai2(lYurashi) + 5, Bai2(79) + 3, 1);
						Yakus[1][1] = false;
					}

					// Draw Ball
					drawSPBall(g);

					// Draw Amps
					drawSpriteX(g, -Bai2(5) - Bai2(lYurashi), Bai2(16) + 3, 86, Graphics.TOP | Graphics.LEFT);
					drawSpriteX(g, Bai2(3) + 4 - Bai2(lYurashi), Bai2(1) + 4, 87, Graphics.TOP | Graphics.LEFT);
					drawSpriteX(g, Bai2(111) + 3 - Bai2(lYurashi), Bai2(48) - 1, 88, Graphics.TOP | Graphics.LEFT);
					drawSpriteX(g, Bai2(104) + 2 - Bai2(lYurashi), -Bai2(3) + 2, 89, Graphics.TOP | Graphics.LEFT);

					// Draw Invader x pttn
					int x = Inv[0] >> 8;
					// InvMovFlg, 0 or 1, picks the invader animation frame.
					int j = InvMovFlg;
					for (int i = 0; i < 4; i ++)
					{
						// isInv holds 0 for alive, 1 to 4 for explosion frames advanced here, and
						// -1 for gone until InitInv.
						final int stat = isInv[0][i];
						if (stat == 0)
						{
							drawSpriteX(g, - Bai2(lYurashi) + Bai2(x), Bai2(56), 81 + j, Graphics.TOP | Graphics.LEFT);
						} else if (stat > 0)
						{
							drawSPExp(g, -Bai2(lYurashi) + Bai2(x) + Bai2(8), Bai2(56) + Bai2(4), stat);
							if (stat + 1 > 4)
							{	isInv[0][i] = -1;
							} else {
								isInv[0][i] ++;
							}
						}
						x += 14;
					}

					// Draw Invader m - b
					x = Inv[0] >> 8;
					j = InvMovFlg;
					for (int i = 0; i < 4; i ++)
					{
						final byte stat = isInv[1][i];
						if (stat == 0)
						{
							drawSpriteX(g, - Bai2(lYurashi) + Bai2(x) + Bai2(3), Bai2(45), 83 + j, Graphics.TOP | Graphics.LEFT);
						} else if (stat > 0)
						{
							drawSPExp(g, -Bai2(lYurashi) + Bai2(x) + Bai2(4), Bai2(45) + Bai2(4), stat);
							if (stat + 1 > 4)
							{	isInv[1][i] = -1;
							} else {
								isInv[1][i] ++;
							}
						}
						x += 13;
					}

					// Draw UFO
					final int stat = isUfo;
					x = Inv[0] >> 8;
					if (stat == 0)
					{
						drawSpriteX(g, - Bai2(lYurashi) + Bai2(x), Bai2(45), 85, Graphics.TOP | Graphics.LEFT);
					} else if (stat > 0)
					{
						drawSPExp(g, -Bai2(lYurashi) + Bai2(x) + Bai2(8), Bai2(45) + Bai2(4), stat);
						if (stat + 1 > 4)
						{	isUfo = -1;
						} else {
							isUfo ++;
						}
					}
				}
			} else {
				// Draw Flip
				if (iwk[2] == 2)
				{
					drawSpriteX(g, Bai2(36) - 1 - Bai2(lYurashi), Bai2(110) + 3, 95, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, Bai2(36) - 1 - Bai2(lYurashi), Bai2(110) + 3 + Bai2(4), 93, Graphics.TOP | Graphics.LEFT);
				}
				if (iwk[3] == 2)
				{
					drawSpriteX(g, Bai2(68) - 1 - Bai2(lYurashi), Bai2(110) + 3, 96, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, Bai2(68) - 1 - Bai2(lYurashi), Bai2(110) + 3 + Bai2(4), 94, Graphics.TOP | Graphics.LEFT);
				}

				if (lStat == 2 || lStat == 4)
				{
					// Draw Bampers
					for (int i = 0; i < 3; i++)
					{
						if (Yakus[0][i])
						{
							drawSPBamper(g, Bampers_G[i][0] - lYurashi, Bampers_G[i][1]);
							Yakus[0][i] = false;
						}
					}

					// Draw Neutraals
					for (int i = 0; i < 4; i++)
					{
						final byte stat = isNeu[i];
						if (stat == 0)
						{
							drawSpriteX(g, - Bai2(lYurashi) + Bai2(Neu[i][0] >> 8), Bai2(Neu[i][1] >> 8), 77 + (Neu[i][2] >> 1), Graphics.TOP | Graphics.LEFT);
						} else if (stat > 0)
						{
							drawSPExp(g, - Bai2(lYurashi) + Bai2(Neu[i][0] >> 8) + Bai2(4), Bai2(Neu[i][1] >> 8) + Bai2(4), stat);
							if (stat + 1 > 4)
								isNeu[i] = -1;
							else
								isNeu[i]++;
						}
					}

					// Draw Ball
					drawSPBall(g);

					// Walks the cells around the ball; the results are not drawn
					int x = Ball[0] >> 8;
					int y = Ball[1] >> 8;
					if (x >= 24 && x < 55 && y >= 0 && y < 55)
					{
						int x2 = x - 4 - 25 >> 3;
						int y2 = y - 4 - 1 >> 3;

						if (x2 < 0)
						{	x2 = 0;
						} else if (x2 > 2)
						{	x2 = 2;
						}
						if (y2 < 0)
						{	y2 = 0;
						}

						int l = y2 * 3 + x2;
						x2 <<= 3;
						y2 <<= 3;
						for (int j = l; j < l + 5 && j < 18; j ++)
						{
							x2 += 8;
							if (x2 >= 24)
							{	x2 = 0;
								y2 += 8;
							}
						}
					}
					if (Ball[2] == 2)
					{
						int x2 = 0;
						int y2 = 0;
						for (int j = 0; j < 6; j ++)
						{
							x2 += 8;
							if (x2 >= 16)
							{
								x2 = 0;
								y2 += 8;
							}
						}
					}

					x = Ball[0] >> 8;
					y = Ball[1] >> 8;
					if (x >= 80 && x < 119 && y >= 0 && y < 119)
					{
						int x2 = x - 4 - 80 >> 3;
						int y2 = y - 4 - 13 >> 3;

						if (x2 < 0)
						{	x2 = 0;
						} else if (x2 > 2)
						{	x2 = 2;
						}
						if (y2 < 0)
						{	y2 = 0;
						}

						int l = y2 * 3 + x2;
						x2 <<= 3;
						y2 <<= 3;
						for (int j = l; j < l + 5 && j < 36; j ++)
						{
							x2 += 8;
							if (x2 >= 24)
							{	x2 = 0;
								y2 += 8;
							}
						}
					}

					drawSPButterfly(g);
					drawLoopExp(g);
				}
			}

			// Text layer of the game. Stat 1 shows the balls left, the launch gauge as iwk[4]
			// stacked marks and the aim sprite 66 + iwk[6]; the bonus Stats animate their letters
			// one per frame; otherwise an odd ChainFrame blinks the chain banner.
			if (lStat == 2)
			{	// ゲーム中
				if ((ChainFrame % 2) != 0)
				{
					drawSPChain(g, ChainNum);
				}
			} else if (lStat == 1)
			{
				// LIFE表示
				if (ctr[0] == 0)
				{	drawSpriteX(g, Bai2(32), Bai2(40) + Bai2(4), 71, Graphics.TOP | Graphics.LEFT);
					drawSPString(g, all_string[15], Bai2(39), 0 + Bai2(40) + Bai2(5), Graphics.TOP | Graphics.LEFT);
				}
				drawSPString(g, all_string[16], Bai2(35), 0 + Bai2(40) + Bai2(15), Graphics.TOP | Graphics.LEFT);
				if (iLang == 1 || iLang == 4)
				{
					drawSPScore(g, Life, Bai2(39) + Bai2(24) + Bai2(8), Bai2(40) + Bai2(15));
				} else {
					drawSPScore(g, Life, Bai2(39) + Bai2(24) + Bai2(11), Bai2(40) + Bai2(15));
				}

				// ライフ
				for (int i = 0; i < iwk[4]; i ++)
				{
					drawSpriteX(g, Bai2(83), Bai2(40) + Bai2(32) - i * 5 + 2, 65, Graphics.TOP | Graphics.LEFT);
				}

				drawSpriteX(g, Bai2(47), Bai2(40) + Bai2(27), 66 + iwk[6], Graphics.TOP | Graphics.LEFT);
			} else if (lStat == 5)
			{
				int x = Bai2(21);
				int y = Bai2(54) + Bai2(6);
				// One more letter of " E X T E N D " appears per frame with a sound; at 12 the
				// 1200 ms timer that ends the display starts, and growth stops at 13.
				drawSPString(g, " E X T E N D ".substring(0, iwk[8]), x + 0, y + 0, Graphics.TOP | Graphics.LEFT);
				if (iwk[8] >= 6)
				{
					x += Bai2(30) - 5;
					y -= 8;
					drawSpriteX(g, x + 1 + 0, y + 4 + 0, 90, Graphics.TOP | Graphics.LEFT);
				}
				if (iwk[8] < 13)
				{
					CreatePlayerData(1);
					iwk[8] ++;
					if (iwk[8] == 12)
					{
						wTime = System.currentTimeMillis() + 1200L;
					}
				}
			} else if (lStat == 6)
			{
				int lMang = Bai2(35) + Bai2(5);
				// Draws iwk[9] UFO icons; the newest one blinks because it is skipped when iwk[1]
				// is 0, one frame in four.
				for (int i = 0; i < iwk[9]; i ++)
				{
					if (iwk[1] > 0 || i != iwk[9] - 1)
					{	drawSpriteX(g, lMang + 0 - 1, Bai2(56) + Bai2(5) - 1, 61  + i, Graphics.TOP | Graphics.LEFT);
					}
					lMang += 24;
				}
			} else if (lStat == 7)
			{
				int x = Bai2(26) + Bai2(4);
				for (int i = 0; i < 4; i ++)
				{
					// Each letter of TRIP shows for 4 frames in turn, twice through, 32 frames in
					// all, drawn twice one pixel apart; reaching 32 starts the 1000 ms timer.
					if (iwk[10] < "TRIP".length() << 3 && i == (iwk[10] & 15) >> 2)
					{
						drawSPString(g, "TRIP".substring(i, i + 1), x + 3, Bai2(56) + Bai2(5) + 0, Graphics.TOP | Graphics.LEFT);
						drawSPString(g, "TRIP".substring(i, i + 1), x + 4, Bai2(56) + Bai2(5) + 0, Graphics.TOP | Graphics.LEFT);
					}
					x += 24;
				}
				iwk[10] ++;
				if (iwk[10] == "TRIP".length() << 3)
				{
					wTime = System.currentTimeMillis() + 1000L;
				}
			} else if (lStat == 8)
			{
				int lMang = Bai2(17) + Bai2(5) + 5;
				// Shows the first iwk[11] letters of SPIDER, the newest blinking like the UFO
				// icons.
				for (int i = 0; i < iwk[11]; i ++)
				{
					if (iwk[1] > 0 || i != iwk[11] - 1)
					{	drawSPString(g, "SPIDER".substring(i, i + 1), lMang + 2, Bai2(53) + Bai2(6) + 2, Graphics.TOP | Graphics.LEFT);
					}
					lMang += 18;
				}
			} else if (lStat == 10)
			{
				drawSPString(g, title_string[iLang][5], 88, Bai2(54) + Bai2(6) + 0, Graphics.TOP | Graphics.HCENTER);
			} else if (lStat == 11)
			{
				drawSPString(g, title_string[iLang][4], 88, Bai2(54) + Bai2(6) + 0, Graphics.TOP | Graphics.HCENTER);
			} else if ((ChainFrame % 2) != 0)
			{
				drawSPChain(g, ChainNum);
			}
			// The score is right-aligned to the right edge; the ball count sits at the bottom
			// left.
			drawSPScore(g, Score, 175, Bai2(2));
			drawSPBeatLamp(g);

			if (ComboNum > 0)
			{
				drawSPTrick(g, ComboNum);
			}

			drawSpriteX(g, Bai2(2), 186 - Bai2(8), 64, Graphics.TOP | Graphics.LEFT);
			drawSPScore(g, Life, Bai2(16), 186 - Bai2(7));

		} else if (lScene == 1)
		{	// 言語選択
			// On the title the language names stay fixed while the title and the blinking prompt
			// follow iLang.
			drawSPString(g, title_string[iLang][0], 88, Bai2(47) + 0 - Bai2(10), Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, "TM", Bai2(104), Bai2(4), Graphics.TOP | Graphics.LEFT);
			drawSPString(g, "ENGLISH", 88, Bai2(47) + 0, Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, "FRANCAIS", 88, Bai2(47) + 0 + Bai2(10), Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, "DEUTSCH", 88, Bai2(47) + 0 + Bai2(20), Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, "CASTELLANO", 88, Bai2(47) + 0 + Bai2(30), Graphics.TOP | Graphics.HCENTER);

			if (ctr[0] == 0)
			{
				if (iLang == 1 || iLang == 2)
				{
					drawSPString(g, title_string[iLang][2], 88, Bai2(69) + 0 + Bai2(29) - 4, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, title_string[iLang][3], 88, Bai2(69) + 0 + Bai2(29) + 4, Graphics.TOP | Graphics.HCENTER);
				} else {
					drawSPString(g, title_string[iLang][2], 88, Bai2(69) + 0 + Bai2(29), Graphics.TOP | Graphics.HCENTER);
				}
			}
			drawSPString(g, "?2004 SAMPLE STUDIO", 88, Bai2(96) + 0 + Bai2(20), Graphics.TOP | Graphics.HCENTER);
		} else if (lScene == 2)
		{
			drawSPString(g, all_string[8], 88, Bai2(10) + 0, Graphics.TOP | Graphics.HCENTER);

			int x_n = Bai2(36) - 4;
			drawSPString(g, all_string[9], 88, x_n + 0 + Bai2(10), Graphics.TOP | Graphics.HCENTER);
			x_n += Bai2(16);
			drawSPString(g, all_string[10], 88, x_n + 0 + Bai2(10), Graphics.TOP | Graphics.HCENTER);
			x_n += Bai2(16);
			drawSPString(g, all_string[11], 88, x_n + 0 + Bai2(10), Graphics.TOP | Graphics.HCENTER);
			x_n += Bai2(16);
			drawSPString(g, all_string[13], 88, x_n + 0 + Bai2(10), Graphics.TOP | Graphics.HCENTER);
			isDrawBG = true;
		} else if (lScene == 3)
		{
			drawSPString(g, "SOUND MIX", 88, 6, Graphics.TOP | Graphics.HCENTER);

			drawSPString(g, "SELECT", 72, 24, Graphics.TOP | Graphics.LEFT);

			int y = 34;
			drawSPString(g, "MELODY", 13, 0 + y, Graphics.TOP | Graphics.LEFT);
			y += 14;
			drawSPString(g, "BASS", 13, 0 + y, Graphics.TOP | Graphics.LEFT);
			y += 14;
			drawSPString(g, "DRUM", 13, 0 + y, Graphics.TOP | Graphics.LEFT);
			int x = 32;
			// PLAY blinks with ctr[0] unless isPHStop holds it on.
			if (isPHStop || ctr[0] == 0)
			{
				drawSpriteX(g, 23, 80, 62, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, "PLAY", x + 0 + 0, 81, Graphics.TOP | Graphics.LEFT);
			}
			x += 44;
			drawSPString(g, "STOP", x + 0, 81, Graphics.TOP | Graphics.LEFT);
			drawSPString(g, "SOUND  " + getSndNum + " / " + 14, 88, 115, Graphics.TOP | Graphics.HCENTER);
			if (isShuffle)
			{	// SHUFFLE
				drawSPString(g, "SHUFFLE", 27, 97, Graphics.TOP | Graphics.LEFT);
				if (SelShuffle == 0)
				{
					drawSPString(g, "OFF", 75, 97, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSPString(g, "ON", 75, 97, Graphics.TOP | Graphics.LEFT);
				}
			}

			// Each row shows the label getSnds[row][SelSndID[row]] from SelSndStr.
			for (int i = 0; i < 3; i ++)
				{
					drawSPString(g, SelSndStr[getSnds[i][SelSndID[i]]], 80, 34 + 14 * i, Graphics.TOP | Graphics.LEFT);
				}
			if (lSelID >= 0 && lSelID < 3)
			{
				if (ctr[0] == 0)
				{
					drawSpriteX(g, 67, 33 + 14 * lSelID, 61, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, 106, 33 + 14 * lSelID, 62, Graphics.TOP | Graphics.LEFT);
				}
			} else if (lSelID == 5)
			{
				if (ctr[0] == 1)
				{	drawSpriteX(g, 0 + 0 + 20, 96, 61, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSpriteX(g, 95, 96, 62, Graphics.TOP | Graphics.LEFT);
				}
			}
			drawSpriteX(g, 65, 80, 63, Graphics.TOP | Graphics.LEFT);
		} else if (lScene == 4)
		{
			drawSPString(g, all_string[29], 88, Bai2(10) + 0, Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, all_string[30], 88, Bai2(10) + Bai2(65) + 0, Graphics.TOP | Graphics.HCENTER);

			for (int i = 0; i < 2; i ++)
			{
				int x_n = Bai2(30) - 4 + Bai2(i * 65);
				drawSPString(g, all_string[23], Bai2(13) - Bai2(5), x_n + 0, Graphics.TOP | Graphics.LEFT);
				// Records for both modes, 0 then 1, 65 table units apart.
				drawSPScore(g, RSMaxTricks[i], 176 - Bai2(8), x_n + Bai2(6));

				x_n += Bai2(15);
				if (iLang != 3)
				{
					drawSPString(g, all_string[5], Bai2(13) - Bai2(5), x_n + 0, Graphics.TOP | Graphics.LEFT);
				} else {
					drawSPString(g, all_string[5], 88, x_n + 0, Graphics.TOP | Graphics.HCENTER);
				}

				x_n += Bai2(8);
				drawSPString(g, "" + RSHighScores[i], 88, x_n + 0, Graphics.TOP | Graphics.HCENTER);
			}
		} else if (lScene == 5)
		{
			// Arrows appear only where another page exists, the left and right ones alternating
			// with ctr[0].
			if (lSelID > 0 && ctr[0] == 0)
			{
				drawSpriteX(g, Bai2(4), Bai2(118), 70, Graphics.TOP | Graphics.LEFT);
			}
			if (lSelID < SelLen - 1 && ctr[0] == 1)
			{
				drawSpriteX(g, 176 - Bai2(4) - Bai2(4), Bai2(118), 71, Graphics.TOP | Graphics.LEFT);
			}
			if (lSelID == 0)
			{
				int p_n = 0;
				// Language 1 reads its pages from offset 41 (18 + 23) with a tighter layout, the
				// others from 0; with index 62 read below, about.txt needs at least 63 entries.
				if (iLang == 1)
				{
					p_n = (18 + 23);
					drawSPString(g, strHelps[0 + p_n], 88, Bai2(6) + 0 + Bai2(8) * 1, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[1 + p_n], 88, Bai2(6) + 0 + Bai2(8) * 2, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[2 + p_n], 88, Bai2(6) + 0 + Bai2(8) * 3, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[3 + p_n], 88, Bai2(6) + 0 + Bai2(8) * 4, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[4 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * -1, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[5 + p_n], 88, Bai2(6) + 0 + Bai2(58), Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[6 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * 1, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[7 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * 2, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[8 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * 3, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[9 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * 4, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[10 + p_n], 88, Bai2(6) + 0 + Bai2(58) + Bai2(8) * 5 + 3, Graphics.TOP | Graphics.HCENTER);
				} else {
					drawSPString(g, strHelps[0 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 0, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[1 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 1, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[2 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 2, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[3 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 3, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[4 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 4, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[5 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 5, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[6 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 6, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[7 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 7, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[8 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 8, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[9 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 9, Graphics.TOP | Graphics.HCENTER);
					drawSPString(g, strHelps[10 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 10, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 1)
			{	int p_n = 0;
				if (iLang == 1)	p_n = (18 + 23);

				// p_n / 41 is 1 only for language 1, moving its first three lines up 8 pixels and
				// its last lines down 8.
				drawSPString(g, strHelps[11 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 1 + ((p_n / (18 + 23)) * -8), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[12 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 2 + ((p_n / (18 + 23)) * -8), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[13 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 3 + ((p_n / (18 + 23)) * -8), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[14 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 4 + ((p_n / (18 + 23)) * 0), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[15 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 5 + ((p_n / (18 + 23)) * 0), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[16 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 6 + ((p_n / (18 + 23)) * 0), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[17 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 7 + ((p_n / (18 + 23)) * 8), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[18 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 8 + ((p_n / (18 + 23)) * 8), Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[19 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 9 + ((p_n / (18 + 23)) * 8), Graphics.TOP | Graphics.HCENTER);
				if (iLang == 1)
				{	drawSPString(g, strHelps[20 + p_n], 88, Bai2(6) + 0 + Bai2(10) * 10 + ((p_n / (18 + 23)) * 8), Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 2)
			{
				drawSPString(g, strHelps[20], 88, Bai2(6) + 0 + Bai2(10) * 1, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[21], 88, Bai2(6) + 0 + Bai2(10) * 2, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[22], 88, Bai2(6) + 0 + Bai2(10) * 3, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[23], 88, Bai2(6) + 0 + Bai2(10) * 4, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[24], 88, Bai2(6) + 0 + Bai2(10) * 5, Graphics.TOP | Graphics.HCENTER);
				if (iLang == 1)
				{
					drawSPString(g, strHelps[62], 88, Bai2(6) + 0 + Bai2(10) * 6, Graphics.TOP | Graphics.HCENTER);
				} else {
					drawSPString(g, strHelps[25], 88, Bai2(6) + 0 + Bai2(10) * 6, Graphics.TOP | Graphics.HCENTER);
				}
				drawSPString(g, strHelps[26], 88, Bai2(6) + 0 + Bai2(10) * 7, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[27], 88, Bai2(6) + 0 + Bai2(10) * 8, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[28], 88, Bai2(6) + 0 + Bai2(10) * 9, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[29], 88, Bai2(6) + 0 + Bai2(10) * 10, Graphics.TOP | Graphics.HCENTER);
			} else if (lSelID == 3)
			{
				drawSPString(g, strHelps[30], 88, Bai2(6) + 0 + Bai2(10) * 0, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[31], 88, Bai2(6) + 0 + Bai2(10) * 1, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[32], 88, Bai2(6) + 0 + Bai2(10) * 2, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[33], 88, Bai2(6) + 0 + Bai2(10) * 3, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[34], 88, Bai2(6) + 0 + Bai2(10) * 4, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[35], 88, Bai2(6) + 0 + Bai2(10) * 5, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[36], 88, Bai2(6) + 0 + Bai2(10) * 6, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[37], 88, Bai2(6) + 0 + Bai2(10) * 7, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[38], 88, Bai2(6) + 0 + Bai2(10) * 8, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[39], 88, Bai2(6) + 0 + Bai2(10) * 9, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[40], 88, Bai2(6) + 0 + Bai2(10) * 10, Graphics.TOP | Graphics.HCENTER);
			}
		} else if (lScene == 12)
		{
			// After 15 logo frames paint itself drops the logo image and switches to the title.
			if (iCount == 15)	{	imgs[0] = null;	System.gc();	setScene(1);	}
			System.out.println(iCount);
			iCount ++;
		} else if (lScene == 10)
		{
		//--- 操作説明
			if (ctr[0] == 0)
			{
				drawSpriteX(g, Bai2(4), Bai2(118), 70, Graphics.TOP | Graphics.LEFT);
			} else if (ctr[0] == 1)
			{
				drawSpriteX(g, 176 - Bai2(4) - Bai2(4), Bai2(118), 71, Graphics.TOP | Graphics.LEFT);
			}
			// Page 0 mixes centred lines with left-aligned ones whose margin depends on the
			// language; later pages add flipper, ball, bumper or butterfly sprites as pictures.
			// With index 61 read on page 5, help<lang>.txt needs at least 62 entries.
			if (lSelID == 0)
			{
				int x_n;
				if (iLang == 0)
				{	x_n = Bai2(15);
				} else if (iLang == 1)
				{	x_n = Bai2(10);
				} else {
					x_n = Bai2(7);
				}
				drawSPString(g, strHelps[0], 88, Bai2(6) + 0, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[1], 88, Bai2(6) + 0 + Bai2(9) * 1, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, strHelps[2], x_n, Bai2(6) + 0 + Bai2(9) * 2, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, strHelps[3], x_n, Bai2(6) + 0 + Bai2(9) * 3, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, strHelps[4], x_n, Bai2(6) + 0 + Bai2(9) * 4, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, strHelps[5], 88, Bai2(6) + 0 + Bai2(9) * 5, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[6], x_n, Bai2(6) + 0 + Bai2(9) * 6, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, strHelps[7], 88, Bai2(6) + 0 + Bai2(9) * 7, Graphics.TOP | Graphics.HCENTER);
				drawSPString(g, strHelps[8], x_n, Bai2(6) + 0 + Bai2(9) * 8, Graphics.TOP | Graphics.LEFT);
				if (iLang == 2)
				{
					// Language 2 has a tenth line on this page, indented by three spaces.
					drawSPString(g, "   " + strHelps[9], x_n, Bai2(6) + 0 + Bai2(9) * 9, Graphics.TOP | Graphics.LEFT);
				}
			} else if (lSelID == 1)
			{
				int y_n;
				if (iLang != 0 && iLang != 3)
				{	y_n = Bai2(103);
				} else {
					y_n = Bai2(85);
				}
				drawSpriteX(g, Bai2(37) - 1, y_n + 3, 93, Graphics.TOP | Graphics.LEFT);
				drawSpriteX(g, Bai2(69) - 1, y_n + 3, 94, Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < 9; i ++)
				{
					drawSPString(g, strHelps[12 + i], 88, Bai2(6) + 0 + Bai2(9) * i, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 2)
			{
				int y_n;
				if (iLang != 0 && iLang != 3)
				{	y_n = Bai2(103);
				} else {
					y_n = Bai2(90);
				}
				drawSpriteX(g, Bai2(37) - 1, y_n + 3, 93, Graphics.TOP | Graphics.LEFT);
				drawSpriteX(g, Bai2(69) - 1, y_n + 3, 94, Graphics.TOP | Graphics.LEFT);
				drawSpriteX(g, Bai2(57), y_n + Bai2(10), 72, Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < 9; i ++)
				{
					drawSPString(g, strHelps[21 + i], 88, Bai2(6) + 0 + Bai2(9) * i, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 3)
			{
				int y_n;
				if (iLang != 1 && iLang != 2)
				{	y_n = 90;
				} else {
					y_n = 106;
				}
				drawSPBamper(g, Bai2(25), Bai2(y_n));
				drawSPBamper(g, Bai2(45), Bai2(y_n) - Bai2(10));
				drawSPBamper(g, Bai2(65), Bai2(y_n));
				drawSpriteX(g, Bai2(90), Bai2(y_n) - Bai2(10), 72, Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < 10; i ++)
				{
					drawSPString(g, strHelps[30 + i], 88, Bai2(6) + 0 + Bai2(9) * i, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 4)
			{
				int y_n;
				if (iLang != 1 && iLang != 3)
				{	y_n = Bai2(80);
				} else {
					y_n = Bai2(90);
				}
				drawSpriteX(g, (176 - Bai2(32) + 12) >> 1, y_n, 101, Graphics.TOP | Graphics.LEFT);
				for (int i = 0; i < 14; i ++)
				{
					drawSPString(g, strHelps[40 + i], 88, Bai2(6) + 0 + Bai2(8) * i, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (lSelID == 5)
			{
				for (int i = 0; i < 8; i ++)
				{
					drawSPString(g, strHelps[54 + i], 88, Bai2(6) + 0 + Bai2(9) * i, Graphics.TOP | Graphics.HCENTER);
				}
			}
			isDrawBG = true;
		} else if (lScene == 9)
		{
			drawSPString(g, all_string[28], 88, Bai2(24) + 0, Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, all_string[19], 88, Bai2(62) + 0, Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, all_string[20], 88, Bai2(80) + 0, Graphics.TOP | Graphics.HCENTER);
			isDrawBG = true;
		} else if (lScene == 8)
		{
			// Reward scene: in Mode 0 it names the phrase type from iwk[13] and its label from
			// iwk[14]; in Mode 1 the shuffle notice blinks.
			drawSPString(g, "CONGRATURATION", 88, 8, Graphics.TOP | Graphics.HCENTER);
			drawSPString(g, "YOU GOT", 88, 34, Graphics.TOP | Graphics.HCENTER);
			if (Mode == 0)
			{
				if (iwk[13] == 2)
				{
					drawSPString(g, "MELODY PHRASE", 88, 48, Graphics.TOP | Graphics.HCENTER);
				} else if (iwk[13] == 1)
				{
					drawSPString(g, "BASS PHRASE", 88, 48, Graphics.TOP | Graphics.HCENTER);
				} else {
					drawSPString(g, "DRUM PHRASE", 88, 48, Graphics.TOP | Graphics.HCENTER);
				}
				drawSPString(g, SelSndStr[iwk[14]], 88, 68, Graphics.TOP | Graphics.HCENTER);
			} else if (ctr[0] == 0)
			{
				drawSPString(g, "SHUFFLE MODE", 88, 48, Graphics.TOP | Graphics.HCENTER);
			}
			drawSPString(g, "SOUND  " + getSndNum + " / " + 14, 88, 115, Graphics.TOP | Graphics.HCENTER);
			isDrawBG = true;
		} else if (lScene == 7)
		{
			// Result scene: the best trick count right-aligned, the score centred below it.
			drawSPString(g, all_string[21], 88, Bai2(40) + 0, Graphics.TOP | Graphics.HCENTER);
			int y_n = 60;
			drawSPString(g, all_string[23], 13, Bai2(y_n), Graphics.TOP | Graphics.LEFT);
			drawSPScore(g, MaxTrick, 168, Bai2(y_n) + Bai2(6));
			y_n += 23;
			drawSPString(g, all_string[24], 13, Bai2(y_n), Graphics.TOP | Graphics.LEFT);
			y_n += 8;
			drawSPString(g, "" + Score, 88, Bai2(y_n), Graphics.TOP | Graphics.HCENTER);
		} else if (lScene == 11)
		{
			if (isSPLoad)
			{
				drawSPString(g, title_string[iLang][1], 88, Bai2(63) + 0, Graphics.TOP | Graphics.HCENTER);
			}
			isDrawBG = true;
		}

		// The clip is widened to the strip first, since the sprite draws before this leave it set
		// to their last cell.
		g.setColor(0xff0000);
		g.setClip(0, 186, 176, 22);
		// SW
		g.fillRect(0, 186, 176, 22);
		drawSPString(g, Soft_Buttom[iLang][lScene][0], 8, 194, Graphics.TOP | Graphics.LEFT);
		drawSPString(g, Soft_Buttom[iLang][lScene][1], 112, 194, Graphics.TOP | Graphics.LEFT);
		// Clearing isDrawing releases thread 1's wait for this frame.
		isDrawing = false;
	}

    /**
     * One run method serves three threads, chosen by thID when each starts: thread 1 is the frame
     * loop, thread 3 polls keys every 20 ms, and thread 5 loads resources once and ends.
     */
    public void run() {
        if(thID==1){
            try {
                Thread.sleep(100);
            } catch (Exception e){
            }
            // Each createThread sleeps 100 ms after starting, so the new thread can read thID
            // before the next call changes it.
            createThread(3);
            createThread(5);
            NowTime = System.currentTimeMillis();
            // Counters start from now, so each first toggle comes after a full period.
            for (int i = 0; i < ctrTime.length; i++) {
                ctrTime[i] = NowTime;
            }
            isDrawOutOfRgn = true;
            isDrawBG = true;
            while(true){
                for(int i=0;i<1;i++){
                    NowTime = System.currentTimeMillis();
                    if(Scene == 6&&!isPause ){
                        // In play the beat gauge runs and one GameMain step is taken; the hold
                        // Stats 3 and 4 keep enemies moving without ball physics.
                        if(Stat == 2 && Stat2 != 9) {
                            if(isBeatEv) {
                                isBeatEv = false;
                                iwk[4] = 10;
                                iwk[5] = -1;
                            } else {
                                if(iwk[4] + iwk[5] >= 0 && iwk[4] + iwk[5] <= 10) {
                                    // The gauge falls from 10 at the last beat to 0 after 444 ms:
                                    // 222 ms after a beat it is 10 - 2220 / 444 = 5.
                                    iwk[4] = 10 - 10 * (int)(System.currentTimeMillis() - (beatTime - 200)) / 444;
                                }
                                if(iwk[4] <= 0) {
                                    beatTime = System.currentTimeMillis() + 200;
                                    isBeatEv = true;
                                }
                            }
                            GameMain(i);
                        } else if (Stat == 3 | Stat == 4){
                            EneMove();
                        } else if (Stat == 1){
                            // The aim step bounces between 0 and 3: iwk[7] reverses before a step
                            // would leave that range.
                            if(iwk[6] + iwk[7] > 3) {
                                iwk[7] = -1;
                            } else if(iwk[6] + iwk[7] < 0) {
                                iwk[7] = 1;
                            }
                            if(isBeatEv) {
                                isBeatEv = false;
                                iwk[4] = 10;
                                iwk[5] = -1;
                            } else {
                                if(iwk[4] + iwk[5] >= 0 && iwk[4] + iwk[5] <= 10) {
                                    iwk[4] = 10 - 10 * (int)(System.currentTimeMillis() - (beatTime - 200)) / 444;
                                }
                                if(iwk[4] <= 0) {
                                    beatTime = System.currentTimeMillis() + 200;
                                    isBeatEv = true;
                                }
                            }
                            iwk[6] += iwk[7];
                        }
                    }
                    // Set before repaint; paint clears it when done, and the wait below holds the
                    // next frame until then.
                    isDrawing = true;
                    //アニメーションカウンタの制御
                    for(int i1=0;i1 < ctr.length;i1++) {
                        if(NowTime - ctrTime[i1] > ctrUD[i1]) {
                            // ctr[0] flips every 500 ms, ctr[1] every 1000 and ctr[2] every 3000;
                            // ctr[0] drives every blinking cursor and arrow.
                            ctr[i1] = (byte)((ctr[i1] + 1) & ctrLoop[i1]);
                            ctrTime[i1] = NowTime;
                        }
                    }
                    // iwk[1] cycles 0 to 3 once per frame; the ball animation and the blinking
                    // icons key off it.
                    iwk[1] = (iwk[1] + 1) % 4;
                if(Scene == 6&&!isPause ){
                    //コンボ表示
                    if(ComboFrame > 0){
                        ComboFrame--;
                        if(ComboFrame == 0 & Stat==2) {
                            ComboNum = 0;}
                    }
                    //チェイン
                    if(ChainFrame > 0 & Stat==2) {
                        ChainFrame--;
                    }
                    // Vibration is stopped once its planned end time has passed.
                    if(VibTime != 0 && VibTime < NowTime) {
                        setVib(0);
                    }
                    //wait時間チェック
                    if(wTime != 0 && wTime < NowTime) {
                        if(Scene == 6) {
                            if(Stat == 3 | Stat == 4){
                                CreatePlayerData(7);
                                Stat=2;
                            }else if(Stat == 5){
                                Stat2=9;
                                isDrawBG = true;
                                CreatePlayerData(10);
                                LampActNum[5] = 0;
                                if(Life<9){Life++;}
                            }else if(Stat == 6){
                                Stat2=9;
                                isDrawBG = true;
                            }else if(Stat == 8){
                                Stat2=9;
                                isDrawBG = true;
                                if(technoNum==0){TechnoExpFrame=8;}
                            }else if(Stat == 7){
                                Stat2=9;
                                isDrawBG = true;
                                for(int i1=0;i1<16;i1++){
                                    Butterfly[i1][0] = getRandom(0,144);
                                    Butterfly[i1][1] = 186 + getRandom(0,500);
                                    if(Butterfly[i1][1]>=586){
                                        Butterfly[i1][2]=getRandom(5,9);
                                    }else{
                                        Butterfly[i1][2]=getRandom(3,9);
                                    }
                                    isButterfly[i1] = true;
                                }
                                isButterflyBonus=true;
                            }
                        }
                        wTime = 0;
                    }
                    //Inv再形成
                    if(InvRefFrame > 0) {
                        InvRefFrame--;
                        if(InvRefFrame == 0) {
                        InitInv();}
                    }
                    //Neu再形成
                    if(NeuRefFrame > 0) {
                        NeuRefFrame--;
                        if(NeuRefFrame == 0) {
                        InitNeu();}
                    }
                    //UFO再形成
                    if(UfoRefFrame > 0) {
                        UfoRefFrame--;
                        if(UfoRefFrame == 0) {
                            // A bonus run keeps launching UFOs, counting each, until lfoUFONum
                            // passes 10; then the run ends and the invaders return after 120
                            // frames. With lfoUFONum 0 one UFO launches without being counted.
                            if(lfoUFONum<=10){
                                Inv[0] = -0x1000;
                                isUfo=0;
                                InvVec = 0x300;
                                if(lfoUFONum!=0){lfoUFONum++;}
                            }else{
                                lfoUFONum=0;
                                InvRefFrame = 120;
                            }
                        }
                    }
                    //点描画1再形成
                    if(PDot1RefFrame > 0) {
                        PDot1RefFrame--;
                        if(PDot1RefFrame == 0) {
                            InitYakus(2);
                            isDrawBG = true;
                        }
                    }
                    //点描画2再形成
                    if(PDot2RefFrame > 0) {
                        PDot2RefFrame--;
                        if(PDot2RefFrame == 0) {
                            InitYakus(3);
                            isDrawBG = true;
                        }
                    }
                    //円描画1再形成
                    if(PChip2RefFrame > 0) {
                        PChip2RefFrame--;
                        if(PChip2RefFrame == 0) {
                            InitYakus(5);
                            isDrawBG = true;
                        }
                    }
                    //TechnoExp経過
                    if(TechnoExpFrame > 0) {
                        TechnoExpFrame--;
                        setLoopExp();
                    }
                    //ランプ消灯
                    if(LampClearFrame > 0 & Stat==2) {
                        LampClearFrame--;
                    }
                    // Kickback timers run only in play; when one reaches 0 its kickback goes dark.
                    if(KBack1StartFrame > 0 & Stat==2) {
                        KBack1StartFrame--;
                        if(KBack1StartFrame == 0){
                            Yakus[6][0] = false;
                            isDrawBG = true;
                        }
                    }
                    if(KBack2LStartFrame > 0 & Stat==2) {
                        KBack2LStartFrame--;
                        if(KBack2LStartFrame == 0){
                            Yakus[6][1] = false;
                            isDrawBG = true;
                        }
                    }
                    if(KBack2RStartFrame > 0 & Stat==2) {
                        KBack2RStartFrame--;
                        if(KBack2RStartFrame == 0){
                            Yakus[6][2] = false;
                            isDrawBG = true;
                        }
                    }
                    //タイムアタック中ならタイマー減少
                    if(Mode==1 & Stat==2){
                        AttackTime--;
                        //0を下回ったらエンド
                        if(AttackTime<0){
                            writeStatus();
                            CreatePlayerData(11);
                            Stat2=0;Stat=11;
                            phMixList[0] = -1;
                            phMixList[1] = -1; 
                            phMixList[2] = -1; 
                            isDrawBG = true;
                        }
                    }
                }
                }
                this.repaint();
                try {
                    if(Psleep>0){
                        Thread.sleep(Psleep);
                    }
                    //描画が終わるまで待つ
                    while (isDrawing) {
                        if(Scene == 6&&Stat==2) {
                            if(System.currentTimeMillis() - NowTime < 50) {
                                Thread.sleep(20);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }else if(thID==3){
            while (true) {
                // 524288 is the idle value; any other value is handled per scene. The codes are
                // keyPressed's bits: 65536 or 32 select, 32768 or 256 step the selection forward,
                // 4096 or 4 back, 8192 or 16 and 16384 or 64 act as left and right, and 131072 and
                // 262144 carry the left and right soft-label actions.
                if(keyCode!=524288){
                    if(Scene == 1){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            setScene(2);
                        }else if(keyCode == 32768 | keyCode == 256){
                            SelID = chgID(1); 
                            ctr[0]=0;
                            // On the title, moving the selection also changes the language,
                            // wrapping between 3 and 0.
                            iLang++;
                            if(iLang>3){iLang=0;}
                        }else if(keyCode == 4096 | keyCode == 4){
                            SelID = chgID(-1); 
                            ctr[0]=0;
                            iLang--;
                            if(iLang<0){iLang=3;}
                        }else if(keyCode == 131072){
                            setScene(10);
                        }else if(keyCode == 262144){
                            quit();
                        }
                    }else if(Scene ==2){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            // Menu choices 0 and 1 start the game in normal and timed mode, 2
                            // opens the records and 3 the about pages.
                            if(SelID==0){Mode=0;setScene(6);
                            }else if(SelID==1){Mode=1;setScene(6);
                            }else if(SelID==2){setScene(4);
                            }else if(SelID==3){setScene(5);}
                        }else if(keyCode == 32768 | keyCode == 256){
                            SelID = chgID(1); ctr[0]=0;
                        }else if(keyCode == 4096 | keyCode == 4){
                            SelID = chgID(-1); ctr[0]=0;
                        }else if(keyCode == 131072){setScene(1);
                        }
                    }else if(Scene == 3){
                        if(keyCode == 65536 | keyCode == 32){
                            if(SelID==3){CreatePlayerData(11);
                            }else if(SelID==4){CreatePlayerData(11);}
                        }else if(keyCode == 32768 | keyCode == 256){
                            SelID = chgID(1);
                        }else if(keyCode == 4096 | keyCode == 4){
                            SelID = chgID(-1);
                        }
						else if(keyCode == 8192 | keyCode == 16){
							if(SelID>=0 && SelID<3){CreatePlayerData(1);
							}else if(SelID==4){SelID = chgID(-1);
							}else if(SelID==5){CreatePlayerData(1);}
						}else if(keyCode == 16384 | keyCode == 64){
                            if(SelID>=0 && SelID<3){CreatePlayerData(1);
                            }else if(SelID==3){SelID = chgID(1);
                            }else if(SelID==5){CreatePlayerData(1);}
                        }
                        isDrawBG = true;
                    }else if(Scene == 4 |Scene == 5){
                        if(keyCode == 8192 | keyCode == 16){
                            if(SelID>0){SelID=chgID(-1);isDrawBG = true;}
                        }else if(keyCode == 16384 | keyCode == 64){
                            if(SelID<SelLen-1){SelID=chgID(1);isDrawBG = true;}
                        }else if(keyCode == 131072){setScene(2);
                        }
                    }else if(Scene == 10){
                        if(keyCode == 8192 | keyCode == 16){
                            SelID = chgID(-1);
                        }else if(keyCode == 16384 | keyCode == 64){
                            SelID = chgID(1);
                        }else if(keyCode == 131072){
                            setScene(1);}
                        isDrawBG = true;
                    }else if(Scene == 6){
                        // The left soft key toggles pause; resuming also clears the key so it does
                        // not act again.
                        if(keyCode == 131072){
                            if(isPause){isPause=false;isDrawBG = true;
								keyCode = 524288;
							}else{isPause=true;}
                        }
                        if(isPause){
                            if(keyCode == 65536 | keyCode == 32){
                                CreatePlayerData(11);
                                if(SelID==0){setScene(2);}else if(SelID==1){
                                    isPause=false;isDrawBG = true;
									keyCode = 524288;
									}
                            }else if(keyCode == 32768 | keyCode == 256){SelID = chgID(1); ctr[0]=0;
                            }else if(keyCode == 4096 | keyCode == 4){SelID = chgID(-1); ctr[0]=0;}
                        }else if(Stat == 1){
                            // During aiming any select or direction key launches: sideways speed
                            // from the aim step (-256, -128, 128 or 256) and upward speed from the
                            // gauge, -4340 at 10 and -2140 at 0.
                            if((keyCode == 65536 | keyCode == 32)  |

                            (keyCode == 8192  | keyCode == 16  | keyCode == 16384 | keyCode == 64) | 

                            (keyCode == 4096 | keyCode == 4) | 
                            (keyCode == 32768 | keyCode == 256) ){
                                    BallVec[0] = new byte[]{-2,-1,1,2}[iwk[6]] << 7;
                                    BallVec[1] = -((iwk[4] + 1) * 220 + 1920);
                                    Stat = 2;isDrawBG = true;
                            }
						
                        }else if(Stat == 10 | Stat == 11){
                            if(keyCode == 65536 | keyCode == 32){
                                CreatePlayerData(11);
								setScene(7);
                            }
                        }
                    }else if(Scene == 7){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            // writeStatus set iwk[12] to 9, so the result scene leads to the retry
                            // prompt.
                            setScene(iwk[12]);
                        }
                    }else if(Scene ==8){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            setScene(9);
                        }
                    }else if(Scene ==9){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            if(SelID==0){setScene(6);
                            }else if(SelID==1){setScene(2);}
                        }else if(keyCode == 32768 | keyCode == 256){
                            SelID = chgID(1); ctr[0]=0;
                        }else if(keyCode == 4096 | keyCode == 4){
                            SelID = chgID(-1); ctr[0]=0;
                        }
                        isDrawBG = true;
                    }
                    // Each key is consumed once handled, except in unpaused play, where it stays
                    // set until release so held flipper keys keep working.
                    if(Scene==6 & !isPause){ } else{keyCode = 524288;}
                }
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
            }
        }else if(thID==5){
//準備
            setScene(11);
            // Keys are off while loading; setScene turns them back on.
            Psleep=100;isKey=false;GaugePcent=0;
//ロード
            for(int i=0;i<42;i++){
            }
            isSPLoad=true;
            isDrawLoadGauge = true;

            for(int i=0;i<10;i++){
            }
            GaugePcent+=10;

            for(int i=0;i<3;i++){
            }
            GaugePcent+=10;

            for(int i=0;i<10;i++){
            }
            for(int i=0;i<8;i++){
            }
            GaugePcent+=10;
            for(int i=0;i<6;i++){
            }
            for(int i1=0;i1<4;i1++){
            }
            for(int i1=0;i1<4;i1++){
            }
            GaugePcent+=10;
            for(int i1=0;i1<6;i1++){
            }
            GaugePcent+=10;
            GaugePcent+=10;
            //BG6
            byte[] bgData = main.readRes("bg6_1.png");
            GaugePcent=60;
            Image bgImage = Image.createImage(bgData, 0, bgData.length);
            GaugePcent=75;
            bgData = null;System.gc();
            //整形
            short[] spriteRects = {
            	0,0,27,8,
            	27,0,15,7,
            	0,11,21,7,
            	22,11,16,7,
            	42,0,9,10,
            	51,0,9,10,
            	60,0,9,10,
            	69,0,9,10,
            	78,0,9,10,
            	87,0,9,10,
            	
            	
            	44,15,18,18,
            	22,22,8,10,
            	62,15,18,18,
            	80,15,18,18,
            	98,15,18,18,
            	116,15,19,18,
            	30,22,8,10,
            	
            	
            	29,33,109,22,
            	
            	0,22,10,8,
            	11,22,1,8,
            	14,22,5,9,
            	0,33,1,1,
            	3,33,5,1,
            	0,36,10,8,
            	0,45,10,8
            };
            int i1=0;
    		// Each group of four shorts is x, y, w, h in the sheet; the 25 rectangles fill imgs[9]
    		// to imgs[33], the last slot of imgs.
    		for(int i2=0;i2<spriteRects.length >> 2;i2++){
                imgs[9 + i2] 
                =Image.createImage(spriteRects[i1 + 2],spriteRects[i1 + 3]);
                // Drawing the sheet at the negative offset copies only the rectangle into the new
                // image.
                imgs[9 + i2].getGraphics().drawImage(bgImage,-spriteRects[i1 + 0],-spriteRects[i1 + 1],Graphics.TOP|Graphics.LEFT);
                i1+=4;
            }
            GaugePcent=90;
            spriteRects 	= null;
            bgImage 		= null;System.gc();
            bgData 			= null;System.gc();
//初期化
            GaugePcent=100;
            InitWall();
			byte rsData[] = main.readRS("VIB");
			// A missing VIB record leaves vibration on; a missing MUTE or SMSH record leaves those
			// off.
			if(rsData==null || rsData[0] == 1){
				isVibOK = true;
			}else{isVibOK = false;}
			rsData = null;System.gc();
			rsData = main.readRS("MUTE");
			if(rsData!=null && rsData[0] == 1){
				isPHMute = true;
			}else{isPHMute = false;}
			rsData = null;System.gc();
			rsData = main.readRS("SMSH");
			if(rsData!=null && rsData[0] != 0){
				isShuffle = true;
			}else{isShuffle = false;}
			rsData = null;System.gc();
            // Records SC, TR, CH and PO hold decimal text for modes 0 and 1, and a missing one
            // counts as 0. Text that parseInt rejects throws and ends this thread before the logo
            // scene is set.
            for(int i=0;i<2;i++){
				RSHighScores[i] = 0;
				rsData = main.readRS("SC" + i);
				if(rsData!=null){
					RSHighScores[i] = Integer.parseInt(new String(rsData));
				}
				RSMaxTricks[i] = 0;
				rsData = main.readRS("TR" + i);
				if(rsData!=null){
					RSMaxTricks[i] = Integer.parseInt(new String(rsData));
				}
				RSMaxChains[i] = 0;
				rsData = main.readRS("CH" + i);
				if(rsData!=null){
					RSMaxChains[i] = Integer.parseInt(new String(rsData));
				}
				RSPops[i] = 0;
				rsData = main.readRS("PO" + i);
				if(rsData!=null){
					RSPops[i] = Integer.parseInt(new String(rsData));
				}
			}
			getSndNum = 3;
			rsData = main.readRS("SN");
			if(rsData!=null){
				getSndNum = (byte)Integer.parseInt(new String(rsData));
			}
            // Loading ends by showing the logo, which paint later turns into the title.
            imgs[0] = null;
            System.gc();
            setScene(12);
        }
    }

	/**
	 * Switches scenes. It first shows a blank scene 0 with keys off and forces a paint, frees the
	 * last scene's image and text, then loads what the new scene needs, showing the loading scene
	 * 11 meanwhile for scenes 1, 6 and 10. Unless replaying a popped entry, it pushes the old
	 * state. It ends by entering the scene with a 100 ms frame sleep, the blink counter reset and
	 * keys on. synchronized keeps threads 3 and 5 and paint from switching at once.
	 */
	public	synchronized void setScene(int NextScene)
	{
		int i,j;
		if(stkPOP==null)
		{
        	int st[]=new int[4];
	        st[0]=Scene;
    	    st[1]=Stat;
        	st[2]=SelID;
	        st[3]=SelLen;
    	    stkScene.push(st);
		}
        Scene=0;
		isDrawBG=true;
		isKey=false;
		// Forces the blank frame to paint now, before the images and texts below are released.
		this.serviceRepaints();
		try{Thread.sleep(40);}catch(Exception e){}
		imgs[0]=null;
		strHelps=null;
		System.gc();
		switch(NextScene)
		{
			case	1:
				isDrawLoadGauge=false;
				Scene=11;
				stkScene.removeAllElements();
				Psleep=100;
				try{imgs[0]=Image.createImage("/title.png");}catch(Exception e){}
				SelID=0;
				SelLen=4;
				break;
			case	2:
				stkScene.removeAllElements();
				// The menu loads field images 0 to 3 into imgs 1 to 4 for its background and drops
				// the walls, so starting a game reloads them.
				for(i=0;i<8;i++)
				{
					imgs[1+i]=null;
				}
				WallsAll=null;
				for(i=0;i<4;i++)
				{
					System.gc();
					try{imgs[1+i]=Image.createImage("/field"+i+".png");}catch(Exception e){}
					System.gc();
				}
				System.gc();
				if(iLang==0)
				{
					SelID=0;
					SelLen=4;
				}
				else
				{
					SelID=0;
					SelLen=4;
				}
				all_string=null;
				{
					// the text resource holds its entries separated by "%P"
					String s;
					s="string"+iLang+".txt";
					String tmpstr=new String(main.readRes(s));
					int cnt=1;
					int p=0;
					int q=0;
					// Counts the "%P" separators to size the array, then splits on them: "A%PB%PC"
					// gives three entries, and text with no separator gives one.
					while((q=tmpstr.indexOf("%P",p))!=-1)
					{
						p=q+2;
						cnt++;
					}
					all_string=new String[cnt];
					int a=0;
					int b=0;
					p=0;
					while((q=tmpstr.indexOf("%P",b))!=-1)
					{
						all_string[a]=tmpstr.substring(b,q);
						b=q+2;
						a++;
					}
					all_string[a]=tmpstr.substring(b);
					p=0;
					q=0;
					s=null;
					tmpstr=null;
					System.gc();
				}
				break;
			case	3:
				SelID=0;
				setSMSound();
				if(isShuffle)SelLen=6;
				else		SelLen=5;
				break;
			case	4:
				SelID=0;
				SelLen=1;
				break;
			case	12:
				SelID=0;
				SelLen=1;
				try{imgs[0]=Image.createImage("/spmlogo.png");}catch(Exception e){}
				break;
			case	5:
			{
				SelID=0;
				SelLen=4;
				String s="about.txt";
				String tmpstr=new String(main.readRes(s));
				int cnt=1;
				int p=0;
				int q=0;
				while((q=tmpstr.indexOf("%P",p))!=-1)
				{
					p=q+2;
					cnt++;
				}
				strHelps=new String[cnt];
				int a=0;
				int b=0;
				p=0;
				while((q=tmpstr.indexOf("%P",b))!=-1)
				{
					strHelps[a]=tmpstr.substring(b,q);
					b=q+2;
					a++;
				}
				strHelps[a]=tmpstr.substring(b);
				p=0;
				q=0;
				s=null;
				tmpstr=null;
				break;
			}
			case	10:
				isDrawLoadGauge=false;
				Scene=11;
				Psleep=100;
				SelID=0;
				SelLen=6;
				{
					String s;
					s="help"+iLang+".txt";
					String tmpstr=new String(main.readRes(s));
					int cnt=1;
					int p=0;
					int q=0;
					while((q=tmpstr.indexOf("%P",p))!=-1)
					{
						p=q+2;
						cnt++;
					}
					strHelps=new String[cnt];
					int a=0;
					int b=0;
					p=0;
					while((q=tmpstr.indexOf("%P",b))!=-1)
					{
						strHelps[a]=tmpstr.substring(b,q);
						b=q+2;
						a++;
					}
					strHelps[a]=tmpstr.substring(b);
					p=0;
					q=0;
					s=null;
					tmpstr=null;
				}
				break;
			case	9:
				SelID=0;
				SelLen=2;
				break;
			case	8:
				CreatePlayerData(5);
				break;
			case	6:
				// The pause menu starts on item 1, which resumes play.
				SelID=1;
				SelLen=2;
				// Images 1 to 4 are dropped first, so the test below holds each time and the field
				// images and walls load at every game start.
				for(i=0;i<4;i++)
				{
					imgs[1+i]=null;
				}
				if(imgs[1]==null)
				{
					Psleep=100;
					isDrawLoadGauge=true;
					GaugePcent=0;
					Scene=11;
					// Eight field images advance the gauge 7 × 12 + 16 = 100.
					for(i=0;i<4*2;i++)
					{
						System.gc();
						try{imgs[1+i]=Image.createImage("/field"+i+".png");}catch(Exception e){}
						System.gc();
						System.gc();
						if(i<7)
							GaugePcent+=12;
						else
							GaugePcent+=16;
					}

					try
					{
						// map.dat holds a short count of layers, then per layer a short count of
						// vertices, then per vertex a short length followed by that many shorts. x
						// and y are shifted to 1/256 pixels and the other fields kept as read. A
						// read error leaves WallsAll only partly filled.
						byte[] b=main.readRes("map.dat");
						DataInputStream d=new DataInputStream(new ByteArrayInputStream(b));
						b=null;
						int a;
						int b0;
						int p;
						int s;
						a=d.readShort();
						WallsAll=new int[a][][];
						for(b0=0;b0<a;b0++)
						{
							p=d.readShort();
							WallsAll[b0]=new int[p][];
							for(i=0;i<p;i++)
							{
								s=d.readShort();
								WallsAll[b0][i]=new int[s];
								for(j=0;j<s;j++)
									WallsAll[b0][i][j]=d.readShort();
								WallsAll[b0][i][0]<<=8;
								WallsAll[b0][i][1]<<=8;
							}
						}
						d.close();
						d=null;
					}
					catch(Exception e){}
				}
				GaugePcent=100;
				System.gc();
				InitGameBase();
				break;
		}
		// When replaying a popped entry, its Stat, SelLen and SelID replace those set by the
		// switch.
		if(stkPOP!=null)
		{
			Stat=stkPOP[1];
			SelLen=stkPOP[3];
			SelID=stkPOP[2];
		}
		stkPOP=null;
		Scene=NextScene;
		isDrawBG=true;
		Psleep=100;
		ctr[0]=0;
		keyCode=524288;
		isKey=true;
	}

	private	void backScene()
	{
		Scene=0;
		this.serviceRepaints();
		stkPOP=null;
		// Re-enters the previous scene; because stkPOP is set, setScene restores its selection and
		// skips the push. Popping an empty stack throws EmptyStackException.
		stkPOP=(int[])(stkScene.pop());
		setScene(stkPOP[0]);
	}

	private	void createThread(int i)
	{
		// thID is shared: the new thread reads it at the top of run, and the 100 ms sleep keeps
		// the next call from changing it first.
		thID=i;
		thread=new Thread(this);
		thread.start();
		try		{Thread.sleep(100);}catch(Exception e){}
	}

	private	int chgID(int i)
	{
		CreatePlayerData(0x01);
		// Wraps the selection and plays sound 1: with SelLen 4, moving SelID 0 by -1 gives (0 + 4
		// - 1) % 4 = 3. SelLen must be above 0.
		return((SelID+SelLen+i)%SelLen);
	}

    private void chgVib( )
    {
		// Stops any running vibration before switching it off.
		if(isVibOK)
			setVib(0);
		isVibOK=!isVibOK;
    }

	private	void setVib(long l)
	{
		// l ms of vibration while it is switched on; 0 stops it
		if(l>0)
		{
			if(!isVibOK)
				return;
			Display.getDisplay(main).vibrate((int)l);
			// The end time is counted from the frame's start, and thread 1 stops the motor once it
			// has passed.
			VibTime=NowTime+l;
			isVibing=true;
		}
		else
		{
			Display.getDisplay(main).vibrate(0);
			VibTime=0;
			isVibing=false;
		}
	}

	/**
	 * Matches keys against 3, 0, 3 one at a time. A wrong key restarts the match without itself
	 * being counted, so 3, 3, 0, 3 does not trigger; a full match toggles isUraWaza, which
	 * switches gravity off or on.
	 */
	public	void chkUraCmd(int key)
	{
		if(key!=UraCmdKey[UraCmdID])
		{
			UraCmdID=0;
			return;
		}
		UraCmdID++;
		if(UraCmdID==UraCmdKey.length)
		{
			isUraWaza=!isUraWaza;
			UraCmdID=0;
		}
	}
	/**
	 * Saves each per-mode best that this game beat as decimal text, and always rewrites the
	 * running total PO, which stops at 1000000. It also sets iwk[12] to 9, the scene the result
	 * screen leads to.
	 */
	private	void writeStatus()
	{
		int mode=Mode;
		iwk[12]=9;
		if(Score>RSHighScores[mode])
		{
			RSHighScores[mode]=Score;
			main.writeRS("SC"+mode,Long.toString(RSHighScores[mode]).getBytes());
		}
		if(MaxTrick>RSMaxTricks[mode])
		{
			RSMaxTricks[mode]=MaxTrick;
			main.writeRS("TR"+mode,Integer.toString(RSMaxTricks[mode]).getBytes());
		}
		if(MaxChain>RSMaxChains[mode])
		{
			RSMaxChains[mode]=MaxChain;
			main.writeRS("CH"+mode,Integer.toString(RSMaxChains[mode]).getBytes());
		}
		if(1000000>RSPops[mode]+Score)
			RSPops[mode]+=Score;
		else
			RSPops[mode]=1000000;
		main.writeRS("PO"+mode,Integer.toString(RSPops[mode]).getBytes());
	}

	private	void setSnd(int no)
	{
	}

	public synchronized void sndPlay(int id)
	{
	}

	public	synchronized void sndStop(int id)
	{
	}

	public	synchronized void chgVol()
	{
		int i=0;
		if(isPHMute)
			i=100;
	}

	public	synchronized void sndStopTrk(int iStrSnd)
	{
	}
}
