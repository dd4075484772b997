/*
 * Stand-in for the Nokia UI API's DirectGraphics, which Nokia phones build in and no
 * registry serves: only the drawing SlugFest calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Only one flag and one method here; Nokia's interface has more of both.
 */
public interface DirectGraphics
{
	int FLIP_HORIZONTAL = 0x2000;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
