/*
 * Tests the SNMP window on the fixture's switches. It covers community strings added, removed and
 * checked with show community, and the refusal of duplicates, bad formats and read-only writes. It
 * also covers SNMP users created through the Create dialog and deleted. The first switch starts
 * with the communities public and private; the second switch has no SNMP group.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class SnmpTest {
  @Test
  void communityStringsAreAddedRemovedAndApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      // All steps run in one event-thread task: ops is added as RW, then index 0, public, is
      // removed, which leaves private and ops.
      edt(() -> {
        find(page, ValidatedTextField.class, null).setText("ops");
        find(page, ChoiceBox.class, null).setSelectedItem("RW");
        find(page, AbstractButton.class, "Add").doClick();
        find(page, JList.class, null).setSelectedIndex(0);
        find(page, AbstractButton.class, "Remove").doClick();
      });
      click(page.window, "Apply");
      assertEquals("private|RW\nops|RW\n", f.show("1", "show community"));
      assertEquals(2, find(page, SelectionList.class, null).getItems().size());
    }
  }

  @Test
  void duplicateAndReadOnlyCommunitiesAreRefused() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      edt(() -> find(page, ValidatedTextField.class, null).setText("public"));
      // The refusal opens a modal message box, so the click is posted and message() closes the
      // box.
      clickLater(page, "Add");
      assertEquals("Cannot add since the string already exist.", message());
      edt(() -> find(page, ValidatedTextField.class, null).setText("a/b"));
      clickLater(page, "Add");
      assertEquals("Cannot add since the string format is invalid", message());
    }
    try (Fixture f = new Fixture(true)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      assertEquals(java.util.List.of("Not Supported in Read-Only mode."),
          find(page, SelectionList.class, null).getItems());
      edt(() -> find(page, ValidatedTextField.class, null).setText("ops"));
      click(page, "Add");
      clickLater(page.window, "Apply");
      // The empty task waits until the Apply click posted before it has run on the event thread.
      edt(() -> {});
      // commands records every command the switch received, so this check covers any community
      // write.
      assertFalse(f.commands.toString().contains("community ops"), f.commands.toString());
    }
  }

  @Test
  void anAccessChangedByRemoveAndAddIsApplied() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      assertTrue(find(page, AbstractButton.class, "Select All").isEnabled());
      edt(() -> {
        find(page, JList.class, null).setSelectedIndex(0);
        find(page, AbstractButton.class, "Remove").doClick();
        find(page, ValidatedTextField.class, null).setText("public");
        // Removing public and adding it again as RW changes only its access.
        find(page, ChoiceBox.class, null).combo.setSelectedItem("RW");
        find(page, AbstractButton.class, "Add").doClick();
      });
      click(page.window, "Apply");
      assertEquals("public|RW\nprivate|RW\n", f.show("1", "show community"));
    }
  }

  /** Creates the user in the group through the Create dialog. */
  private static void create(ConfigPage page, String name, String group) {
    clickLater(page, "Create");
    // The Create dialog's page is the SnmpUserDialog inside the newest modal dialog.
    ConfigPage dialog = find(dialog(), SnmpUserDialog.class, null);
    edt(() -> {
      find(dialog, ValidatedTextField.class, null).setText(name);
      find(dialog, ChoiceBox.class, null).combo.setSelectedItem(group);
    });
    click(dialog.window, "OK");
  }

  @Test
  void usersAreCreatedAndDeleted() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      create(page, "alice", "admins");
      click(page.window, "Apply");
      // show user answers name|group|..., so alice now exists in admins.
      assertEquals("alice|admins|None|", f.show("1", "show user alice").trim());
      JTable users = find(page, JTable.class, null);
      edt(() -> users.getSelectionModel().setSelectionInterval(0, 0));
      assertEquals("alice", get(() -> users.getValueAt(0, 0)));
      click(page, "Delete");
      click(page.window, "Apply");
      assertEquals("", f.show("1", "show user alice"));
    }
  }

  @Test
  void theFirstFailingUserStopsTheApply() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      RecordTable users = find(page, RecordTable.class, null);
      edt(() -> find(page, JTabbedPane.class, null).setSelectedIndex(1));
      create(page, "alice", "admins");
      create(page, "carol", "monitors");
      // Dropping admins on the switch makes alice's creation fail. carol, created after her, is
      // not written either, as the empty combined answer shows.
      f.show("1", "no group admins");
      click(page.window, "Apply");
      assertEquals("", f.show("1", "show user alice") + f.show("1", "show user carol"));
      // The failed Apply leaves the table's changes pending.
      assertTrue(users.hasChanges());
      // The red frame around the table leaves the buttons beside it in view.
      edt(page.window::validate);
      assertFalse(find(page, AbstractButton.class, "Delete").getVisibleRect().isEmpty());
    }
  }

  @Test
  void noGroupMeansNoUser() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Administration>SNMP...");
      f.chooseSecondSwitch(page);
      clickLater(page, "Create");
      // The second switch has no SNMP group, so Create shows this message.
      assertTrue(message().startsWith("No SNMP Group available."));
    }
  }
}
