import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class appCanvas extends FullCanvas implements Runnable {

    private static tball main;

    private static int Scene = 0;//現在のシーン
    private static int Stat = 0;//現在のステータス
    private static int Stat2 = 0;//現在のステータス2
    private static int Mode;//プレイモード
    private static int Psleep;//スリープ時間

//=====入力関連=====
    private static int   keyCode  = 524288;//キーコード
    private static boolean isKey  = false;//キー入力の状態

//スレッド関連
    private static int thID = 0;    //スレッドID

    private static boolean isSPLoad       = false;//スレッドロード中
    private static boolean isDrawLoadGauge= false;//ロードゲージを描画するか

    private static int GaugePcent = 0;//ゲージパーセンテージ

    private static boolean isPause = false;//ポーズか

    private static int iLang;

    private static Image[] imgs = new Image[34];//画像
	private static boolean isPHMute = false;

//=====画像関連=====
    //再描画フラグ
    private static boolean isDrawBG = true;
    private static boolean isDrawOutOfRgn = true;
    private static boolean isDrawing = false;
	
//=====セレクタ等=====
    private static int SelID =0;//セレクタID
    private static int SelLen;//選択項目数

//=====ハイスコア関連=====
    private static long[] RSHighScores = new long[2];
    private static int[] RSMaxTricks = new int[2];
    private static int[] RSMaxChains = new int[2];
	private static int[] RSPops = new int[2];
    private static boolean isShuffle = false;
    private static byte getSndNum = 0;
//=====汎用変数=====
    private static int[] iwk = new int[15];

    private static int[] BallVec = new int[2];

    private static int Life;
    private static int ComboFrame;
    private static int ComboNum;
    private static int ChainFrame;
    private static int AttackTime;
    private static byte isUfo;
	
    private static int[] Inv = new int[2];
    private static int[][] Butterfly = new int[16][3];
    private static boolean isButterflyBonus;
    private static boolean[] isButterfly = new boolean[16];
    private static int InvVec;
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
    private static int LampClearFrame;
    private static long[] ctrTime = new long[3];
    private static byte[] ctr = new byte[3];
    private static short[] ctrUD = {500,1000,3000};
    private static byte[] ctrLoop = {1,1,1};

    private static long NowTime;
    private static long wTime;
    private static boolean[][] Yakus;
    private static int lfoUFONum =0;
    private static int technoNum =0;
    private static short[] LampActNum;
    private static long beatTime;
    private static boolean isBeatEv;
    private static long VibTime;
    private static boolean isVibOK = true;
//曲再生値格納
    private static byte[] phMixList = new byte[3];

    /**
     * run() is shared by all threads of this class and picks its job from thID: 1 is the frame
     * loop, 3 polls input, 5 loads resources once.
     */
    public void run() {
        if(thID==1){
            try {
                // The pause comes before createThread(3) and createThread(5), so the input and
                // loader threads start only after it.
                Thread.currentThread().sleep(100);
            } catch (Exception e){
            }
            createThread(3);
            createThread(5);
            NowTime = System.currentTimeMillis();
            // All animation counters start from the same time, so the first toggles happen 500,
            // 1000 and 3000 ms after start.
            for (int i = 0; i < ctrTime.length; i++) {
                ctrTime[i] = NowTime;
            }
            isDrawOutOfRgn = true;
            isDrawBG = true;
            while(true){
                for(int i=0;i<1;i++){
                    NowTime = System.currentTimeMillis();
                    if(Scene == 6&&!isPause ){
                        // Beat pulse. iwk[4] falls from 10 to 0 over 444 ms, counted from 200 ms
                        // before beatTime. For example, 222 ms past that point gives 10 -
                        // 10*222/444 = 5.
                        if(Stat == 2 && Stat2 != 9) {
                            if(isBeatEv) {
                                isBeatEv = false;
                                iwk[4] = 10;
                                iwk[5] = -1;
                            } else {
                                // The value is recomputed only while the next step stays within
                                // 0..10, so the pulse stays in that range.
                                if(iwk[4] + iwk[5] >= 0 && iwk[4] + iwk[5] <= 10) {
                                    iwk[4] = 10 - 10 * (int)(System.currentTimeMillis() - (beatTime - 200)) / 444;
                                }
                                // On reaching 0, the next beat is set 200 ms ahead and flagged.
                                // The next frame then resets the pulse to 10, counting down by 1
                                // with iwk[5].
                                if(iwk[4] <= 0) {
                                    beatTime = System.currentTimeMillis() + 200;
                                    isBeatEv = true;
                                }
                            }
                            GameMain(i);
                        } else if (Stat == 3 | Stat == 4){
                            EneMove();
                        } else if (Stat == 1){
                            // The aim index iwk[6] bounces between 0 and 3, with iwk[7] as its
                            // step. It must stay in 0..3 because it indexes the four-entry
                            // direction table used at launch.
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
                            // The step is applied after the bounds check, so iwk[6] never leaves
                            // 0..3.
                            iwk[6] += iwk[7];
                        }
                    }
                    isDrawing = true;
                    //アニメーションカウンタの制御
                    for(int i1=0;i1 < ctr.length;i1++) {
                        if(NowTime - ctrTime[i1] > ctrUD[i1]) {
                            // ctrLoop is 1, so the mask makes each counter toggle 0,1,0,1. Each
                            // toggle happens once its interval in ctrUD (500, 1000 or 3000 ms) has
                            // passed.
                            ctr[i1] = (byte)((ctr[i1] + 1) & ctrLoop[i1]);
                            ctrTime[i1] = NowTime;
                        }
                    }
                    // iwk[1] cycles 0,1,2,3 once per frame, even while paused or outside play.
                    iwk[1] = (iwk[1] + 1) % 4;
                if(Scene == 6&&!isPause ){
                    //コンボ表示
                    if(ComboFrame > 0){
                        ComboFrame--;
                        // The combo count is cleared only when its display time runs out during
                        // active play (Stat 2).
                        if(ComboFrame == 0 & Stat==2) {
                            ComboNum = 0;}
                    }
                    //チェイン
                    if(ChainFrame > 0 & Stat==2) {
                        ChainFrame--;
                    }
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
                                // Lives are capped at 9.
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
                                    // Butterflies start at y 186 to 686. Those at 586 or lower on
                                    // screen draw their speed from a higher lower bound (5 instead
                                    // of 3).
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
                            // UFO respawns are counted once lfoUFONum is nonzero. After more than
                            // 10, the count resets and the invaders are rebuilt 120 frames later
                            // instead.
                            if(lfoUFONum<=10){
                                // A respawned UFO starts at Inv[0] = -0x1000 with speed 0x300.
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
                // isDrawing was set to true before this repaint. The loop below spins until it is
                // cleared again.
                this.repaint();
                try {
                    if(Psleep>0){
                        Thread.currentThread().sleep(Psleep);
                    }
                    //描画が終わるまで待つ
                    while (isDrawing) {
                        if(Scene == 6&&Stat==2) {
                            if(System.currentTimeMillis() - NowTime < 50) {
                                Thread.currentThread().sleep(20);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }else if(thID==3){
            while (true) {
                // 524288 is the "no key" value. A key is handled once when it differs from it.
                if(keyCode!=524288){
                    if(Scene == 1){
                        if(keyCode == 65536 | keyCode == 32){
                            CreatePlayerData(11);
                            setScene(2);
                        }else if(keyCode == 32768 | keyCode == 256){
                            SelID = chgID(1); 
                            ctr[0]=0;
                            // The language index wraps through 0..3 in both directions.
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
                            // The list selector is clamped to 0..SelLen-1 and does not wrap.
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
                        // 131072 toggles pause. When resuming, keyCode is cleared so the same
                        // press is not also taken as a play input.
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
                            // While aiming (Stat 1), any of these keys launches the ball.
                            if((keyCode == 65536 | keyCode == 32)  |

                            (keyCode == 8192  | keyCode == 16  | keyCode == 16384 | keyCode == 64) | 

                            (keyCode == 4096 | keyCode == 4) | 
                            (keyCode == 32768 | keyCode == 256) ){
                                    // Horizontal speed comes from the aim index, for example index
                                    // 0 gives -2 << 7 = -256. Vertical speed comes from the beat
                                    // pulse: iwk[4] = 10 gives -4340 and iwk[4] = 0 gives -2140,
                                    // so launching at the pulse peak is fastest.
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
                            // The scene to return to is the one stored in iwk[12].
                            setScene((int)iwk[12]);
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
                    // In unpaused play the key stays latched until it is changed elsewhere. In
                    // every other case it is consumed after one pass.
                    if(Scene==6 & !isPause){ } else{keyCode = 524288;}
                }
                try {
                    Thread.currentThread().sleep(20);
                } catch (Exception e) {
                }
            }
        }else if(thID==5){
//準備
            setScene(11);
            // The frame loop sleeps 100 ms per frame from here on.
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
            int t3 = 112;
            for(int i1=0;i1<4;i1++){
                t3+=2;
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
            // GaugePcent is set to fixed values here rather than added to, so the gauge always
            // reads 60, 75, 90 and then 100.
            GaugePcent=60;
            Image bgImage = Image.createImage(bgData, 0, bgData.length);
            GaugePcent=75;
            // The raw PNG bytes are dropped once decoded, to free heap before the sprites are cut.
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
    		for(int i2=0;i2<(int)(spriteRects.length >> 2);i2++){
                imgs[9 + i2] 
                =Image.createImage(spriteRects[i1 + 2],spriteRects[i1 + 3]);
                // Drawing the sheet at the negative offset copies only the rectangle into the new
                // image. Anchor 20 is TOP | LEFT.
                imgs[9 + i2].getGraphics().drawImage(bgImage,-spriteRects[i1 + 0],-spriteRects[i1 + 1],20);
                i1+=4;
            }
            GaugePcent=90;
            spriteRects 	= null;
            bgImage 		= null;System.gc();
            bgData 			= null;System.gc();
            String[] hfn	= new String[0];
//初期化
            GaugePcent=100;
            InitWall();
			byte getVibDt[] = main.readRS("VIB");
			// Vibration defaults to on when no record exists. Mute and shuffle default to off.
			if(getVibDt==null || getVibDt[0] == 1){
				isVibOK = true;
			}else{isVibOK = false;}
			getVibDt = null;System.gc();
			getVibDt = main.readRS("MUTE");
			if(getVibDt!=null && getVibDt[0] == 1){
				isPHMute = true;
			}else{isPHMute = false;}
			getVibDt = null;System.gc();
			getVibDt = main.readRS("SMSH");
			if(getVibDt!=null && getVibDt[0] != 0){
				isShuffle = true;
			}else{isShuffle = false;}
			getVibDt = null;System.gc();
            for(int i=0;i<2;i++){
				RSHighScores[i] = 0;
				getVibDt = main.readRS("SC" + i);
				if(getVibDt!=null){
					// Scores and stats are stored as decimal text. A record that does not parse
					// throws NumberFormatException, which is not caught here and ends this loader
					// thread before scene 12 is set.
					RSHighScores[i] = Integer.parseInt(new String(getVibDt));
				}
				RSMaxTricks[i] = 0;
				getVibDt = main.readRS("TR" + i);
				if(getVibDt!=null){
					RSMaxTricks[i] = Integer.parseInt(new String(getVibDt));
				}
				RSMaxChains[i] = 0;
				getVibDt = main.readRS("CH" + i);
				if(getVibDt!=null){
					RSMaxChains[i] = Integer.parseInt(new String(getVibDt));
				}
				RSPops[i] = 0;
				getVibDt = main.readRS("PO" + i);
				if(getVibDt!=null){
					RSPops[i] = Integer.parseInt(new String(getVibDt));
				}
			}
			// The sound number defaults to 3 when no record exists.
			getSndNum = 3;
			getVibDt = main.readRS("SN");
			if(getVibDt!=null){
				getSndNum = (byte)Integer.parseInt(new String(getVibDt));
			}
            imgs[0] = null;
            System.gc();
            // Switching scene last means nothing reaches scene 12 until the sprites and saved
            // settings are loaded.
            setScene(12);
        }
    }
}
