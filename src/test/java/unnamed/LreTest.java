/*
 * Exercises the LRE rate selection window on the fixture's second switch, whose ports Lo0/1 to
 * Lo0/4 fill the table in the apply-sequence tab. The tests address that table by column index: 1
 * is the rate selection flag, 2 the sequence and 3 the running profile. Changes are made in the
 * window and sent with Apply. They are then read back with show lreport, whose answer begins
 * port|rate selection|sequence|profile and ends with the margin.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class LreTest {
  private static JTable ports(ConfigPage page) {
    // The port table is the first JTable inside the apply-sequence tab, so the search starts there
    // and not at the page.
    return find(find(page, ApplySequenceDialog.class, null), JTable.class, null);
  }

  /** Selects the port rows from the first on, gives them these margins through Margin, OK. */
  private static void margins(ConfigPage page, int first, String... margins) {
    JTable table = ports(page);
    // Rows first to first+n-1 are selected, and the i-th margin goes into row i, column 2 of the
    // Margin dialog. For example, margins(page, 1, "", "7") gives Lo0/2 an empty margin and Lo0/3
    // the margin 7.
    edt(() -> table.getSelectionModel().setSelectionInterval(first, first + margins.length - 1));
    clickLater(page, "Margin");
    JDialog m = dialog();
    JTable rows = find(m, JTable.class, null);
    edt(() -> {
      for (int i = 0; i < margins.length; i++)
        rows.setValueAt(margins[i], i, 2);
    });
    click(m, "OK");
  }

  @Test
  void sequenceDetailsShowEachSequenceWithItsEntries() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      clickLater(page, "Details");
      JDialog d = dialog();
      JTree tree = find(d, JTree.class, null);
      Object root = tree.getModel().getRoot();
      // The root's children are the sequences in order, so child 1 is SEQ-B, and the second entry
      // under the first sequence is the profile LRE-10.
      assertEquals("SEQ-B", tree.getModel().getChild(root, 1).toString());
      assertEquals("LRE-10", tree.getModel().getChild(tree.getModel().getChild(root, 0), 1).toString());
      click(d, "OK");
    }
  }

  @Test
  void globalSequencePortsAndMarginsAreApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      JTable table = ports(page);
      // A port shows its own sequence, also when it is the global one.
      assertEquals("SEQ-A", get(() -> table.getValueAt(3, 2)));
      // Its editor, opened and closed without a choice, keeps it.
      edt(() -> {
        table.editCellAt(3, 2);
        table.getCellEditor().stopCellEditing();
      });
      assertEquals("SEQ-A", get(() -> table.getValueAt(3, 2)));
      LabeledComboBox global = find(page, LabeledComboBox.class, "Global Sequence:");
      edt(() -> global.combo.setSelectedItem("SEQ-B"));
      // A port with none and rate selection on follows the new global sequence; others keep theirs.
      assertEquals("SEQ-B(Global)", get(() -> table.getValueAt(0, 2)));
      assertEquals("SEQ-B", get(() -> table.getValueAt(1, 2)));
      assertEquals("SEQ-A", get(() -> table.getValueAt(3, 2)));
      // Row 2 keeps None, so it did not take the global sequence. The next step turns its rate
      // selection on, gives it SEQ-A and sets column 4.
      assertEquals("None", get(() -> table.getValueAt(2, 2)));
      edt(() -> {
        table.setValueAt(Boolean.TRUE, 2, 1);
        table.setValueAt("SEQ-A", 2, 2);
        table.setValueAt(Boolean.TRUE, 2, 4);
      });
      // The emptied margin on Lo0/2 and the 7 on Lo0/3 go out in the same Apply as the sequence
      // changes.
      margins(page, 1, "", "7");
      click(page.window, "Apply");
      // Switch 2 stores the global sequence as its lre-global attribute.
      assertEquals("lre-global|SEQ-B", f.show("2", "show attr lre-global").trim());
      // The emptied margin restores the default.
      assertEquals("Lo0/2|on|SEQ-B|LRE-998-15-4|off|", f.show("2", "show lreport Lo0/2").trim());
      assertEquals("Lo0/3|on|SEQ-A|LRE-10|on|7", f.show("2", "show lreport Lo0/3").trim());
      // Lo0/4 was not touched in the window and keeps SEQ-A, profile LRE-5 and margin 0.
      assertEquals("Lo0/4|on|SEQ-A|LRE-5|on|0", f.show("2", "show lreport Lo0/4").trim());
      click(page.window, "Refresh");
      // Reloading from the switch still shows row 3's own SEQ-A, matching the lreport above.
      assertEquals("SEQ-A", get(() -> table.getValueAt(3, 2)));
    }
  }

  @Test
  void marginsChangedAloneAreApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      // Only the margin cells of rows 0 and 1 change: Lo0/1 gets 4 and Lo0/2 gets 3, while their
      // other fields stay as they were.
      margins(page, 0, "4", "3");
      click(page.window, "Apply");
      assertEquals("Lo0/1|on|None|LRE-15|off|4", f.show("2", "show lreport Lo0/1").trim());
      assertEquals("Lo0/2|on|SEQ-B|LRE-998-15-4|off|3", f.show("2", "show lreport Lo0/2").trim());
    }
  }

  @Test
  void theFirstFailureStopsTheApply() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      JTable table = ports(page);
      // Deleting Lo0/1's lreport on the switch makes the first write to it fail.
      f.show("2", "no lreport Lo0/1");
      edt(() -> {
        table.setValueAt(Boolean.FALSE, 0, 1);
        table.setValueAt(Boolean.FALSE, 1, 1);
      });
      // The failure opens a modal message box, so the click is posted and message() reads and
      // closes the box.
      clickLater(page.window, "Apply");
      assertEquals("Failed to disable the rate selection on interface Lo0/1 :% No lreport "
          + "LongReachEthernet0/1", message());
      // Lo0/2 was also turned off in the table, but the switch still reports it on, so nothing was
      // sent after the failing command.
      assertTrue(f.show("2", "show lreport Lo0/2").startsWith("Lo0/2|on|"));
    }
  }

  @Test
  void rateSelectionChangesTheRunningProfiles() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      JTable table = ports(page);
      // The profile cell changes some time after the click, so the loop polls it for up to 100 ×
      // 50 ms = 5 s until it leaves LRE-15.
      click(page, "Execute Rate Selection");
      for (int i = 0; i < 100 && get(() -> table.getValueAt(0, 3)).equals("LRE-15"); i++)
        sleep(50);
      assertEquals("LRE-10", get(() -> table.getValueAt(0, 3)));
      assertEquals("Lo0/4|on|SEQ-A|LRE-5|on|0", f.show("2", "show lreport Lo0/4").trim());
      // With the global sequence set to None on the switch and the window refreshed, the button
      // must be disabled.
      f.show("2", "set attr lre-global|None");
      click(page.window, "Refresh");
      assertFalse(find(page, ActionButton.class, "Execute Rate Selection").isEnabled());
    }
  }
}
