import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless, as the phone would, presses its keys and reads the
 * canvas's static state by reflection (the MIDlet's classes live in MicroEmulator's class
 * loader, so they are reached through the running canvas, not by name).
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;
	/**
	 * keyCode holds this while no key waits for the input thread.
	 */
	static final int NO_KEY = 524288;

	static MIDlet midlet;
	static DisplayAccess display;
	static Object canvas;
	/** Every scene the canvas passed through since start, in order. */
	static final List<Integer> scenes = new ArrayList<Integer>();

	/**
	 * Starts the MIDlet once per JVM: a destroyed or replaced MIDlet's threads never end, so each
	 * test class (surefire forks one JVM a class) plays one MIDlet.
	 */
	static void start() throws Exception {
		// Later calls in the same JVM reuse the running MIDlet.
		if (canvas != null) return;
		Headless.main(new String[] { "tball" });
		attach(null);
		Thread watcher = new Thread() {
			public void run() {
				while (true) {
					// -1 marks the time with no canvas, during a restart.
					int s = canvas == null ? -1 : (Integer) get("Scene");
					synchronized (scenes) {
						// Only changes are kept, so the list is the order of scenes.
						if (scenes.isEmpty() || scenes.get(scenes.size() - 1) != s) scenes.add(s);
					}
					// Polled every millisecond; a scene shorter than a poll can be missed.
					try { Thread.sleep(1); } catch (InterruptedException e) { return; }
				}
			}
		};
		// A daemon, so the JVM can end while it loops.
		watcher.setDaemon(true);
		watcher.start();
	}

	/** Waits for MicroEmulator to run a MIDlet other than old, and takes its canvas. */
	static void attach(MIDlet old) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (canvas == null) {
			if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			// The quit MIDlet may still be current; only a new one is taken.
			if (m != null && m != old) {
				display = MIDletBridge.getMIDletAccess(m).getDisplayAccess();
				// The display or its current screen can still be missing at first; the loop tries
				// again.
				canvas = display == null ? null : display.getCurrent();
				midlet = m;
			}
			Thread.sleep(1);
		}
	}

	/**
	 * Quits the game from the title and starts the MIDlet again on the same record store (the
	 * quit game's threads keep running: a test class restarts once at most).
	 */
	static void restart() throws Exception {
		title();
		MIDlet old = midlet;
		press(SOFT_R);
		// Waits for MicroEmulator to drop the quit MIDlet's context.
		until(() -> MIDletBridge.getMIDletContext(old) == null, 5000);
		// Cleared so attach waits for the new canvas.
		canvas = null;
		((org.microemu.app.Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach(old);
		title();
	}

	/** Starts the MIDlet and waits for the title screen, or goes back to it from elsewhere. */
	static void title() throws Exception {
		go(1);
	}

	/** Calls one of the canvas's own methods, as the game itself would. */
	static Object call(String name, Object... args) throws Exception {
		for (java.lang.reflect.Method m : canvas.getClass().getDeclaredMethods()) {
			// Matched by name and argument count only; the first such method wins.
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				return m.invoke(canvas, args);
			}
		}
		throw new AssertionError("no method " + name);
	}

	/** Starts the MIDlet and goes to the main menu. */
	static void menu() throws Exception {
		go(2);
	}

	/** Once the MIDlet has loaded, goes to a scene the way the game's own setScene does. */
	static void go(int scene) throws Exception {
		start();
		// one read: setScene passes through 0 and 11, and two reads could straddle them
		if (!until(() -> { int s = getInt("Scene"); return s != 0 && s < 11; }, 15000)) throw new AssertionError("still loading");
		// Calling setScene only when needed leaves a scene already reached untouched.
		if (getInt("Scene") != scene) call("setScene", scene);
		waitFor("Scene", scene, 5000);
	}

	/** Starts a game from the menu as a player does: item mode (0 normal, 1 time attack), then 5. */
	static void game(int mode) throws Exception {
		menu();
		// The mode is the number of DOWN presses from the first item.
		for (int i = 0; i < mode; i++)
			press(DOWN);
		press('5');
		waitFor("Scene", 6, 10000);
		// Stat 1: the ball waits for its launch.
		waitFor("Stat", 1, 5000);
	}

	/**
	 * Puts the ball in play on a map (0 lower table, 1 upper, 2 and 3 the ramps) at logical (x, y)
	 * with a speed in 1/256 pixels a frame, while the frame loop is held by the pause.
	 */
	static void place(int map, int x, int y, int vx, int vy) throws InterruptedException {
		set("isPause", true);
		// Lets a frame already running finish before the ball fields change.
		Thread.sleep(300);
		int[] ball = (int[]) get("Ball"), vec = (int[]) get("BallVec");
		// Positions are in 1/256 pixels: x 60 is 15360.
		ball[0] = x << 8;
		ball[1] = y << 8;
		ball[2] = map;
		vec[0] = vx;
		vec[1] = vy;
		set("DaiType", map == 0 ? 0 : 1);
		set("lastHitWall", -1);
		set("ComboNum", 0);
		set("Stat", 2);
		set("Stat2", 0);
		set("isPause", false);
	}

	/** Loses the last ball: the game ends in GAME OVER. */
	static void gameOver() throws InterruptedException {
		set("Life", 0);
		place(0, 60, 150, 0, 1024);
		waitFor("Stat", 10, 5000);
	}

	/** What the MIDlet's record store holds under name, read by the MIDlet's own readRS. */
	static byte[] record(String name) throws Exception {
		return (byte[]) midlet.getClass().getMethod("readRS", String.class).invoke(midlet, name);
	}

	static int[] ball() {
		// A copy, so later frames do not change values the caller keeps.
		return ((int[]) get("Ball")).clone();
	}

	/** Waits until cond holds or ms milliseconds have passed; returns whether it holds. */
	static boolean until(java.util.function.BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(2);
		}
		return true;
	}

	/** Waits until the frame loop has moved the ball onto map. */
	static void waitForMap(int map, long ms) throws InterruptedException {
		if (!until(() -> ball()[2] == map, ms)) throw new AssertionError("the ball is on map " + ball()[2] + ", not " + map);
	}

	/** Drops the ball onto the top of bumper 0 and waits for the hit's score; returns the score before. */
	static int hitBumper() throws InterruptedException {
		int score = getInt("Score");
		place(1, 49, 5, 0, 768);
		// The result is ignored; callers check the score themselves.
		until(() -> getInt("Score") != score, 3000);
		return score;
	}

	/** The entries of a text resource, split as the game splits them. */
	static String[] texts(String name) throws java.io.IOException {
		java.io.InputStream in = Phone.class.getResourceAsStream("/" + name);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) out.write(b);
		// A limit of -1 keeps empty entries at the end, as the game's split must.
		return new String(out.toByteArray()).split("%P", -1);
	}

	static Field field(String name) {
		try {
			Field f = canvas.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	static Object get(String name) {
		try {
			return field(name).get(canvas);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static int getInt(String name) {
		return ((Number) get(name)).intValue();
	}

	static void set(String name, Object value) {
		try {
			field(name).set(canvas, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the field holds the value, failing after ms milliseconds. */
	static void waitFor(String name, Object value, long ms) throws InterruptedException {
		// equals needs the value boxed as the field's type: Integer 5 never equals a Byte 5.
		if (!until(() -> value.equals(get(name)), ms))
			throw new AssertionError(name + " is " + get(name) + ", not " + value);
	}

	/**
	 * Presses a key once the game takes input, and lets it go once the input thread has taken it,
	 * or after 100 ms (in play a held key stays; held longer, it would repeat).
	 */
	static void press(int code) throws InterruptedException {
		waitFor("isKey", true, 10000);
		display.keyPressed(code);
		// Up to 300 ms for the input thread to take the key, then up to 100 ms for it to clear.
		until(() -> getInt("keyCode") != NO_KEY, 300);
		until(() -> getInt("keyCode") == NO_KEY, 100);
		display.keyReleased(code);
		// A gap, so the next press is not taken as the same one.
		Thread.sleep(60);
	}
}
