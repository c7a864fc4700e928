/*
 * Each test moves through the title, help or about screens by key presses and compares the
 * canvas's text array with the resource file, split by Phone.texts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 2, 3 and 10: the language, the help and the about screen, with their texts. */
public class TextsTest {
	@Test
	public void choosingFrenchOpensTheMenuInFrench() throws Exception {
		Phone.title();
		// With iLang reset to 0, DOWN gives 1, and UP wraps round to 3.
		Phone.set("iLang", 0);
		Phone.press(Phone.DOWN);
		assertEquals(1, Phone.getInt("iLang"));
		Phone.press('5');
		Phone.waitFor("Scene", 2, 5000);
		assertArrayEquals(Phone.texts("string1.txt"), (String[]) Phone.get("all_string"));
	}

	@Test
	public void helpPagesInTheChosenLanguageWrapAndGoBack() throws Exception {
		Phone.title();
		Phone.set("iLang", 0);
		Phone.press(Phone.UP);
		assertEquals(3, Phone.getInt("iLang"));
		Phone.press(Phone.SOFT_L);
		Phone.waitFor("Scene", 10, 5000);
		assertArrayEquals(Phone.texts("help3.txt"), (String[]) Phone.get("strHelps"));
		// Help has pages 0 to 5; RIGHT on page 5 wraps to page 0.
		for (int page = 1; page <= 5; page++) {
			Phone.press(Phone.RIGHT);
			assertEquals(page, Phone.getInt("SelID"));
		}
		Phone.press(Phone.RIGHT);
		assertEquals(0, Phone.getInt("SelID"));
		Phone.press(Phone.SOFT_L);
		Phone.waitFor("Scene", 1, 5000);
	}

	@Test
	public void aboutPagesStopAtTheLastAndGoBackToTheMenu() throws Exception {
		Phone.title();
		// On the title, FIRE confirms just as '5' does.
		Phone.press(Phone.FIRE);
		Phone.waitFor("Scene", 2, 5000);
		// Three DOWNs from the menu's first item reach the about item.
		for (int i = 0; i < 3; i++)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitFor("Scene", 5, 5000);
		assertArrayEquals(Phone.texts("about.txt"), (String[]) Phone.get("strHelps"));
		// The fourth RIGHT press stays on page 3, the last page.
		for (int page = 1; page <= 4; page++)
			Phone.press(Phone.RIGHT);
		assertEquals(3, Phone.getInt("SelID"));
		Phone.press(Phone.SOFT_L);
		Phone.waitFor("Scene", 2, 5000);
	}
}
