import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class bdog extends MIDlet implements CommandListener
{

	public bdog()
	{
		try
		{

			this.display = Display.getDisplay(this);
			this.save = new GameSave();
			this.save.load();
			this.splash = new SplashScreen(this);
			// The splash is shown before FrogCanvas and the images load, so something is on screen
			// while they are built.
			this.showScreen(0);
			this.game = new FrogCanvas(this, this.save);

			try
			{
				this.menuImage = Image
						.createImage("/menu.png");
			this.textImage = Image
						.createImage("/txt.png");
				bdog.okImage = Image
						.createImage("/but/ok.png");
				bdog.backImage = Image
						.createImage("/but/back.png");
				bdog.exitImage = Image
						.createImage("/but/exit.png");
				bdog.selectImage = Image
						.createImage("/but/select.png");
			}
			catch (Exception _e)

			{
				;
			}
			this.menu = new ListScreen("Menu",
					this.menuImage, ListScreen.STYLE);
			this.menu.setCommandListener(this);
			this.menu.game = this;

			this.initialized = true;
			// Menu text lookups need this table; if it fails to load every lookup returns null.
			this.texts = new StringTable("/cdog.txt");
			this.infoScreen = new ScrollTextCanvas(
					"High score", this.menuImage);

			this.infoScreen.setCommandListener(this);

			this
					.loadSounds();
		}
		catch (Exception _e)
		{
			_e.printStackTrace();
		}
	}

	
	String[] soundFiles = { "Welcome.mid", "Navigation.mid",
			"Lifelost.mid", "Level.mid", "Congrats.mid", "Gameover.mid", "Loopsound.mid"

	};

	Player[] players = new Player[soundFiles.length];
	VolumeControl[] volumeControls = new VolumeControl[soundFiles.length];
	public Display display;

	public FrogCanvas		game;

	SplashScreen splash;
	GameSave save;

	Sound						sound = null;
	
	int							state;

	boolean						resumeAvailable = false;
	boolean						initialized		= false;
	ListScreen					menu;
	
	StringTable					texts;
		
	Image textImage = null;
	
	static Command					okCommand		= new Command("Ok",
															Command.OK, 2);
	static Command					backCommand		= new Command("Back",
															Command.CANCEL, 1);
	static Command					exitCommand		= new Command("Exit",
															Command.CANCEL, 2);
	static Command					selectCommand	= new Command("Select",
															Command.OK, 1);

	Image						menuImage;
	static Image				okImage;
	static Image				backImage;
	static Image				exitImage;
	static Image				selectImage;

	ScrollTextCanvas			infoScreen		= null;

	void loadSounds() {
		try {
			for (int i = 0; i < this.players.length; i++) {

				// Only players are created here; volume controls are filled in by playSound. One
				// failing file stops the loop and leaves the later players null.
				this.players[i] = Manager
						.createPlayer(new DataInputStream(this.getClass()
								.getResourceAsStream(
										"/sound/" + this.soundFiles[i])),
								"audio/midi");

			}
		} catch (Throwable e) {

		}
	}

	/**
	 * Draws the command (OK, Back etc)
	 * 
	 * @param g
	 *            - the Graphics object to draw to
	 * @param c
	 *            - the command
	 * @param x
	 *            - the x position at which to draw
	 * @param y
	 *            - the y position at which to draw
	 * @param anchor
	 *            - the anchor specifying alignment
	 */
	static void drawCommand(Graphics g, Command c, int x, int y, int anchor)

	{
		if (c == bdog.selectCommand)
		{
			g.drawImage(bdog.selectImage, x, y, anchor);
		}
		else if (c == bdog.exitCommand)
		{
			g.drawImage(bdog.exitImage, x, y, anchor);
		}
		else if (c == bdog.backCommand)
		{
			g.drawImage(bdog.backImage, x, y, anchor);
		}
		else if (c == bdog.okCommand)
		{
			g.drawImage(bdog.okImage, x, y, anchor);
		}
	}

	/**
	 * Ensures that the menu is correctly set up to show the options appropriate
	 * e.g. whether the game is resumable etc
	 */
	public void refreshMenu()

	{
		if (this.save.gameInProgress)
		{
			this.resumeAvailable = true;

		}
		else if (!this.save.gameInProgress)
		{
			this.resumeAvailable = false;

		}

		this.showScreen(1);
	}

	/**
	 * Draws a string of text
	 * 
	 * @param g
	 *            - the Graphics object to draw to
	 * @param text
	 *            - the text to draw
	 * @param x
	 *            - the x position
	 * @param y
	 *            - the y position
	 */
	public void drawText(Graphics g, String text, int x, int y)

	{
		int i;
		for (i = 0; i < text.length(); i++)
		{
			// Codes from 65 up map to cell 0 onward, so 'A' is cell 0; digits '0'..'9' map to
			// cells 26..35, e.g. '3' is cell 29. Other characters draw nothing but still advance x
			// by 10.
			if (text.charAt(i) >= 'A')
			{
				drawGlyph(g, this.textImage, 10, 14, x, y,
						text.charAt(i) - 'A', false);
			}
			else if (text.charAt(i) >= '0')
			{
				drawGlyph(g, this.textImage, 10, 14, x, y,
						26 + text.charAt(i) - '0', false);
			}
			x += 10;
		}
	}

	/**
	 * Draws a single glyph from the image resource, where each subimage is
	 * aligned from left to right
	 * 
	 * @param g
	 *            - the Graphics object to draw to
	 * @param source
	 *            - the image source
	 * @param cellW
	 *            - the width of each image block
	 * @param cellH
	 *            - the height of each image block
	 * @param x
	 *            - the xposition to draw at
	 * @param y
	 *            - the y position to draw at
	 * @param index
	 *            - the index of the image block to draw
	 * @param inverted
	 *            - unused
	 */
	public void drawGlyph(Graphics g, Image source, int cellW, int cellH,
			int x, int y, int index, boolean inverted)
	{

		g.setClip(x, y, cellW, cellH + 2);
		// The strip is shifted left by index*cellW so only the wanted cell falls inside the clip;
		// e.g. index 3 with cellW 10 draws the image at x-30.
		g.drawImage(source, x - index * cellW, y, 20);
	
		// reset clip to the whole screen
				g.setClip(0, 0, menu.getWidth(), menu.getHeight());

	}

	/**
	 * Builds the menu and sets the appropriate commands depending on the state
	 * 
	 * @param command
	 *            - the new state of the menu
	 */
	void buildMenu(int command)
	{
		// Screen codes are hierarchical: a child code is parent*10 + item index, e.g. 12 (INFO)
		// has child 121 (HELP), which has children 1210..1213.
		int count, i;
		switch (command)
		{
			// initial menu
			case 1:
				count = this.menu.getItemCount();
				for (i = 0; i < count; i++)
				{
					// Always removing index 0 clears the list while it shrinks; removing index i
					// would skip items.
					this.menu.removeItem(0);
				}
				this.menu.setTitle("");
				try
				{
					if (this.save.gameInProgress)
					{
						this.menu.addItem("RESUME");
					}
					this.menu.addItem("NEW GAME");
					this.menu.addItem("INFO");
					this.menu.addItem("SOUND");
					this.menu.addItem("ABOUT US");
				}
				catch (Exception e)
				{
				}

				this.menu.removeCommand(bdog.backCommand);
				this.menu.addCommand(bdog.exitCommand);

				break;
			// info menu
			case 12:
				count = this.menu.getItemCount();
				for (i = 0; i < count; i++)
				{
					this.menu.removeItem(0);
				}
				this.menu.setTitle("INFO");
				try
				{
					this.menu.addItem("HIGH SCORE");
					this.menu.addItem("HELP");
					this.menu.addItem("DISCLAIMER");
				}
				catch (Exception e)
				{
				}
				this.menu.removeCommand(bdog.exitCommand);
				this.menu.addCommand(bdog.backCommand);

				break;
			// sound menu
			case 13:
				count = this.menu.getItemCount();
				for (i = 0; i < count; i++)
				{
					this.menu.removeItem(0);
				}
				this.menu.setTitle("SOUND");
				try
				{
					this.menu.addItem("ON");

					this.menu.addItem("OFF");
				}
				catch (Exception e)
				{
				}
				if (this.save.soundOff)

				{
					// OFF is item 1, so it is preselected to match the stored setting.
					this.menu.setSelectedIndex(1, true);
				}
				this.menu.removeCommand(bdog.exitCommand);
				this.menu.addCommand(bdog.backCommand);
				break;
			//help menu
			case 121:
				count = this.menu.getItemCount();
				for (i = 0; i < count; i++)
				{
					this.menu.removeItem(0);
				}
				this.menu.setTitle("HELP");
				try
				{
					this.menu.addItem("THEME");
					this.menu.addItem("TO PLAY");
					this.menu.addItem("KEYS");
					this.menu.addItem("SCORING");
				}
				catch (Exception e)
				{
				}
				this.menu.removeCommand(bdog.exitCommand);
				this.menu.addCommand(bdog.backCommand);
				break;
			default:
				break;

		}
		// Select is added after every case because commandAction removes it when pressed.
		this.menu.addCommand(bdog.selectCommand);

	}

	/**
	 * Shows the specified screen
	 * 
	 * @param screen
	 *            - the key code of the new screen
	 */

	public void showScreen(int screen)
	{
		switch (screen)
		{
			// splash
			case 0:
				this.display.setCurrent(this.splash);
				this.state = 0;
				break;
			// menu
			case 1:
			case 12:
			case 13:
			case 121:
				this.buildMenu(screen);
				// Only the top menu resets the selection here; the sound menu keeps the index set
				// by buildMenu.
				if (screen == 1)
				{
					this.display.setCurrent(this.menu);
					this.menu.setSelectedIndex(0, true);
				}
				else if (screen == 13 || screen / 100 != 0)
				{
					this.display.setCurrent(this.menu);
				}
				else
				{
					this.display.setCurrent(this.menu);
					this.menu.setSelectedIndex(0, true);
				}
				this.state = screen;
				break;
			// play
			case 10:
				this.display.setCurrent(this.game);
				this.state = 10;
				break;
			// new game
			case 11:
				// Case 11 is reached from the top menu as 1*10 + 1, so NEW GAME must stay at index
				// 1 after the shift in commandAction.
				this.game.newGame();
				this.display.setCurrent(this.game);
				this.state = 11;
				break;
			// about us screen
			case 14:
				this.infoScreen.setTitle("ABOUT US");
				this.infoScreen.setText(this.texts
						.lookup("About Us"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 14;
				break;
			// high score screen
			case 120:
				this.infoScreen.setTitle("HIGH SCORE");
				if (this.save.highScore <= 0)
				{
					this.infoScreen.setText(String.valueOf(0));
				}
				else
				{
					this.infoScreen.setText(String
							.valueOf(this.save.highScore));
				}

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 120;
				break;
			// Disclaimer screen	
			case 122:
				this.infoScreen.setTitle("DISCLAIMER");
				this.infoScreen.setText(this.texts
						.lookup("Disclaimer"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 122;
				break;

			// sound ON / OFF
			case 130:
			// Codes 130 and 131 are 13*10 + index of ON/OFF, so the item order in the sound menu
			// fixes which value is stored.
			case 131:
				switch (screen)
				{
					case 130:
						this.save.soundOff		= false;
						break;
					case 131:
						this.save.soundOff 		= true;			
						break;
					default:
						break;
				}

				// Only settings are written, so a sound change never overwrites the stored score.
				this.save.saveSettings();
				this.buildMenu(1);
				this.state = 1;
				this.display.setCurrent(this.menu);
				break;

			// help screen
			// theme	
			case 1210:
				this.infoScreen.setTitle("THEME");
				this.infoScreen.setText(this.texts
						.lookup("Theme"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 1210;
				break;
				
			case 1211:
				this.infoScreen.setTitle("TO PLAY");
				this.infoScreen.setText(this.texts
						.lookup("To play"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 1211;
				break;
				
		case 1212:
				this.infoScreen.setTitle("KEYS");
				this.infoScreen.setText(this.texts
						.lookup("Keys"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 1212;
				break;
				
			case 1213:
				this.infoScreen.setTitle("SCORING");
				this.infoScreen.setText(this.texts
						.lookup("Scoring"));

				this.infoScreen.addCommand(bdog.okCommand);
				this.display.setCurrent(this.infoScreen);
				this.state = 1213;
				break;	
			default:
				break;
		}
	}

	protected void startApp() {
	}

	public void pauseApp()
	{
		this.game.pauseGame();
	}

	protected void destroyApp(boolean unconditional)
	{
		// The flag is set before the short sleep so other code reading it has a moment to react
		// before notifyDestroyed.
		this.save.exiting = true;
		try
		{
			Thread.sleep(50);
		}
		catch (Exception e)
		{
		}
		this.notifyDestroyed();
	}

	public void commandAction(Command command, Displayable screen)
	{
		// Select and Ok are removed once used; buildMenu and each info screen add them back.
		if (command == bdog.selectCommand)
		{
			this.menu.removeCommand(bdog.selectCommand);
		}
		else if (command == bdog.okCommand)
		{
			this.infoScreen.removeCommand(bdog.okCommand);
		}
		// select command
		if (command == List.SELECT_COMMAND || command == bdog.selectCommand)
		{
			int sel;
			// Top-level states are single digits; without a saved game RESUME is absent, so the
			// index is shifted up by one to keep NEW GAME at 11, INFO at 12 and so on.
			if (this.state / 10 == 0)
			{
				sel = this.menu.getSelectedIndex();
				// resume/new/...
				if (!this.save.gameInProgress)
				{
					sel++;
				}
			}
			else if (this.state / 100 == 0)
			{
				sel = this.menu.getSelectedIndex();
			}
			else
			{
				sel = this.menu.getSelectedIndex();
			}
			// The next state is state*10 + selection, e.g. state 12 with index 2 gives 122, the
			// disclaimer.
			this.showScreen(this.state * 10 + sel);
		}
		// back command
		else if (command == bdog.backCommand || command == bdog.okCommand)
		{
			// Back and Ok climb one level by dropping the last digit, e.g. 1212 returns to 121.
			this.showScreen(this.state / 10);
		}
		// exit command
		else if (command == bdog.exitCommand)
		{
			this.destroyApp(true);
		}

	}

	/**
	 * Shows the screen with the given code, as a menu item of that code would
	 */
	public void selectMenuItem(int code)
	{
		this.showScreen(code);
	}

	/**
	 * Keeps the backlight full on while the game runs
	 */
	public static void keepLightsOn()
	{
		DeviceControl.setLights(0, 100);
	}

	public void playSound(int tr)

	{

		try {

				if (!this.save.soundOff) {

					for (int i = 0; i < this.players.length; i++) {
						// tr is 1-based; every other loaded player is released so only one track
						// plays at a time.
						if (((tr - 1) != i) && (this.players[i] != null)) {
							this.players[i].deallocate();
							this.players[i].stop();
						}
					}

					if (this.players[tr - 1].getState() != Player.STARTED) {

						this.players[tr - 1].close();
						this.players[tr - 1] = Manager
								.createPlayer(new DataInputStream(this.getClass().getResourceAsStream("/sound/"
										+ this.soundFiles[tr - 1])),
										"audio/midi");

						this.players[tr - 1].realize();

						this.volumeControls[tr - 1] = (VolumeControl) this.players[tr - 1]
								.getControl("VolumeControl");

						if (this.volumeControls[tr - 1] != null)
							this.volumeControls[tr - 1].setLevel(100);

						this.players[tr - 1].start();
					}

				}
		} catch (Throwable t) {
		}
	
	}
}
