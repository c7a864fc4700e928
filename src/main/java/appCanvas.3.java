import com.nokia.mid.ui.FullCanvas;

public class appCanvas extends FullCanvas implements Runnable {
    private static int Stat = 0;
    private static int Stat2 = 0;
    private static int keyCode = 0x80000;
    private static boolean isPause = false;
    private static boolean isDrawBG = true;
    private static int[] iwk = new int[15];


    private static int DaiType = 0;
    private static int[] Ball = new int[3];
    private static int[] BallOld = new int[3];
    private static int[] BallCalc = new int[3];
    private static int[] BallVec = new int[2];
    private static int[] BallVecOld = new int[2];
    private static byte[] Flip = new byte[2];
    private static byte[] FlipOld = new byte[2];
    private static boolean[] isFlip = new boolean[2];
    private static int Yurashi;
    private static boolean isYurashiOK;

    private static int Life;
    private static int Score;
    private static int ComboFrame;
    private static int ComboNum;
    private static int ChainFrame;
    private static int ChainNum;
    private static int MaxTrick;
    private static int[][] Butterfly = new int[16][3];
    private static boolean isButterflyBonus;
    private static boolean[] isButterfly = new boolean[16];
    private static int[][] LoopExp = new int[12][2];
    private static byte[] isLoopExp = new byte[12];
    private static byte NeuKillNumAll = 0;


    private static int InvRefFrame;
    private static int UfoRefFrame;
    private static int PChip2RefFrame;
    private static int TechnoExpFrame;
    private static int KBack1StartFrame;
    private static int KBack2LStartFrame;
    private static int KBack2RStartFrame;
    private static int LampClearType;
    private static int LampClearFrame;
    private static long wTime;

    private static boolean[][] Yakus;

    private static int lfoNum = 0;
    private static int lfoUFONum = 0;
    private static int technoNum = 0;

    private static int[] wnvec;
    private static int lastHitWall;
    private static int[] p1;
    private static int[] p2;
    private static int[] pk = new int[2];
    private static int[] pkwk = new int[2];

    private static final short[][][] KBacks={
			{{56,(short)122},{4,(short)94},{112,(short)94}},
			{{100,(short)109},{94,(short)112},{88,(short)115}}
	};
    private static short[] LampActNum;
    private static int[][] WallNVecs;
    private static long beatTime;

    private static byte[] phLoopNum = new byte[3];
    private static boolean isRemix = false;

	static int ffCnt = 0;

    private static byte[] phMixList = new byte[3];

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

