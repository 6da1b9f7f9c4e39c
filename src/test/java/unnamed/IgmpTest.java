package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.util.List;

import javax.swing.JDialog;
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
      click(page.window, "Apply");
      assertEquals("igmp-snooping|off", f.show("1", "show attr igmp-snooping").trim());
      edt(() -> box.setChecked(true));
      click(page.window, "Apply");
      assertEquals("igmp-snooping|on", f.show("1", "show attr igmp-snooping").trim());
    }
  }

  /** Opens Modify on the VLAN's row, chooses these router ports and presses OK. */
  private static void modify(ConfigPage page, int row, List ports, List expectedChosen) {
    JTable table = find(page, JTable.class, null);
    edt(() -> table.getSelectionModel().setSelectionInterval(row, row));
    clickLater(page, "Modify");
    JDialog d = dialog();
    DualListSelector selector = find(d, DualListSelector.class, null);
    if (expectedChosen != null)
      assertEquals(expectedChosen, selector.getSelectedItems());
    edt(() -> selector.setSelectedItems(ports));
    click(d, "OK");
  }

  @Test
  void routerPortsAreChosenAndApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Device>IGMP Snooping...");
      modify(page, 0, List.of("Gi0/1", "Fa0/3"), List.of("Gi0/1"));
      modify(page, 1, List.of("Fa0/2"), List.of());
      click(page.window, "Apply");
      assertEquals("1|Gi0/1(static),Fa0/3(static)\n10|Fa0/2(static)\n", f.show("1", "show mrouter"));
      modify(page, 1, List.of(), List.of("Fa0/2"));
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
