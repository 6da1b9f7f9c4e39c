/*
 * Lists the SNMP users of the device picked in a shared chooser and lets the user stage creations,
 * edits and deletions in a table, which applyChanges then sends to the device. refreshFromDevice
 * stores the device and loads the rows, and both handleAction and applyChanges read that stored
 * device, so a refresh has to happen first. Create and Modify open a user dialog that works on the
 * table itself, and both need at least one group name from the group source. Buttons follow the
 * table selection, and writing is gated by the settings' write access.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SnmpUsersPanel extends ConfigPage
{
  private DeviceChooser deviceProvider;
  private Settings settings;
  private GroupSource groupSource;
  private Device device;
  private ControlPanel usersPanel;
  private RecordTable usersTable;
  private CommandButton createButton;
  private CommandButton modifyButton;
  private CommandButton deleteButton;

  public SnmpUsersPanel(ApplicationFrame context, DeviceChooser deviceProvider, GroupSource groupSource, Settings settings)
  {
    super(context, true);
    this.deviceProvider = deviceProvider;
    this.settings = settings;
    this.groupSource = groupSource;
  }

  public void buildUi() {
    setTitle("Users");

    this.usersPanel = new ControlPanel();
    this.usersPanel.setTitle("SNMP Users");
    setColumns(3);
    addComponent(this.usersPanel);
    this.usersTable = new RecordTable(new String[] { "User", "Group", "Authentication Algorithm", "ACL" });

    this.usersTable.setSortColumn(1);
    this.usersTable.setSortDirection(0);
    this.createButton = new CommandButton("Create");

    this.modifyButton = new CommandButton("Modify");

    // Modify and Delete start disabled; only handleSelectionChanged turns them on, once the table
    // has a selection.
    this.modifyButton.setEnabled(false);
    this.deleteButton = new CommandButton("Delete");

    this.deleteButton.setEnabled(false);
    ControlPanel buttonPanel = new ControlPanel(3);
    buttonPanel.setVertical(true);
    buttonPanel.add(this.createButton);
    buttonPanel.add(this.modifyButton);
    buttonPanel.add(this.deleteButton);
    this.usersPanel.add(this.usersTable);
    this.usersPanel.add(buttonPanel);

    this.createButton.addActionHandler(this);
    this.modifyButton.addActionHandler(this);
    this.deleteButton.addActionHandler(this);
    this.usersTable.addActionHandler(this);
    this.usersPanel.addSelectionListener(this);
  }

  public void handleAction(Widget control) {
    if (control == this.createButton) {
      // The group list is fetched on each click rather than held by the page.
      List groupNames = this.groupSource.getGroupNames();
      if (groupNames.size() == 0)
      {
        showError("No SNMP Group available.\n Please create an SNMP Group before creating SNMP User.");
        return;
      }
      // Needs a device from refreshFromDevice; a null device throws NullPointerException here.
      showDialog(new SnmpUserDialog(this.context, this.usersTable, false, groupNames, this.device.hasFeature("crypto_image")));
    } else if (control == this.modifyButton) {
      List groupNames = this.groupSource.getGroupNames();
      if (groupNames.size() == 0)
      {
        showError("No SNMP Group available.");
        return;
      }
      showDialog(new SnmpUserDialog(this.context, this.usersTable, true, groupNames, this.device.hasFeature("crypto_image")));
    } else if (control == this.deleteButton) {
      // Deletes just the first selected row, and only from the table; the device is told at
      // applyChanges. get(0) relies on the button being enabled only while there is a selection.
      TableRow selected = (TableRow)this.usersTable.getSelectedRows().get(0);
      this.usersTable.removeRow(selected);
    }
  }

  public void handleSelectionChanged(Widget control) {
    if (control == this.usersTable) {
      this.modifyButton.setEnabled(!this.usersTable.isSelectionEmpty());
      this.deleteButton.setEnabled(!this.usersTable.isSelectionEmpty());
    }
  }

  public void refreshFromDevice(Widget control) throws ApplyException {
    // The device is taken again from the chooser on every refresh; with none chosen the method
    // returns with the field now null and the table left as it was.
    this.device = this.deviceProvider.getDevice();
    if (this.device == null)
      return;
    DeviceSession session = this.device.getSession();
    String deviceId = this.device.getDeviceId();
    List users = session.getSnmpUsers(deviceId);
    this.usersTable.setRows(users);
    // Editing stays disabled without write access, so the page can still show users it cannot
    // change.
    setFieldsEnabled(this.settings.isWriteAccess());
  }

  public boolean applyChanges(Widget control) throws ApplyException {
    // Returning true when there is nothing to send or no write access lets the caller treat the
    // page as applied.
    if ((!this.usersTable.hasChanges()) || (!this.settings.isWriteAccess()))
      return true;
    DeviceSession session = this.device.getSession();
    String deviceId = this.device.getDeviceId();
    String message = null;
    boolean success = true;
    Iterator iterator = this.usersTable.getExistingRows().iterator();
    // Sending stops at the first failing user, and the later loops don't run because they also
    // test success. message keeps the last result, which setAllStatus reports.
    while ((iterator.hasNext()) && (success)) {
      SnmpUser user = (SnmpUser)iterator.next();
      message = session.deleteUser(deviceId, user);
      // success stays false once any reply fails checkResult, so the failing row is marked false
      // and every later row is left without a status; e.g. if the second of three added users
      // fails, the third is never written and the modified rows are skipped.
      success &= checkResult(message);
      this.usersTable.setRowStatus(user, success, message);
    }
    iterator = this.usersTable.getAddedRows().iterator();
    while ((iterator.hasNext()) && (success)) {
      SnmpUser user = (SnmpUser)iterator.next();
      message = session.writeUser(deviceId, user);
      success &= checkResult(message);
      this.usersTable.setRowStatus(user, success, 0, message);
    }
    iterator = this.usersTable.getModifiedRows().iterator();
    while ((iterator.hasNext()) && (success)) {
      RowChange change = (RowChange)iterator.next();
      message = session.writeUser(deviceId, (SnmpUser)change.current);
      success &= checkResult(message);
      this.usersTable.setRowStatus(change, success, 0, message);
    }

    this.usersTable.setAllStatus(success, message);
    return success;
  }
}
