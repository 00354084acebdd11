/*
 * Plays the real game on the emulator and checks movement, collisions, lives, scoring and stage
 * flow by setting GameSave fields directly while the game thread runs. freeze stops that thread so
 * that only key and touch input moves the dog. loseALife captures the life count first, then waits
 * for the given death phase and then for phase 1. Phone.stepIntoTopRow is the shared way to reach
 * a slot.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest
{
	/** Starts a new game from the top menu. */
	static bdog newGame() throws Exception
	{
		final bdog game = Phone.start();
		// FIRE on the preselected first item, NEW GAME.
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		return game;
	}

	/** Ends the game thread, so that only the keys move anything, and clears the road. */
	static void freeze(bdog game) throws Exception
	{
		// Clearing gameThread ends the loop, and the sleep gives it time to notice; then the cars
		// in all 7 rows go to x 500, off the 240-wide screen.
		game.game.gameThread = null;
		Thread.sleep(400);
		for (int i = 0; i < 7; i++)
			game.save.carX[i][0] = game.save.carX[i][1] = 500;
	}

	/** Waits for a lost life: the dog back at the start with one life fewer. */
	static void loseALife(final GameSave s, final int phase) throws Exception
	{
		final int lives = s.lives;
		Phone.until(() -> s.phase == phase);
		Phone.until(() -> s.phase == 1);
		assertEquals(lives - 1, s.lives);
		// A lost life puts the dog back at the start, x 120 and y 405.
		assertEquals(120, s.playerX);
		assertEquals(405, s.playerY);
	}

	@Test
	public void aNewGameStartsAtTheStartRowAndTheTrafficMoves() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		assertEquals(120, s.playerX);
		assertEquals(405, s.playerY);
		assertEquals(3, s.lives);
		assertEquals(600, s.secondsLeft);
		assertEquals(0, s.score);
		// Snapshots the first car, log and ant of row 0 and waits until all three have moved.
		final int car = s.carX[0][0], log = s.logX[0][0], ant = s.antX[0][0];
		Phone.until(() -> s.carX[0][0] != car && s.logX[0][0] != log
				&& s.antX[0][0] != ant);
		final Player loop = game.players[6];
		// The game replaces players[6] with a new Player shortly after starting.
		Phone.until(() -> game.players[6] != loop);
	}

	@Test
	public void keysStepTheDogUnlessAnEdgeATreeOrACarIsInTheWay() throws Exception
	{
		bdog game = newGame();
		freeze(game);
		GameSave s = game.save;
		FrogCanvas f = game.game;
		f.keyPressed(FrogCanvas.KEY_NUM4);
		f.keyPressed(FrogCanvas.KEY_LEFT_ARROW);
		// A sideways step is 8 pixels, so two left presses give 120 − 16 = 104.
		assertEquals(104, s.playerX);
		f.keyPressed(FrogCanvas.KEY_NUM6);
		f.keyPressed(FrogCanvas.KEY_RIGHT_ARROW);
		assertEquals(120, s.playerX);
		f.keyPressed(FrogCanvas.KEY_NUM2);
		f.keyPressed(FrogCanvas.KEY_UP_ARROW);
		f.keyPressed(FrogCanvas.KEY_NUM2);
		// A vertical step is 30 pixels, so three up presses give 405 − 90 = 315, and one down
		// press gives 345.
		assertEquals(315, s.playerY);
		f.keyPressed(FrogCanvas.KEY_NUM8);
		assertEquals(345, s.playerY);
		f.keyPressed(FrogCanvas.KEY_UP_ARROW);
		f.keyPressed(FrogCanvas.KEY_DOWN_ARROW);
		assertEquals(345, s.playerY);

		// From x 4 a step left would reach −4, and from 225 a step right would reach 233, so both
		// steps are refused.
		s.playerX = 4;
		f.keyPressed(FrogCanvas.KEY_NUM4);
		assertEquals(4, s.playerX);
		s.playerX = 225;
		f.keyPressed(FrogCanvas.KEY_NUM6);
		assertEquals(225, s.playerX);
		// At x 30 on the start row the left step is blocked, unlike the earlier steps in open
		// rows.
		s.playerX = 30;
		s.playerY = 405;
		f.keyPressed(FrogCanvas.KEY_NUM4);
		assertEquals(30, s.playerX);
		s.playerX = 120;
		// A car in row 6 at x 115 blocks the step up without costing a life, so phase stays 1.
		s.carX[6][0] = 115;
		f.keyPressed(FrogCanvas.KEY_NUM2);
		assertEquals(405, s.playerY);
		assertEquals(1, s.phase);
	}

	@Test
	public void aTouchStepsTheDogTowardIt() throws Exception
	{
		bdog game = newGame();
		freeze(game);
		GameSave s = game.save;
		s.playerY = 345;
		// the dog stands at screen y 309
		game.game.pointerPressed(60, 315);
		// A touch left of the dog on its row moves it one step, 120 → 112, however far away the
		// touch is.
		assertEquals(112, s.playerX);
		game.game.pointerPressed(200, 315);
		assertEquals(120, s.playerX);
		// A touch above or below the dog's screen y moves it one row, 30 pixels.
		game.game.pointerPressed(118, 200);
		assertEquals(315, s.playerY);
		game.game.pointerPressed(118, 390);
		assertEquals(345, s.playerY);
	}

	@Test
	public void carsAntsAndTheRiverCostALifeAndTheLastOneEndsTheGame() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		final Player lost = game.players[2];
		// Puts one car of row 5 on the dog's column at y 345 and moves the other away; phase 3 is
		// the collision phase that loseALife waits for.
		s.carX[5][0] = 135;
		s.carX[5][1] = 500;
		s.playerY = 345;
		loseALife(s, 3);
		// A lost life replaces players[2].
		Phone.until(() -> game.players[2] != lost);

		s.antX[0][0] = 105;
		loseALife(s, 3);

		// Moving both logs of row 1 away leaves the dog at y 50 in open water, which gives phase
		// 2.
		s.logX[1][0] = s.logX[1][1] = -100;
		s.playerY = 50;
		loseALife(s, 2);

		final Player over = game.players[5];
		// With no lives left, the next drowning gives phase 6, then the top menu without RESUME.
		s.lives = 0;
		s.logX[1][0] = s.logX[1][1] = -100;
		s.playerY = 50;
		Phone.until(() -> s.phase == 6);
		Phone.until(() -> Phone.atTopMenu(game));
		assertFalse(game.resumeAvailable);
		assertEquals("NEW GAME,INFO,SOUND,ABOUT US", Phone.items(game.menu));
		assertNotSame(over, game.players[5]);
	}

	@Test
	public void aLogCarriesTheDog() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		// With the log at 115 and the dog on row 0, the dog must drift to x 130 or more and stay
		// alive.
		s.logX[0][0] = 115;
		s.logX[0][1] = 300;
		s.playerY = 27;
		Phone.until(() -> s.playerX >= 130);
		assertEquals(1, s.phase);
		// The dog keeps a 5-pixel offset from the log, give or take 2.
		assertEquals(s.logX[0][0], s.playerX - 5, 2);
	}

	@Test
	public void anOpenSlotScoresOnceAndTheTopRowOutsideASlotCostsALife() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		Phone.stepIntoTopRow(game, 46);
		// Slot 0 at x 46 adds 1000, marks the slot filled and enters phase 7; the dog then returns
		// to the start.
		assertEquals(1000, s.score);
		assertTrue(s.slotFilled[0]);
		assertEquals(7, s.phase);
		Phone.until(() -> s.phase == 1 && s.playerY == 405);
		// A filled slot scores nothing more and the dog keeps phase 1.
		Phone.stepIntoTopRow(game, 46);
		assertEquals(1000, s.score);
		assertEquals(1, s.phase);
		// x 12 is outside every slot, so the top row gives death phase 31.
		Phone.stepIntoTopRow(game, 12);
		assertEquals(31, s.phase);
		loseALife(s, 31);
	}

	@Test
	public void theThirdSlotClearsTheStageWithTheTimeBonus() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		final Player level = game.players[3];
		for (int slot = 0; slot < 3; slot++)
		{
			Phone.until(() -> s.phase == 1 && s.playerY == 405);
			// The slots are 68 pixels apart: x 46, 114 and 182.
			Phone.stepIntoTopRow(game, 68 * slot + 46);
		}
		assertEquals(4, s.phase);
		// Three slots give 3000 plus 10 per second left; the tolerance of 10 covers one second
		// ticking by.
		assertTrue(Math.abs(s.score - 3000 - 10 * s.secondsLeft) <= 10);
		assertNotSame(level, game.players[3]);
		Phone.until(() -> s.phase == 1);
		assertEquals(2, s.stage);
		// The next stage resets the timer to about 600 and clears the slots.
		assertTrue(s.secondsLeft > 590);
		assertFalse(s.slotFilled[0] || s.slotFilled[1] || s.slotFilled[2]);
	}

	@Test
	public void clearingStageThreeWinsAndTheTimeRunningOutEndsTheGame() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		final Player won = game.players[4];
		// On stage 3 with two slots filled, the third slot wins (phase 5) and no RESUME is
		// offered.
		s.stage = 3;
		s.slotFilled[0] = s.slotFilled[1] = true;
		Phone.stepIntoTopRow(game, 68 * 2 + 46);
		assertEquals(5, s.phase);
		assertNotSame(won, game.players[4]);
		Phone.until(() -> Phone.atTopMenu(game));
		assertFalse(game.resumeAvailable);

		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		// When the time runs out the game ends in phase 6, the same as losing the last life.
		s.secondsLeft = 1;
		Phone.until(() -> s.phase == 6);
	}

	@Test
	public void pauseShowsResumeWhichGoesOnAndNewGameStartsAfresh() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		game.game.keyPressed(FrogCanvas.KEY_NUM4);
		// A touch at the bottom-right corner pauses, and KEY_SOFTKEY2 also pauses.
		game.game.pointerPressed(220, 385);
		Phone.until(() -> Phone.atTopMenu(game) && game.resumeAvailable);
		assertEquals("RESUME", game.menu.items[0]);
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		// RESUME keeps the dog's step to 112 and the phase.
		assertEquals(112, s.playerX);
		assertEquals(1, s.phase);
		game.game.keyPressed(FrogCanvas.KEY_SOFTKEY2);
		Phone.until(() -> Phone.atTopMenu(game) && game.resumeAvailable);
		s.carX[6][0] = s.carX[6][1] = 200;
		// Down moves to NEW GAME below RESUME, which starts afresh and resets the row 6 cars set
		// to 200.
		game.menu.keyPressed(-2);
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		final int ahead = s.carX[6][0], behind = s.carX[6][1];
		assertEquals(120, s.playerX);
		// row 6 starts at 50 and 10 again; the traffic may have moved it a little since
		assertEquals(40, ahead - behind, 3);
		assertTrue(behind >= 10 && behind < 100);
	}
}
