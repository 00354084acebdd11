/*
 * Checks that the Sound menu's choice is saved in the "Carrom" record store and read back at the
 * next start, and what a first start writes there.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SoundSettingTest
{
	@Test
	public void theSoundChoiceComesBackAtTheNextStart() throws Exception
	{
		bdog game = Phone.start();
		game.save.musicOff = true;
		// Item 1 of the Sound menu turns sound off and returns to the top menu; musicOff was set
		// beforehand to show it is saved too.
		Phone.open(game, 2);
		Phone.open(game, 1);
		assertEquals(1, game.state);
		game = Phone.restart();
		assertTrue(game.save.soundOff);
		assertTrue(game.save.musicOff);
		Phone.open(game, 2);
		assertEquals("SOUND", game.menu.title);
		// The Sound menu preselects the stored choice: 1 when off, 0 when on.
		assertEquals(1, game.menu.getSelectedIndex());
		Phone.open(game, 0);
		game = Phone.restart();
		assertFalse(game.save.soundOff);
		Phone.open(game, 2);
		assertEquals(0, game.menu.getSelectedIndex());
	}

	@Test
	public void aFirstStartCreatesThreeRecordsWithTheSoundOn() throws Exception
	{
		bdog game = Phone.start();
		assertFalse(game.save.soundOff);
		RecordStore rs = RecordStore.openRecordStore("Carrom", false);
		assertEquals(3, rs.getNumRecords());
		// A fresh start writes 3 records, and the first byte of record 1 is 1.
		assertEquals(1, rs.getRecord(1)[0]);
		rs.closeRecordStore();
	}
}
