import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Image;

public class appCanvas extends FullCanvas implements Runnable {
	//定数
	//フリッパーの回転中心座標
	private final static int[][] FlipCenter =
		{ { 38 << 8, 110 << 8 }, { 81 << 8, 110 << 8 }, { 37 << 8, 112 << 8 }, { 82 << 8, 112 << 8 },
		};

	//フリッパー
	private final static int[][] FlipWalls =
		{/*   X,  Y 　番号 */
		 { 18 << 8, 8 << 8, 10 }, { 18 << 8, 4 << 8, 11 }, { 18 << 8, 0 << 8, 12 }, 
		 { 18 << 8, -8 << 8, 14 }, { -18 << 8, 8 << 8, 14 }, { -18 << 8, 4 << 8, 13 },
		 { -18 << 8, 0 << 8, 12 }, { -18 << 8, -8 << 8, 10 }, 
		};

	// PDOTデータ
	private final static short[][][] PDots =
		{
		 { {16,65},{16,72},{16,79},{ 16,  86}, { 16, 93} }, 
		 { {111,75},{111,82},{111,89},{111, 96}, {111,103}}, 
		};


	// 壁法線ベクトル
	private static int[][] WallNVecs;
	// 台ごとの壁データ
	private static int[][][] WallsAll;

	//乱数
	private static Random rnd = new Random();
	//シーン
	private static int Scene = 0;
	//ゲームのステータス
	private static int Stat = 0;
	private static int Stat2 = 0;

	// 最終接触壁
	private static int lastHitWall;
	//バイブ
	private static boolean isVibOK = true;
	// 各種データ
	private static byte[] phMixList = new byte[3];
	// カウンタ
	private static byte[] ctr = new byte[3];
	//基本処理関係
	private static boolean[] isFlip = new boolean[2];
	private static int DaiType = 0;
	
	private static int lfoUFONum = 0;
	private static boolean[][] Yakus;

	//ボール関係
	private static int[] Ball = new int[3];
	private static int[] BallOld = new int[3];
	private static int[] BallCalc = new int[3];
	private static int Life;
	private static int[] BallVec = new int[2];
	private static int[] BallVecOld = new int[2];

	//敵関係
	private static byte isUfo;
	private static int[] Inv = new int[2];
	private static byte InvKillNum = 0;
	private static byte NeuKillNum = 0;
	private static byte[][] isInv = new byte[2][4];
	private static byte[] isNeu = new byte[4];
	private static int[][] Neu = new int[4][3];
	private static int[][] Butterfly = new int[16][3];
	private static boolean isButterflyBonus;
	private static boolean[] isButterfly = new boolean[16];
	private static int[] EneTgt;
	private static int[] wnvec;
	// 交点計算用ワーク
	private static int[] pkwk = new int[2];

	// キーの状態
	private static int keyCode = 524288;
	/**
	 * 停止中判定
	 */
	private static boolean isPause;
	/**
	 * イメージ
	 */
	private static Image[] imgs = new Image[34];
	// スプライト
	private static Image imgSP;
	/**
	 * キー入力受付中か否か
	 */
	private static boolean isKey = false;
	// 背景を描画要求？
	private static boolean isDrawBG = true;
	private static boolean isDrawOutOfRgn = true;
	/**
	 * インベーダーの移動用の変数
	 */
	private static int InvVec;
	private static int InvMovFlg = 0;
	private static int InvRefFrame;
	private static int UfoRefFrame;
	private static int NeuRefFrame;
	private static int PDot1RefFrame;
	private static int PDot2RefFrame;
	// 裏技中は重力を加えない
	private static boolean isUraWaza = false;

	// 計算用ワーク
	private static int[] LVec = new int[2];
	private static int[] TgtRgn1 = new int[2];
	private static int[] TgtRgn2 = new int[2];
	private static boolean isPHMute = false;
	private static byte[] Flip = new byte[2];
	private static byte[] FlipOld = new byte[2];

	private static tball main;
	private static Thread Thread = null;

	/**
	 * 音関係
	 */
	Sound sound = null;