        // Yakus must be allocated before InitGame. LampActNum is the same.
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
        	// -1 marks a free LoopExp slot for setLoopExp.
        	isLoopExp[i] = -1;
        }

        // A new ball uses up one life, so Life must already hold the balls before the first
        // InitGame.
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
        iwk[4] = 10;
        iwk[5] = -1;
        beatTime = System.currentTimeMillis()+200;
        iwk[6] = 0;
        iwk[7] = 1;
        isDrawBG = true;
        keyCode = 0x80000;
    }

    private void lfo() {
      lfoNum++;
      iwk[9] = lfoNum;
      // Every third lfo gives the UFO reward and resets the count. Earlier ones only show the
      // invader effect.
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

	private void setLoopExp() {
		int i;
		// This takes the first free slot, or overwrites slot 0 when all 12 are in use.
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

    private void addScore(int num) {
    	// Score is capped at 999999990. For example, 999999000 plus 5000 stays at 999999990.
    	if ((Score+num) < 999999990) {
    		Score += num;
    	} else {
    		Score = 999999990;
    	}
    }

    private void addScoreCbo(int num) {
    	// The combo bonus is 10% per current combo step. For example, 100 points at ComboNum 5
    	// gives 150, and ComboNum stops at 999.
    	addScore(num+num*ComboNum/10);
    	if (ComboNum < 999) {
        	ComboNum++;
    	}
    	if (MaxTrick < ComboNum) MaxTrick = ComboNum;
        // 36 frames is the window before the combo runs out. With the 4*N frame convention
        // elsewhere, this reads as 9 units of 4.
        ComboFrame = 4*9;
    }

    private boolean addLamp(int num) {
    	// The lamp at index num fills up to Lamps[num].length. It returns true only while it is
    	// still filling, and on overflow it resets to 0 and runs the completion reward.
    	if (LampActNum[num] < Lamps[num].length){
    		LampActNum[num]++;
    		isDrawBG = true;
    		return true;
    	} else {
    		LampActNum[num] = 0;
   			CreatePlayerData(5);
    		// Lamp 5 completes without the clear banner.
    		if (num != 5) {
    			LampClearType = num;
    			LampClearFrame = 4*6;
    		}
    		switch(num){
    		case 0:
        		Stat2 = 9;
        		isDrawBG = true;
        		break;
    		case 1:
        		Stat2 = 9;
        		isDrawBG = true;
    			KBack2LStartFrame = 0;
    			KBack2RStartFrame = 0;
        		Yakus[6][1] = true;
        		Yakus[6][2] = true;
        	    isDrawBG = true;
    			break;
    		case 2:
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

    private void techno(){
		NeuKillNumAll += 1;
		// NeuKillNumAll is a byte. Every 8 kills advances technoNum, and 6 technos give the big
		// bonus, so that is 48 kills.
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

    private void trip(){
	    iwk[10] = 0;
	    setVib(100);
		addScore(50000);
		CreatePlayerData(10);
		Stat = 7;
	    isDrawBG = true;
    }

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
        for (int i = 1; i < sx; i++) {
            p2 = verxs[i];
            p2x = p2[0];
            p2y = p2[1];
            // A vertex with -1 in slot 2 has no wall normal and starts a new polyline; the step
            // from the previous vertex is not tested.
            if (p2[2] == -1) {
                p1 = p2;
                p1x = p1[0];
                p1y = p1[1];
                continue;
            }
            t1 = p2[3];
            // A segment whose type field is 12 to 15 is only solid while Yakus[4..7] at index
            // p2[4] is set, so a cleared target lets the ball pass through.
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
                // Among all crossed segments only the one with the smallest KoutenDist result is
                // used, and its contact point is kept in pk.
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
            // bcn is always at least 1 here, because the loop starts at 1 and only crossed
            // segments set it.
            p1 = verxs[bcn-1];
            p2 = verxs[bcn];
  			wnvec = WallNVecs[p2[2]];

			p2x = p2[3];
			// Types 3, 1, 4, 7 and 5 move the ball to another lane or state and return early, so
			// they skip reflection and damping.
			switch(p2x){
			case 3:
				{
					lastHitWall = -1;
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
					BallCalc[2] = 2;
					lastHitWall = -1;
					BallVec[0] += wnvec[0]*10;
					// Both components are nudged by wnvec[0]*10, so the y change depends on the x
					// part of the normal.
					BallVec[1] += wnvec[0]*10;
					BallCalc[0] = 8*1024+256;
					BallCalc[1] = 59*256;
					p2x = 0;
					return true;
				}
			case 4:
			case 7:
				{
					BallCalc[2] = 1;
					lastHitWall = -1;
					setVib(0);
					p2x = 0;
					return true;
				}
			case 5:
				{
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
          // The normal push uses how far the ball would land past the wall line, so a deeper hit
          // gives a stronger reflection.
          int BallVecMag = (int)Distance(p1[0], p1[1], p2[0], p2[1], BallCalc[0]+BallVec[0], BallCalc[1]+BallVec[1]);
          // wnvec is in 1/256 units, so the >>8 scales the distance back to world units.
          int kx = BallVec[0] - ((wnvec[0]*BallVecMag)>>8);
          int ky = BallVec[1] - ((wnvec[1]*BallVecMag)>>8);
          int kcl;
          kcl = sqrt(kx*kx+ky*ky);
          if (kcl != 0) {
              // keep the ball's speed along the adjusted direction
              BallVecMag = sqrt(BallVec[0]*BallVec[0]+BallVec[1]*BallVec[1])/kcl;
              BallVec[0] = kx*BallVecMag;
              BallVec[1] = ky*BallVecMag;
          }
   			// The ball is put one normal step in front of the contact point so it does not stay
   			// inside the wall on the next frame.
   			BallCalc[0] = pk[0]-wnvec[0];
  			BallCalc[1] = pk[1]-wnvec[1];

			// A repeat hit on the same wall keeps 18/20 of the speed, while a new wall keeps 11/20
			// unless it is type 2. For example, 1000 becomes 900 or 550.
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
        	// Types 8 and 9 push the ball out along the normal, and type 8 adds a random ±256 term
        	// to each component so the bounce varies.
        	BallVec[0] -= (wnvec[0]*6+(getRandom(-1, 1)<<8));
          	BallVec[1] -= (wnvec[1]*6+(getRandom(-1, 1)<<8));
          	Yakus[0][p2[4]] = true;
          	addScoreCbo(100);
          	setVib(100);
          	CreatePlayerData(8);
        	break;
          case 9:
          	BallVec[0] -= 9*wnvec[0];
          	BallVec[1] -= 9*wnvec[1];
          	Yakus[1][p2[4]] = true;
          	addScoreCbo(100);
          	setVib(100);
          	CreatePlayerData(2);
        	break;
          case 14:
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
      			// The KBacks coordinate is shifted <<8 into world units, while the table values
      			// are in pixels.
      			BallCalc[0] = (KBacks[0][p2[4]][0]+1)<<8;
      	       	isDrawBG = true;
      		}
           	isDrawBG = true;
          	setVib(1000);
          	CreatePlayerData(4);
        	break;
          case 15:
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
          	// Kickout holes freeze play for 500 ms through Stat 4, with the ball already placed at
          	// its exit position and speed.
          	wTime = System.currentTimeMillis()+500;
      		Stat = 4;
            Stat2 = 9;
            isDrawBG = true;
        	break;
          case 19:
          case 20:
          case 21:
          case 22:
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
          	// This clears trxh, but both branches below set lastHitWall to bcn anyway.
          	trxh = 0;
          	Stat2 = 9;
          	isDrawBG = true;
        	break;
          case 12:
          	CreatePlayerData(6);
      	    setVib(100);
          	Yakus[4][p2[4]]=false;
          	isDrawBG = true;
          	addScoreCbo(300);
     			trx = 1;
      			// When every Yakus[4] target is down, KBack1 starts and Yakus[6][0] is raised.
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
          // Both branches do the same thing, so lastHitWall always records the last wall hit.
          if (trxh == 1) {
              lastHitWall = bcn;
          } else {
          	lastHitWall = bcn;
          }
        }

		return isCrash;

	}

  private void FlipMove(int keyFlag) {
    // left flipper
    if ((keyCode & 0x3014) != 0) {
        if (Flip[0] == 0) {
        	// ffCnt counts only fresh left-flipper presses, when Flip is still 0.
        	ffCnt++;
        }
        FlipOld[0] = Flip[0];
        if (Flip[0]<3) {
    		Flip[0]++;
        } else {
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
        // A nudge kicks once per press. Holding the key or pressing it again removes the same
        // shift, so BallVec[0] gets back exactly what was added.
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

    // The loop bonus is given only on the first frame of a flipper press, when FlipOld is 0 and
    // Flip is 1.
    if ((Ball[2] == 3 || Ball[2] == 2 || (isButterflyBonus && Ball[2] != 0))&&((FlipOld[0]==0 && Flip[0]==1)||(FlipOld[1]==0 && Flip[1]==1))) {
    	setLoopExp();
   		CreatePlayerData(11);
    	addScoreCbo(100);
    }
  }
}
