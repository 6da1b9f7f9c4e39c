/*
 * Lists the chosen switch's VLAN IDs. The Update button sets updatePending and starts a background
 * thread only while running is false. The static accessors let that thread read and clear both
 * flags and reach the chooser and the table. Both flags are volatile, so writes from one thread
 * are seen by the other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The VLAN status tab: a row for each VLAN. Update marks an update pending and starts the thread
 * that polls the switch, unless it runs already.
 */
class StatusPanel extends ConfigPage {
  private final VlanState state;
  private RecordTable statusTable;
  private CommandButton updateButton;
  private volatile boolean updatePending;
  private volatile boolean running;

  StatusPanel(VlanState state, ApplicationFrame context) {
    super(context);
    this.state = state;
  }

  public void buildUi() {
    setTitle("VLAN Status");
    statusTable = new RecordTable(new String[] { "VLAN ID", "Status", "Detail" });
    addWidget(statusTable);
    updateButton = new CommandButton("Update");
    updateButton.addActionHandler(this);
    addWidget(updateButton);
  }

  public void refreshFromDevice(Widget w) {
    // The device comes from the chooser held in the VLAN state.
    Device device = getSelector(this).getDevice();
    List rows = new ArrayList();
    for (Object status : device.getSession().getVlanStatuses(device.getDeviceId()))
      rows.add(new StatusRow(((VlanStatus) status).vlanId));
    statusTable.setRows(rows);
  }

  public void handleAction(Widget w) {
    if (w == updateButton) {
      // Set even while a thread runs, so a second press is still visible through isUpdatePending.
      updatePending = true;
      if (!running) {
        // Set before the thread starts, so a quick second press does not start another one.
        running = true;
        new Thread(new StatusUpgradeThread(this, null), "VlanStatus").start();
      }
    }
  }

  static boolean isUpdatePending(StatusPanel panel) {
    return panel.updatePending;
  }

  static boolean setUpdatePending(StatusPanel panel, boolean pending) {
    panel.updatePending = pending;
    // Returns the value it was given.
    return pending;
  }

  static boolean setRunning(StatusPanel panel, boolean running) {
    panel.running = running;
    return running;
  }

  static DeviceChooser getSelector(StatusPanel panel) {
    return VlanState.getHolder(panel.state);
  }

  static RecordTable getStatusTable(StatusPanel panel) {
    return panel.statusTable;
  }
}
