/*
 * A boxing game for a phone screen, in which one MIDlet owns every piece of shared state and three
 * full-screen canvases read and write it directly. startApp loads the images, resets the menu
 * state and schedules a FieldMover on a Timer every 80 ms. On each tick FieldMover calls
 * GameCanvas.scroll while screen is 10 and Intro.scroll otherwise, and each of these asks for a
 * repaint. The paint methods advance all game logic, so one repaint is one game step. Key handlers
 * only set flags or the user's pose, and the next tick acts on them. When a match ends, Gameover
 * is shown and the win or loss is added to one of two single-byte record stores.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * soundStateChanged has an empty body, so implementing SoundListener adds no behaviour here.
 */
public class SlugFest extends MIDlet implements SoundListener
{
	Display display;
	Intro intro;
	GameCanvas gamecanvas;
	Gameover  gameover;
	FieldMover mover;

	Timer timer;
	public Image imgjoy;
	public Image imggameover;
	public Image imgintro;
	public Image imgbg;

	public Image cbody;
	public Image chand;
	public Image chead;
	public Image cphand1;
	public Image cphand2;
	public Image eye;
	public Image blood;
	public Image cdash;
	public Image udash;
	public Image uhand;
	public Image uphand;

	/**
	 * Wins read from WinDB by Gameover, and won is that count plus one, which is then written
	 * back.
	 */
	int win;
	int won;
	/**
	 * Set from the GameCanvas size in its constructor and used by all canvases to centre text and
	 * size the HUD strip.
	 */
	int w, h;
	/**
	 * Frame counter from 0 to 5 that moves the background: at 3 it sets bgy to 16 and at 6 it sets
	 * bgy back to 20.
	 */
	int cnt;
	/**
	 * Horizontal background offset, moved by bgspeed in the direction dir.
	 */
	int bgx;
	int bgy;
	int dir;
	/**
	 * Screen positions of the opponent's two gloves, set by each opponent decision.
	 */
	int chrx;
	int chry;
	int chlx;
	int chly;
	/**
	 * Frames since the last opponent decision; a new random stance is picked when it reaches 10.
	 */
	int ctm;
	/**
	 * Frame index within an opponent punch, from 1 to 6; reset to 0 when the punch ends.
	 */
	int cptm;
	/**
	 * Random value from 0 to 19 that picks the opponent stance; the punch drawing code reads it
	 * again to choose a side.
	 */
	int cran;
	/**
	 * 0 means no punch, 1 means a punch drawn with cphand1 at the left, 2 means a punch drawn at
	 * the right.
	 */
	int cpunch;
	/**
	 * When crblock is 1, a LEFT punch by the user lands; when clblock is 1, a RIGHT punch lands.
	 */
	int crblock;
	int clblock;

	/**
	 * User pose: 0 idle, 1 left punch, 2 right punch, 3 guard.
	 */
	int upos;
	/**
	 * Frames spent in the current user pose.
	 */
	int utm;
	/**
	 * Both are 1 only while guarding; an opponent punch hurts only when the matching flag is not
	 * 1.
	 */
	int ulblock;
	int urblock;
	/**
	 * Set when the opponent lands a punch; the same paint draws udash once and clears it.
	 */
	int hit;
	/**
	 * 1 user wins, 2 user loses, 3 tie; Gameover chooses its message from this.
	 */
	int result;
	/**
	 * Fight frames; at 3000 the match ends on points, which is about 240 seconds at the 80 ms tick
	 * if every repaint runs.
	 */
	int count;
	int upran;
	/**
	 * Counts of landed left and right punches; they control which blood and eye overlays appear on
	 * the opponent.
	 */
	int lcb;
	int rcb;
	int bgspeed = 0;
	/**
	 * Right edge of the user damage bar; it starts at 6 so the bar width ub-6 starts at 0, and 69
	 * hits reach 75 and end the match.
	 */
	int ub = 6;
	int lost;
	/**
	 * Right edge of the opponent damage bar, with width cb-94; 69 landed punches bring it to 163
	 * and the user wins.
	 */
	int cb = 94;
	private java.util.Random mRandom;
	java.util.Random nRandom;
	/**
	 * Losses plus one, written by HighScore when the user loses.
	 */
	public int score;
	/**
	 * 1 after a match has ended; when the fight is next entered, Intro calls PlayAgain and clears
	 * it.
	 */
	public int gameend;
	/**
	 * 1 once GameCanvas has painted and 0 after Gameover; the menu uses it to choose its first
	 * label.
	 */
	public int game;

	boolean press = false;

	public Image imgmenu;
	
	/**
	 * Which screen is active: 0 loading, 1 press-fire splash, 2 menu, 3 rules, 4 controls, 5
	 * tally, 6 exit, 10 fight.
	 */
	int screen;
	/**
	 * Counts Intro paints; on screen 0 the load bar grows 5 px per paint.
	 */
	int loadcnt;
	int introcnt;
	/**
	 * Intro screen 1 sets it to 5, and Intro.scroll then sends the next fire press to the menu.
	 */
	int pulse;
	/**
	 * Position of the menu highlight bar; selecty moves 15 px per item to match the 15 px text
	 * rows.
	 */
	int selectx;
	int selecty;
	/**
	 * Selected menu item from 1 to 6, kept in range by Intro.scroll.
	 */
	int selectno;
	/**
	 * One-shot input flags: Intro.keyPressed sets them and Intro.scroll clears them on the next
	 * tick.
	 */
	int up;
	int down;
	int fire;
	/**
	 * 0 means sound on and 1 means off; the punch tone plays only when it is 0.
	 */
	int sound = 0;
	
	/**
	 * DBNAME keeps the loss count and DBNAME1 the win count, each as one byte in record 1.
	 */
	static final String  DBNAME = "SlugFest7650";
	static final String  DBNAME1 = "Slugwin";

