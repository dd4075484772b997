/*
 * Stand-in for the Nokia UI API's FullCanvas, which Nokia phones build in and no
 * registry serves: a Canvas that takes the whole screen, with the soft key SlugFest reads.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, this one does not refuse commands added to it.
 */
public abstract class FullCanvas extends Canvas
{
	// the left soft key's key code, as the phone sends it
	public static final int KEY_SOFTKEY1 = -6;

	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
