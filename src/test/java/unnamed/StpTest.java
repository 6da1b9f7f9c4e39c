/*
 * Tests the STP window, covering the per-instance port tables, Port Fast and path cost edited
 * through the Modify dialog, the BPDU guard checkbox, and read-only mode. Results are read with
 * show stpport, whose fifth and sixth fields are Port Fast and path cost. For example,
 * 1|Fa0/1|forwarding|19|Trunk|50|64 is instance 1, port Fa0/1, Port Fast Trunk and cost 50.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class StpTest {
  /** Selects the row and gives it this Port Fast and path cost through Modify. */
  private static void modify(ConfigPage page, int row, String portFast, String pathCost) {
    JTable table = find(page, JTable.class, null);
    edt(() -> table.getSelectionModel().setSelectionInterval(row, row));
    clickLater(page, "Modify");
    // Modify opens a modal dialog, so it is clicked later, and its page is the PortStpPage inside
    // the newest dialog.
    ConfigPage dialog = find(dialog(), PortStpPage.class, null);
    edt(() -> {
      find(dialog, ChoiceBox.class, null).combo.setSelectedItem(portFast);
      find(dialog, ValidatedTextField.class, "Path Cost:").setText(pathCost);
    });
    click(dialog.window, "OK");
  }

  @Test
  void portParametersAndBpduGuardAreApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      ChoiceField choice = find(page, ChoiceField.class, null);
      // The instance chooser lists instances 1 and 10.
      assertEquals(java.util.List.of("1", "10"), choice.getItems());
      JTable table = find(page, JTable.class, null);
      assertEquals(8, table.getRowCount());
      // Modify stays disabled until a row is selected.
      assertFalse(find(page, ActionButton.class, "Modify").isEnabled());
      edt(() -> table.getSelectionModel().setSelectionInterval(0, 0));
      assertTrue(find(page, ActionButton.class, "Modify").isEnabled());
      // Row 0's port on instance 1 is first given a known state, so the expected answer below
      // differs only in the edited fields.
      f.show("1", "set stpport 1|Fa0/1|forwarding|19|Disabled|19|64");
      modify(page, 0, "Enabled", "50");
      edt(() -> find(page, CheckBoxField.class, "Enable BPDU Guard").setChecked(true));
      click(page.window, "Apply");
      // Only the changed settings are sent, Port Fast as Trunk on a portfast_trunk switch.
      assertEquals("1|Fa0/1|forwarding|19|Trunk|50|64", f.show("1", "show stpport 1 Fa0/1").trim());
      assertEquals("bpdu-guard|on", f.show("1", "show attr bpdu-guard").trim());
      assertTrue(find(page, CheckBoxField.class, "Enable BPDU Guard").isChecked());
      // After Apply the table also shows Trunk, matching what was sent.
      assertEquals("Trunk", get(() -> table.getValueAt(0, 3)));
    }
  }

  @Test
  void portFastIsSentAsChosenElsewhereAndBpduGuardIsUnsupported() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      f.chooseSecondSwitch(page);
      // The second switch has BPDU guard disabled in the window, and there Port Fast is sent as
      // Enabled.
      assertFalse(find(page, CheckBoxField.class, "Enable BPDU Guard").isEnabled());
      modify(page, 0, "Enabled", "100");
      click(page.window, "Apply");
      assertTrue(f.show("2", "show stpport 1 Lo0/1").contains("|Enabled|"));
    }
  }

  @Test
  void anInstanceChosenAgainAfterApplyShowsTheSwitchsValues() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      ChoiceField choice = find(page, ChoiceField.class, null);
      JTable table = find(page, JTable.class, null);
      // On instance 10, row 0 is Fa0/2.
      edt(() -> choice.combo.setSelectedItem("10"));
      modify(page, 0, "Disabled", "25");
      click(page.window, "Apply");
      assertEquals("10|Fa0/2|forwarding|38|Disabled|25|128",
          f.show("1", "show stpport 10 Fa0/2").trim());
      // Choosing instance 10 again reloads the rows, and column 4 shows the applied cost 25.
      edt(() -> choice.combo.setSelectedItem("10"));
      assertEquals("25", get(() -> table.getValueAt(0, 4)));
    }
  }

  @Test
  void aCostTheSwitchRefusesFailsTheApply() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>STP...");
      // abc reaches the switch, which refuses it as a cost.
      modify(page, 0, "Disabled", "abc");
      click(page.window, "Apply");
      // The failed row keeps its edit instead of being reloaded as if applied.
      assertEquals("abc", get(() -> find(page, JTable.class, null).getValueAt(0, 4)));
    }
  }

  @Test
  void readOnlyEmptiesTheTable() throws Exception {
    try (Fixture f = new Fixture(true)) {
      ConfigPage page = f.open(">Device>STP...");
      // Read-only mode leaves the table empty and puts this tooltip on the controls.
      assertEquals(0, find(page, JTable.class, null).getRowCount());
      assertEquals("Not Supported in Read-Only mode.",
          find(page, CheckBoxField.class, "Enable BPDU Guard").getToolTipText());
      assertEquals("Not Supported in Read-Only mode.",
          find(page, ChoiceField.class, null).getToolTipText());
    }
  }
}