	/**
	 * Cleared after Gameover first writes a counter, so repeated repaints of Gameover add only one
	 * per match; PlayAgain sets it again.
	 */
	public boolean highscorecheck = true;
	public boolean highscoretext = false;
	public boolean highscorewin = false;
	
	byte[] soundData;

	Sound sound1;

	/**
	 * Builds all canvases and the tone at once; startApp cancels this timer and schedules a new
	 * one, so no tick runs before startApp.
	 */
	public SlugFest() 
	{
		mover = new FieldMover(this);
		timer = new Timer();
		// tone sequence played when a punch lands
		soundData  = hexToBytes("024A3A5D9DD5B9CDA1BDD00400071CF2F100");
		sound1 = new Sound(soundData,Sound.FORMAT_TONE);
		intro = new Intro(this);
		gamecanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
	}
	
	/**
	 * Runs on the timer thread; it routes each tick by screen, so a change to screen switches
	 * which canvas steps.
	 */
	static class FieldMover extends TimerTask
	{
		private final SlugFest  outer;

		FieldMover(SlugFest aOuter) 
		{
			outer = aOuter;
		}
		public void run()
		{
			if(outer.screen == 10)
			outer.gamecanvas.scroll();
			else
				outer.intro.scroll();
		}
	}
	/**
	 * A new Gameover is built each time. screen stays 10 until a key on Gameover sets it to 2, so
	 * FieldMover keeps calling GameCanvas.scroll until then.
	 */
	public void End()
	{
		gameover = new Gameover(this);
		display.setCurrent(gameover);
	}
	/**
	 * One paint is one fight step: background sway, opponent decision and drawing, user pose, HUD,
	 * then end-of-match checks.
	 */
	public static class GameCanvas extends FullCanvas
	{
		private final SlugFest outer;

		public GameCanvas(SlugFest aOuter)
		{
			outer = aOuter;
			outer.highscorecheck = true;
			outer.highscoretext = false; 
			outer.w = this.getWidth();
			outer.h = this.getHeight();
		}
		public void paint(Graphics g)
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// Marks a match as started, so the menu shows "Continue2play" if the user leaves with
			// the soft key.
			outer.game = 1;
			outer.nRandom = new java.util.Random();
			// nextInt() % 4 lies between -3 and 3, and the sign flip below leaves a speed from 0
			// to 3.
			outer.bgspeed = (outer.nRandom.nextInt() % 4);
			if (outer.bgspeed < 0)
			{
				outer.bgspeed = -outer.bgspeed;
			}

			// Moving left, dir flips when bgx reaches -80 or the speed is even; moving right, it
			// flips at 0 or on an odd speed. For example, at bgx 0 with speed 2 bgx becomes -2 and
			// dir turns to 1, and a speed of 3 next frame makes bgx 1 and dir 0, so bgx is not
			// held between -80 and 0.
			if (outer.dir == 0)
			{
				outer.bgx = outer.bgx - outer.bgspeed;
				if (outer.bgx <= -80 || outer.bgspeed == 0 || outer.bgspeed == 2)
				{
					outer.dir = 1;
				}

			} else if (outer.dir == 1)
			{
				outer.bgx = outer.bgx + outer.bgspeed;
				if (outer.bgx >= 0 || outer.bgspeed == 1 || outer.bgspeed == 3)
				{
					outer.dir = 0;
				}

			}
			outer.cnt++;
			if (outer.cnt == 3)
			{
				outer.bgy = 16;
			}
			else if (outer.cnt == 6)
			{
				outer.bgy = 20;
				outer.cnt = 0;
			}

