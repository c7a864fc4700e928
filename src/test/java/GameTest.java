import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 5 to 8: a game on the table, time attack, the pause and what comes after a game. */
public class GameTest {
	/** Holds the aim (iwk[6], stepping by iwk[7]) and the beat pulse (iwk[4], stepping by iwk[5]). */
	static void holdAim(int aim, int pulse) {
		int[] iwk = (int[]) Phone.get("iwk");
		// A zero step keeps the aim fixed at the value set here.
		iwk[7] = 0;
		iwk[6] = aim;
		iwk[5] = 11;
		iwk[4] = pulse;
	}

	static void loseBall() throws InterruptedException {
		// Falling 1024/256 = 4 pixels a frame from y 150 on the lower table, the ball drains.
		Phone.place(0, 60, 150, 0, 1024);
	}

	/** GAME OVER, then 5 for the result and 5 for the question to play again. */
	static void toPlayAgain() throws Exception {
		Phone.gameOver();
		Phone.press('5');
		Phone.waitFor("Scene", 7, 5000);
		Phone.press('5');
		Phone.waitFor("Scene", 9, 5000);
	}

	@Test
	public void launchMovesTheBallAndTheFlippersRiseOnTheirKeys() throws Exception {
		Phone.game(0);
		int y = Phone.ball()[1];
		Phone.press('5');
		// Stat 2 is the ball in play, as place sets it.
		Phone.waitFor("Stat", 2, 3000);
		// Lets a few frames run so the ball has moved up.
		Thread.sleep(300);
		assertTrue(Phone.ball()[1] < y);
		byte[] flip = (byte[]) Phone.get("Flip");
		Phone.display.keyPressed(Phone.LEFT);
		Thread.sleep(400);
		// Only the flipper on the pressed side rises.
		assertTrue(flip[0] > 0 && flip[1] == 0);
		Phone.display.keyReleased(Phone.LEFT);
		Phone.display.keyPressed('6');
		Thread.sleep(400);
		assertTrue(flip[1] > 0 && flip[0] == 0);
		Phone.display.keyReleased('6');
	}

	@Test
	public void strongLaunchReachesTheUpperTableAndTheBallComesBack() throws Exception {
		Phone.game(0);
		holdAim(2, 10);
		Phone.display.keyPressed('5');
		Phone.waitFor("Stat", 2, 3000);
		// the top of the pulse gives the strongest launch (read before or after one frame's gravity)
		int[] vec = (int[]) Phone.get("BallVec");
		assertEquals(128, vec[0]);
		assertTrue(vec[1] == -4340 || vec[1] == -4340 + 192);
		Phone.display.keyReleased('5');
		// DaiType is 1 while the ball is on the upper table; 30 s allows for it to roll back down.
		Phone.waitFor("DaiType", 1, 5000);
		Phone.waitFor("DaiType", 0, 30000);
	}

	@Test
	public void lostBallsCostLivesUntilGameOver() throws Exception {
		Phone.game(0);
		assertEquals(2, Phone.getInt("Life"));
		loseBall();
		Phone.waitFor("Stat", 1, 5000);
		assertEquals(1, Phone.getInt("Life"));
		Phone.gameOver();
	}

	@Test
	public void timeAttackEndsInTimeUp() throws Exception {
		Phone.game(1);
		assertEquals(1, Phone.getInt("Mode"));
		assertEquals(1440, Phone.getInt("AttackTime"));
		Phone.press('5');
		// Cut to 5 so time runs out within the wait.
		Phone.set("AttackTime", 5);
		Phone.waitFor("Stat", 11, 5000);
	}

	@Test
	public void pauseAsksToQuitAndNoResumes() throws Exception {
		Phone.game(0);
		Phone.press('5');
		Phone.press(Phone.SOFT_L);
		assertTrue((Boolean) Phone.get("isPause"));
		Phone.press('5');
		assertFalse((Boolean) Phone.get("isPause"));
		// the phone hiding the game and coming back to it pauses too
		MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
		MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
		assertTrue((Boolean) Phone.get("isPause"));
		// UP then 5 answers the quit question, back to the menu.
		Phone.press(Phone.UP);
		Phone.press('5');
		Phone.waitFor("Scene", 2, 5000);
	}

	@Test
	public void afterGameOverTheResultThenPlayAgainInTheSameModeOrTheMenu() throws Exception {
		Phone.game(1);
		Phone.press('5');
		// Set after the launch so the game keeps this score to its end.
		Phone.set("Score", 4321);
		toPlayAgain();
		// The time attack result is stored as text under SC1.
		assertEquals("4321", new String(Phone.record("SC1")));
		Phone.press('5');
		Phone.waitFor("Scene", 6, 10000);
		assertEquals(1, Phone.getInt("Mode"));
		Phone.press('5');
		toPlayAgain();
		// DOWN picks the menu rather than playing again.
		Phone.press(Phone.DOWN);
		Phone.press('5');
		Phone.waitFor("Scene", 2, 5000);
	}
}
