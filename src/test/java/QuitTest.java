import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
	@Test
	public void rightSoftKeyOnTitleDestroysTheMIDlet() throws Exception {
		Phone.title();
		assertNotNull(MIDletBridge.getMIDletContext(Phone.midlet));
		Phone.press(Phone.SOFT_R);
		// The result is ignored; the assert below gives the failure.
		Phone.until(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null, 5000);
		// MicroEmulator drops the context of a MIDlet that notifyDestroyed has ended
		assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
	}
}
