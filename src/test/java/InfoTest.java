/*
 * Drives the HIGH SCORE, HELP, DISCLAIMER and ABOUT US screens through the real menus with the
 * Phone helpers, and checks each screen's title, text and where OK leads back to. The high score
 * test scores a slot in a game and then restarts on the same record store, so the best score has
 * to be stored and not just held in memory. The last test swaps in a long text to check that
 * scrolling stops at both ends.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class InfoTest
{
	/**
	 * Joins the first totalLines laid-out lines with no separator and trims the ends, so any
	 * entries past totalLines are ignored.
	 */
	static String shown(ScrollTextCanvas screen)
	{
		String s = "";
		for (int i = 0; i < screen.totalLines; i++)
			s += screen.lines[i];
		return s.trim();
	}

	@Test
	public void highScoreShowsTheBestScoreAndKeepsItAcrossARestart() throws Exception
	{
		final bdog game = Phone.start();
		// Top menu item 1 is INFO, and INFO's item 0 is HIGH SCORE.
		Phone.open(game, 1);
		Phone.open(game, 0);
		assertEquals("HIGH SCORE", game.infoScreen.title);
		assertEquals("0", shown(game.infoScreen));
		// The left soft key (-6) returns to the Info menu, and the right soft key (-7) then backs
		// up to the top menu.
		game.infoScreen.keyPressed(-6);
		game.menu.keyPressed(-7);
		Phone.open(game, 0);
		// Filling the first slot scores 1000.
		Phone.stepIntoTopRow(game, 46);
		game.game.keyPressed(-7);
		Phone.until(() -> Phone.atTopMenu(game));
		// After a pause the top menu starts with RESUME, which moves INFO from index 1 to 2.
		Phone.open(game, 2);
		Phone.open(game, 0);
		assertEquals("1000", shown(game.infoScreen));
		// restart keeps the record store that start cleared, so the score must come back from
		// storage.
		final bdog again = Phone.restart();
		Phone.open(again, 1);
		Phone.open(again, 0);
		assertEquals("1000", shown(again.infoScreen));
	}

	@Test
	public void eachInfoScreenShowsItsTextAndOkClimbsBackOneLevel() throws Exception
	{
		final bdog game = Phone.start();
		// Each row holds the expected title, the string table key, and a word the text must
		// contain.
		String[][] help = { { "THEME", "Theme", "bones" }, { "TO PLAY", "To play", "log" },
				{ "KEYS", "Keys", "soft key" }, { "SCORING", "Scoring", "1000" } };
		Phone.open(game, 1);
		Phone.open(game, 1);
		for (int i = 0; i < help.length; i++)
		{
			Phone.open(game, i);
			// The info screen is waited for, because it is shown only some time after FIRE.
			Phone.until(() -> game.display.getCurrent() == game.infoScreen);
			assertEquals(help[i][0], game.infoScreen.title);
			assertEquals(game.texts.lookup(help[i][1]), shown(game.infoScreen));
			assertTrue(shown(game.infoScreen).contains(help[i][2]));
			game.infoScreen.keyPressed(-6);
			// OK has to leave the Help menu current, not the top menu.
			assertEquals(121, game.state);
			assertEquals("HELP", game.menu.title);
		}
		game.menu.keyPressed(-7);
		Phone.open(game, 2);
		assertEquals("DISCLAIMER", game.infoScreen.title);
		assertTrue(shown(game.infoScreen).contains("warranty"));
		game.infoScreen.keyPressed(-6);
		// 12 is the state MenuTest sees on the Info menu, and 1 is the top menu's state as checked
		// by atTopMenu.
		assertEquals(12, game.state);
		game.menu.keyPressed(-7);
		Phone.open(game, 3);
		assertEquals("ABOUT US", game.infoScreen.title);
		assertEquals(game.texts.lookup("About Us"), shown(game.infoScreen));
		game.infoScreen.keyPressed(-6);
		assertEquals(1, game.state);
	}

	@Test
	public void aLongTextScrollsDownToItsLastLineAndBackUp() throws Exception
	{
		final bdog game = Phone.start();
		Phone.open(game, 3);
		Phone.until(() -> game.display.getCurrent() == game.infoScreen);
		ScrollTextCanvas screen = game.infoScreen;
		String text = "";
		// With 300 numbered words the text needs more lines than a 240 by 400 screen shows.
		for (int i = 0; i < 300; i++)
			text += "word" + i + " ";
		screen.setText(text);
		Image shot = Image.createImage(240, 400);
		screen.paint(shot.getGraphics());
		assertTrue(screen.lastVisibleLine < screen.totalLines);
		assertEquals(0xFFFFFF, Phone.rgb(shot, 114, 376));
		int down = 0;
		// More presses than there are lines are enough to reach the bottom, and down records the
		// furthest firstLine reached.
		for (int i = 0; i < screen.totalLines + 5; i++)
		{
			screen.keyPressed(-2);
			screen.serviceRepaints();
			down = Math.max(down, screen.firstLine);
		}
		assertEquals(screen.totalLines, screen.lastVisibleLine);
		// The extra presses at the bottom must not move firstLine past where it stopped.
		assertEquals(down, screen.firstLine);
		assertTrue(screen.lines[screen.lastVisibleLine - 1].contains("word299"));
		for (int i = 0; i < down + 5; i++)
			screen.keyPressed(-1);
		assertEquals(0, screen.firstLine);
	}
}
