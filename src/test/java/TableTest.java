import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

/** The walls of map.dat and the rules that BallHitChk gives them, played by the game's own frame loop. */
public class TableTest {
	@Before
	public void normalGame() throws Exception {
		// Reuses a game left running by an earlier case; 3 lives keep lost balls from ending it.
		if (Phone.canvas == null || Phone.getInt("Scene") != 6) Phone.game(0);
		Phone.set("Life", 3);
	}

	@Test
	public void wallsRunAlongTheirDirectionsAndEveryRuleIsThere() {
		int[][][] maps = (int[][][]) Phone.get("WallsAll");
		int[][] normals = (int[][]) Phone.get("WallNVecs");
		assertEquals(4, maps.length);
		int[][] types = { { 9, 12, 14, 19, 20, 21, 22 }, { 1, 2, 3, 5, 8, 13, 15, 16, 17, 18 }, { 4, 7 }, { 4, 7 } };
		for (int m = 0; m < 4; m++) {
			Set<Integer> seen = new HashSet<Integer>();
			// The first vertex of each map starts a chain, so it ends no wall.
			assertEquals(-1, maps[m][0][2]);
			for (int i = 1; i < maps[m].length; i++) {
				int[] p1 = maps[m][i - 1], p2 = maps[m][i];
				assertEquals(5, p2.length);
				// -1 starts a new chain: no wall from the previous vertex.
				if (p2[2] == -1) continue;
				seen.add(p2[3]);
				// the normal is the direction turned a quarter to the left: (dy, -dx)
				double dx = p2[0] - p1[0], dy = p2[1] - p1[1], nx = normals[p2[2]][0], ny = normals[p2[2]][1];
				// The product of the lengths makes the dot product below a cosine.
				double len = Math.hypot(dx, dy) * Math.hypot(nx, ny);
				String at = "map " + m + " vertex " + i;
				// A cosine under 0.01 means at right angles; a positive cross product puts the
				// normal on the left.
				assertTrue(at, len > 0 && Math.abs(dy * ny + dx * nx) / len < 0.01 && (dy * nx - dx * ny) > 0);
			}
			for (int t : types[m])
				assertTrue("map " + m + " has no wall of type " + t, seen.contains(t));
		}
	}

	@Test
	public void aWallKeepsTheBallsSpeedBeforeItsDamping() throws Exception {
		// Held, so only the BallHitChk call below moves the ball.
		Phone.set("isPause", true);
		Thread.sleep(300);
		try {
			int[] calc = (int[]) Phone.get("BallCalc"), vec = (int[]) Phone.get("BallVec");
			// into the left wall (x 0) of the lower table, 3 pixels in front of it
			calc[0] = 3 << 8;
			calc[1] = 120 << 8;
			vec[0] = -1024;
			vec[1] = 1150;
			Phone.set("lastHitWall", -1);
			assertEquals(true, Phone.call("BallHitChk", (Object) ((int[][][]) Phone.get("WallsAll"))[0]));
			// a new wall keeps 11/20 of the speed, 1540 before the hit
			assertEquals(1540 * 11 / 20, Math.hypot(vec[0], vec[1]), 8);
			// The bounce turns the x speed away from the wall.
			assertTrue(vec[0] > 0);
		} finally {
			// a failed case leaves the frame loop running for the next ones
			Phone.set("isPause", false);
		}
	}

	@Test
	public void bumperKicksTheBallBack() throws Exception {
		int score = Phone.hitBumper();
		assertEquals(score + 100, Phone.getInt("Score"));
		assertTrue(((int[]) Phone.get("BallVec"))[1] < -1000);
	}

