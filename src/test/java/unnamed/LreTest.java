package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class LreTest {
  private static JTable ports(ConfigPage page) {
    return find(find(page, ApplySequenceDialog.class, null), JTable.class, null);
  }

  @Test
  void sequenceDetailsShowEachSequenceWithItsEntries() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      clickLater(page, "Details");
      JDialog d = dialog();
      JTree tree = find(d, JTree.class, null);
      Object root = tree.getModel().getRoot();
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
      assertEquals("SEQ-A(Global)", get(() -> table.getValueAt(3, 2)));
      LabeledComboBox global = find(page, LabeledComboBox.class, "Global Sequence:");
      edt(() -> global.combo.setSelectedItem("SEQ-B"));
      // Ports that followed the old global sequence, or had none with rate selection on, follow the new one.
      assertEquals("SEQ-B(Global)", get(() -> table.getValueAt(0, 2)));
      assertEquals("SEQ-B(Global)", get(() -> table.getValueAt(3, 2)));
      assertEquals("None", get(() -> table.getValueAt(2, 2)));
      edt(() -> {
        table.setValueAt(Boolean.TRUE, 2, 1);
        table.setValueAt("SEQ-A", 2, 2);
        table.setValueAt(Boolean.TRUE, 2, 4);
        table.getSelectionModel().setSelectionInterval(1, 2);
      });
      clickLater(page, "Margin");
      JDialog m = dialog();
      JTable margins = find(m, JTable.class, null);
      edt(() -> {
        margins.setValueAt("5", 0, 2);
        margins.setValueAt("", 0, 2);
        margins.setValueAt("7", 1, 2);
      });
      click(m, "OK");
      click(page.window, "Apply");
      assertEquals("lre-global|SEQ-B", f.show("2", "show attr lre-global").trim());
      // The emptied margin restores the default.
      assertTrue(f.show("2", "show lreport Lo0/2").trim().endsWith("|off|"));
      assertEquals("Lo0/3|on|SEQ-A|LRE-10|on|7", f.show("2", "show lreport Lo0/3").trim());
    }
  }

  @Test
  void theFirstFailureStopsTheApply() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      JTable table = ports(page);
      f.show("2", "no lreport Lo0/1");
      edt(() -> {
        table.setValueAt(Boolean.FALSE, 0, 1);
        table.setValueAt(Boolean.FALSE, 1, 1);
      });
      clickLater(page.window, "Apply");
      assertEquals("Failed to disable the rate selection on interface Lo0/1 :% No lreport "
          + "LongReachEthernet0/1", message());
      assertTrue(f.show("2", "show lreport Lo0/2").startsWith("Lo0/2|on|"));
    }
  }

  @Test
  void rateSelectionChangesTheRunningProfiles() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>LRE Rate Selection...");
      JTable table = ports(page);
      click(page, "Execute Rate Selection");
      for (int i = 0; i < 100 && get(() -> table.getValueAt(0, 3)).equals("LRE-15"); i++)
        sleep(50);
      assertEquals("LRE-10", get(() -> table.getValueAt(0, 3)));
      assertEquals("Lo0/4|on|SEQ-A|LRE-5|on|0", f.show("2", "show lreport Lo0/4").trim());
      f.show("2", "set attr lre-global|None");
      click(page.window, "Refresh");
      assertFalse(find(page, ActionButton.class, "Execute Rate Selection").isEnabled());
    }
  }
}
