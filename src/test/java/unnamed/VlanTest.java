/*
 * Tests the VLAN window on the fixture's first switch, which starts with six VLANs. The tests
 * cover creating, renaming and removing VLANs, and refusals for default VLANs, bad IDs and a VLAN
 * limit. They also cover locked fields on an extended VLAN, port highlight colours and the Update
 * status thread. Rows are selected by the VLAN ID in column 0, and results are read with show
 * vlan, whose answer begins id|name|status|type.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class VlanTest {
  /** Selects the rows of these VLAN IDs in the page's first table. */
  private static JTable select(ConfigPage page, String... ids) {
    JTable table = find(page, JTable.class, null);
    edt(() -> {
      // Clearing first drops rows picked by an earlier call. Each matching row is then added as a
      // one-row interval, so several IDs give a multi-row selection.
      table.clearSelection();
      for (int i = 0; i < table.getRowCount(); i++)
        for (String id : ids)
          if (table.getValueAt(i, 0).equals(id))
            table.getSelectionModel().addSelectionInterval(i, i);
    });
    return table;
  }

  @Test
  void vlansAreListedCreatedModifiedAndRemoved() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">VLAN>VLAN...");
      assertEquals(6, find(page, JTable.class, null).getRowCount());
      clickLater(page, "Create");
      JDialog d = dialog();
      edt(() -> {
        find(d, ValidatedTextField.class, "VLAN ID:").setText("20");
        find(d, ValidatedTextField.class, "VLAN Name:").setText("lab");
      });
      click(d, "OK");
      select(page, "10");
      clickLater(page, "Modify");
      JDialog m = dialog();
      edt(() -> find(m, ValidatedTextField.class, "VLAN Name:").setText("eng"));
      click(m, "OK");
      // One Apply writes both the new VLAN 20 and the renamed VLAN 10.
      click(page.window, "Apply");
      assertTrue(f.show("1", "show vlan 20").startsWith("20|lab|active|Ethernet|"));
      assertTrue(f.show("1", "show vlan 10").startsWith("10|eng|active|Ethernet|"));
      select(page, "20");
      click(page, "Remove");
      click(page.window, "Apply");
      assertEquals("", f.show("1", "show vlan 20"));
      f.chooseSecondSwitch(page);
      // The second switch lists two VLANs.
      assertEquals(2, find(page, JTable.class, null).getRowCount());
    }
  }

  @Test
  void defaultVlansAreNotRemovedAndBadNewVlansAreRefused() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">VLAN>VLAN...");
      // VLAN 1003 is a default VLAN, so the removal is refused with a modal message.
      select(page, "10", "1003");
      clickLater(page, "Remove");
      assertEquals("Default VLAN (1, 1002, 1003, ...) cannot be removed.", message());
      // Capping the switch at six VLANs, the count it already has, makes the Apply of VLAN 30 fail
      // with the DRAM message.
      f.show("1", "set attr max-vlans|6");
      clickLater(page, "Create");
      JDialog d = dialog();
      ValidatedTextField id = find(d, ValidatedTextField.class, "VLAN ID:");
      edt(() -> id.setText("abc"));
      clickLater(d, "OK");
      // A non-numeric ID is refused in the dialog, before anything is sent.
      assertEquals("The VLAN ID must be a whole number.", message());
      edt(() -> id.setText("30"));
      click(d, "OK");
      clickLater(page.window, "Apply");
      assertTrue(message().startsWith("Insufficient DRAM available."));
    }
  }

  @Test
  void anExtendedVlanOpensWithItsFieldsLocked() throws Exception {
    try (Fixture f = new Fixture(false)) {
      // VLAN 2000 is written straight into the switch before the window opens, so the window loads
      // it as an existing row.
      f.show("1", "set vlan 2000|ext|active|Ethernet|102000|1500|0|0||||||||");
      ConfigPage page = f.open(">VLAN>VLAN...");
      select(page, "2000");
      clickLater(page, "Modify");
      JDialog m = dialog();
      assertFalse(find(m, ValidatedTextField.class, "VLAN Name:").isEnabled());
      assertFalse(find(m, ValidatedTextField.class, "Translational Bridge 1:").isEnabled());
      click(m, "Cancel");
    }
  }

  @Test
  void membershipModesAreHighlighted() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">VLAN>VLAN...");
      // The first device of the cluster data carries the colours that the highlight sets.
      Device a = (Device) f.frame.getClusterData().getDevices().get(0);
      select(page, "1");
      click(page, "Highlight VLAN Port Membership Modes");
      PortGroup fast = a.getPortGroup(0);
      assertEquals(Color.yellow, a.color);
      // Port index i of the first group is Fa0/(i+1), so Fa0/1 gets this green and Fa0/2 gets no
      // colour for VLAN 1.
      assertEquals(new Color(6, 247, 144), fast.getPort(0).color);
      assertNull(fast.getPort(1).color);
      assertEquals(Color.yellow, fast.getPort(3).color);
      assertEquals(Color.pink, fast.getPort(4).color);
      assertEquals(new Color(255, 128, 0), a.getPortGroup(1).getPort(0).color);
      // Fa0/8 carries "1-5,10": VLAN 1 is in its range, VLAN 10 after the comma.
      assertEquals(Color.yellow, fast.getPort(7).color);
      select(page, "10");
      click(page, "Highlight VLAN Port Membership Modes");
      // With VLAN 10 chosen, Fa0/8 is still yellow through the 10 after the comma, and Fa0/1 loses
      // the colour it had for VLAN 1.
      assertEquals(Color.yellow, fast.getPort(7).color);
      assertNull(fast.getPort(0).color);
    }
  }

  @Test
  void updateFillsEachSelectedRowWithItsOwnStatusAndKeepsTheSelection() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">VLAN>VLAN...");
      StatusPanel panel = find(page, StatusPanel.class, null);
      // select works on the status panel's own table, and VLAN 1002 is its row 2.
      JTable table = select(panel, "1002");
      click(panel, "Update");
      // The status fills in on another thread, so the loop polls the cell for up to 60 × 50 ms = 3
      // s.
      for (int i = 0; i < 60 && "".equals(get(() -> table.getValueAt(2, 2))); i++)
        sleep(50);
      assertEquals("2 ports", get(() -> table.getValueAt(2, 2)));
      f.show("1", "set vlan 1002|fddi-default|suspend|FDDI|101002|1500|0|0|0|0||||||");
      // Pressed again while the thread runs, Update gives the same selected row its new status.
      click(panel, "Update");
      // The loop waits up to 240 × 50 ms = 12 s for the status to change from active to the
      // suspend just set on the switch.
      for (int i = 0; i < 240 && "active".equals(get(() -> table.getValueAt(2, 1))); i++)
        sleep(50);
      assertEquals("suspend", get(() -> table.getValueAt(2, 1)));
      // Row 0 was never selected, so its status stays empty.
      assertEquals("", get(() -> table.getValueAt(0, 1)));
    }
  }
}
