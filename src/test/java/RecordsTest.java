/*
 * The score and best trick are set by reflection before the game ends, and the two arrays are
 * checked again on a new MIDlet, which can only read them from the record store.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 9: the records screen shows what the record store holds, also after a start again. */
public class RecordsTest {
	/**
	 * Two DOWNs from the menu's first item reach the records screen, scene 4.
	 */
	static void openRecords() throws Exception {
		Phone.menu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press('5');
		Phone.waitFor("Scene", 4, 5000);
	}

	@Test
	public void recordsOfAGameStayAfterTheGameIsStartedAgain() throws Exception {
		Phone.game(0);
		// The launch puts the ball in play before the score is set.
		Phone.press('5');
		Phone.set("Score", 777);
		Phone.set("MaxTrick", 12);
		Phone.gameOver();
		openRecords();
		assertArrayEquals(new long[] { 777, 0 }, (long[]) Phone.get("RSHighScores"));
		assertArrayEquals(new int[] { 12, 0 }, (int[]) Phone.get("RSMaxTricks"));
		Phone.restart();
		openRecords();
		assertArrayEquals(new long[] { 777, 0 }, (long[]) Phone.get("RSHighScores"));
		assertArrayEquals(new int[] { 12, 0 }, (int[]) Phone.get("RSMaxTricks"));
	}
}
