/*
 * Tests the protected port window on the first switch. One test ticks and clears rows through
 * their checkbox editor and applies them. Another reports failures one line per port in a single
 * message box, and a third checks the read-only message. Each result is confirmed with show
 * protected, whose lines read port|yes or port|no.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProtectedPortTest {
  /** Ticks or clears the row's Protected cell through its editor, as a click does. */
  private static void tick(JTable table, int row, boolean on) {
    edt(() -> {
      // editCellAt must succeed for the checkbox editor to exist, and stopCellEditing commits its
      // value to the table model, as a click does.
      assertTrue(table.editCellAt(row, 1));
      ((JCheckBox) table.getEditorComponent()).setSelected(on);
      table.getCellEditor().stopCellEditing();
    });
  }

  @Test
  void portsAreProtectedAndUnprotected() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Port>Protected Port...");
      JTable table = find(page, JTable.class, null);
      assertEquals(10, table.getRowCount());
      tick(table, 0, true);
      tick(table, 1, true);
      click(page.window, "Apply");
      // The first 28 characters are exactly three lines: "Fa0/1|yes\n" and "Fa0/2|yes\n" (10 each)
      // plus "Fa0/3|no" (8).
      assertEquals("Fa0/1|yes\nFa0/2|yes\nFa0/3|no", f.show("1", "show protected").substring(0, 28));
      assertEquals(Boolean.TRUE, get(() -> table.getValueAt(1, 1)));
      tick(table, 0, false);
      click(page.window, "Apply");
      assertTrue(f.show("1", "show protected").startsWith("Fa0/1|no\nFa0/2|yes\n"));
      assertTrue(find(page, TableField.class, null).caption.getText().startsWith("Link: Fa0/1 up"));
    }
  }

  @Test
  void failuresAreShownOneLineEach() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Port>Protected Port...");
      JTable table = find(page, JTable.class, null);
      // Removing Fa0/1 and Fa0/3 on the switch makes their writes fail, while Fa0/2 between them
      // is still written, as the last check shows.
      f.show("1", "no port Fa0/1");
      f.show("1", "no port Fa0/3");
      for (int i = 0; i < 3; i++)
        tick(table, i, true);
      clickLater(page.window, "Apply");
      assertEquals("Fa0/1:% Invalid interface Fa0/1\nFa0/3:% Invalid interface Fa0/3\n", message());
      assertTrue(f.show("1", "show protected").contains("Fa0/2|yes"));
    }
  }

  @Test
  void readOnlyShowsTheSoftwareMessage() throws Exception {
    try (Fixture f = new Fixture(true)) {
      // select shows a modal message box, so it is posted with invokeLater and message() closes
      // the box.
      SwingUtilities.invokeLater(() -> f.frame.getMenu().select(">Port>Protected Port..."));
      assertTrue(message().startsWith("The software version of the selected switch does not support"));
      // The page is found by searching each showing window for a ProtectedPortPanel.
      ConfigPage page = get(() -> {
        for (Window w : Window.getWindows())
          if (w.isShowing() && find(w, ProtectedPortPanel.class, null) != null)
            return find(w, ProtectedPortPanel.class, null);
        return null;
      });
      assertEquals(0, find(page, JTable.class, null).getRowCount());
    }
  }
}
