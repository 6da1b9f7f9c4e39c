/*
 * Checks the main menu against the source text of MainMenuBuilder. A regex collects every addItem
 * path, together with the entries whose statement sets access level 3. In read-only mode exactly
 * those level-3 entries must be disabled, and every entry with a page class must open a window
 * that shows.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class MenuTest {
  /** The entries that MainMenuBuilder declares, and those it gives access level 3. */
  static List<String>[] declared() throws Exception {
    String source = Files.readString(Paths.get("src/main/java/unnamed/MainMenuBuilder.java"));
    List<String> all = new ArrayList<>();
    List<String> level3 = new ArrayList<>();
    // The lazy [^;]*? stops at the first semicolon, so only a setAccessLevel(3) chained in the
    // same statement counts. For example, addItem(">A>B...").setAccessLevel(3); yields ">A>B..."
    // in both lists.
    Matcher m = Pattern.compile("addItem\\(\"([^\"]+)\"[^;]*?;").matcher(source);
    while (m.find()) {
      all.add(m.group(1));
      if (m.group().contains("setAccessLevel(3)"))
        level3.add(m.group(1));
    }
    return new List[] { all, level3 };
  }

  @Test
  void theMenuHoldsEveryEntryAndReadOnlyDisablesLevelThree() throws Exception {
    List<String>[] entries = declared();
    // The counts 48 and 12 are fixed here, so adding or removing a builder entry fails this test
    // until they are updated.
    assertEquals(48, entries[0].size());
    assertEquals(12, entries[1].size());
    try (Fixture f = new Fixture(true)) {
      for (String path : entries[0]) {
        MenuItem item = f.frame.getMenu().getItem(path);
        assertEquals(!entries[1].contains(path), item.isEnabled(), path);
      }
      MenuItem preferences = f.frame.getMenu().getItem(">CMS>Preferences...");
      assertEquals(KeyStroke.getKeyStroke("ctrl R"), preferences.getAccelerator());
      assertNotNull(preferences.getIcon());
      assertTrue(f.frame.getMenu().popup.isAncestorOf(f.frame.getMenu().getItem(">Popup>VLAN...")));
    }
    try (Fixture f = new Fixture(false)) {
      assertTrue(f.frame.getMenu().getItem(">Administration>System Reload...").isEnabled());
    }
  }

  @Test
  void everyEntryOpensItsWindow() throws Exception {
    try (Fixture f = new Fixture(false)) {
      for (String path : declared()[0]) {
        MenuItem item = f.frame.getMenu().getItem(path);
        // Entries without a page class open no window and are skipped.
        if (item.pageClass == null)
          continue;
        ConfigPage page = f.open(path);
        assertTrue(page.window.isShowing(), path);
        edt(page.window::dispose);
      }
    }
  }
}
