/*
 * Shows a title and word-wrapped text that the user scrolls with the up and down keys. setText
 * splits the text into the lines array and sets lineCount and totalLines. paint draws lines from
 * firstLine until the screen bottom and records lastVisibleLine, which keyPressed checks before
 * scrolling down, so paint must run between presses. Commands that the superclass refuses are kept
 * here, drawn as soft-key images through bdog.drawCommand, and sent to the stored listener when a
 * soft key is pressed.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollTextCanvas extends FullCanvas

{

	public ScrollTextCanvas(String title, Image background)
	{
	
		this.title = title;
		width = this.getWidth();
		height = this.getHeight();
		// Distance in pixels between the baselines of successive lines in paint: the font height
		// plus 6 of padding.
		lineHeight = this.font.getHeight() + this.padding;
		this.background = background;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void pointerPressed(int x, int y)
	{
		// A touch in this small box near the bottom left acts like the left soft key.
		if (x >= 3 && x < 35 && y >= 380 && y <= 400)
		{
			this.keyPressed(KEY_SOFTKEY1);

		}
	}

	public void paint(Graphics g)
	{
		try
		{

			int pos = 20;
			int y = 1;
			if (this.background == null)
			{
				g.setColor(0, 0, 0);
				g.fillRect(0, y, width, height);

			}
			else
			{
				g.drawImage(this.background, 0, 0, 20);

			}

			if (this.title != null)
			{
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.setColor(255, 255, 255);
				g.drawString(this.title, this.width / 2 + 5, 50, Graphics.TOP
						| Graphics.HCENTER);
				// Once a title is drawn, the text starts below it. Together with the two additions
				// below, y becomes font height + 3 + 2 + 32.
				y = this.font.getHeight() + this.padding / 2 + 2;
			}

			g.setFont(this.font);
			y += 27;
			y += 5;
			// no lines
			if (this.lineCount == 0)
			{

				g.setColor(0, 0, 0);
				g.drawString(this.emptyText, (this.width - this.font
						.stringWidth(this.emptyText))
						/ 2, y + this.padding / 2, pos);
			}
			// one line
			else if (this.lineCount == 1)
			{
				g.drawString(this.lines[0], this.width / 2, y + 40, Graphics.TOP
						| Graphics.HCENTER);
			}
			// many lines
			else
			{
				g.setColor(255, 255, 255);
				int i;
				// Stops before a line would reach the 50-pixel strip kept at the bottom for the
				// soft keys and arrows.
				for (i = this.firstLine; i < this.lineCount
						&& y + this.lineHeight < this.height - 50; i++, y += this.lineHeight)
				{
					g.drawString(this.lines[i], 15, y+30, 20);

				}

				// Index one past the last drawn line; keyPressed compares it with totalLines. It
				// is updated only when more than one line exists.
				this.lastVisibleLine = i;
			}
			g.setColor(0, 0, 0);
			if (this.leftCommand != null)
			{
				bdog.drawCommand(g, this.leftCommand, 0,
						this.height, Graphics.LEFT | Graphics.BOTTOM);
			}
			if (this.rightCommand != null)
			{
				bdog.drawCommand(g, this.rightCommand,
						this.width
								- this.font.stringWidth(this.rightCommand
										.getLabel()), this.height, Graphics.LEFT
								| Graphics.BOTTOM);
			}

			if (this.firstLine > 0 && this.lineCount > 1)
			{
				g.drawImage(ScrollTextCanvas.upArrowImage, this.width / 2 - 6,
						this.height - 20, Graphics.LEFT | Graphics.BOTTOM);

			}

			if (this.lastVisibleLine < this.lineCount && this.lineCount > 1)
			{

				g.drawImage(ScrollTextCanvas.downArrowImage,
						this.width / 2 - 12, this.height - 20, Graphics.LEFT
								| Graphics.BOTTOM);

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void removeCommand(Command cmd)

	{
		try
		{
			super.removeCommand(cmd);

		}

		catch (Exception _ex)
		{
			_ex.printStackTrace();
		}

		if (cmd == this.leftCommand)
		{
			this.leftCommand = null;
		}
		else if (cmd == this.rightCommand)
		{
			this.rightCommand = null;
		}

	}
	
	public void addCommand(Command cmd)

	{
		try
		{
			super.addCommand(cmd);
		}
		catch (Exception e)
		{
			// The superclass refused the command, so it is kept for drawing here. Back, Cancel and
			// Exit go on the right soft key; all other types go on the left.
			int type = cmd.getCommandType();
			if (type == Command.BACK
					|| type == Command.CANCEL
					|| type == Command.EXIT)
			{
				this.rightCommand = cmd;
			}
			else
			{
				this.leftCommand = cmd;
			}
		}
	}

	public void setCommandListener(CommandListener cl)
	{
		try
		{
			super.setCommandListener(cl);
		}

		catch (Exception e)
		{
			this.commandListener = cl;
		}
	}

	public void setText(String text)
	{
		int i;
		char[] arr;
		int currentWidth = 0;
		int initialWidth = 0;
		int first = 0;
		// Wrap width: the screen width less the width of one "M" and 5 pixels.
		int width = this.width
				- this.font.stringWidth("M") - 5;
		this.firstLine = 0;
		this.lineCount = 0;
		this.lines[this.lineCount] = "";
		// The trailing space makes the last word go through the space branch, so it is added to
		// the last line.
		text = text + " ";

		arr = text.toCharArray();
		boolean isaSpace = false;
		for (i = 0; i < arr.length; i++)
		{
			currentWidth += this.font.charWidth(arr[i]);

			if (arr[i] == '\r' || arr[i] == '\n')
			{
				this.lines[this.lineCount] += new String(arr, first, i - first);
				this.lineCount++;
				this.growLines(this.lineCount);
				this.lines[this.lineCount] = "";
				currentWidth = 0;
				initialWidth = 0;
				first = i + 1;
			}
			else if (arr[i] == ' ')
			{
				// A space ends a word, which is appended with the space. initialWidth then holds
				// the width of the line so far, and currentWidth restarts for the next word.
				this.lines[this.lineCount] += new String(arr, first, i - first)
						+ " ";
				currentWidth = 0;
				initialWidth = this.font.stringWidth(this.lines[this.lineCount]);
				first = i + 1;
				isaSpace = true;
			}
			else
			{
				if (currentWidth + initialWidth > width)
				{
					// A space was seen on this line, so the unfinished word moves to a new line.
					// Otherwise a single word is wider than the line and is cut at this character.
					if (isaSpace)
					{
						this.lineCount++;
						this.growLines(this.lineCount);
						this.lines[this.lineCount] = new String(arr, first, i
								- first);
						isaSpace = false;
					}
					else
					{
						this.lines[this.lineCount] += new String(arr, first, i
								- first);
						this.lineCount++;
						this.growLines(this.lineCount);
						this.lines[this.lineCount] = "";
					}
					currentWidth = this.font.charWidth(arr[i]);
					initialWidth = this.font.stringWidth(this.lines[this.lineCount]);
					first = i;
				}
			}
		}

		// lineCount changes from the index of the last line to a count. For example, "a\nb" gives
		// "a" and "b " with lineCount 2.
		this.lineCount++;
		this.growLines(this.lineCount);
		this.totalLines = this.lineCount;
	}

	public void growLines(int count)
	{
		// Called whenever lineCount grows, so lines[lineCount] stays a valid index. The array
		// grows 5 slots at a time once the count reaches its length.
		if (count == this.lines.length)
		{
			String newLines[] = new String[this.lines.length + 5];

			System.arraycopy(this.lines, 0, newLines, 0, this.lines.length);
			this.lines = null;
			this.lines = newLines;
			System.gc();
		}
	}

	public void keyPressed(int key)
	{
		if (this.getGameAction(key) == Canvas.DOWN)
		{
			// Scrolls only while lines remain below the last one drawn.
			if (this.totalLines > this.lastVisibleLine)
				this.firstLine++;
		}

		else if (this.getGameAction(key) == Canvas.UP)
		{
			if (this.firstLine > 0)
				this.firstLine--;

		}

		else
		{
			// These soft keys send the kept commands to the listener stored by setCommandListener,
			// if either is missing, nothing happens.
			if (key == KEY_SOFTKEY1)
			{
				if (this.leftCommand != null && this.commandListener != null)

					this.commandListener.commandAction(this.leftCommand, this);
			}
			else if (key == KEY_SOFTKEY2)
			{
				if (this.rightCommand != null && this.commandListener != null)
					this.commandListener.commandAction(this.rightCommand, this);
			}
		}
		this.repaint();
	}

	public void showNotify()
	{
		this.repaint();
	}

	String						emptyText	= "No Data ";
	String						title;
	String[]					lines		= new String[5];

	int							lineCount;
	int							firstLine;
	int							totalLines;
	int							lastVisibleLine;
	int							width;
	int							height;
	int							lineHeight;
	int							padding		= 6;

	Font						font		= Font.getFont(Font.FACE_SYSTEM,
													Font.STYLE_PLAIN,
													Font.SIZE_SMALL);
	int screenHeight				= this.getHeight();

	int screenWidth				= this.getWidth();

	/**
	 * One twenty-first of the screen height, for example 19 on a 400-pixel-high screen.
	 */
	int lineGap					= this.screenHeight / 21;

	int fontHeight				= this.font.getHeight();

	Command						leftCommand;
	Command						rightCommand;

	CommandListener				commandListener;
	Image						background;
	static Image				upArrowImage;
	static Image				downArrowImage;

	static
	{
		try
		{
			// If a file cannot be read, the exception is ignored. An image whose load failed stays
			// null.
			ScrollTextCanvas.upArrowImage = Image
					.createImage("/upArrow.png");

			ScrollTextCanvas.downArrowImage = Image
					.createImage("/downArrow.png");

		}
		catch (IOException e)
		{
			;
		}
	}
}
