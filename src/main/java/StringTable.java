import java.io.DataInputStream;
import java.util.Vector;

public class StringTable 
{
	
	/** 
	 * Creates a StringTable and loads its contents from
	 * the specified resource
	 * @param res - the name of the resource
	 */		
	
	public StringTable(String res)	
	{
		DataInputStream inp = null;
		byte b;
		String k;
		String v;
		try
		{
			inp = new DataInputStream(getClass().getResourceAsStream(res));
			
 			// The loop ends when read() returns -1; the cast to byte keeps that -1, though a 0xFF
 			// data byte also reads as -1 and ends parsing early.
 			for(b = (byte) inp.read(); b != -1; )
 			{
 				k = "";
 				v = "";
 				// Everything before the first '#' is skipped, so each entry has the form
 				// #key:value and the value runs until the next '#'.
 				while(b != -1 && b != '#')
 				{
 					b = (byte) inp.read();	
				}
 				b = (byte) inp.read();
 				
 				while(b != -1 && b != ':' && b != '\n' && b != '#')
 				{
 					k = k + (char) b;
 					b = (byte) inp.read();		
				}
				
				// A blank key stores nothing, so keys and values always stay the same length and a
				// shared index pairs them.
				if(k.trim().length() > 0)
				{
				
					b = (byte) inp.read();
					
					while(b != -1 && b != '#')
 					{
 						if(b != '\n')					
 							v = v + (char) b;
 							
 						b = (byte) inp.read();	
					}
					
				
 					// Keys are stored in lower case and lookup lowercases its argument, so lookups
 					// ignore case; a duplicate key keeps the first value because indexOf finds the
 					// earliest.
 					keys.addElement(k.toLowerCase().trim());
 					values.addElement(v.trim());
 				}
 			}
		}
 		catch(Exception _e)
 		{
 			_e.printStackTrace();
 		}
 		finally 
 		{
 			try
 			{
 				inp.close();
 			}
 			catch(Exception _e) {}
 		}
	}
	
	/** 
	 * Looks up a value for the specified key
	 * @param key - the key for which to look up
	 */		
	
	public String lookup(String key)
	{
		try 
		{
			// A missing key gives index -1, elementAt throws, and null is returned; a null key
			// also returns null.
			return (String) values.elementAt(keys.indexOf(key.toLowerCase()));
		}
		catch(Exception e)
		{
			return null;
		}
	}
	Vector					keys = new Vector();
	Vector					values = new Vector();

}
