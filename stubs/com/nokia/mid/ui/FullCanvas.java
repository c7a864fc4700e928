/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas, which no registry serves.
 * Only what the game uses: a Canvas that covers the whole screen, whose keys reach
 * keyPressed with the codes the phone sends (-6/-7 soft keys, -1 to -5 arrows and fire,
 * 48-57 digits, 42 '*', 35 '#').
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	/**
	 * Allows commands; Nokia's FullCanvas rejects them.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
