/*
 * Each test gets where it needs to be with Phone.title or Phone.game, then presses keys and reads
 * or sets the canvas's fields by reflection. The class plays one MIDlet, so a test that needs
 * sound or vibration on first sets it, whatever an earlier test left.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 11 and 12: * and # switch sound and vibration for good, 3, 0, 3 switches gravity off. */
public class KeysTest {
	@Test
	public void starAndPoundAreSavedAndReadBackAtTheNextStart() throws Exception {
		Phone.title();
		// The flags are read before the presses, so the checks hold from either starting value.
		boolean mute = (Boolean) Phone.get("isPHMute"), vib = (Boolean) Phone.get("isVibOK");
		Phone.press('*');
		Phone.press('#');
		assertEquals(!mute, Phone.get("isPHMute"));
		assertEquals(!vib, Phone.get("isVibOK"));
		// Each record holds one byte, 1 when the new flag is on: if mute was false, '*' turns it
		// on and 1 is stored.
		assertArrayEquals(new byte[] { (byte) (mute ? 0 : 1) }, Phone.record("MUTE"));
		assertArrayEquals(new byte[] { (byte) (vib ? 0 : 1) }, Phone.record("VIB"));
		// The new MIDlet reads the flags back from the same record store.
		Phone.restart();
		assertEquals(!mute, Phone.get("isPHMute"));
		assertEquals(!vib, Phone.get("isVibOK"));
	}

	@Test
	public void confirmSoundPlaysSe12UnlessMuted() throws Exception {
		Phone.title();
		if ((Boolean) Phone.get("isPHMute")) Phone.press('*');
		// With the field cleared, the Sound read below can only come from this confirm.
		Phone.set("sound", null);
		Phone.press('5');
		Phone.waitFor("Scene", 2, 5000);
		Object sound = Phone.get("sound");
		// The stub keeps its data private, so reflection checks that it got the canvas's se12
		// array.
		java.lang.reflect.Field data = sound.getClass().getDeclaredField("data");
		data.setAccessible(true);
		assertSame(Phone.get("se12"), data.get(sound));
		assertEquals(0, sound.getClass().getMethod("getState").invoke(sound)); // SOUND_PLAYING
		Phone.press('*');
		Phone.set("sound", null);
		Phone.press('5');
		Phone.waitFor("Scene", 6, 10000);
		// With mute on, the same confirm starts the game and leaves sound null.
		assertNull(Phone.get("sound"));
	}

	@Test
	public void hitsVibrateUntilVibTimeUnlessVibrationIsOff() throws Exception {
		Phone.game(0);
		if (!(Boolean) Phone.get("isVibOK")) Phone.press('#');
		// hitBumper returns the score before the drop, so a higher score proves the hit.
		assertTrue(Phone.hitBumper() < Phone.getInt("Score"));
		assertTrue((Boolean) Phone.get("isVibing"));
		assertTrue(((Number) Phone.get("VibTime")).longValue() > 0);
		// The vibration ends by itself, and VibTime goes back to 0.
		Phone.waitFor("isVibing", false, 3000);
		assertEquals(0L, Phone.get("VibTime"));
		// With vibration off, a hit neither vibrates nor sets VibTime.
		Phone.press('#');
		assertTrue(Phone.hitBumper() < Phone.getInt("Score"));
		assertFalse((Boolean) Phone.get("isVibing"));
		assertEquals(0L, Phone.get("VibTime"));
	}

	@Test
	public void threeZeroThreeSwitchesGravityOffAndOnAgain() throws Exception {
		Phone.game(0);
		// The ball rests on the upper table, so only gravity can change its speed.
		Phone.place(1, 60, 60, 0, 0);
		// a wrong key in between: no switch (the last 3 starts the sequence again, 1 ends that)
		for (char c : "31031".toCharArray())
			Phone.press(c);
		assertFalse((Boolean) Phone.get("isUraWaza"));
		for (char c : "303".toCharArray())
			Phone.press(c);
		assertTrue((Boolean) Phone.get("isUraWaza"));
		// Placed again with no speed: with gravity off, the vertical speed is still 0 after 500
		// ms.
		Phone.place(1, 60, 60, 0, 0);
		Thread.sleep(500);
		assertEquals(0, ((int[]) Phone.get("BallVec"))[1]);
		for (char c : "303".toCharArray())
			Phone.press(c);
		assertFalse((Boolean) Phone.get("isUraWaza"));
		Thread.sleep(300);
		// With gravity back on, the ball at rest gains downward speed.
		assertTrue(((int[]) Phone.get("BallVec"))[1] > 0);
	}
}