			g.drawImage(outer.imgbg, outer.bgx,outer. bgy, Graphics.TOP | Graphics.LEFT);

			
			// Opponent decisions are 10 frames apart unless other code resets ctm: a punch end
			// sets it to 10 for a decision next frame, and a countered blow sets it to 3.
			outer.ctm++;
			if (outer.ctm >= 10)
			{
				outer.ctm = 0;
			  
				outer.mRandom = new java.util.Random();
				// The branches below cover every value from 0 to 19: 0, 1, 2, 3 and 14 give idle;
				// 4, 5 and 15 to 19 give an open stance that lets both user punches land; 6, 8, 9
				// and 12 give punch 1; 7, 10, 11 and 13 give punch 2. Each branch sets cpunch.
				outer.cran = (outer.mRandom.nextInt() % 20);
				if (outer.cran < 0)
				{
					outer.cran = -outer.cran;
					outer.cpunch = 0;
				}

				if (outer.cran == 0)
				{
					outer.chrx = 11;
					outer.chlx = 88;
					outer.chry = 79;
					outer.chly = 80;
					outer.cpunch = 0;
					outer.crblock = 0;
					outer.clblock = 0;

				} else if (((outer.cran == 1) || (outer.cran == 3)))
				{
					outer.chrx = 11;
					outer.chlx = 88;
					outer.chry = 79;
					outer.chly = 80;
					outer.cpunch = 0;
					outer.crblock = 0;
					outer.clblock = 0;

				} else if ((outer.cran == 2) || (outer.cran == 14))
				{
					outer.chrx = 11;
					outer.chlx = 88;
					outer.chry = 79;
					outer.chly = 80;
					outer.cpunch = 0;
					outer.crblock = 0;
					outer.clblock = 0;

				} else if (((outer.cran == 4) || (outer.cran == 5) || (outer.cran >= 15)))
				{
					outer.chrx = 5;
					outer.chlx = 87;
					outer.chry = 101;
					outer.chly = 98;
					outer.cpunch = 0;
					outer.crblock = 1;
					outer.clblock = 1;

				} else if (((outer.cran == 8) || (outer.cran == 9) || (outer.cran == 6) || (outer.cran ==12)))
				{
					outer.cpunch = 1;
					outer.chrx = 4;
					outer.chry = 136;
					outer.chlx = 87;
					outer.chly = 79;
					outer.clblock = 0;
					outer.crblock = 1;
				} else if (((outer.cran == 10) || (outer.cran == 11) || (outer.cran == 7)|| (outer.cran == 13)))
				{
					outer.cpunch = 2;
					outer.chrx = 11;
					outer.chry = 78;
					outer.chlx = 103;
					outer.chly = 133;
					outer.crblock = 0;
					outer.clblock = 1;
				}
			} 

			
			// Blood overlays appear once the left count reaches 5, 15 and 20 and the eye mark at
			// 25; the right thresholds are 5, 12, 20 and 30. Each punch frame below repeats these
			// checks with moved offsets.
			if (outer.cpunch == 0)
			{
                g.drawImage(outer.cbody, 5, 87,Graphics.TOP |Graphics.LEFT);
                    g.drawImage(outer.chead, 62, 39,Graphics.TOP | Graphics.LEFT);

				if (outer.lcb >= 5)
				{
                       g.drawImage(outer.blood, 71, 78,Graphics.TOP | Graphics.LEFT);
				}
				if (outer.lcb >= 15)
				{
                     	g.drawImage(outer.blood, 80, 93,Graphics.TOP | Graphics.LEFT);
				}
				if (outer.lcb >= 20)
				{
                      g.drawImage(outer.blood, 81, 101,Graphics.TOP | Graphics.LEFT);
				}
				if (outer.lcb >= 25)
				{
                      	g.drawImage(outer.eye, 76, 77,Graphics.TOP | Graphics.LEFT);
				}
				if (outer.rcb >= 5)
				{
                    dg.drawImage(outer.blood, 97, 91,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
				if (outer.rcb >= 12)
				{
                    dg.drawImage(outer.blood, 93, 96,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
				if (outer.rcb >= 20)
				{
                     dg.drawImage(outer.blood, 104, 74,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
				if (outer.rcb >= 30)
				{
                    g.drawImage(outer.eye, 95, 79,Graphics.TOP | Graphics.LEFT);
				}
                    g.drawImage(outer.chand, outer.chrx, outer.chry,Graphics.TOP | Graphics.LEFT);
                    dg.drawImage(outer.chand, outer.chlx, outer.chly,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

			} else 
			{
				
				// Frames 1 and 2 draw the wind-up and frames 3 to 6 the extended punch; damage is
				// checked only at frame 3, so each punch can hurt at most once.
				outer.cptm++;
				if (outer.cptm <= 2)
				{

					if (((outer.cran == 8) || (outer.cran == 9) || (outer.cran == 6) || (outer.cran ==12)))
					{
						g.drawImage(outer.cbody, 5, 87,Graphics.TOP | Graphics.LEFT);
						dg.drawImage(outer.chead, 62, 39,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

					    if (outer.lcb >= 5)
						{
	                         g.drawImage(outer.blood, 74, 84,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 15)
						{
                             g.drawImage(outer.blood, 83, 90,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 20)
						{
                             g.drawImage(outer.blood, 83, 101,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 25)
						{
                             g.drawImage(outer.eye, 76, 78,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.rcb >= 5)
						{
                             dg.drawImage(outer.blood, 99, 92,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 12)
						{
							dg.drawImage(outer.blood, 95, 98,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 20)
						{
							dg.drawImage(outer.blood, 106, 78,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 30)
						{
                             g.drawImage(outer.eye, 96, 77,Graphics.TOP | Graphics.LEFT);
						}
                          dg.drawImage(outer.chand, outer.chlx, outer.chly,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                          g.drawImage(outer.cphand1, 2, 139,Graphics.TOP | Graphics.LEFT);
					} else if (((outer.cran == 10) || (outer.cran == 11) || (outer.cran == 7)|| (outer.cran == 13)))
					{
                             g.drawImage(outer.cbody, 5, 87,Graphics.TOP | Graphics.LEFT);
                             dg.drawImage(outer.chead, 58, 39,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

						if (outer.lcb >= 5)
						{
                            g.drawImage(outer.blood, 70, 84,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 15)
						{
                             g.drawImage(outer.blood, 79, 90,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 20)
						{
                             g.drawImage(outer.blood, 79, 101,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 25)
						{
                             g.drawImage(outer.eye, 72, 78,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.rcb >= 5)
						{
                             dg.drawImage(outer.blood, 95, 92,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 12)
						{
                             dg.drawImage(outer.blood, 91, 98,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 20)
						{
                             dg.drawImage(outer.blood, 102, 74,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 30)
						{
                             g.drawImage(outer.eye, 92, 77,Graphics.TOP | Graphics.LEFT);
						}
                             g.drawImage(outer.chand, outer.chrx, outer.chry,Graphics.TOP | Graphics.LEFT);
						     dg.drawImage(outer.cphand1, 102, 135,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}
				} else if (outer.cptm > 2)
				{
					if (((outer.cran == 8) || (outer.cran == 9) || (outer.cran == 6) || (outer.cran ==12)))
					{
                            dg.drawImage(outer.cbody, 5, 87,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                            dg.drawImage(outer.chead, 55, 39,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

						if (outer.lcb >= 5)
						{
                                g.drawImage(outer.blood, 67, 84,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 15)
						{
                                 g.drawImage(outer.blood, 76, 90,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 20)
						{
                                 g.drawImage(outer.blood, 76, 101,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 25)
						{
                                 g.drawImage(outer.eye,69, 78,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.rcb >= 5)
						{
                                 dg.drawImage(outer.blood, 92, 92,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 12)
						{
                                 dg.drawImage(outer.blood, 88, 98,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 20)
						{
                                 dg.drawImage(outer.blood, 99, 78,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 30)
						{
                                 g.drawImage(outer.eye, 89, 77,Graphics.TOP | Graphics.LEFT);
						}
                                  dg.drawImage(outer.chand, outer.chlx, outer.chly, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						          g.drawImage(outer.cphand2, 8, 119,Graphics.TOP | Graphics.LEFT);

						// Guarding (upos 3) sets both urblock and ulblock, so it stops both punch
						// sides, while the punching poses clear both flags.
						if ((outer.urblock != 1) && (outer.cptm == 3))
						{
							outer.ub++;
							outer.hit = 1;
							
							if(outer.sound == 0)
							{
								// Stopping first makes a new hit restart the tone even if the
								// previous one is still playing.
								outer.sound1.stop();
								outer.sound1.play(1);
							}

						}


					} else if (((outer.cran == 10) || (outer.cran == 11) || (outer.cran == 7)|| (outer.cran == 13)))
					{
                             dg.drawImage(outer.cbody,5, 87,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						     g.drawImage(outer.chead, 59, 39,Graphics.TOP | Graphics.LEFT);

						if (outer.lcb >= 5)
						{
                             g.drawImage(outer.blood, 68, 78,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 15)
						{
                             g.drawImage(outer.blood, 77, 93,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 20)
						{
                             g.drawImage(outer.blood, 78, 101,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.lcb >= 25)
						{
                             g.drawImage(outer.eye, 69, 77,Graphics.TOP | Graphics.LEFT);
						}
						if (outer.rcb >= 5)
						{
                             dg.drawImage(outer.blood, 94, 91,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 12)
						{
                             dg.drawImage(outer.blood, 90, 96,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 20)
						{
                             dg.drawImage(outer.blood, 101, 74,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
						}
						if (outer.rcb >= 30)
						{
                             g.drawImage(outer.eye, 94, 78,Graphics.TOP | Graphics.LEFT);
						}
                             g.drawImage(outer.chand, outer.chrx, outer.chry,Graphics.TOP | Graphics.LEFT);
						     dg.drawImage(outer.cphand2, 74, 116,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

						if ((outer.ulblock != 1) && (outer.cptm == 3))
						{
							outer.ub++;
							outer.hit = 1;
							
							if(outer.sound == 0)
							{
								outer.sound1.stop();
								outer.sound1.play(1);
							}
						}

					}
					// Frame 6 ends the punch, and ctm 10 forces a fresh decision on the next
					// paint.
					if (outer.cptm == 6)
					{
						outer.cptm = 0;
						outer.ctm = 10;
					}
				}
			}
			
			// Idle clears both guard flags, so any opponent punch that reaches frame 3 now lands.
			if (outer.upos == 0)
			{
				outer.ulblock = 0;
				outer.urblock = 0;

                      
                     g.drawImage(outer.uhand, 10, 160,Graphics.TOP | Graphics.LEFT);
                     dg.drawImage(outer.uhand, 90, 160,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
	
			} else if (outer.upos == 1)
			{

				// A left punch lasts 3 frames and can score only on its first frame, when the
				// opponent has crblock set.
				outer.utm++;
				outer.ulblock = 0;
				outer.urblock = 0;
				if (outer.utm <= 3)
				{
					if ((outer.crblock == 1) && (outer.utm == 1))
					{
						outer.cb++;
						outer.lcb++;
						outer.mRandom = new java.util.Random();
						// upran is 0 to 4: 0 (one chance in five) starts an immediate punch 2
						// counter with cptm and ctm reset; 1 to 3 drop the opponent to idle and
						// move the next decision 7 frames away; 4 leaves the stance as it is.
						outer.upran = outer.mRandom.nextInt() % 5;
						if (outer.upran < 0)
							outer.upran = -outer.upran;
						if (outer.upran == 0)
						{
							outer.cpunch = 2;
							outer.cran = 10;
							outer.chrx = 11;
							outer.chry = 79;
							outer.chlx = 103;
							outer.chly = 133;
							outer.crblock = 0;
							outer.clblock = 1;
							outer.cptm = 0;
							outer.ctm = 0;

						} else if ((outer.upran > 0) && (outer.upran < 4))
						{
							outer.chrx = 11;
							outer.chlx = 88;
							outer.chry = 79;
							outer.chly = 80;
							outer.cpunch = 0;
							outer.crblock = 0;
							outer.clblock = 0;
							outer.ctm = 3;

						}
						
						if(outer.sound == 0)
						{
							outer.sound1.stop();
							outer.sound1.play(1);
						}

						g.drawImage(outer.cdash, 52, 39,Graphics.TOP | Graphics.LEFT);
					}
                       g.drawImage(outer.uphand, -55, 60,Graphics.TOP | Graphics.LEFT);
                      dg.drawImage(outer.uhand, 90, 150,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

					// After frame 3 the pose returns to idle, and keyPressed accepts a new punch
					// only from idle or guard, so punches are at least 3 frames apart.
					if (outer.utm == 3)
					{
						outer.utm = 0;
						outer.upos = 0;
					}

				}

			} else if (outer.upos == 2)
			{
				outer.utm++;
				outer.ulblock = 0;
				outer.urblock = 0;
				if (outer.utm <= 3)
				{
					// The mirror of the left punch: it scores when clblock is set, and a counter
					// with upran 0 is punch 1.
					if ((outer.clblock == 1) && (outer.utm == 1))
					{
						outer.cb++;
						outer.rcb++;
						outer.mRandom = new java.util.Random();
						outer.upran = outer.mRandom.nextInt() % 5;
						if (outer.upran < 0)
							outer.upran = -outer.upran;
						if (outer.upran == 0)
						{
							outer.cpunch = 1;
							outer.cran = 8;
							outer.chrx = 4;
							outer.chry = 136;
							outer.chlx = 88;
							outer.chly = 80;
							outer.clblock = 0;
							outer.crblock = 1;
							outer.cptm = 0;
							outer.ctm = 0;

						} else if ((outer.upran > 0) && (outer.upran < 4))
						{
							outer.chrx = 11;
							outer.chlx = 88;
							outer.chry = 79;
							outer.chly = 80;
							outer.cpunch = 0;
							outer.crblock = 0;
							outer.clblock = 0;
							outer.ctm = 3;
						}

						if(outer.sound == 0)
						{
							outer.sound1.stop();
							outer.sound1.play(1);
						}

							g.drawImage(outer.cdash, 37, 33,Graphics.TOP | Graphics.LEFT);

					}
                       g.drawImage(outer.uhand, 10, 150,Graphics.TOP | Graphics.LEFT);
                       dg.drawImage(outer.uphand, 77, 68,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

					if (outer.utm == 3)
					{
						outer.utm = 0;
						outer.upos = 0;
					}

				}

			} else if (outer.upos == 3)
			{
				// The guard lasts 10 frames; pressing UP again resets utm, and LEFT or RIGHT can
				// break it at once.
				outer.utm++;
				outer.ulblock = 1;
				outer.urblock = 1;
                      g.drawImage(outer.uhand, 15, 90,Graphics.TOP | Graphics.LEFT);
                      dg.drawImage(outer.uhand, 85, 90,Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				if (outer.utm >= 10)
				{
					outer.utm = 0;
					outer.upos = 0;

				}
			}

			if ((outer.hit == 1))
			{
                      g.drawImage(outer.udash, 0, 30,Graphics.TOP | Graphics.LEFT);
					outer.hit = 0;
			}

			// A black strip clears the top 30 px, so the HUD is never drawn over the swaying
			// background.
			g.setColor(0x00000000);
			g.fillRect(0, 0, outer.w, 30);
			///user health bar
			g.setColor(0x00ff0000);
			// Width goes from 0 at ub 6 to 69 at 75, nearly filling the 70 px frame drawn below.
			g.fillRect(6, 6, outer.ub - 6, 9);
			// The equality test works because ub grows by exactly one per hit. End is called
			// mid-paint, and the rest of the HUD is still drawn on this canvas.
			if (outer.ub == 75)
			{
				outer.gameend = 1;
				outer.result = 2;
				outer.End();
			}

			
			g.setColor(0x00ff0000);
			g.fillRect(94, 6, outer.cb - 94, 9);
			if (outer.cb == 163)
			{
				outer.gameend = 1;
				outer.result = 1;
				outer.End();
			}
			// On timeout the smaller damage bar wins. For example, ub 30 (width 24) against cb 110
			// (width 16) gives 24 > 16, so result 2, a user loss.
			outer.count++;
			if (outer.count >= 3000)
			{
				outer.gameend = 1;
				if (outer.ub - 6 > outer.cb - 94)
				{
					outer.result = 2;
				} else if (outer.ub - 6 < outer.cb - 94)
				{
					outer.result = 1;
				} else
				{
					outer.result = 3;
				}
				outer.End();
			}
			
			g.setColor(0x00666666);
			g.drawRect(5, 5, 70, 10);
			g.drawRect(93, 5, 70, 10);
			g.setColor(255,255,255);
            Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(n);
            g.drawString("User",30,18,Graphics.TOP| Graphics.LEFT);
            g.drawString("Opponent",106,18,Graphics.TOP | Graphics.LEFT);
		}

		/**
		 * Called on the timer thread; the paint itself runs later on the UI thread.
		 */
		public void scroll()
		{
			repaint();
		}
		/**
		 * Poses change only from idle or guard, so an attack in progress can't be interrupted. The
		 * soft key returns to the menu without a reset, and the fight resumes from the menu
		 * because gameend is still 0.
		 */
		public void keyPressed(int key)
		{

			int gameAction = getGameAction(key);
			switch (gameAction)
			{
				case FullCanvas.UP:
					if (outer.upos == 0 || outer.upos == 3)
					{
						outer.upos = 3;
					    outer.utm = 0;
					}
					break;
				case FullCanvas.RIGHT:
					if (outer.upos == 0 || outer.upos == 3)
					{
						outer.upos = 2;
						outer.utm = 0;
					}
					break;
				case FullCanvas.LEFT:
					if (outer.upos == 0 || outer.upos == 3)
					{
						outer.upos = 1;
						outer.utm = 0;
					}
					break;
				 default:
		          switch(key)
		          {
		               case FullCanvas.KEY_SOFTKEY1:
		            	   outer.screen = 2;
		            	   outer.display.setCurrent(outer.intro);
		                   break;
		          }

				
			}
		}
	}

	/**
	 * Loss counter writer. If record 1 is missing the stored value counts as 0. A write happens
	 * only when the stored byte is below (byte) value, so for example stored 3 and value 4 writes
	 * 4 and returns true.
	 */
	public boolean HighScore(int value)
	{

		RecordStore rs = null;
		byte[] data=new byte[1], out = null;

		try
		{
			rs = RecordStore.openRecordStore(DBNAME, true);
			try
			{
				data = rs.getRecord(1);
			} catch (InvalidRecordIDException e)
			{
				data[0] = 0;
			}

			// Because of the cast, value 128 becomes -128, which is less than 127, so the stored
			// counter stops rising at 127.
			if (data[0] < (byte) value)
			{
				rs.closeRecordStore();
				rs = null;
				// The store is deleted and created again so the single new record gets ID 1 again,
				// which every reader here fetches.
				RecordStore.deleteRecordStore(DBNAME);
				rs = RecordStore.openRecordStore(DBNAME, true);
				out = new byte[1];
				out[0] = (byte) value;
				rs.addRecord(out, 0, out.length);
				rs.closeRecordStore();
				return true;
			}

		} catch (RecordStoreException e)
		{

		}
		return false;

	}

	/**
	 * Returns the loss count, or 0 if the record is missing or the store fails. Opening with
	 * create true leaves an empty store behind on first use.
	 */
	public byte HighScoreDisplayDB()
	{
		RecordStore rs = null;
		byte[] data=new byte[1];
		try
		{

			rs = RecordStore.openRecordStore(DBNAME, true);

			try
			{
				data = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				return data[0];
			} catch (InvalidRecordIDException e)
			{
				data[0] = 0;
				rs.closeRecordStore();
				rs = null;
			}

		} catch (RecordStoreException e)
		{

		}
		return 0;
	}
	/**
	 * Works like HighScore on the win store, but reaches return true on every path, whether or not
	 * it writes.
	 */
	public boolean WinScore(int value)
	{

		RecordStore rs = null;
		byte[] data=new byte[1], out = null;

		try
		{
			rs = RecordStore.openRecordStore(DBNAME1, true);
			try
			{
				data = rs.getRecord(1);
			} catch (InvalidRecordIDException e)
			{
				data[0] = 0;
			}

			if (data[0] < (byte) value)
			{
				rs.closeRecordStore();
				rs = null;
				RecordStore.deleteRecordStore(DBNAME1);
				rs = RecordStore.openRecordStore(DBNAME1, true);
				out = new byte[1];
				out[0] = (byte) value;
				rs.addRecord(out, 0, out.length);
				rs.closeRecordStore();
				return true;
			}

		} catch (RecordStoreException e)
		{

		}
		return true;

	}

	/**
	 * Returns the win count, or 0 when there is no record or the store fails.
	 */
	public byte WinDB()
	{
		RecordStore rs = null;
		byte[] data=new byte[1];
		try
		{

			rs = RecordStore.openRecordStore(DBNAME1, true);

			try
			{
				data = rs.getRecord(1);
				rs.closeRecordStore();
				rs = null;
				return data[0];
			} catch (InvalidRecordIDException e)
			{
				data[0] = 0;
				rs.closeRecordStore();
				rs = null;
			}

		} catch (RecordStoreException e)
		{

		}
		return 0;
	}
	/**
	 * Shows the match result, records it once and returns to the menu on a key press.
	 */
	public static class Gameover extends FullCanvas
	{
		private final SlugFest  outer;
		public Gameover(SlugFest  aOuter)
		{
			outer=aOuter;

			// Clearing game and setting gameend makes the menu show "Play Again", and entering the
			// fight again resets state through PlayAgain.
			outer.gameend = 1;
			outer.game = 0;
		}
		public void paint(Graphics g)
		{

			
			g.drawImage(outer.imggameover, 0, 0,Graphics.TOP | Graphics.LEFT);
			g.setColor(255,255,255);
            Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(n);

			

			// Each paint reads the win store again, but highscorecheck lets only the first paint
			// per match write win + 1.
			if (outer.result == 1)
			{
				outer.win = outer.WinDB();
				outer.won = outer.win + 1;

				
				if (outer.highscorecheck)
				{
					outer.highscorewin = outer.WinScore(outer.won);
					outer.highscorecheck = false;
				}

                g.drawString("You slugged him!",(outer.w / 2),182,Graphics.TOP | Graphics.HCENTER);

			} else if (outer.result == 2)
			{

				// The loss count is handled the same way as wins, with HighScore writing once per
				// match.
				outer.lost = outer.HighScoreDisplayDB();
				outer.score = outer.lost + 1;

				g.drawString("You got slugged!",(outer.w/2),182,Graphics.TOP | Graphics.HCENTER);
				
				if (outer.highscorecheck)
				{
					outer.highscoretext = outer.HighScore(outer.score);
					outer.highscorecheck = false;
				}

			} else
				g.drawString("It's a tie!",(outer.w /2),182,Graphics.TOP | Graphics.HCENTER);
		
		}
		/**
		 * Setting screen to 2 also makes FieldMover drive Intro again instead of GameCanvas.
		 */
		public void keyPressed(int key)
		{

			int gameAction = getGameAction(key);
			switch (gameAction)
			{

				case FullCanvas.FIRE:
				outer.screen = 2;
				outer.display.setCurrent(outer.intro);
				break;
			
				 default:
			          switch(key)
			          {
			               case FullCanvas.KEY_SOFTKEY1:
			            	   outer.screen = 2;
			            	   outer.display.setCurrent(outer.intro);
			                   break;
			          }
			}
		}
	}
	
	/**
	 * One canvas draws every non-fight screen, picked by screen; scroll acts on the input flags
	 * once per tick and then asks for a repaint.
	 */
	public static class Intro extends FullCanvas
	{
		private final SlugFest outer;

		public Intro(SlugFest aOuter)
		{
			outer = aOuter;
		}
		public void paint(Graphics g)
		{

			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			outer.loadcnt++;
			if (outer.screen == 0)
			{
				
				g.drawImage(outer.imgintro, 0, 0,Graphics.TOP | Graphics.LEFT);
				outer.pulse++;
				g.setColor(0x00ff0000);
				g.fillRect(39, 162, 105, 8);
				g.setColor(0, 0, 0);
				// The red bar is 105 px, and the black part grows 5 px per paint; after 21 paints
				// it is full (21 × 5 = 105) and screen 1 begins.
				g.fillRect(39, 162, outer.loadcnt * 5, 8);
				outer.pulse = 0;

				if (outer.loadcnt > 20)
				{
					outer.screen = 1;
					outer.loadcnt = 0;
					outer.pulse = 0;
				}
			} else if (outer.screen == 1)
			{
				
				g.drawImage(outer.imgintro, 0, 0,Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
				g.fillRect(39, 162, 105, 8);
				g.setColor(255, 255, 255);
				outer.introcnt++;
				// introcnt runs from 1 to 11 and then resets, so the joystick image is hidden at 5
				// and 10, which makes it blink.
				if ((outer.introcnt % 5) != 0)
				{
					g.drawImage(outer.imgjoy, 42, 162, Graphics.TOP
							| Graphics.LEFT);
				}

				if (outer.introcnt > 10)
				{
					outer.introcnt = 0;

				}

				// the next fire press leaves the intro for the menu
				outer.pulse = 5;

			} else if (outer.screen == 2)
			{

				g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				
                
                g.setColor(0x00ffcc00);
				// With selectno 1, selecty is 83, so the 14 px bar sits behind the first label
				// drawn at y 85.
				g.fillRect(outer.selectx, outer.selecty, 145, 14);
				g.setColor(0x00000000);
            	Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setFont(n);


				// Taken together, the first label is "Continue2play" while a match is started,
				// "Play Again" after one ended, and "Start2play" before any.
				if (outer.gameend == 1)
				{
					if (outer.game == 1)
					{
						g.drawString("Continue2play",40,85,Graphics.TOP|Graphics.LEFT);
					} else
					{
						g.drawString("Play Again",40,85,Graphics.TOP|Graphics.LEFT);
					}

					
				}
				if ((outer.gameend != 1))
				{
					if (outer.game == 1)
					{
						g.drawString("Continue2play",40,85,Graphics.TOP|Graphics.LEFT);
					} else
					{
						
						g.drawString("Start2play",40,85,Graphics.TOP|Graphics.LEFT);
					}

				}
				g.drawString("Game2play",40,100,Graphics.TOP|Graphics.LEFT);
				
				g.drawString("How2play",40,115,Graphics.TOP|Graphics.LEFT);
				if (outer.sound == 0)
					g.drawString("Sound(on)",40,130,Graphics.TOP|Graphics.LEFT);
				else
					g.drawString("Sound(off)",40,130,Graphics.TOP|Graphics.LEFT);
				g.drawString("Tally",40,145,Graphics.TOP|Graphics.LEFT);
				g.drawString("Exit",40,160,Graphics.TOP|Graphics.LEFT);
				
			} else if (outer.screen == 3)
			{
                                        
				g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				
				
				g.setColor(0, 0, 0);
                Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setFont(n);
				g.drawString("Game2play ",(outer.w / 2),40,Graphics.HCENTER| Graphics.TOP); 
				                        
                n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	            g.setFont(n);
				g.drawString("The reigning champion has", 5,60, Graphics.TOP | Graphics.LEFT);
				g.drawString("challenged you to a round of", 5,72, Graphics.TOP | Graphics.LEFT);
				g.drawString("boxing. You have to beat the", 5,84, Graphics.TOP | Graphics.LEFT);
				g.drawString("living daylights out of him or ", 5,96, Graphics.TOP | Graphics.LEFT);
				g.drawString("be beaten to death yourself, it\u2019s", 5,108, Graphics.TOP | Graphics.LEFT); 
				g.drawString("your choice. So make up your ", 5,120, Graphics.TOP | Graphics.LEFT);
				g.drawString("mind and be man enough to ", 5,132, Graphics.TOP | Graphics.LEFT);
				g.drawString("press start. Are you man", 5,144, Graphics.TOP | Graphics.LEFT);
				g.drawString("enough?", 5,156, Graphics.TOP | Graphics.LEFT);


			} else if (outer.screen == 4)
			{
				
				g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
                Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setFont(n);
				g.drawString("How2play ",(outer.w /2),40,Graphics.HCENTER | Graphics.TOP); 

				n = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
				g.setFont(n);

				g.drawString("Left Punch: LEFT or Key 4",5,60,Graphics.LEFT|Graphics.TOP); 
				g.drawString("Right Punch: RIGHT or Key 6", 5,72, Graphics.TOP | Graphics.LEFT);
				g.drawString("Defend: UP or Key 2", 5,84, Graphics.TOP | Graphics.LEFT);

			} else if (outer.screen == 5)
			{

				g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP | Graphics.LEFT);
				
				g.setColor(0, 0, 0);
		        Font n= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setFont(n);
                // Both stores are read on every tally repaint, so the counts shown are always the
                // stored ones.
                g.drawString("Lost: " + outer.HighScoreDisplayDB(),(outer.w / 2),90,Graphics.TOP | Graphics.HCENTER);
                g.drawString("Won: " + outer.WinDB(),(outer.w / 2),105,Graphics.TOP | Graphics.HCENTER); 


			} else if (outer.screen == 6)
			{
				// Reached when fire is pressed on menu item 6.
				outer.destroyApp(false);
				outer.notifyDestroyed();
			} else if (outer.screen == 10)
			{
				// A match that has ended is reset before the fight canvas is shown; an interrupted
				// one resumes unchanged.
				if (outer.gameend == 1)
				{
					outer.PlayAgain();
					outer.gameend = 0;
				}
				outer.display.setCurrent(outer.gamecanvas);
			}

		}
		public void scroll()
		{

			// Up and down move the highlight only on the menu and stop at items 1 and 6. For
			// example, item 3 gives selecty 83 + 30 = 113 behind "How2play" at 115.
			if ((outer.up == 1) && (outer.screen == 2))
			{
				if (outer.selectno > 1)
				{
					outer.selectno--;
					outer.selecty -= 15;
				}
				outer.up = 0;

			}

			if ((outer.down == 1) && (outer.screen == 2))
			{
				if (outer.selectno < 6)
				{
					outer.selectno++;
					outer.selecty += 15;
				}
				outer.down = 0;

			}

			// The branches are tried in order, so the splash check comes first. The info screens
			// return on fire because selectno can't change while they are shown.
			if (outer.fire == 1 && outer.pulse == 5)
			{
				outer.screen = 2;
				outer.pulse = 0;
				outer.fire = 0;

			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 1)
			{
				outer.screen = 10;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 2)
			{
				outer.screen = 3;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 3
					&& outer.selectno == 2)
			{
				outer.screen = 2;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 3)
			{
				outer.screen = 4;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 4
					&& outer.selectno == 3)
			{
				outer.screen = 2;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 4 && outer.sound == 0)
			{
				outer.sound = 1;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 4 && outer.sound == 1)
			{
				outer.sound = 0;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 5)
			{
				outer.screen = 5;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 5
					&& outer.selectno == 5)
			{
				outer.screen = 2;
				outer.fire = 0;
			} else if (outer.fire == 1 && outer.screen == 2
					&& outer.selectno == 6)
			{
				outer.screen = 6;
			}

			repaint();
		}
		/**
		 * Only flags are set here, so a press takes effect on the next 80 ms tick; a press while a
		 * flag is still 1 is dropped, and soft key 1 acts as fire.
		 */
		public void keyPressed(int key)
		{
			int gameAction = getGameAction(key);
			switch (gameAction)
			{
				case FullCanvas.FIRE:
					if (outer.fire == 0)
					{
						outer.fire = 1;
					}
					break;
				case FullCanvas.UP:
					if (outer.up == 0)
					{
						outer.up = 1;
					}
					break;
				case FullCanvas.DOWN:
					if (outer.down == 0)
					{
						outer.down = 1;
					}
					break;
                default:
			          switch(key)
			          {
			               case FullCanvas.KEY_SOFTKEY1:
			            	   if (outer.fire == 0)
							   {
								outer.fire = 1;
							    }

			                   break;
			          }
			}

		}

	}
	/**
	 * Resets fight state only; screen, sound, menu selection and game are kept.
	 */
	public void PlayAgain()
	{

		ub = 6;
		cb = 94;
		lcb=0;
		rcb=0;
		count=0;
		gameend=0;
		bgspeed = 0;
		
		highscorecheck = true;
		highscoretext = false;
		highscorewin = false;
		
		press = false;
		cnt = 0;
		bgx = 0;
		bgy = 0;
		dir = 0;
		ctm = 0;
		cptm = 0;
		cran = 0;
		cpunch = 0;
		crblock = 0;
		clblock = 0;
		upos = 0;
		utm = 0;
		ulblock = 0;
		urblock = 0;
		hit = 0;
		result = 0;
		upran = 0;

	}

	/**
	 * Two characters make one byte, high nibble first; length/2 pairs are read, so an odd last
	 * character is ignored. For example "1F" gives 1 × 16 + 15 = 31. Digits map through 0x30, and
	 * only uppercase A to F map to 10 to 15.
	 */
	public static byte[] hexToBytes(final String hex)
	{
		byte[] bytes;

		hex.toUpperCase();

		bytes = new byte[(hex.length() / 2)];
		int i = 0;
		int i_bytes = 0;
		for (int len = (hex.length() / 2); len > 0; --len)
		{
			int b = 0;
			if (hex.charAt(i) >= 0x30 && hex.charAt(i) <= 0x39)
				b = (hex.charAt(i) - 0x30) * 16;
			else
				b = (hex.charAt(i) - 0x41 + 10) * 16;
			if (hex.charAt(i + 1) >= 0x30 && hex.charAt(i + 1) <= 0x39)
				b += (hex.charAt(i + 1) - 0x30);
			else
				b += (hex.charAt(i + 1) - 0x41 + 10);
			bytes[i_bytes] = (byte) (b & 0xFF);
			i += 2;
			i_bytes++;
		}

		return bytes;
	}


/**
 * Image load failures are swallowed, so any image after the failing one stays null. startApp
 * resets the menu to the loading screen each time it runs.
 */
public void startApp()
{
		try
		{
			
			imgintro = Image.createImage("/intro.png");
			imgbg = Image.createImage("/bg.png");
			imggameover = Image.createImage("/gameover.png");
			imgjoy = Image.createImage("/joystick.png");
			imgmenu = Image.createImage("/menu.png");
			cbody = Image.createImage("/body.png");
			chead = Image.createImage("/chead.png");
			chand = Image.createImage("/chand.png");
			cphand1 = Image.createImage("/cphand1.png");
			cphand2 = Image.createImage("/cphand2.png");
			uhand = Image.createImage("/uhand.png");
			uphand = Image.createImage("/uphand.png");
			udash = Image.createImage("/udash.png");
			cdash = Image.createImage("/cdash.png");
			eye = Image.createImage("/eyemark.png");
			blood = Image.createImage("/blood.png");

		}

		catch (Exception e)
		{
		}

		screen = 0;
		count = 0;
		up = 0;
		down = 0;
		fire = 0;
		sound = 0;
		selectx = 15;
		selecty = 83;
		selectno = 1;
		bgx = 0;
		bgy = 20;
		
		// Starting glove positions, used until the first opponent decision at ctm 10.
		chrx = 5;
		chlx = 89;
		chry = 100;
		chly = 98;
		
		// A cancelled Timer can't schedule again, and a TimerTask can be scheduled only once, so
		// both are replaced before the 80 ms schedule starts.
		timer.cancel();
		mover = new FieldMover(this);
		timer = new Timer();
		timer.schedule(mover, 0, 80);
		display.setCurrent(intro);
		// 0xFF is 255, the gain applied to the punch tone.
		sound1.setGain(0xFF);

	
}


/**
 * Nothing is paused here; the timer is not cancelled.
 */
public void pauseApp()
{
}


/**
 * Nothing is released here; Intro calls it before notifyDestroyed when Exit is chosen.
 */
public void destroyApp(boolean unconditional)
{
}


public void soundStateChanged(Sound sound, int i)
{
}


	
	
}
