/*
 * Checks the menu screens on the emulator: the splash before the top menu, key navigation that
 * wraps, the soft keys for select, back and exit, and touch in both the four-row and five-row
 * layouts. The last test builds a ListScreen directly to check that removing an item shifts the
 * rest down and that an empty list without a title centres its placeholder text.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	@Test
	public void startShowsTheSplashThenTheTopMenuWithoutResume() throws Exception
	{
		bdog game = Phone.start();
		assertTrue(game.splash.frontShown);
		assertSame(game.menu, game.display.getCurrent());
		assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.items(game.menu));
	}

	@Test
	public void keysMoveAndWrapTheSelectionAndFireOpensIt() throws Exception
	{
		bdog game = Phone.start();
		ListScreen menu = game.menu;
		// Up from item 0 wraps to the last item, and down from it wraps back to 0.
		menu.keyPressed(-1);
		assertEquals(3, menu.getSelectedIndex());
		menu.keyPressed(-2);
		assertEquals(0, menu.getSelectedIndex());
		// The selection moves to INFO, and FIRE (-5) opens it as the Info submenu in the same
		// ListScreen.
		menu.keyPressed(-2);
		menu.keyPressed(-5);
		assertEquals("INFO", menu.title);
		assertEquals(12, game.state);
		assertEquals("HIGH SCORE,HELP,DISCLAIMER", Phone.items(menu));
	}

	@Test
	public void softKeysSelectGoBackAndExitFromTheTopMenu() throws Exception
	{
		final bdog game = Phone.start();
		game.menu.keyPressed(-2);
		game.menu.keyPressed(-2);
		// The left soft key opens the selected item just as FIRE does.
		game.menu.keyPressed(-6);
		assertEquals("SOUND", game.menu.title);
		game.menu.keyPressed(-7);
		assertEquals(1, game.state);
		assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.items(game.menu));
		// On the top menu the right soft key leaves the MIDlet, so the bridge stops reporting this
		// game as current.
		game.menu.keyPressed(-7);
		Phone.until(() -> MIDletBridge.getCurrentMIDlet() != game);
	}

	@Test
	public void aTouchOnARowOpensItInBothLayouts() throws Exception
	{
		final bdog game = Phone.start();
		game.menu.pointerPressed(110, 230);
		Phone.until(() -> game.display.getCurrent() == game.infoScreen);
		assertEquals("ABOUT US", game.infoScreen.title);
		// A touch on the bottom-left corner acts like the left soft key, and the bottom-right
		// corner acts like the right soft key.
		game.infoScreen.pointerPressed(10, 390);
		assertEquals(1, game.state);
		game.menu.pointerPressed(110, 120);
		Phone.until(() -> Phone.playing(game));
		game.game.keyPressed(-7);
		Phone.until(() -> Phone.atTopMenu(game) && game.resumeAvailable);
		assertEquals("RESUME,NEW GAME,INFO,SOUND,ABOUT US", Phone.items(game.menu));
		// With RESUME added every row moves down, so y 190 now lands on INFO.
		game.menu.pointerPressed(110, 190);
		assertEquals("INFO", game.menu.title);
		game.menu.pointerPressed(215, 385);
		assertEquals(1, game.state);
	}

	@Test
	public void aFullListDropsAnItemAndAnEmptyUntitledListShowsNoDataCentred() throws Exception
	{
		bdog game = Phone.start();
		ListScreen list = new ListScreen(null, game.menuImage, null);
		for (int i = 0; i < list.maxItems; i++)
			list.addItem("I" + i);
		// Removing item 0 shifts every later item down one slot, and the asserts hold for a
		// maxItems of 20.
		list.removeItem(0);
		assertEquals(19, list.getItemCount());
		assertEquals("I1", list.items[0]);
		assertEquals("I19", list.items[18]);
		assertNull(list.items[19]);
		while (list.getItemCount() > 0)
			list.removeItem(0);
		Image shot = Image.createImage(240, 400);
		list.paint(shot.getGraphics());
		// Scans the first text band below listTop for white pixels, finding the leftmost and
		// rightmost.
		int left = 240, right = -1;
		for (int x = 0; x < 240; x++)
			for (int y = list.listTop; y < list.listTop + list.fontHeight; y++)
				if (Phone.rgb(shot, x, y) == 0xFFFFFF)
				{
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
		assertTrue(right > left);
		// Equal margins on both sides, to within 3 pixels, show that the text is centred.
		assertEquals(left, 239 - right, 3);
	}
}
