/*
 * Stand-in for the Nokia UI API's Sound, which Nokia phones build in and no registry
 * serves. The phone's tone player is a device: this Sound takes the tone and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type)
	{
	}

	/**
	 * Plays nothing in this stub; Nokia's Sound plays the tone.
	 */
	public void play(int loop)
	{
	}

	public void stop()
	{
	}

	public void setGain(int gain)
	{
	}
}