	//当たり判定
	private boolean FlipHitChk(int Kan) {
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
				if (j == 0) {
					// The left flipper runs from its pivot to the tip and the right one from the
					// tip to the pivot, so both segments share the same winding and the same cross
					// product signs mark the side the ball hits from.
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
						// Triangle of pivot, rest tip and new tip, with i1, i2 holding the new tip
						// saved before the rest tip overwrote it.
						if (isInsideTri(kx2, ky2, kx1, ky1, i1, i2, ballX, ballY)) {
							hit = true;
						}
					}
				}
				if (hit) { //当たっていたら～
					lastHitWall = -1;
					// lastHitWall -1 clears the last wall contact so the next wall test is not
					// skipped for it.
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
					int ballSpeed = kx1 * kx1 + kx2 * kx2;
					// Distance from the pivot in whole pixels plus 2: the farther out along a
					// moving flipper the ball lies, the harder it is kicked along the normal.
					int ballDist = sqrt(ballSpeed) >> 8;

					ballDist += 2;

					// FlipWalls rows are grouped four per flipper, so index j * 4 + Flip[j] picks
					// the segment for the current flipper position; column 2 indexes WallNVecs for
					// its normal.
					wnvec = WallNVecs[FlipWalls[x + Flip[j]][2]];
					// Damping keeps 15/20 of the speed; a resting flipper halves the vertical part
					// instead, so a ball on a still flipper loses more bounce.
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
						// -2 marks a hit from a moving flipper, and clearing isFlip[j] skips this
						// flipper until it is set again, so one swing cannot kick the ball twice.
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
		final int NEUSTEP = 0x200;
		//UFO
		if (isUfo < 0) {
			// Inv moves only once per change of ctr[0], so the invaders step at the counter's
			// rate, not once per frame.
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

			// 88 << 9 is x = 176 pixels, past the right edge; there the UFO pass ends and a
			// refresh timer is armed only if it is not already running.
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
				// Frame index for the animation, cycling 0 to 7.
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
			// The bonus ends once all 16 butterflies have left above y = -24.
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
		// BallCalc[2] is the table the ball is on: 0 is the lower table with invaders and UFO, 1
		// the upper with the wandering enemies.
		if (BallCalc[2] == 0) {//下側判定
			TgtRgn1[1] = 52 << 8;
			TgtRgn2[1] = 68 << 8;
			for (int j = 0; j < 4; j++) {
				if (isInv[0][j] == 0) {
					// Hit boxes are widened by 4 pixels each side; a bottom row invader spans 14 *
					// j to 14 * j + 11 pixels from Inv[0].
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

		// All eight invaders down: the counter restarts and a refresh is scheduled 24 frames
		// later.
		if (InvKillNum >= 8) {
			InvKillNum = 0;
			UfoRefFrame = 24;
			addLamp(0);
			InitYakus(7);
			isDrawBG = true;
		}
		if (NeuKillNum >= 4) {
			// -1 cannot reach 4 again until reset, so this fires only once per wave.
			NeuKillNum = -1;
			NeuRefFrame = 60;
		}
	}

	/**
	 * PDOTとの当たり判定
	 */
	private void PDotHitChk() {
		boolean isOld = false;
		int ix = BallCalc[2];
		if (ix < 0 || ix > 1) {
			return;
		}
		// Rows 2 and 3 of Yakus hold the dots for tables 0 and 1; PDots is indexed by ix - 2.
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
					isOld = true;
					isDrawBG = true;

				}
			}
		}
		if (isOld) {
			// 全て消えたか
			boolean isMine = true;
			for (int j = 0; j < 5; j++) {
				if (Yakus[ix][j]) {
					isMine = false;
					break;
				}
			}
			if (isMine) {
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
		boolean hit = false;
		FlipMove(Kan);
		BallCalc[0] = Ball[0];
		BallCalc[1] = Ball[1];
		BallCalc[2] = Ball[2];

		// Leaving the top of the lower table moves the ball onto the upper one, shifted down 126
		// pixels; both flippers are re-enabled and the background redrawn.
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
		// Wall tests run only when no flipper was hit, so a single frame never reflects twice.
		if (!hit) {
			hit = BallHitChk(WallsAll[BallCalc[2]]);
		}

		// Speed is clamped to 4500 per axis, about 17.6 pixels per frame, so the ball cannot pass
		// through a wall in one step.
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
		final int SCALE = 8;
		LVec[0] = -WVec[0];
		LVec[1] = -WVec[1];
		int ax = DotProd(LVec, vec);
		// Mirror formula R = 2(L·n)n − L, with n a unit normal scaled by 256.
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
		
		kx = kx - x1;
		ky = ky - y1;
		x1 = x2 - x1;
		y1 = y2 - y1;
		// Each product is shifted down before subtracting, keeping the cross product in range for
		// 8-bit fixed point values.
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
		// kouten1 is the fraction of the move vector to the crossing, 0..256 meaning 0..1; outside
		// that range the crossing is off this frame's path.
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
		long x;
		long sx;
		if (a > 0) {

			if (a > 1) {
				x = a;
			} else {
				x = 1;
			}

			// Newton iteration for the integer square root, stopping when the estimate stops
			// falling; for a = 10 it yields 3. Negative input returns -1.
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
		return (int) ((long) ((PA[0] * AB[0]) + (PA[1] * AB[1])) >> 8);
	}

	private int DotProd(int PAx, int PAy, int ABx, int ABy) {
		return PAx * ABx + PAy * ABy >> 8;
	}

	// 外積
	private int CrossProd(int PAx, int PAy, int ABx, int ABy) {
		// Sign gives the side: positive when the second vector lies counterclockwise of the first,
		// in y-down screen terms clockwise.
		return PAx * ABy - PAy * ABx >> 8;
	}

	// 法線ベクトルの作成
	private int[] Norm(int[] PA) {
		int d[] = new int[2];
		d[0] = PA[1];
		d[1] = -PA[0];
		return d;
	}

	//ベクトルの正規化
	private int[] Unit(int[] PA) {
		int[] d = new int[2];
		int length = sqrt((long) (PA[0] * PA[0]) + PA[1] * PA[1]);
		if (length == 0) {
			d[0] = 0;
			d[1] = 0;
		} else {
			// Result has length 256; a zero vector yields (0, 0) instead of dividing by zero.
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

		// Masking the sign bit keeps the modulus non-negative; max must not be below min.
		return (((rnd.nextInt() * 3) & 0x7FFFFFFF) % (max - min + 1)) + min;
	}

	/** 画面の表示要求時に呼出されます。 */
	protected void showNotify() {
		isDrawOutOfRgn = true;
		isDrawBG = true;
	}

	/**
	 * ハイド通知を受け取った場合、停止中をセットします
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify() {
	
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
		for (int i = 0; i < 30; i++) {
			imgs[i] = null;//ガベコレ
		}
		imgSP = null;
		Thread = null;
		System.gc();
		main.endApp();
		main = null;
		System.gc();
	}

	/**キー監視用の関数。キーが押されていれば、ビットにしてセットします
	 * @param keyCode int 押されたキー
	 */
	protected void keyPressed(int keyCode) {
		// Input is ignored while isKey is false, and the key state is reset to 0x80000, the no-key
		// value.
		if (!isKey) {
			this.keyCode = 0x80000;
			return;
		}
		// * toggles mute and # toggles vibration; each choice is saved at once, then the key is
		// also mapped to its bit below.
		if (keyCode == 42) {
			System.out.println("aa");
			isPHMute = !isPHMute;
			if (isPHMute) {
				main.writeRS("MUTE", new byte[] { 1 });
			} else {
				main.writeRS("MUTE", new byte[] { 0 });
			}
		} else if (keyCode == 35) {
			chgVib();
			if (isVibOK) {
				main.writeRS("VIB", new byte[] { 1 });
			} else {
				main.writeRS("VIB", new byte[] { 0 });
			}
		}
		// Each key becomes one bit: digits 0..9 take 0x1..0x200, * and # take 0x400 and 0x800,
		// directions and soft keys the higher bits.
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
			case 42 : {
					keyCode = 0x400;
					break;
				}
			case 35 : {
					keyCode = 0x800;
					break;
				}
			case 48 : {
					keyCode = 0x1;
					break;
				}
			case 49 : {
					keyCode = 0x2;
					break;
				}
			case 50 : {
					keyCode = 0x4;
					break;
				}
			case 51 : {
					keyCode = 0x8;
					break;
				}
			case 52 : {
					keyCode = 0x10;
					break;
				}
			case 53 : {
					keyCode = 0x20;
					break;
				}
			case 54 : {
					keyCode = 0x40;
					break;
				}
			case 55 : {
					keyCode = 0x80;
					break;
				}
			case 56 : {
					keyCode = 0x100;
					break;
				}
			case 57 : {
					keyCode = 0x200;
					break;
				}
			default :
				break;
		}
		this.keyCode = keyCode;
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**キーリリース時の処理
	 * 
	 */
	protected void keyReleased(int keyCode) {
		this.keyCode = 0x80000;
	}

	/**再開時の処理
	 * 
	 */
	public void resume() {
		// Scene 6 is the one that pauses, matching hideNotify; setVib(0L) is called on resume as
		// well.
		if (Scene == 6) {
			isPause = true;
			setVib(0L);
		}
	}

}
