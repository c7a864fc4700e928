import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class appCanvas extends FullCanvas implements Runnable
{
	private static final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Scene selects which branch of paint draws the background and the foreground; the soft-button
	 * labels are looked up with it as an index, so every value used here needs a row there.
	 */
	private static int Scene = 0;
	private static int Stat = 0;
	private static int Stat2 = 0;
	private static int Mode;

	private static boolean isSPLoad = false;
	private static boolean isDrawLoadGauge = false;
	private static int GaugePcent = 0;

	private static boolean isPause;

	private static int iLang;
	private static int iCount = 0;

	private static Image[] imgs = new Image[34];

	private static boolean isDrawBG = true;
	private static boolean isDrawOutOfRgn = true;
	private static boolean isDrawing = false;
	private static int SelID = 0;
	private static int SelLen;
	private static long[] RSHighScores = new long[2];
	private static int[] RSMaxTricks = new int[2];
	private static boolean isShuffle = false;
	private static int[] SelSndID = {0, 0, 0, 5, 5, 7};
	private static final String[] SelSndStr = {"NON", " A ", " B ", " C ", " D ", " E ", " F ", " G ", " H ", " I "};
	private static byte[][] getSnds = new byte[3][SelSndStr.length - 3];
	private static byte getSndNum;
	private static int SelShuffle = 0;
	private static int[] iwk = new int[15];
	private static String[] strHelps;
	private static String[] all_string;
	private static int DaiType = 0;
	private static int[] Ball = new int[3];
	private static byte[] Flip = new byte[2];
	private static int Yurashi;
	private static int Life;
	private static int Score;
	private static int ComboNum;
	private static int ChainFrame;
	private static int ChainNum;
	private static int MaxTrick;
	private static byte[][] isInv = new byte[2][4];
	private static byte isUfo;
	private static byte[] isNeu = new byte[4];
	private static int[] Inv = new int[2];
	private static int[][] Neu = new int[4][3];
	private static byte[] ctr = new byte[3];
	private static long wTime;
	private static boolean[][] Yakus;
	private static int InvMovFlg = 0;
	private static final short[][] Bampers_G = {{62, 16}, {101, 20}, {76, 51}};
	private static boolean isPHStop = false;

	/**
	 * Paints one frame in two passes: a background pass guarded by isDrawBG, then a per-scene
	 * foreground pass, and finally the soft-button strip below y = 186. Scene, Stat, Stat2, SelID
	 * and Yurashi are copied into locals first so that every branch of a single frame works from
	 * the same values, even where this method itself writes Stat or Stat2.
	 */
	protected void paint(Graphics g)
	{
		final int lScene = Scene;
		final int lStat = Stat;
		final int lStat2 = Stat2;
		final int lSelID = SelID;
		final int lYurashi = Yurashi;
		// The first paint after the flag is raised only blacks out the 22-pixel strip below the
		// 186-pixel play area and returns. The next frame then redraws everything, because
		// isDrawBG is set here.
		if (isDrawOutOfRgn)
		{	// 画面サイズの端を塗りつぶす
			g.setColor(0x000000);
			g.fillRect(0, 186, 176, 22);
			isDrawOutOfRgn = false;		// 次回からはしない
			isDrawBG = true;
			isDrawing = false;
			return;
		}

		// The background is repainted only while isDrawBG is true. Scenes that call drawSPString
		// every frame set it back to true in the foreground pass so their text is drawn over a
		// fresh background each time.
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
				// The title image may not be loaded yet. Returning here skips the whole frame,
				// including the soft-button strip, rather than drawing with a null image.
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
					// The cursor row follows iLang: with iLang = 2 the box sits Bai2(20) below the
					// first language line.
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
						// For iLang 3, rows 2 and 3 get a box that is 4 pixels taller and starts 4
						// pixels higher, so two-line labels fit.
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

				// The three sound rows map to lSelID 0 to 2, and the PLAY/STOP buttons map to
				// lSelID 3 and 4. The selected one is filled red before its white outline is
				// drawn.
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
				if (!isSPLoad)
				{	g.drawString("LOAD", Bai2(88), 0 + Bai2(63), Graphics.TOP | Graphics.HCENTER);
				}

				if (isDrawLoadGauge)
				{
					g.setColor(0xff0000);
					// The gauge width scales with GaugePcent, so GaugePcent is expected to stay in
					// 0..100. For example, at 50 the red bar covers half of Bai2(104).
					g.fillRect(0 + Bai2(8), 0 + Bai2(100), Bai2(104) * GaugePcent / 100, Bai2(8));

					g.setColor(0xffffff);
					g.drawRect(0 + Bai2(8), 0 + Bai2(100), Bai2(104), Bai2(8));
				}
			}
			else if (lScene == 6)
			{
				// Each table type owns four consecutive image slots, starting at 1 + DaiType * 4.
				// DaiType 0 uses imgs[1..4] and DaiType 1 uses imgs[5..8]. The frame is skipped
				// until all four are loaded.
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

				// Stat2 == 9 marks a frame whose overlay must not be drawn. The foreground pass
				// clears it below, and may also move Stat to 2.
				if (!isPause && lStat2 != 9)
				{
					drawPDots(g);
					drawPChips(g);
					drawKBacks(g);
					if (lStat != 2)
					{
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

			// iwk[2] and iwk[3] hold the flipper poses, 0 for rest and 2 for raised, and pick the
			// raised or resting flipper sprite below.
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

			// This is a one-frame reset: Stat2 goes back to 0, and the banner states 5 to 8 return
			// to normal play (Stat 2). isDrawBG is forced so the next frame repaints without the
			// banner.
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

				if (lStat == 2 || lStat == 3)
				{	// Draw Special Shot
					if (Yakus[1][0])
					{
						drawSPSshot(g, Bai2(23) - Bai2(lYurashi) - 1, Bai2(79) + 3, 0);
						// A special-shot flag is cleared as soon as it is drawn, so each trigger
						// shows for exactly one frame.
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
					int j = InvMovFlg;
					for (int i = 0; i < 4; i ++)
					{
						// A target state of 0 means alive. Values 1 to 4 are explosion frames that
						// advance once per paint, and -1 means gone. The counter therefore goes 1,
						// 2, 3, 4, then -1.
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
							// Bumpers use the fixed Bampers_G coordinates. Like the special shots,
							// each hit flag is cleared after one drawn frame.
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
							// Neu[i][2] >> 1 picks the sprite frame: values 0 and 1 give sprite
							// 77, and 2 and 3 give sprite 78.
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
						// This converts the ball position into an 8-pixel cell index, clamped to
						// columns 0 to 2 and to rows of 0 or more. For example, x = 40 gives (40 -
						// 29) >> 3 = 1. Only the loop bounds depend on it; nothing is drawn from
						// it.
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
					// The same cell walk for a second area, starting at x = 80, with the cell
					// index capped at 36.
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

			if (lStat == 2)
			{	// ゲーム中
				// Odd ChainFrame values show the chain count, so the count blinks as ChainFrame
				// advances.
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
				// iwk[8] is the number of characters revealed, so it must stay within 0..13, the
				// string length, or substring throws. When it reaches 12, the banner is held for
				// 1200 ms.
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
				for (int i = 0; i < iwk[9]; i ++)
				{
					// While iwk[1] is 0 or less, the newest icon is left out, so it blinks in.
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
					// Each TRIP letter is lit for 4 counts in turn, 32 counts in all; for example,
					// iwk[10] = 13 lights letter 3 ("P"). When the count reaches exactly 32, the
					// banner is held for 1000 ms.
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
				// iwk[11] must stay within 0..6, the length of "SPIDER", for substring to be
				// valid.
				for (int i = 0; i < iwk[11]; i ++)
				{
					if (iwk[1] > 0 || i != iwk[11] - 1)
					{	drawSPString(g, "SPIDER".substring(i, i + 1), lMang + 2, Bai2(53) + Bai2(6) + 2, Graphics.TOP | Graphics.LEFT);
					}
					lMang += 18;
				}
			} else if (lStat == 10)
			{
				// title_string and Soft_Buttom are indexed by iLang first, so every language value
				// needs a row in each.
				drawSPString(g, title_string[iLang][5], 88, Bai2(54) + Bai2(6) + 0, Graphics.TOP | Graphics.HCENTER);
			} else if (lStat == 11)
			{
				drawSPString(g, title_string[iLang][4], 88, Bai2(54) + Bai2(6) + 0, Graphics.TOP | Graphics.HCENTER);
			} else if ((ChainFrame % 2) != 0)
			{
				drawSPChain(g, ChainNum);
			}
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
			if (isPHStop || ctr[0] == 0)
			{
				drawSpriteX(g, 23, 80, 62, Graphics.TOP | Graphics.LEFT);
				drawSPString(g, "PLAY", x + 0 + 0, 81, Graphics.TOP | Graphics.LEFT);
			}
			x += 44;
			drawSPString(g, "STOP", x + 0, 81, Graphics.TOP | Graphics.LEFT);
			// The denominator is fixed at 14, while getSndNum is a byte.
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

			for (int i = 0; i < 3; i ++)
				{
					// getSnds[i] picks a label from SelSndStr. Because each row is
					// SelSndStr.length - 3 long, SelSndID entries must stay below 7.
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
			if (lSelID > 0 && ctr[0] == 0)
			{
				drawSpriteX(g, Bai2(4), Bai2(118), 70, Graphics.TOP | Graphics.LEFT);
			}
			// The left arrow shows only when an earlier page exists and ctr[0] is 0. The right
			// arrow shows only when a later page exists (lSelID < SelLen - 1) and ctr[0] is 1, so
			// the two arrows alternate.
			if (lSelID < SelLen - 1 && ctr[0] == 1)
			{
				drawSpriteX(g, 176 - Bai2(4) - Bai2(4), Bai2(118), 71, Graphics.TOP | Graphics.LEFT);
			}
			if (lSelID == 0)
			{
				int p_n = 0;
				if (iLang == 1)
				{
					// For iLang 1, the help text uses a second block of strHelps, offset by 41 =
					// 18 + 23.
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

				// p_n / 41 is 1 only for iLang 1, which shifts its lines by -8, 0 or +8 pixels.
				// For other languages the term is 0.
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
			// The splash screen counts paints and, on the 15th, frees imgs[0] and moves to scene
			// 1. The image is dropped before the title scene reloads it.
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

		g.setColor(0xff0000);
		// The clip is restricted to the soft-button strip before it is painted, so the labels
		// cannot draw over the play area. The clip is not restored here.
		g.setClip(0, 186, 176, 22);
		// SW
		g.fillRect(0, 186, 176, 22);
		// The labels come from Soft_Buttom, looked up by language and scene, left and right.
		drawSPString(g, Soft_Buttom[iLang][lScene][0], 8, 194, Graphics.TOP | Graphics.LEFT);
		drawSPString(g, Soft_Buttom[iLang][lScene][1], 112, 194, Graphics.TOP | Graphics.LEFT);
		// Clearing isDrawing marks the frame done. Every early return that follows a completed
		// pass also clears it.
		isDrawing = false;
	}
}
