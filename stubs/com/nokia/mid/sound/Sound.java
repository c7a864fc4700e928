/*
 * Stand-in for the Nokia UI API's com.nokia.mid.sound.Sound, which no registry serves.
 * The phone's tone player is a device: this plain stand-in keeps the data and the state
 * that the game reads (playing after play, stopped after stop) and makes no sound.
 */
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private final byte[] data;
	private final int type;
	private int state = SOUND_STOPPED;
	private int gain = 255;

	public Sound(byte[] data, int type) {
		this.data = data;
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	/**
	 * Ignores loop and plays nothing, unlike Nokia's Sound.
	 */
	public void play(int loop) {
		state = SOUND_PLAYING;
	}

	public void stop() {
		state = SOUND_STOPPED;
	}
}
