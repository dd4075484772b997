/*
 * Runs the fight on off-screen images rather than on the phone: each Phone.Frame paints the fight
 * canvas once, so the test decides how many frames pass while the phone keeps the intro on screen.
 * freshFight empties the tallies and starts a new fight with an opponent who does nothing.
 * opponent() sets his next move, punch() and frames() step the fight, and end() waits for the game
 * to put its game-over screen on the phone and reads the text painted on it.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the fight rests on, frame by frame: the fight canvas paints on an image while the
 * phone shows the intro, and its game-over screen ends up on the phone as in play.
 */
public class SlugFestRulesTest
{
	SlugFest game;

	@Before
	public void freshFight() throws Exception
	{
		game = Phone.start();
		game.display.setCurrent(game.intro);
		Phone.waitFor(() -> game.display.getCurrent() == game.intro);
		// The empty call returns once the event thread has handled the switch to the intro.
		Phone.onPhone(game, () -> {});
		Phone.forgetTallies();
		game.PlayAgain();
		opponent(0, 0, 0, 0);
	}

	/** Sets the opponent's random move, and keeps him at it. */
	void opponent(int cran, int cpunch, int crblock, int clblock)
	{
		game.cran = cran;
		game.cpunch = cpunch;
		game.crblock = crblock;
		game.clblock = clblock;
		game.cptm = 0;
		game.ctm = -1000;
	}

	void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Only the painting matters here, since each frame's image is thrown away.
			new Phone.Frame(game.gamecanvas::paint);
		}
	}

	void punch(int gameAction)
	{
		game.gamecanvas.keyPressed(game.gamecanvas.getKeyCode(gameAction));
		frames(3);
	}

	/** The fight's end as the phone shows it, once it has painted its game-over screen. */
	String end() throws InterruptedException
	{
		Phone.waitFor(() -> game.display.getCurrent() == game.gameover);
		Phone.onPhone(game, () -> {});
		return new Phone.Frame(game.gameover::paint).text.toString();
	}

	String win() throws InterruptedException
	{
		game.PlayAgain();
		// From 162, the one point that a landed right punch adds fills his bar, so the fight ends
		// in a win.
		game.cb = 162;
		opponent(4, 0, 1, 1);
		punch(Canvas.RIGHT);
		return end();
	}

	String lose() throws InterruptedException
	{
		game.PlayAgain();
		game.ub = 74;
		// With ub at 74, the punch thrown in the next three frames is expected to fill the user's
		// bar.
		opponent(8, 1, 1, 0);
		frames(3);
		return end();
	}

	@Test
	public void punchLandsOnlyOnAnOpenSideAndTheGuardStopsHis()
	{
		punch(Canvas.LEFT);
		punch(Canvas.RIGHT);
		// Both punches meet his guard, so cb stays at 94, the value it starts at.
		assertEquals("guarded", 94, game.cb);
		opponent(4, 0, 1, 1);
		punch(Canvas.LEFT);
		assertEquals(1, game.lcb);
		opponent(4, 0, 1, 1);
		punch(Canvas.RIGHT);
		assertEquals(1, game.rcb);
		assertEquals(96, game.cb);

		opponent(8, 1, 1, 0);
		frames(3);
		opponent(10, 2, 0, 1);
		frames(3);
		assertEquals("both his punches land", 8, game.ub);
		// UP raises the user's guard before the same two punches come again.
		game.gamecanvas.keyPressed(game.gamecanvas.getKeyCode(Canvas.UP));
		opponent(8, 1, 1, 0);
		frames(3);
		opponent(10, 2, 0, 1);
		frames(3);
		assertEquals("the guard stops both", 8, game.ub);
	}

	@Test
	public void fullBarOrFrame3000EndsTheFight() throws Exception
	{
		assertTrue(win().contains("You slugged him!"));
		assertTrue(lose().contains("You got slugged!"));

		int[][] bars = {{10, 110}, {20, 100}, {16, 104}};
		String[] ends = {"You slugged him!", "You got slugged!", "It's a tie!"};
		for (int i = 0; i < ends.length; i++)
		{
			game.PlayAgain();
			game.ub = bars[i][0];
			game.cb = bars[i][1];
			// From 2998, the first frame leaves the fight running and the second reaches 3000,
			// where the bars decide: 10 to 110 is a win, 20 to 100 a loss and 16 to 104 a tie.
			game.count = 2998;
			frames(1);
			assertEquals(0, game.gameend);
			frames(1);
			assertTrue(end().contains(ends[i]));
		}
	}

	@Test
	public void eachFightWonOrLostCountsOnceOnRecord() throws Exception
	{
		assertEquals(0, game.WinDB());
		assertEquals(0, game.HighScoreDisplayDB());
		win();
		// Painting the game-over screen a second time must not count the same win again, so two
		// wins and one loss give 2 and 1.
		new Phone.Frame(game.gameover::paint);
		win();
		lose();
		new Phone.Frame(game.gameover::paint);
		assertEquals(2, game.WinDB());
		assertEquals(1, game.HighScoreDisplayDB());
	}
}
