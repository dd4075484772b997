import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet: a phone of its own, since nothing runs on it afterwards. */
public class SlugFestExitTest
{
	@Test
	public void exitEndsTheMIDlet() throws Exception
	{
		SlugFest game = Phone.start();
		Phone.waitFor(() -> game.screen == 1);
		Phone.key(game, game.intro.getKeyCode(Canvas.FIRE));
		Phone.waitFor(() -> game.screen == 2);
		// Five presses move from the first item to the sixth, Exit; waiting for down to be 0 keeps
		// the presses apart.
		for (int i = 0; i < 5; i++)
		{
			Phone.key(game, game.intro.getKeyCode(Canvas.DOWN));
			Phone.waitFor(() -> game.down == 0);
		}
		Phone.key(game, game.intro.getKeyCode(Canvas.FIRE));
		Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof SlugFest));
	}
}
