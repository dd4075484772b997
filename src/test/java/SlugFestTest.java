/*
 * Plays SlugFest on the phone as a user would: keys go through the emulator's display, the game's
 * own timer paints the frames, and the results are read from the screen image, from painted text
 * or from the game's fields. atTheMenu puts each test at the menu with the first item highlighted,
 * sound off and a Sound that counts its plays instead of sounding. The helpers move through the
 * menu, enter the fight and land a punch, and each waits until the game has reacted before it
 * returns.
 */
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** One test a job of the game, played on the phone with its keys while its own timer draws the frames. */
public class SlugFestTest
{
	/**
	 * The colour behind the highlighted menu item, read at x 20 on that item's row.
	 */
	static final int HIGHLIGHT = 0xffcc00;

	SlugFest game;
	/**
	 * Counts the calls to play on the replacement Sound, which the game makes on the phone's event
	 * thread.
	 */
	int punchTones;

	@Before
	public void atTheMenu() throws Exception
	{
		game = Phone.start();
		Phone.onPhone(game, () ->
		{
			// Set on the event thread, between two frames, the same way onPhone makes every
			// change.
			game.PlayAgain();
			game.game = 0;
			game.sound = 0;
			game.screen = 2;
			// Item 1 sits on the row at y 83, and the rows follow 15 pixels apart, so item 6 is at
			// 83 + 5 × 15 = 158 and its highlight is read at 160.
			game.selectno = 1;
			game.selecty = 83;
			game.up = game.down = game.fire = game.pulse = 0;
			game.sound1 = new Sound(game.soundData, Sound.FORMAT_TONE)
			{
				public void play(int loop)
				{
					punchTones++;
				}
			};
		});
		game.display.setCurrent(game.intro);
		Phone.waitFor(() -> game.display.getCurrent() == game.intro);
		Phone.forgetTallies();
	}

	void menuKey(int gameAction) throws InterruptedException
	{
		Phone.key(game, game.intro.getKeyCode(gameAction));
		// A key counts as handled once the game has cleared its up, down and fire flags.
		Phone.waitFor(() -> game.up == 0 && game.down == 0 && game.fire == 0);
	}

	String menuText()
	{
		return new Phone.Frame(game.intro::paint).text.toString();
	}

	/** Moves the highlight down from the first item to the given one and picks it. */
	String pick(int item) throws InterruptedException
	{
		for (int i = 1; i < item; i++)
		{
			menuKey(Canvas.DOWN);
		}
		menuKey(Canvas.FIRE);
		return menuText();
	}

	int shown(int x, int y) throws InterruptedException
	{
		return Phone.look(game).getRGB(x, y) & 0xffffff;
	}

	void fight() throws InterruptedException
	{
		menuKey(Canvas.FIRE);
		Phone.waitFor(() -> game.display.getCurrent() == game.gamecanvas);
	}

	/** The opponent drops his guard and holds still; the user's left punch lands. */
	void landLeftPunch() throws InterruptedException
	{
		// Keeps the bar's old value so that the wait below looks for exactly one added point.
		int cb = game.cb;
		Phone.onPhone(game, () ->
		{
			game.cran = 4;
			game.cpunch = 0;
			game.crblock = 1;
			game.clblock = 1;
			game.ctm = -1000;
		});
		Phone.key(game, game.gamecanvas.getKeyCode(Canvas.LEFT));
		Phone.waitFor(() -> game.cb == cb + 1);
	}

	@Test
	public void startLoadsTheArtFillsTheBarBlinksTheJoystickAndFireOpensTheMenu() throws Exception
	{
		for (Image image : new Image[] {game.imgintro, game.imgbg, game.imggameover, game.imgjoy, game.imgmenu,
				game.cbody, game.chead, game.chand, game.cphand1, game.cphand2, game.uhand, game.uphand, game.udash,
				game.cdash, game.eye, game.blood})
		{
			assertNotNull(image);
		}
		Phone.onPhone(game, () ->
		{
			game.screen = 0;
			game.loadcnt = 0;
		});
		boolean filling = false, joystick = false, blink = false;
		// The flags must turn true in order. The loading screen must show black at x 40 and red at
		// x 142 on row 165, then white at x 60, then black at x 60 again. This allows up to 100
		// looks of 200 ms each.
		for (int i = 0; i < 100 && !blink; i++)
		{
			BufferedImage screen = Phone.look(game);
			int bar = screen.getRGB(60, 165) & 0xffffff;
			filling |= game.screen == 0 && (screen.getRGB(40, 165) & 0xffffff) == 0 && (screen.getRGB(142, 165) & 0xffffff) == 0xff0000;
			blink |= joystick && bar == 0;
			joystick |= filling && bar == 0xffffff;
		}
		assertTrue("the bar fills, then the joystick blinks", blink);
		menuKey(Canvas.FIRE);
		assertEquals(2, game.screen);
		assertEquals(HIGHLIGHT, shown(20, 85));
	}