	@Test
	public void dropTargetsFallLetTheBallThroughAndAllDownLightTheKickback() throws Exception {
		boolean[][] yakus = (boolean[][]) Phone.get("Yakus");
		// Only target 0 stands, so knocking it down leaves all six down.
		for (int i = 0; i < 6; i++) yakus[4][i] = i == 0;
		// The kickback light starts off, so lighting it must come from the targets.
		yakus[6][0] = false;
		Phone.place(0, 86, 26, 0, -1536);
		Phone.until(() -> !yakus[4][0], 3000);
		assertFalse(yakus[4][0]);
		assertTrue(((int[]) Phone.get("BallVec"))[1] > 0);
		assertTrue("all six down light 14/0", yakus[6][0]);
		// the fallen target lets the same shot through to the top
		Phone.place(0, 86, 26, 0, -1536);
		// Through means onto the upper table or up to y 12.
		assertTrue(Phone.until(() -> Phone.ball()[2] == 1 || Phone.ball()[1] >> 8 <= 12, 3000));
	}

	@Test
	public void kickbackThrowsTheBallOutOfTheOutlaneOnce() throws Exception {
		boolean[][] yakus = (boolean[][]) Phone.get("Yakus");
		// The kickback is lit, so the outlane throws the ball back.
		yakus[6][1] = true;
		Phone.place(0, 5, 84, 0, 768);
		Phone.until(() -> !yakus[6][1], 3000);
		assertFalse(yakus[6][1]);
		// x stays 5: the ball is thrown straight up.
		assertEquals(5, Phone.ball()[0] >> 8);
		assertTrue(((int[]) Phone.get("BallVec"))[1] < 0);
		// up the outlane, off the slant and back over the divider into play
		assertTrue(Phone.until(() -> Phone.ball()[0] >> 8 >= 15, 5000));
	}

	@Test
	public void kickoutHoleHoldsTheBallAtItsExit() throws Exception {
		Phone.place(1, 12, 92, -768, 0);
		Phone.waitFor("Stat", 4, 3000);
		// Held at (13, 92) on the upper table.
		assertArrayEquals(new int[] { 13 << 8, 92 << 8, 1 }, Phone.ball());
		// 576 is 2.25 pixels a frame to the right.
		assertArrayEquals(new int[] { 576, 0 }, (int[]) Phone.get("BallVec"));
		Phone.waitFor("Stat", 2, 3000);
	}

	@Test
	public void rampTakesTheBallRoundAndBack() throws Exception {
		Phone.place(1, 33, 70, 0, -2560);
		Phone.waitForMap(2, 3000);
		// pushed on along the entrance's normal: 10 more pixels a frame upwards, clamped at 4500
		assertEquals(-4500, ((int[]) Phone.get("BallVec"))[1]);
		Phone.waitForMap(1, 10000);
	}

	@Test
	public void slingshotKicksTheBallAway() throws Exception {
		int score = Phone.getInt("Score");
		Phone.place(0, 36, 89, -768, 0);
		Phone.until(() -> Phone.getInt("Score") != score, 3000);
		assertEquals(score + 100, Phone.getInt("Score"));
		// Over 1500 is about 5.9 pixels a frame to the right.
		assertTrue(((int[]) Phone.get("BallVec"))[0] > 1500);
	}

	@Test
	public void tripHoleSendsTheBallUpAndTheFullLaneGivesTrip() throws Exception {
		short[] lamps = (short[]) Phone.get("LampActNum");
		// Zero lamps, so one hit must light one.
		lamps[2] = 0;
		Phone.place(1, 50, 94, 0, -1024);
		Phone.until(() -> lamps[2] != 0, 3000);
		assertEquals(1, lamps[2]);
		// The hole sends the ball to (40, 22).
		assertArrayEquals(new int[] { 40 << 8, 22 << 8, 1 }, Phone.ball());
		// the lane full, the next hit is TRIP: its banner, then the butterflies
		lamps[2] = (short) 5;
		int score = Phone.getInt("Score");
		Phone.place(1, 50, 94, 0, -1024);
		Phone.waitFor("Stat", 7, 3000);
		// TRIP alone is worth at least 50000.
		assertTrue(Phone.getInt("Score") >= score + 50000);
		Phone.waitFor("isButterflyBonus", true, 10000);
	}
}
