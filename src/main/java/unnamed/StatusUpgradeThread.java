/*
 * Polls the device chosen in a status panel for VLAN statuses, copies each status onto the
 * selected table rows whose first column holds that VLAN ID, refreshes the table and waits eight
 * seconds, repeating while the panel's update-pending flag is set; on exit it clears the panel's
 * running flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class StatusUpgradeThread
  implements Runnable
{
  private final StatusPanel panel;

  private StatusUpgradeThread(StatusPanel panel)
  {
    this.panel = panel;
  }

  // Lets the status panel reach the private constructor
  StatusUpgradeThread(StatusPanel panel, AccessTag obj)
  {
    this(panel);
  }

  public void run() {
    while (StatusPanel.isUpdatePending(this.panel)) {
      Device device = StatusPanel.getSelector(this.panel).getDevice();
      // The flag is cleared before the fetch, so a new request made during this round or the sleep
      // causes one more round; without one the loop ends after this pass.
      StatusPanel.setUpdatePending(this.panel, false);
      List statuses = device.getSession().getVlanStatuses(device.getDeviceId());
      Iterator rows = StatusPanel.getStatusTable(this.panel).getSelectedRows().iterator();
      // Each selected row takes the status of its own VLAN ID.
      while (rows.hasNext()) {
        StatusRow row = (StatusRow)rows.next();
        for (VlanStatus status : (List<VlanStatus>)statuses) {
          if (status.vlanId.equals(row.getValue(0))) {
            row.setStatus(status);
            row.setDetail(status);
          }
        }
      }

      StatusPanel.getStatusTable(this.panel).refresh();
      try
      {
        Thread.sleep(8000L);
      }
      catch (InterruptedException ignored)
      {
      }
    }
    System.out.println("Exiting the status upgrade thread");
    StatusPanel.setRunning(this.panel, false);
  }
}
