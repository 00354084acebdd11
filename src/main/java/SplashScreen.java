/*
 * Paints a centred logo on white, and three seconds later switches to the front image and plays a
 * sound. After three more seconds it busy-waits until game.initialized is true and then calls
 * game.refreshMenu. The worker thread is started on the first showNotify only.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashScreen extends FullCanvas implements Runnable {
	// AÇILIŞ EKRANI BİTİNCE BAŞLAYACAK
	boolean frontShown;
	private bdog game;
	

	public SplashScreen(bdog bdog) {
		game = bdog;
	}

	public void showNotify() {
		// A Thread can be started once, so the flag stops a second showNotify from starting it
		// again.
		if (!started) {
			started = true;
			thread.start();

		}
	}

	public void hideNotify() {
		game.playSound(8);

	}

	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ignored) {
		}
		frontShown = true;
		game.playSound(1);
		repaint();
		try {
			Thread.sleep(3000);
		} catch (InterruptedException ignored) {
		}
		// oyun hazır olana kadar bekliyoruz.
		while (!game.initialized) {

		}
		game.refreshMenu();		

	}

	public void paint(Graphics g) {
		try {
			if (frontShown) {
				g.drawImage(Image.createImage("/front.png"), 0, 0, Graphics.TOP
						| Graphics.LEFT);
			} else {
				g.setColor(0xFFFFFFFF);
				g.fillRect(0, 0, getWidth(), getHeight());

				g.drawImage(Image.createImage("/mapps_lab_logo.png"),
						getWidth() / 2, getHeight() / 2, Graphics.HCENTER
								| Graphics.VCENTER);
			}

		} catch (IOException ignored) {
			g.drawString("This is splash Screen", 0, getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	Thread thread = new Thread(this);
	boolean started = false;
}
