/*
 * Draws a full-screen list menu on a canvas and maps keys and screen taps to actions on the game
 * object. Items go into a fixed array, and the fields firstVisible, lastVisible and selectedIndex
 * mark the window of rows that paint draws. keyPressed moves the selection with wrap-around and
 * calls updateWindow before repainting, and removeItem does the same. Taps are matched against
 * fixed pixel rectangles chosen by the current title. addCommand and setCommandListener first try
 * the canvas's own mechanism, and only when that throws do they fill the soft-key and listener
 * fields that keyPressed uses.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class ListScreen extends FullCanvas {
	// Sayıları ekran ölçüleri dikey ve yataydan oranlıyoruz.

	public int screenWidth = getWidth();
	public int screenHeight = getHeight();
	/**
	 * Sets the capacity of items; addItem does not check it, so a 21st item throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int maxItems = 20;

	// listede yazıları ekranın 1/5i kadar aşağıdan başlatmak için
	public int listTop = screenHeight / 5 + 18;

	public int leftMargin = screenWidth / 6;
	/**
	 * Integer division, for example 320 / 21 = 15 pixels between rows.
	 */
	public int rowGap = screenHeight / 21;

	CommandListener commandListener;
	CommandListener listener;

	// title Listede başlık olarak kullanacağımız stringi tutacak.
	String title;
	int itemCount = 0;
	String[] items = new String[maxItems];
	Image backgroundImage;
	Image selectionImage;
	Command leftCommand, rightCommand;

	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	int fontHeight = font.getHeight();
	/**
	 * Field initializers run in declaration order, so listTop, fontHeight and rowGap are already
	 * set here. Example: height 320, listTop 320/5+18 = 82, fontHeight 14, rowGap 15 gives
	 * (320-82)/29 = 8 rows.
	 */
	int visibleRows = (screenHeight - listTop) / (fontHeight + rowGap);
	bdog game;

	public ListScreen(String title, Image backgroundImage,
			Image selectionImage) {
		this.title = title;
		try {
			this.backgroundImage = backgroundImage;
			this.selectionImage = selectionImage;
		} catch (Exception e) {
		}
	}

	public void paint(Graphics g) {
		// j counts the rows drawn so far from firstVisible, so each row's y is listTop +
		// j*(fontHeight+rowGap) plus an offset, whatever its index in items.
		int j = 0;
		g.setFont(font);
		g.setColor(0xFFFFFF);
		// arka plana beyaz bir kare çizdik.
		g.fillRect(0, 0, screenWidth, screenHeight);

		// image arka plana resmi çizdirdik.
		if (backgroundImage != null) {
			g.drawImage(backgroundImage, 0, 0, anchor);
		} else {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);
		}
		g.setColor(0xFFFFFF);
		if (title != null) {
			// Burada orta ortaya olacak şekilde title ekleniyor ekleniyor.
			game.drawText(
					g,
					title,
					(screenWidth - g.getFont().stringWidth(title))
							/ 2 - 5,
					60);
		}
		// Liste boş değil mi diye kontrol ediyoruz boş değildir ise elemanları yazdırıyoruz.
		if (itemCount > 0) {
			// Draws only the window firstVisible..lastVisible, which relies on updateWindow and
			// addItem keeping lastVisible below itemCount.
			for (int i = firstVisible; i <= lastVisible; ++i) {
				// İkonu boşluksuz basınca yanına seçiliyor mu ama görünebilsin diye biraz aşağı attık.
				if (selectedIndex == i) {
					if (selectionImage != null) {
						// The icon goes left of the centred text: x = (width - textWidth)/2 -
						// iconWidth - 13, and y uses offset -2+25 = +23 against the text's +20.
						g.drawImage(
								selectionImage,
								(screenWidth - g.getFont().stringWidth(						items[i]))
										/ 2
										- selectionImage.getWidth() - 13,
								listTop
										+ j
										* (fontHeight + rowGap) - 2
										+ 25, anchor);
					}
					g.setColor(0xFFFFFF);
				} else {
					// listedeki diğer elemanları yazdırıyoruz ekranda yeşil renkte.
					g.setColor(0x0FF00);
				}

				game.drawText(
						g,items[i],
						(screenWidth - g.getFont().stringWidth(items[i]))
								/ 2 - 10, //x
						listTop
								+ j
								* (fontHeight + rowGap) + 20);//y
				++j;
			}
		} else {
			g.drawString("No Data", (screenWidth - g.getFont()
					.stringWidth("No Data"))
					/ 2 + 1, listTop, anchor);
		}

		g.setColor(0);
		// Only the right command is drawn; leftCommand is never painted here.
		if (rightCommand != null)
			bdog.drawCommand(g, rightCommand, screenWidth - 1,
					screenHeight, 40);
	}

	/**
	 * Hit areas depend on game.resumeAvailable and on title. Titles are compared with == and !=,
	 * so a branch matches only when title holds the same String instance, such as the same literal
	 * passed to setTitle.
	 */
	public void pointerPressed(int cx, int cy) {
		if (game.resumeAvailable) {
			if (cx >= 70 && cx <= 154 && cy >= 152 && cy <= 167
					&& (title != "HELP") && (title != "INFO")) {
				game.selectMenuItem(11);
				keyPressed(KEY_SOFTKEY1);

			} else if (cx >= 94 && cx <= 136 && cy >= 185 && cy < 202
					&& (title != "HELP") && (title != "SOUND")) {
				game.showScreen(12);

			} else if (cx > 90 && cx <= 140 && cy > 147 && cy <= 170
					&& title == "INFO") {
				game.showScreen(121);

			} else if (cx >= 86 && cx <= 139 && cy >= 218 && cy <= 238
					&& title == "") {
				game.showScreen(13);
			} else if (cx > 77 && cx <= 158 && cy > 253 && cy <= 274
					&& title == "") {
				game.selectMenuItem(14);

			} else if (cx > 70 && cx <= 172 && cy > 111 && cy <= 130
					&& title == "INFO") {
				game.selectMenuItem(120);

			} else if (cx > 66 && cx <= 171 && cy > 183 && cy <= 200
					&& title == "INFO") {
				game.selectMenuItem(122);

			} else if (cx >= 94 && cx <= 125 && cy >= 114 && cy <= 134
					&& title == "SOUND") {
				game.selectMenuItem(130);
			} else if (cx >= 94 && cx <= 127 && cy >= 147 && cy <= 170
					&& title == "SOUND") {
				game.selectMenuItem(131);

			}
			else if (title == "HELP") {
				if (cx > 89 && cx <= 139 && cy > 113 && cy <= 131
						&& title == "HELP") {
					game.selectMenuItem(1210);

				} else if (cx > 85 && cx < 152 && cy > 150 && cy < 163
						&& title == "HELP") {
					game.selectMenuItem(1211);

				} else if (cx > 79 && cx <= 151 && cy > 221 && cy <= 237
						&& title == "HELP") {
					game.selectMenuItem(1213);
				} else if (cx > 91 && cx < 131 && cy > 184 && cy < 200
						&& title == "HELP") {
					game.selectMenuItem(1212);

				}

			}
			else if (cx >= 79 && cx <= 145 && cy >= 114 && cy < 132
					&& (title != "INFO") && (title != "HELP")) {
				game.selectMenuItem(10);
				keyPressed(KEY_SOFTKEY1);

			}
		}

		else
		if (cx >= 54 && cx <= 164 && cy >= 111 && cy <= 134 && (title != "HELP")
				&& (title != "INFO")) {

			keyPressed(KEY_SOFTKEY1);
		}
		else if (cx > 75 && cx <= 139 && cy > 145 && cy <= 170
				&& title == "INFO") {
			game.selectMenuItem(121);

		} else if (cx > 50 && cx <= 164 && cy > 150 && cy <= 163
				&& (title != "HELP") && (title != "SOUND")) {

			game.showScreen(12);
		} else if (cx >= 92 && cx <= 135 && cy >= 186 && cy <= 200
				&& title == "") {
			game.showScreen(13);
		} else if (cx > 72 && cx <= 170 && cy > 220 && cy <= 240 && title == "") {
			game.selectMenuItem(14);

		} else if (cx > 70 && cx <= 172 && cy > 111 && cy <= 130
				&& title == "INFO") {
			game.selectMenuItem(120);

		} else if (cx > 66 && cx <= 171 && cy > 183 && cy <= 200
				&& title == "INFO") {
			game.selectMenuItem(122);

		} else if (cx >= 94 && cx <= 125 && cy >= 114 && cy <= 134
				&& title == "SOUND") {
			game.selectMenuItem(130);
		} else if (cx >= 94 && cx <= 127 && cy >= 147 && cy <= 170
				&& title == "SOUND") {
			game.selectMenuItem(131);
		}

		else if (title == "HELP") {
			if (cx > 89 && cx <= 139 && cy > 113 && cy <= 131
					&& title == "HELP") {
				game.selectMenuItem(1210);

			} else if (cx > 85 && cx < 152 && cy > 150 && cy < 163
					&& title == "HELP") {
				game.selectMenuItem(1211);

			} else if (cx > 79 && cx <= 151 && cy > 221 && cy <= 237
					&& title == "HELP") {
				game.selectMenuItem(1213);
			} else if (cx > 91 && cx < 131 && cy > 184 && cy < 200
					&& title == "HELP") {
				game.selectMenuItem(1212);

			}

		}
		// This back-area test runs after, and apart from, the chains above, and its rows (y 377 to
		// 395) do not overlap theirs. HELP goes to screen 12, while the other titles set
		// game.state to 11 and simulate the right soft key.
		if ((cx >= 195 && cx < 235) && (cy >= 377 && cy <= 395)
				&& title == "") {
			game.state = 11;
			keyPressed(KEY_SOFTKEY2);
			}

		else if ((cx >= 195 && cx < 235) && (cy >= 377 && cy <= 395)
				&& title == "HELP") {
			game.showScreen(12);

		} else if ((cx >= 195 && cx < 235) && (cy >= 377 && cy <= 395)
				&& title == "INFO") {

			game.state = 11;
			keyPressed(KEY_SOFTKEY2);

		} else if ((cx >= 195 && cx < 235) && (cy >= 377 && cy <= 395)
				&& title == "SOUND") {
			game.state = 11;
			keyPressed(KEY_SOFTKEY2);
		}

	}

	public void keyPressed(int keyCode) {
		// The first switch works on the game action and the second on the raw key code, so every
		// key is checked against both.
		switch (getGameAction(keyCode)) {
		case Canvas.UP:
			// Elemen sayısı sıfırdan büyükse dolaba döner.
			if (itemCount > 0) {
				// Java's % keeps the sign, so from 0 with 5 items (0-1)%5 is -1, and adding
				// itemCount gives 4, the last item.
				selectedIndex = (selectedIndex - 1) % itemCount;
				if (selectedIndex < 0)
					selectedIndex += itemCount;
				updateWindow();
				repaint();
				game.playSound(2);
			}
			break;
		case Canvas.DOWN:
			if (itemCount > 0) {
				// From the last index, for example 4 with 5 items, (4+1)%5 wraps to 0.
				selectedIndex = (selectedIndex + 1) % itemCount;
				updateWindow();
				repaint();
				game.playSound(2);
			}
			break;
		case Canvas.FIRE:
			if (commandListener != null)
				commandListener.commandAction(List.SELECT_COMMAND, this);
			else if (listener != null) {
				listener.commandAction(List.SELECT_COMMAND, this);
			}
						break;

		}
		// fire olmasa da abss alanından sağ atanmış komutu çalıştırdık.
		// rightcommand  bir command değeridir.
		switch (keyCode) {
		case KEY_SOFTKEY2:
			// The soft keys reach only commandListener, which is set only when
			// super.setCommandListener threw.
			if (rightCommand != null && commandListener != null)
				commandListener.commandAction(rightCommand, this);
			break;
		case KEY_SOFTKEY1:
			if (leftCommand != null && commandListener != null)
				commandListener.commandAction(leftCommand, this);
			break;

		}

	}

	public void addItem(String item) {
		// The window grows only while it holds fewer than visibleRows rows. With visibleRows 8,
		// the first item leaves lastVisible at 0 because 0 < 0 fails, and the second raises it to
		// 1.
		items[itemCount++] = item;
		if ((lastVisible - firstVisible < visibleRows - 1)
				&& lastVisible < itemCount - 1)
			++lastVisible;

	}

	/**
	 * Moves the window so that selectedIndex is inside it, then clamps it to the items. Example:
	 * with 10 items and 8 rows, DOWN from 9 wraps to 0, and since 0 < firstVisible (2) the window
	 * becomes 0..7.
	 */
	private void updateWindow() {
		// geriye doğru itmek için listele
		if (selectedIndex < firstVisible) {
			firstVisible = selectedIndex;
			lastVisible = firstVisible + visibleRows - 1;
		}
		// forward gidiyoruz down basınca listende
		else if (selectedIndex > lastVisible) {
			lastVisible = selectedIndex;
			firstVisible = lastVisible - visibleRows + 1;
		}
		// verilen elemanı silerken geriye doğru götürüyoruz.
		else if (lastVisible - firstVisible < visibleRows - 1) {
			--firstVisible;
		}
		if (lastVisible >= itemCount) {
			lastVisible = itemCount - 1;
		}
		if (firstVisible < 0)
			firstVisible = 0;
	}

	static Image STYLE;

	static {
		try {
			// Loaded once, when the class is initialized; an IOException leaves STYLE null.
			STYLE = Image.createImage("/style.png");
		} catch (IOException e) {
		}
	}

	/**
	 * Although declared after the methods, these fields are set before the constructor body runs.
	 */
	int firstVisible = 0, lastVisible = 0;
	int stepSize = 1;
	int selectedIndex = 0;
	int anchor = Graphics.TOP | Graphics.LEFT;

	public void setTitle(String string) {
		title = string;

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index, boolean value) {
		// The window is not updated here, so it moves only on the next updateWindow call.
		selectedIndex = index;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void removeItem(int itemNo) {
		// Shifts later items left by one and clears the freed slot. Removing index 1 from A,B,C
		// leaves A,C and null at index 2.
		if (itemNo < itemCount && itemCount > 0) {
			for (int i = itemNo; i < itemCount - 1; ++i) {
				items[i] = items[i + 1];
			}
			items[itemCount - 1] = null;
			--itemCount;
			// The selection steps back only when it now points past the end and sits on the
			// window's last row.
			if (selectedIndex >= itemCount && selectedIndex != 0
					&& lastVisible == selectedIndex)
				--selectedIndex;
			updateWindow();
			repaint();
		}
	}

	public void removeCommand(Command c) {
		try {
			super.removeCommand(c);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		// Clears the soft-key field that refers to the removed command, so paint and keyPressed
		// stop using it.
		if (c == leftCommand)
			leftCommand = null;
		else if (c == rightCommand)
			rightCommand = null;
	}

	public void addCommand(Command cmd) {
		try {
			super.addCommand(cmd);
		} catch (Exception ignored) {
			// Runs only when the canvas rejects the command. EXIT, BACK and CANCEL become the
			// right soft key, and any other type becomes the left one.
			int type = cmd.getCommandType();
			if (type == Command.EXIT || type == Command.BACK
					|| type == Command.CANCEL)
				rightCommand = cmd;
			else
				leftCommand = cmd;
		}
	}

	public void setCommandListener(CommandListener cmdListene) {
		try {
			super.setCommandListener(cmdListene);
			// On success the listener is kept in listener, which keyPressed uses only for FIRE.
			listener = cmdListene;
		} catch (Exception ignored) {
			commandListener = cmdListene;
		}
	}
}
