/*
 * Drives the IGMP snooping window against a fresh fixture switch and checks the switch's own
 * answers after each Apply. The tests cover the snooping flag turned off and on, static router
 * ports added and removed per VLAN row through the Modify dialog, and the contents of the group
 * table. Each test builds and closes its own Fixture, so no switch state passes between tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class IgmpTest {
  @Test
  void snoopingIsTurnedOffAndOn() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>IGMP Snooping...");
      CheckBoxField box = find(page, CheckBoxField.class, "Enable IGMP Snooping");
      assertTrue(box.isChecked());
      edt(() -> box.setChecked(false));
      // click returns only after doClick has run on the event thread, so the show below reads the
      // switch after the Apply handler.
      click(page.window, "Apply");
      assertEquals("igmp-snooping|off", f.show("1", "show attr igmp-snooping").trim());
      edt(() -> box.setChecked(true));
      click(page.window, "Apply");
      assertEquals("igmp-snooping|on", f.show("1", "show attr igmp-snooping").trim());
    }
  }

  /** Opens Modify on the VLAN's row, adds or removes a router port with the buttons, presses OK. */
  private static void modify(ConfigPage page, int row, List expectedChosen, String add,
      String remove) {
    JTable table = find(page, JTable.class, null);
    edt(() -> table.getSelectionModel().setSelectionInterval(row, row));
    // Modify opens a modal dialog, which would block an invokeAndWait call until closed, so the
    // click is posted and dialog() waits for the window.
    clickLater(page, "Modify");
    JDialog d = dialog();
    DualListSelector selector = find(d, DualListSelector.class, null);
    assertEquals(expectedChosen, selector.getSelectedItems());
    // Components 0 and 2 of the selector hold the available and chosen lists that the Add and
    // Remove buttons move ports between.
    JList available = find(selector.getComponent(0), JList.class, null);
    JList chosen = find(selector.getComponent(2), JList.class, null);
    if (add != null) {
      edt(() -> available.setSelectedValue(add, false));
      click(d, "Add >");
    } else {
      edt(() -> chosen.setSelectedValue(remove, false));
      click(d, "< Remove");
    }
    click(d, "OK");
  }

  @Test
  void routerPortsAreChosenAndApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>IGMP Snooping...");
      // Row 0 is VLAN 1, which already has Gi0/1 and gets Fa0/3. Row 1 is VLAN 10, which has none
      // and gets Fa0/2.
      modify(page, 0, List.of("Gi0/1"), "Fa0/3", null);
      modify(page, 1, List.of(), "Fa0/2", null);
      click(page.window, "Apply");
      // One Apply writes both VLANs, and each lists its static ports in the order they were
      // chosen.
      assertEquals("1|Gi0/1(static),Fa0/3(static)\n10|Fa0/2(static)\n", f.show("1", "show mrouter"));
      // Removing VLAN 10's only router port leaves it with an empty list after the next Apply.
      modify(page, 1, List.of("Fa0/2"), null, "Fa0/2");
      click(page.window, "Apply");
      assertEquals("10|", f.show("1", "show mrouter 10").trim());
    }
  }

  @Test
  void groupsAreListed() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>IGMP Snooping...");
      RecordTable groups = find(page, RecordTable.class, null);
      assertEquals("239.2.2.2", ((TableRow) groups.getAllRows().get(1)).getValue(0));
      assertEquals("Fa0/2,Fa0/3", ((TableRow) groups.getAllRows().get(1)).getValue(2));
    }
  }
}
