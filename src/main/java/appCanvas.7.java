import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Stack;

import javax.microedition.lcdui.Image;

public class appCanvas extends FullCanvas implements Runnable {

	private	static	tball	main;
	private	static	Thread		Thread=null;
	private	static	int Scene=0;
	private	static	int	Stat=0;
	private	static	int Mode;
	private	static	int Psleep;
	private	static	int keyCode=524288;
	private	static	boolean	isKey=false;
	private	static	int thID=0;
	private	static	boolean	isDrawLoadGauge=false;
	private	static	int GaugePcent=0;
	private	static	int iLang;
    private static Stack stkScene = new Stack();
    private	static	int stkPOP[]=new int[4];
	private	static	Image imgs[]=new Image[34];
	private	static	boolean	isPHMute=false;
	private	static	boolean	isDrawBG=true;
	private	static	int SelID=0;
	private	static	int SelLen;
	private	static	long RSHighScores[]=new long[2];
	private	static	int RSMaxTricks[]=new int[2];
	private	static	int RSMaxChains[]=new int[2];
	private	static	int RSPops[]=new int[2];
	private	static	boolean	isShuffle=false;
	private	static	int iwk[]=new int[15];
	private static String strHelps[];
	private static String all_string[];
	private	static	int Score;
	private	static	int MaxTrick;
	private	static	int MaxChain;
	private	static	byte ctr[]=new byte[3];
	private	static	int WallsAll[][][];
	private	static	boolean	isVibOK=true;

	/**
	 * Pushes the current scene only on forward moves; backScene sets stkPOP first, so a return
	 * neither pushes nor grows the stack.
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
        // Scene 0 is painted and flushed before resources are released, so no frame draws with an
        // image or text that was just freed.
        Scene=0;
		isDrawBG=true;
		isKey=false;
		this.serviceRepaints();
		try{Thread.currentThread().sleep(40);}catch(Exception e){}
		imgs[0]=null;
		strHelps=null;
		System.gc();
		// Scenes 1 and 2 clear the back stack, so backScene must not be reached from them without
		// a new push.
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
				if(true)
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
				SelID=1;
				SelLen=2;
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
					// Eight images load here. The gauge rises 12 per step for the first seven (84)
					// and 16 for the last, reaching exactly 100.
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

					// The map file is a count of maps, then for each map a count of entries, then
					// for each entry a length followed by that many shorts. Every value is a
					// signed 16-bit short.
					try
					{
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
								// The first two values of each entry are scaled by 256, so 3
								// becomes 768. Each entry therefore needs at least two values.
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
		// Restores the selection and status saved when the scene was pushed. This overrides the
		// defaults set by the case above.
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
		// Resets the held key to its idle value and re-enables input, which was disabled for the
		// duration of the switch.
		keyCode=524288;
		isKey=true;
	}

	/**
	 * The back stack must not be empty, because Stack.pop throws on an empty stack.
	 */
	private	void backScene()
	{
		Scene=0;
		this.serviceRepaints();
		stkPOP=null;
		stkPOP=(int[])(stkScene.pop());
		setScene(stkPOP[0]);
	}

	private	void createThread(int i)
	{
		thID=i;
		Thread=new Thread(this);
		Thread.start();
		// Pauses 100 ms so the new thread can start before the caller continues.
		try		{Thread.currentThread().sleep(100);}catch(Exception e){}
	}

	/**
	 * Moves the selection by i and wraps around. With SelID 0, SelLen 4 and i -1, the result is 3.
	 * This holds for any i not below -SelLen.
	 */
	private	int chgID(int i)
	{
		CreatePlayerData(0x01);
		return((SelID+SelLen+i)%SelLen);
	}

    private void chgVib( )
    {
		// Vibration is stopped before it is switched off, so none keeps running.
		if(isVibOK)
			setVib(0);
		isVibOK=!isVibOK;
    }

	private	void setVib(long l)
	{
	}

	public	void chkUraCmd(int aa)
	{
	}
	private	void writeStatus()
	{
		int mode=Mode;
		iwk[12]=9;
		if(Score>RSHighScores[mode])
		{
			RSHighScores[mode]=Score;
			main.writeRS("SC"+mode,new Long(RSHighScores[mode]).toString().getBytes());
		}
		if(MaxTrick>RSMaxTricks[mode])
		{
			RSMaxTricks[mode]=MaxTrick;
			main.writeRS("TR"+mode,new Integer(RSMaxTricks[mode]).toString().getBytes());
		}
		if(MaxChain>RSMaxChains[mode])
		{
			RSMaxChains[mode]=MaxChain;
			main.writeRS("CH"+mode,new Integer(RSMaxChains[mode]).toString().getBytes());
		}
		// The pop total is capped at 1000000. It is rewritten on every call, while the other
		// records are written only when they improve.
		if(1000000>RSPops[mode]+Score)
			RSPops[mode]+=Score;
		else
			RSPops[mode]=1000000;
		main.writeRS("PO"+mode,new Integer(RSPops[mode]).toString().getBytes());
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
