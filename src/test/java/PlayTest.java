import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest
{
	/** Starts a new game from the top menu. */
	static bdog newGame() throws Exception
	{
		final bdog game = Phone.start();
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		return game;
	}

	/** Ends the game thread, so that only the keys move anything, and clears the road. */
	static void freeze(bdog game) throws Exception
	{
		game.game.gameThread = null;
		Thread.sleep(400);
		for (int i = 0; i < 7; i++)
			game.save.enemyCoords[i][0] = game.save.enemyCoords[i][1] = 500;
	}

	/** Waits for a lost life: the dog back at the start with one life fewer. */
	static void loseALife(final GameSave s, final int phase) throws Exception
	{
		final int lives = s.speed;
		Phone.until(() -> s.difficulty == phase);
		Phone.until(() -> s.difficulty == 1);
		assertEquals(lives - 1, s.speed);
		assertEquals(120, s.lives);
		assertEquals(405, s.bonus);
	}

	@Test
	public void aNewGameStartsAtTheStartRowAndTheTrafficMoves() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		assertEquals(120, s.lives);
		assertEquals(405, s.bonus);
		assertEquals(3, s.speed);
		assertEquals(600, s.stage);
		assertEquals(0, s.combo);
		final int car = s.enemyCoords[0][0], log = s.shotCoords[0][0], ant = s.itemCoords[0][0];
		Phone.until(() -> s.enemyCoords[0][0] != car && s.shotCoords[0][0] != log
				&& s.itemCoords[0][0] != ant);
		final Player loop = game.players[6];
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
		assertEquals(104, s.lives);
		f.keyPressed(FrogCanvas.KEY_NUM6);
		f.keyPressed(FrogCanvas.KEY_RIGHT_ARROW);
		assertEquals(120, s.lives);
		f.keyPressed(FrogCanvas.KEY_NUM2);
		f.keyPressed(FrogCanvas.KEY_UP_ARROW);
		f.keyPressed(FrogCanvas.KEY_NUM2);
		assertEquals(315, s.bonus);
		f.keyPressed(FrogCanvas.KEY_NUM8);
		assertEquals(345, s.bonus);
		f.keyPressed(FrogCanvas.KEY_UP_ARROW);
		f.keyPressed(FrogCanvas.KEY_DOWN_ARROW);
		assertEquals(345, s.bonus);

		s.lives = 4;
		f.keyPressed(FrogCanvas.KEY_NUM4);
		assertEquals(4, s.lives);
		s.lives = 225;
		f.keyPressed(FrogCanvas.KEY_NUM6);
		assertEquals(225, s.lives);
		s.lives = 30;
		s.bonus = 405;
		f.keyPressed(FrogCanvas.KEY_NUM4);
		assertEquals(30, s.lives);
		s.lives = 120;
		s.enemyCoords[6][0] = 115;
		f.keyPressed(FrogCanvas.KEY_NUM2);
		assertEquals(405, s.bonus);
		assertEquals(1, s.difficulty);
	}

	@Test
	public void aTouchStepsTheDogTowardIt() throws Exception
	{
		bdog game = newGame();
		freeze(game);
		GameSave s = game.save;
		s.bonus = 345;
		// the dog stands at screen y 309
		game.game.pointerPressed(60, 315);
		assertEquals(112, s.lives);
		game.game.pointerPressed(200, 315);
		assertEquals(120, s.lives);
		game.game.pointerPressed(118, 200);
		assertEquals(315, s.bonus);
		game.game.pointerPressed(118, 390);
		assertEquals(345, s.bonus);
	}

	@Test
	public void carsAntsAndTheRiverCostALifeAndTheLastOneEndsTheGame() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		final Player lost = game.players[2];
		s.enemyCoords[5][0] = 135;
		s.enemyCoords[5][1] = 500;
		s.bonus = 345;
		loseALife(s, 3);
		Phone.until(() -> game.players[2] != lost);

		s.itemCoords[0][0] = 105;
		loseALife(s, 3);

		s.shotCoords[1][0] = s.shotCoords[1][1] = -100;
		s.bonus = 50;
		loseALife(s, 2);

		final Player over = game.players[5];
		s.speed = 0;
		s.shotCoords[1][0] = s.shotCoords[1][1] = -100;
		s.bonus = 50;
		Phone.until(() -> s.difficulty == 6);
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
		s.shotCoords[0][0] = 115;
		s.shotCoords[0][1] = 300;
		s.bonus = 27;
		Phone.until(() -> s.lives >= 130);
		assertEquals(1, s.difficulty);
		assertEquals(s.shotCoords[0][0], s.lives - 5, 2);
	}

	@Test
	public void anOpenSlotScoresOnceAndTheTopRowOutsideASlotCostsALife() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		Phone.stepIntoTopRow(game, 46);
		assertEquals(1000, s.combo);
		assertTrue(s.achievements[0]);
		assertEquals(7, s.difficulty);
		Phone.until(() -> s.difficulty == 1 && s.bonus == 405);
		Phone.stepIntoTopRow(game, 46);
		assertEquals(1000, s.combo);
		assertEquals(1, s.difficulty);
		Phone.stepIntoTopRow(game, 12);
		assertEquals(31, s.difficulty);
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
			Phone.until(() -> s.difficulty == 1 && s.bonus == 405);
			Phone.stepIntoTopRow(game, 68 * slot + 46);
		}
		assertEquals(4, s.difficulty);
		assertTrue(Math.abs(s.combo - 3000 - 10 * s.stage) <= 10);
		assertNotSame(level, game.players[3]);
		Phone.until(() -> s.difficulty == 1);
		assertEquals(2, s.mode);
		assertTrue(s.stage > 590);
		assertFalse(s.achievements[0] || s.achievements[1] || s.achievements[2]);
	}

	@Test
	public void clearingStageThreeWinsAndTheTimeRunningOutEndsTheGame() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		final Player won = game.players[4];
		s.mode = 3;
		s.achievements[0] = s.achievements[1] = true;
		Phone.stepIntoTopRow(game, 68 * 2 + 46);
		assertEquals(5, s.difficulty);
		assertNotSame(won, game.players[4]);
		Phone.until(() -> Phone.atTopMenu(game));
		assertFalse(game.resumeAvailable);

		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		s.stage = 1;
		Phone.until(() -> s.difficulty == 6);
	}

	@Test
	public void pauseShowsResumeWhichGoesOnAndNewGameStartsAfresh() throws Exception
	{
		final bdog game = newGame();
		final GameSave s = game.save;
		game.game.keyPressed(FrogCanvas.KEY_NUM4);
		game.game.pointerPressed(220, 385);
		Phone.until(() -> Phone.atTopMenu(game) && game.resumeAvailable);
		assertEquals("RESUME", game.menu.items[0]);
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		assertEquals(112, s.lives);
		assertEquals(1, s.difficulty);
		game.game.keyPressed(FrogCanvas.KEY_SOFTKEY2);
		Phone.until(() -> Phone.atTopMenu(game) && game.resumeAvailable);
		s.enemyCoords[6][0] = s.enemyCoords[6][1] = 200;
		game.menu.keyPressed(-2);
		game.menu.keyPressed(-5);
		Phone.until(() -> Phone.playing(game));
		final int ahead = s.enemyCoords[6][0], behind = s.enemyCoords[6][1];
		assertEquals(120, s.lives);
		// row 6 starts at 50 and 10 again; the traffic may have moved it a little since
		assertEquals(40, ahead - behind, 3);
		assertTrue(behind >= 10 && behind < 100);
	}
}
