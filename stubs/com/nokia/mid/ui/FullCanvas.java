/*
 * Stand-in for the Nokia UI API's FullCanvas, which is on no registry: a Canvas that takes the
 * whole screen and refuses commands, so the game draws and handles its own soft keys.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public abstract class FullCanvas extends Canvas
{
	// The key codes that MicroEmulator delivers for these keys.
	public static final int	KEY_UP_ARROW	= -1;
	public static final int	KEY_DOWN_ARROW	= -2;
	public static final int	KEY_LEFT_ARROW	= -3;
	public static final int	KEY_RIGHT_ARROW	= -4;
	public static final int	KEY_SOFTKEY1	= -6;
	public static final int	KEY_SOFTKEY2	= -7;

	protected FullCanvas()
	{
		setFullScreenMode(true);
	}

	public void addCommand(Command cmd)
	{
		throw new IllegalStateException();
	}

	public void setCommandListener(CommandListener l)
	{
		throw new IllegalStateException();
	}
}
