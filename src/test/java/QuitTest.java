import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void rightSoftKeyOnTitleDestroysTheMIDlet() throws Exception {
		Phone.title();
		assertNotNull(MIDletBridge.getMIDletContext(Phone.midlet));
		Phone.press(Phone.SOFT_R);
		long end = System.currentTimeMillis() + 5000;
		while (MIDletBridge.getMIDletContext(Phone.midlet) != null && System.currentTimeMillis() < end) Thread.sleep(10);
		// MicroEmulator drops the context of a MIDlet that notifyDestroyed has ended
		assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
	}
}
