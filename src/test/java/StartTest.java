/*
 * The test reads the scene history from Phone's watcher thread and checks the order loading (11),
 * logo (12), title (1).
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsLoadingThenLogoThenTitle() throws Exception {
		Phone.title();
		List<Integer> seen;
		do {
			Thread.sleep(5);
			// The watcher appends at the same time.
			synchronized (Phone.scenes) {
				seen = new ArrayList<Integer>(Phone.scenes);
			}
		} while (!seen.contains(1));
		int loading = seen.indexOf(11), logo = seen.indexOf(12), title = seen.indexOf(1);
		assertTrue("scenes " + seen, loading >= 0 && loading < logo && logo < title);
	}
}