	@Test
	public void startAgainAfterAPauseKeepsOneTimer() throws Exception
	{
		// Counts the threads that belong to java.util.Timer. After three pause and start rounds
		// the count must settle back to this number.
		long timers = timerThreads();
		for (int i = 0; i < 3; i++)
		{
			MIDletBridge.getMIDletAccess(game).pauseApp();
			MIDletBridge.getMIDletAccess(game).startApp();
		}
		Phone.waitFor(() -> timerThreads() == timers);
	}

	static long timerThreads()
	{
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().equals("java.util.TimerThread")).count();
	}

	@Test
	public void menuHighlightMovesAndStopsAtTheFirstAndLastItem() throws Exception
	{
		for (int i = 0; i < 6; i++)
		{
			menuKey(Canvas.DOWN);
		}
		// Six DOWN presses from item 1 pass the last item and stop there, while the row above it
		// shows the menu background again.
		assertEquals("Exit", HIGHLIGHT, shown(20, 160));
		assertEquals(0xf0e8c8, shown(20, 145));
		for (int i = 0; i < 6; i++)
		{
			menuKey(Canvas.UP);
		}
		assertEquals("Start2play", HIGHLIGHT, shown(20, 85));
		menuKey(Canvas.DOWN);
		assertEquals("Game2play", HIGHLIGHT, shown(20, 100));
	}

	@Test
	public void fightDrawsBothFightersAndALandedPunchFillsHisBarWithATone() throws Exception
	{
		fight();
		BufferedImage screen = Phone.look(game);
		assertEquals("his head", 0xe0a070, screen.getRGB(90, 45) & 0xffffff);
		assertEquals("the user's glove", 0x1040c0, screen.getRGB(30, 200) & 0xffffff);
		assertEquals("the bars' frame", 0x666666, screen.getRGB(5, 10) & 0xffffff);
		// His bar starts at 94, and each landed punch adds one.
		assertEquals(94, game.cb);
		landLeftPunch();
		assertEquals(1, punchTones);
		assertEquals(1, game.lcb);
		// The red at x 94 shows the landed punch on his bar.
		assertEquals("his bar", 0xff0000, shown(94, 10));
	}

	@Test
	public void softKeyPausesTheFightAndContinue2playResumesIt() throws Exception
	{
		fight();
		landLeftPunch();
		Phone.key(game, FullCanvas.KEY_SOFTKEY1);
		Phone.waitFor(() -> game.display.getCurrent() == game.intro);
		assertTrue(menuText().startsWith("Continue2play\n"));
		fight();
		// 95 means the pause kept the punch that landed before it.
		assertEquals(95, game.cb);
		assertEquals(1, game.lcb);
	}

	@Test
	public void fullBarEndsTheFightOnRecordAndPlayAgainStartsAFreshOne() throws Exception
	{
		fight();
		// Set on the event thread so that the next landed punch, worth one point, fills his bar.
		Phone.onPhone(game, () -> game.cb = 162);
		landLeftPunch();
		Phone.waitFor(() -> game.display.getCurrent() == game.gameover);
		assertTrue(new Phone.Frame(game.gameover::paint).text.toString().contains("You slugged him!"));
		assertEquals(1, game.WinDB());
		Phone.key(game, game.gameover.getKeyCode(Canvas.FIRE));
		Phone.waitFor(() -> game.display.getCurrent() == game.intro);
		assertTrue(menuText().startsWith("Play Again\n"));
		fight();
		// Play Again resets both his bar and the count of left punches.
		assertEquals(94, game.cb);
		assertEquals(0, game.lcb);
	}

	@Test
	public void game2playShowsTheStory() throws Exception
	{
		assertTrue(pick(2).contains("The reigning champion has\n"));
		menuKey(Canvas.FIRE);
		assertTrue(menuText().startsWith("Start2play\n"));
	}

	@Test
	public void how2playShowsTheKeys() throws Exception
	{
		assertTrue(pick(3).contains("Left Punch: LEFT or Key 4\n"));
		menuKey(Canvas.FIRE);
		assertTrue(menuText().startsWith("Start2play\n"));
	}

	@Test
	public void soundTogglesAndOffSilencesThePunch() throws Exception
	{
		assertTrue(pick(4).contains("Sound(off)\n"));
		menuKey(Canvas.FIRE);
		assertTrue(menuText().contains("Sound(on)\n"));
		// Fire leaves the sound page, and three UP presses take the highlight from Sound, item 4,
		// back to Start2play.
		menuKey(Canvas.FIRE);
		for (int i = 0; i < 3; i++)
		{
			menuKey(Canvas.UP);
		}
		fight();
		landLeftPunch();
		assertEquals(0, punchTones);
	}

	@Test
	public void tallyShowsTheRecordStoresCounts() throws Exception
	{
		// HighScore sets the Lost tally and WinScore the Won tally, as the Tally page shows.
		game.HighScore(2);
		game.WinScore(3);
		assertTrue(pick(5).contains("Lost: 2\nWon: 3\n"));
		menuKey(Canvas.FIRE);
		assertTrue(menuText().startsWith("Start2play\n"));
	}
}
