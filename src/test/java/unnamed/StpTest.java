package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class StpTest {
  @Test
  void portParametersAndBpduGuardAreApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      ChoiceField choice = find(page, ChoiceField.class, null);
      assertEquals(java.util.List.of("1", "10"), choice.getItems());
      JTable table = find(page, JTable.class, null);
      assertEquals(8, table.getRowCount());
      assertFalse(find(page, ActionButton.class, "Modify").isEnabled());
      edt(() -> table.getSelectionModel().setSelectionInterval(0, 0));
      assertTrue(find(page, ActionButton.class, "Modify").isEnabled());
      f.show("1", "set stpport 1|Fa0/1|forwarding|19|Disabled|19|64");
      clickLater(page, "Modify");
      ConfigPage dialog = find(dialog(), PortStpPage.class, null);
      edt(() -> {
        find(dialog, ChoiceBox.class, null).setSelectedItem("Enabled");
        find(dialog, ValidatedTextField.class, "Path Cost:").setText("50");
      });
      click(dialog.window, "OK");
      edt(() -> find(page, CheckBoxField.class, "Enable BPDU Guard").setChecked(true));
      click(page.window, "Apply");
      // Only the changed settings are sent, Port Fast as Trunk on a portfast_trunk switch.
      assertEquals("1|Fa0/1|forwarding|19|Trunk|50|64", f.show("1", "show stpport 1 Fa0/1").trim());
      assertEquals("bpdu-guard|on", f.show("1", "show attr bpdu-guard").trim());
      assertTrue(find(page, CheckBoxField.class, "Enable BPDU Guard").isChecked());
      assertEquals("Trunk", get(() -> table.getValueAt(0, 3)));
    }
  }

  @Test
  void portFastIsSentAsChosenElsewhereAndBpduGuardIsUnsupported() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      f.chooseSecondSwitch(page);
      assertFalse(find(page, CheckBoxField.class, "Enable BPDU Guard").isEnabled());
      JTable table = find(page, JTable.class, null);
      edt(() -> table.setValueAt("Enabled", 0, 3));
      click(page.window, "Apply");
      assertTrue(f.show("2", "show stpport 1 Lo0/1").contains("|Enabled|"));
    }
  }

  @Test
  void readOnlyEmptiesTheTable() throws Exception {
    try (Fixture f = new Fixture(true)) {
      ConfigPage page = f.open(">Device>STP...");
      assertEquals(0, find(page, JTable.class, null).getRowCount());
      assertEquals("Not Supported in Read-Only mode.",
          find(page, CheckBoxField.class, "Enable BPDU Guard").getToolTipText());
      assertEquals("Not Supported in Read-Only mode.",
          find(page, ChoiceField.class, null).getToolTipText());
    }
  }
}
