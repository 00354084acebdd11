/*
 * Loads the game's text table from the classpath and checks that lookup ignores case and returns
 * null for absent or null keys.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StringTableTest
{
	@Test
	public void lookupIgnoresCaseAndAMissingKeyGivesNull()
	{
		StringTable texts = new StringTable("/cdog.txt");
		assertNotNull(texts.lookup("To play"));
		assertEquals(texts.lookup("To play"), texts.lookup("TO PLAY"));
		assertNull(texts.lookup("Credits"));
		assertNull(texts.lookup(null));
	}
}
