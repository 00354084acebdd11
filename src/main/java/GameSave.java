import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameSave
{

	/**
	 * Prepares all state variables (score etc) as a byte array ready to be
	 * saved
	 * 
	 * @return a Byte array reprssenting all save data
	 */
	byte[] toBytes()
	{
		byte[] bytes = null;
		ByteArrayOutputStream byteos = null;
		DataOutputStream os = null;
		try
		{

			byteos = new ByteArrayOutputStream();
			os = new DataOutputStream(byteos);

			// Only the high score is written, while fromBytes reads many more fields; the later
			// reads run past the end and the exception leaves those fields unchanged.
			os.writeInt(this.highScore);

			bytes = byteos.toByteArray();
		}
		catch (Exception e)
		{

		}
		finally
		{
			try
			{
				os.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				byteos.close();
			}
			catch (Exception e)
			{
			}
		}
		return bytes;
	}

	/**
	 * Extracts all state variables from a byte array
	 * 
	 * @param bytes
	 *            - the byte array with the saved information
	 */
	void fromBytes(byte[] bytes)
	{
		DataInputStream is = null;
		try
		{
			is = new DataInputStream(new ByteArrayInputStream(bytes));
			this.highScore = is.readInt();
			this.scrollY = is.readInt();
			this.playerX = is.readInt();
			this.playerY = is.readInt();
			this.secondsLeft = is.readInt();
			this.frameCount = is.readInt();
			this.score = is.readInt();
			this.phase = is.readByte();
			this.stage = is.readByte();
			this.lives = is.readByte();
			this.logIndex = is.readByte();

			for (int i = 0; i < 3; i++)
			{
				this.slotFilled[i] = is.readBoolean();
			}

		}
		catch (Exception e)
		{
		}

		finally
		{
			try
			{
				is.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Commits a byte array to the record store
	 */
	private void writeRecord(RecordStore rs, byte[] bytes, int id)
	{
		try
		{
			// With fewer than three records, addRecord is used and records get ids in call order,
			// so save must always write in the order 1, 2, 3 for the ids passed here to match.
			if (this.newStore)
			{
				rs.addRecord(bytes, 0, bytes.length);
			}
			else
			{
				rs.setRecord(id, bytes, 0, bytes.length);
			}
		}
		catch (RecordStoreNotFoundException notFound)
		{
		}
		catch (Exception ex)
		{
		}

	}

	/**
	 * Saves the sound settings
	 */
	public void saveSettings()
	{
		this.save(false);
	}

	/**
	 * Saves the sound settings and also the score
	 */
	public void saveWithScore()
	{
		this.save(true);
	}

	/**
	 * Saves all data to a record store
	 * 
	 * @param scoreToo
	 *            - specifies whether score should also be updated
	 */
	public void save(boolean scoreToo)
	{

		byte[] bytes = new byte[1];

		try
		{
			byte b;
			RecordStore rs = RecordStore.openRecordStore("Carrom", true);
			// Three records are expected: 1 sound flag, 2 music flag, 3 score bytes.
			if (rs.getNumRecords() < 3)
			{
				this.newStore = true;
			}
			else
			{
				this.newStore = false;
			}

			if (!this.soundOff)
			{
				b = 1;
			}
			else
			{
				b = 0;
			}

			bytes[0] = b;

			this.writeRecord(rs, bytes, 1);

			if (!this.musicOff)
			{
				b = 1;
			}
			else
			{
				b = 0;
			}

			bytes[0] = b;

			this.writeRecord(rs, bytes, 2);

			if (scoreToo)
			{
				bytes = this.toBytes();
				this.writeRecord(rs, bytes, 3);
			}

			rs.closeRecordStore();
		}
		catch (Exception _e)
		{
			;
		}
	}

	/**
	 * Loads all values from the record store
	 */
	public void load()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("Carrom", true);
			// A new or incomplete store is reset and written in full, creating all three records.
			if (rs.getNumRecords() < 3)
			{

				rs.closeRecordStore();

				this.reset();

				this.saveWithScore();
			}
			else
			{
				// Records 1 and 2 hold the sound and music flags as save writes them (1 on, 0 off);
				// record 3 the score.
				byte b[] = rs.getRecord(1);
				this.soundOff = b[0] == 0;
				b = rs.getRecord(2);
				this.musicOff = b[0] == 0;
				b = rs.getRecord(3);
				this.fromBytes(b);
				rs.closeRecordStore();
			}
		}

		catch (Exception _ex)

		{
			;
		}

	}

	/**
	 * Resets all state variables to default
	 */

	public void reset()

	{
		this.highScore = 0;
	}

	public boolean exiting = true;
	public boolean gameInProgress;
	public boolean soundOff;
	public boolean musicOff;

	public int highScore;
	int[][]						carX		= new int[7][2];
	int[][]						logX		= new int[4][2];
	int[][]						antX		= new int[4][2];

	int							scrollY;
	int							playerX;
	int							playerY;
	int							frameCount;

	int							score;
	int							secondsLeft;
	byte						phase;
	byte						stage;
	byte						lives;
	byte						logIndex;

	boolean						newStore;

	boolean[]					slotFilled	= new boolean[3];
}
