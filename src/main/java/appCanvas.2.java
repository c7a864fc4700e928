import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public class appCanvas extends FullCanvas implements Runnable {

	private static int  Stat = 0;
	private static int  Mode;
	private static int[]  iwk = new int[15];
	private static int  DaiType = 0;
	private static int[]  Ball = new int[3];
		
//スタティック複数回利用値	
	private static int  Yurashi;	//壁,レーン等の揺らぐ幅
	private static int  Life;		//残機
	private static int  Score;	//スコア
	private static int  MaxTrick;	//トリックのためのMAX値
	private static int  MaxChain;	//チェインのためのMAX値
	private static int  AttackTime;	//♯V侵攻戦のタイム

//フラグ系
	private static byte[][]  isInv = new byte[2][4];
	private static byte  isUfo;
	private static byte[]  isNeu = new byte[4];
	private static boolean  isButterflyBonus;
	private static boolean[]  isButterfly = new boolean[16];

//各配列系
	private static int[]  Inv = new int[2];		//♯Xワーク
	private static int[][]  Neu = new int[4][3];		//♯Bワーク
	private static int[][]  Butterfly = new int[16][3];//蝶のワーク
	private static int[][]  LoopExp = new int[12][2];
	private static byte[]  isLoopExp = new byte[12];	//爆発のコマ番号、-1で非表示

//フレームなどの擬似ワーク
	private static int  InvVec;		//♯Xの角速度
	private static byte  InvKillNum = 0;	
	private static byte  NeuKillNum = 0;
	private static int  InvRefFrame;
	private static int  UfoRefFrame;
	private static int  NeuRefFrame;
	private static int PDot1RefFrame;
	private static int PDot2RefFrame;
	private static int PChip2RefFrame;

////アニメーション用
	
	//ボール
		private static short[] aniBall = {0,1,2,1};
		private static int aniBallID = 0;

	private static long NowTime;

	//通常のリードランプ
	private static boolean[][]  Yakus;
	//◆の★ロック
	private static final short[][][] PDots_G = {{{24,94},{24,105},{24,116},{24,127},{24,138}},{{163,109},{163,120},{163,131},{163,142},{163,153}}};
	private static final short[][][] PChips_G = {{{122,21},{135,29},{148,37},{131,16},{144,24},{157,32}},{{22,96},{22,106}}};
	//■や▲
	private static final short[][][] KBacks_G = {{{56,122},{4,94},{112,94}},{{147,161},{137,166},{127,171}}};
	//連鎖ランプ
	private static short LampActNum[];
	
	private static int[][]  WallNVecs;	//壁ベクトル
	
	private static long beatTime;

/*-----------------------------------------------------------
	描画等
-----------------------------------------------------------*/

	//スプライト文字列描画
	private void drawSPString(Graphics g,String strs,int x,int y,int center){
		int endX = x;
		
		int max = strs.length();
		// When centring, the string is shifted left by half its width, with every character 8
		// pixels wide. For example, 6 characters move the start 24 pixels to the left.
		if(center == (Graphics.TOP|Graphics.HCENTER)) endX -= (max*8)>>1;
		
		for(int n = 0; n < max ; n++){
			char str = strs.charAt(n);
			if( str >= '0' && str <= '9'){
				drawSpriteX(g, endX, y, 0+(str-'0'), 20);
			}else if( str >= 'A' && str <= 'Z'){
				// Upper and lower case letters map to the same sprites, 10 to 35. Digits use
				// sprites 0 to 9.
				drawSpriteX(g, endX, y, 10+(str-'A'), 20);
			}else if( str >= 'a' && str <= 'z'){
				drawSpriteX(g, endX, y, 10+(str-'a'), 20);
			}else if( str == '-' ){
				drawSpriteX(g, endX, y, 36, 20);
			}else if( str == '/' ){
				drawSpriteX(g, endX, y, 41, 20);
			}else if( str == '!' ){
				drawSpriteX(g, endX, y, 37, 20);
			}else if( str == '<' ){
				drawSpriteX(g, endX, y, 38, 20);
			}else if( str == '>' ){
				drawSpriteX(g, endX, y, 39, 20);
			}else if( str == '&' ){
				drawSpriteX(g, endX, y-1, 50, 20);	
			}else if( str == '_' ){
				// The underscore advances one extra pixel, so it takes 9 pixels instead of 8.
				drawSpriteX(g, endX, y-1, 104, 20);endX++;
			}else if( str == '?' ){
				drawSpriteX(g, endX-2, y-2, 40, 20);				
			}else if( str == '+' ){
				drawSpriteX(g, endX-3, y-2, 42, 20);
			}else if( str == '{' ){
				drawSpriteX(g, endX-2, y-1, 70, 20);
			}else if( str == '}' ){
				drawSpriteX(g, endX-2, y-1, 71, 20);
			}else if( str == ',' ){
				drawSpriteX(g, endX+2, y+4, 45, 20);
			}else if( str == '.' ){
				drawSpriteX(g, endX, y+6, 43, 20);
			}else if( str == ':' ){
				drawSpriteX(g, endX, y+1, 46, 20);
			}else if( str == '*' ){
				drawSpriteX(g, endX-1, y, 47, 20);
			}else if( str == '#' ){
				drawSpriteX(g, endX-1, y, 48, 20);
			}else if( str == '\uff65' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y, 1, 3);
				g.drawLine(endX+2, y, endX+2, y+2);
				
				g.setClip(endX+4, y, 1, 3);
				g.drawLine(endX+4, y, endX+4, y+2);
			}else if( str == '~' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				drawSpriteX(g, endX, y, 14, 20);
			}else if( str == '(' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-4, endX+4, y-2);
				drawSpriteX(g, endX, y, 14, 20);
			}else if( str == '^' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-4, 3, 3);
				g.drawLine(endX+1, y-2, endX+3, y-4);
				
				g.setClip(endX+3, y-4, 3, 3);
				g.drawLine(endX+3, y-4, endX+5, y-2);
				drawSpriteX(g, endX, y, 14, 20);
			}else if( str == ')' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-4, 3, 3);
				g.drawLine(endX+1, y-2, endX+3, y-4);
				
				g.setClip(endX+3, y-4, 3, 3);
				g.drawLine(endX+3, y-4, endX+5, y-2);
				drawSpriteX(g, endX, y, 24, 20);
			}else if( str == '=' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 30, 20);
			}else if( str == ';' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 10, 20);
			}else if( str == '[' ){
				g.setColor(0xffffff);
				g.setClip(endX+1, y-3, 1, 2);
				g.drawLine(endX+1, y-2, endX+1, y-3);
				
				g.setClip(endX+5, y-3, 1, 2);
				g.drawLine(endX+5, y-2, endX+5, y-3);
				
				drawSpriteX(g, endX, y, 24, 20);
			}else if( str == '|' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 18, 20);
			}else if( str == '%' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 10, 20);
			}else if( str == '`' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 30, 20);
			}else if( str == ']' ){
				g.setColor(0xffffff);
				g.setClip(endX+2, y-4, 3, 3);
				g.drawLine(endX+2, y-2, endX+4, y-4);
				
				drawSpriteX(g, endX, y, 24, 20);
			}
			endX+=8;
		}
	}
	private void drawSPScore(Graphics g,int val,int x,int y){
		// Digits are drawn right to left, ending at x, with each digit 8 pixels wide. The do-while
		// loop makes sure 0 still draws a single digit. A minus sign goes one cell to the left of
		// the first digit.
		int temp = Math.abs(val);
		int endX = x;
		do{
			endX -= 8;
			drawSpriteX(g, endX, y, 0+(temp%10), 20);
			temp = temp /10;
		}while(temp>0);
		if(val<0) drawSPString(g, "-", endX-8, y, 20);
	}
	private void drawSPScore2(Graphics g,int val,int x,int y){
		int temp = Math.abs(val);
		int endX = x;
		do{
			endX -= 8;
			// This uses the second digit sprite set, 51 to 60. There is no minus sign here, so
			// negative values are drawn as their absolute value.
			drawSpriteX(g, endX, y, 51+(temp%10), 20);
			temp = temp /10;
		}while(temp>0);
		
	}
	//スプライト・トリック表示
	private void drawSPTrick(Graphics g,int trick){
			drawSPString(g,"TRICK!",176-Bai2(36)-1+0,Bai2(9)+0,(Graphics.TOP|Graphics.LEFT));
			drawSPScore2(g,trick,176-Bai2(36)-Bai2(3)+0,Bai2(9)-1+0);
	}
	private void drawSPChain(Graphics g,int chain){
		int temp = 45;
		// The label is moved right by 3, 6 or 9 units when chain has 1, 2 or 3 or more digits. For
		// example, a chain of 25 gives tempa 2 and temp 51.
		int tempa = chain/10;
		if(tempa==0)temp = temp+3;
		else if(tempa<10)temp = temp+6;
		else temp = temp+9;
		
		drawSPString(g,"CHAINb",Bai2(temp)+0,Bai2(60)+0,(Graphics.TOP|Graphics.LEFT));
		drawSPScore2(g,chain,Bai2(temp)-Bai2(2)+0,Bai2(60)-1+0);
		// The bonus shown is chain times 10000. It is centred at x 88.
		drawSPString(g,(chain*10000)+"",88,Bai2(60)+Bai2(10)+0,(Graphics.TOP|Graphics.HCENTER));
	}
	private void drawSPLampClear(Graphics g){
	}
	private void drawLoopExp(Graphics g){
    	for(int i=0; i<12; i++){
    		// A value of -1 means the slot is idle. Frames 0 to 4 each play once, one per draw,
    		// and then the slot goes back to -1.
    		if(isLoopExp[i] == -1) continue;
    		drawSPExp(g,Bai2(LoopExp[i][0])+0,Bai2(LoopExp[i][1])+0,isLoopExp[i]);
    		//最終コマの次で非表示に戻す
    		if(isLoopExp[i]+1 <= 4) isLoopExp[i]++;
    		else isLoopExp[i] = -1;
    	}
	}
	//バンパー
	private void drawSPBamper(Graphics g,int x,int y){
		drawSpriteX(g, x, y, 102, 20);
		drawSpriteX(g, x+12, y, 103, 20);
	}
	//剣
	private void drawSPSshot(Graphics g,int x,int y,int type){

		if(type==0)drawSpriteX(g, x, y, 91, 20);
		else drawSpriteX(g, x+3, y, 92, 20);	
	}
	//カウント
	private void drawSPBeatLamp(Graphics g){
		// The beat lamp stays lit until NowTime passes beatTime. It shifts down one pixel when
		// Ball[2] is not 0.
		if(beatTime>=NowTime){
			if(Ball[2] == 0){	
				drawSpriteX(g, Bai2(111)+3+0-Bai2(Yurashi), Bai2(117)+2+0, 76, 20);
			}else{
				drawSpriteX(g, Bai2(111)+3+0-Bai2(Yurashi), Bai2(118)+1+0, 76, 20);
			}
		}
	}
	
	//スプライト・ボール
	private void drawSPBall(Graphics g){
		// Ball[0] and Ball[1] hold 8.8 fixed-point coordinates. Shifting right by 8 gives whole
		// pixels, and the -3 makes the position the sprite's top-left corner instead of its
		// centre.
		int posX = (Ball[0]>>8)-3;
		int posY = (Ball[1]>>8)-3;
		if(Stat==2){
			// Draws the ball at the 8.8 fixed-point position scaled by Bai2, plus a small extra
			// offset that grows across the field. At posX 120 the x offset adds 3 pixels, and at
			// posY 126 the y offset adds 3.
			drawSpriteX(g, Bai2(posX)+(((posX*3))/120)+0, Bai2(posY)+(((posY*3))/126)+0, 72+aniBall[aniBallID], 20);
			
			// The ball animation only advances on frames where iwk[1] is 0. aniBall ping-pongs its
			// frames as 0,1,2,1, so sprite 73 shows twice per cycle.
			if(iwk[1] == 0) aniBallID = (aniBallID+1)%4;
		}else if(Stat==4){
			drawSpriteX(g, Bai2(posX)+0, Bai2(posY)+0, 75, 20);
		}
	}

	//スプライト・蝶	
	private void drawSPButterfly(Graphics g){
		// Nothing is drawn outside the bonus. Butterflies are only drawn when their y is between
		// -24 and 186, which covers partly visible sprites.
		if(!isButterflyBonus) return;
		
		for(int i = 0; i< 16 ; i++){
			if(isButterfly[i]){
				if(Butterfly[i][1]>=-24&&Butterfly[i][1]<=186)
					drawSpriteX(g, Bai2(Butterfly[i][0])+0, Bai2(Butterfly[i][1])+0, 101, 20);
			}
		}
	}
	
	private void drawPDots(Graphics g){
		
		int yaku; 
		// DaiType 0 selects the first table layout. Any other value selects the second.
		if(DaiType == 0)yaku = 0;
		else yaku = 1;
			
		for(int i = 0; i < 5; i++){
			if(Yakus[2+yaku][i]){
				int x = PDots_G[yaku][i][0];
				int y = PDots_G[yaku][i][1];
				// Every lamp moves left by the shake width Yurashi, so lamps move with the shaking
				// table.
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
		// There are 24 wall edge directions in order around the outline. The index into WallNVecs
		// follows this order, so reordering the rows changes which normal a wall segment gets.
		int VecE[][] = {
			{30,0},{90,-30},{60,-30},{60,-60},{30,-60},{30,-90},{0,-30},
			{-30,-90},{-30,-60},{-60,-60},{-60,-30},{-90,-30},{-30,0},
			{-90,30},{-60,30},{-60,60},{-30,60},{-30,90},{0,30},{30,90},
			{30,60},{60,60},{60,30},{90,30}
		};

		WallNVecs = new int[VecE.length][];
		for(int i = 0; i < WallNVecs.length; i++){
			// Edge vectors are promoted to 8.8 fixed point before Norm and Unit, so precision is
			// kept through normalisation. Each source row is dropped as soon as it has been
			// converted.
			WallNVecs[i] = Unit(Norm(new int[]{VecE[i][0]<<8,VecE[i][1]<<8}));
			VecE[i] = null;
		}
		VecE = null;

		// This gives the lamp count for each Yakus group. Rows 2 and 3 hold the five dots, row 4
		// holds six chips, row 5 holds two, and rows 6 and 7 hold three each; the draw loops index
		// up to these counts. Every lamp starts lit.
		int num_Yaku[] = {3,2,5,5,6,2,3,3};
		Yakus = new boolean[num_Yaku.length][];
		for(int i = 0 ; i < Yakus.length ; i++){
			Yakus[i] = new boolean[num_Yaku[i]];
			for(int n = 0; n < Yakus[i].length ; n++){
				Yakus[i][n] = true;		//初期値
			}
			
		}
		
		// LampActNum gets one entry per lamp in Lamps, so Lamps must be set before InitWall runs.
		LampActNum = new short[Lamps.length];
	}
	private void InitGameBase(){
		Life = 3;	//ボール
		Score = 0;
		MaxTrick = 0;
		MaxChain = 0;
		// AttackTime is only set in mode 1. In any other mode it keeps whatever value it last had.
		if(Mode == 1) AttackTime = 1440;
		
		// This asks for a garbage collection before the per-game setup allocates or resets its
		// work data.
		System.gc();
		
		InitGame();
	}
	private void InitInv(){
		InvKillNum = 0;
		InvRefFrame = 0;
		UfoRefFrame = 0; 
		isUfo = -1;
		// The starting values are in 8.8 fixed point. 0xA00 is 10.0 and 0x3200 is 50.0, and an
		// angular speed of 0x200 is 2.0 per step.
		Inv[0] = 0xA00;
		Inv[1] = 0x3200;
		InvVec = 0x200;
		for(int i = 0; i <2 ;i++)
			for(int n = 0; n < 4;n++)
				isInv[i][n] = 0;
	}
	private void InitNeu(){
		NeuKillNum = 0;		
		NeuRefFrame  = 0;
		// isNeu is set to -1 here but set again to 0 in the loop below, so every one of the four
		// starts at 0.
		for(int i = 0; i < 4 ; i++ ) isNeu[i] = -1;
		// These are four start positions in 8.8 fixed point. For example, 0x3400 is 52 and 0x4900
		// is 73.
		Neu[0][0] = 0x3400;Neu[0][1] = 0x3400;
		Neu[1][0] = 0x1F00;Neu[1][1] = 0x4900;
		Neu[2][0] = 0x4900;Neu[2][1] = 0x4900;
		Neu[3][0] = 0x3400;Neu[3][1] = 0x5F00;
		
		for(int i = 0; i < 4 ; i++ ) {
			isNeu[i] = 0;
			Neu[i][2] = getRandom(0,7);
		}
	}
	
	private void InitYakus(int type){
		// There is one default per Yakus row. Rows 0 and 1 reset to unlit, and every other row
		// resets to lit. type must be in the range 0 to 7.
		final boolean[] defaultYaku = {false,false,true,true,true,true,true,true};
		// Resetting a group also restarts that group's frame counter, but only for rows 2, 3 and
		// 5.
		if(type==2)PDot1RefFrame = 0;
		else if(type==3)PDot2RefFrame = 0;
		else if(type==5)PChip2RefFrame = 0;
		for(int n = 0, l = Yakus[type].length; n < l ; n++)
			Yakus[type][n] = defaultYaku[type];
	}
		
}
