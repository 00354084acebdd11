import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator without a window, in the test's own JVM, with its record
 * store under user.home (target/home, set by the build).
 */
class Phone
{
	/**
	 * This is the previous run's game, kept so that restart can stop its loop.
	 */
	static bdog	last;

	/** Starts the game from a clean record store and waits for the top menu. */
	static bdog start() throws Exception
	{
		// The "--rms file" option keeps the records here, so deleting the folder gives a first
		// start.
		delete(new File(System.getProperty("user.home"), ".microemulator"));
		return restart();
	}

	/** Starts the game again on the record store the last run left. */
	static bdog restart() throws Exception
	{
		// Nulling gameThread ends the old run's game loop, as freeze does, so it cannot act during
		// the new run.
		if (last != null)
			last.game.gameThread = null;
		// The 240x400 device matches the images the tests paint into and the touch coordinates
		// they use.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "file",
				"--resizableDevice", "240", "400", "bdog" });
		final bdog game = (bdog) MIDletBridge.getCurrentMIDlet();
		last = game;
		// The splash shows for two 3 s sleeps; waking its thread skips them.
		until(() -> {
			// This runs on every poll because the splash sleeps twice.
			game.splash.thread.interrupt();
			return atTopMenu(game);
		});
		return game;
	}

	/**
	 * Takes the logs off the first river row, stands the dog at x just above the river and, once
	 * the view has scrolled to the top, steps it up into the top row.
	 */
	static void stepIntoTopRow(bdog game, int x) throws Exception
	{
		final GameSave s = game.save;
		// Moving both logs past the 240 px width keeps them from carrying the dog sideways.
		s.logX[0][0] = s.logX[0][1] = 300;
		s.playerX = x;
		s.playerY = 12;
		until(() -> s.scrollY == 440);
		game.game.keyPressed(FrogCanvas.KEY_NUM2);
	}

	/** Waits up to 10 s for the condition. */
	static void until(Callable<Boolean> condition) throws Exception
	{
		// 400 polls of 25 ms make 10 s. The final check also passes a condition that became true
		// during the last sleep.
		for (int i = 0; i < 400 && !condition.call(); i++)
			Thread.sleep(25);
		assertTrue(condition.call());
	}

	/** The top menu is shown and its state set, so that its keys act on it. */
	static boolean atTopMenu(bdog game)
	{
		return game.state == 1 && game.display.getCurrent() == game.menu;
	}

	/** The game canvas is shown and running, so that its keys act on the dog. */
	static boolean playing(bdog game)
	{
		return game.display.getCurrent() == game.game && !game.save.exiting;
	}

	/** Selects item i of the menu and presses FIRE. */
	static void open(bdog game, int i)
	{
		game.menu.setSelectedIndex(i, true);
		game.menu.keyPressed(-5);
	}

	/** The menu's items, comma separated. */
	static String items(ListScreen menu)
	{
		String s = "";
		for (int i = 0; i < menu.getItemCount(); i++)
			s += (i > 0 ? "," : "") + menu.items[i];
		return s;
	}

	/** The pixel's colour, without alpha. */
	static int rgb(Image shot, int x, int y)
	{
		int[] pixel = new int[1];
		shot.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	static void delete(File f)
	{
		// listFiles gives null for a plain file or a missing path, so a missing folder is fine.
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
