import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.fail;

/**
 * The phone for the tests: SlugFest started by MicroEmulator's headless launcher, once a test
 * class, its keys, and frames that a canvas of the game paints on a screen-sized image.
 */
class Phone
{
	/**
	 * Starts the launcher only when the current MIDlet is not SlugFest, so every test class in the
	 * JVM shares the one running game.
	 */
	static SlugFest start() throws InterruptedException
	{
		if (!(MIDletBridge.getCurrentMIDlet() instanceof SlugFest))
		{
			Headless.main(new String[] {"--appclassloader", "system", "SlugFest"});
		}
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof SlugFest);
		SlugFest game = (SlugFest) MIDletBridge.getCurrentMIDlet();
		// startApp() is through when it has put the intro on screen
		waitFor(() -> game.display.getCurrent() != null);
		return game;
	}

	/** Runs the change on the phone's event thread, between two of its frames, and waits for it. */
	static void onPhone(SlugFest game, Runnable change) throws InterruptedException
	{
		// An array, because the lambda cannot assign a local; the event thread sets it and waitFor
		// reads it.
		boolean[] done = new boolean[1];
		game.display.callSerially(() ->
		{
			change.run();
			done[0] = true;
		});
		waitFor(() -> done[0]);
	}

	/** What the phone's screen shows, a frame after now. */
	static BufferedImage look(SlugFest game) throws InterruptedException
	{
		Thread.sleep(200);
		BufferedImage shown = (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
		BufferedImage copy = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The copy is drawn between two frames, as onPhone runs it, so a half-painted frame is
		// never copied.
		onPhone(game, () -> copy.createGraphics().drawImage(shown, 0, 0, null));
		return copy;
	}

	/** Presses a key on the phone, as its keypad does, and waits until the canvas on screen has it. */
	static void key(SlugFest game, int keyCode) throws InterruptedException
	{
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		// Returns once the event thread has run an empty change queued after the key.
		onPhone(game, () -> {});
	}

	/** Empties the record stores that keep the Lost and Won tallies. */
	static void forgetTallies()
	{
		for (String name : new String[] {SlugFest.DBNAME, SlugFest.DBNAME1})
		{
			try
			{
				// A store that is not there throws RecordStoreException, which is ignored, so
				// forgetting twice does no harm.
				RecordStore.deleteRecordStore(name);
			} catch (RecordStoreException e)
			{
			}
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// 200 tries 50 ms apart: about 10 seconds before the test fails.
		for (int i = 0; i < 200; i++)
		{
			if (condition.getAsBoolean())
			{
				return;
			}
			Thread.sleep(50);
		}
		fail("the phone never got there");
	}

	/** One frame: its pixels and the text drawn on it. */
	static class Frame
	{
		final BufferedImage image;
		final StringBuilder text = new StringBuilder();

		Frame(Consumer<Graphics> paint)
		{
			J2SEMutableImage screen = new J2SEMutableImage(176, 208);
			image = (BufferedImage) screen.getImage();
			Graphics2D g = image.createGraphics();
			g.setClip(0, 0, 176, 208);
			paint.accept(new J2SEDisplayGraphics(g, screen)
			{
				public void drawString(String str, int x, int y, int anchor)
				{
					// Each string is followed by a newline, so tests can match whole lines such as
					// "Won: 3\n".
					text.append(str).append('\n');
					super.drawString(str, x, y, anchor);
				}
			});
		}

		int rgb(int x, int y)
		{
			// Drops the alpha byte, so values compare with 0xRRGGBB constants.
			return image.getRGB(x, y) & 0xffffff;
		}
	}
}
