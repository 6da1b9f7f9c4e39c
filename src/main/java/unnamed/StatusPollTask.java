package unnamed;

import java.awt.Window;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Reads the ports' running profiles into the rows every few seconds while the window is open,
 * queueing itself again behind the tasks queued meanwhile.
 */
class StatusPollTask implements Runnable {
  static final long INTERVAL = 2000L;
  private final ApplySequenceDialog dialog;

  private StatusPollTask(ApplySequenceDialog dialog) {
    this.dialog = dialog;
  }

  // Lets the apply sequence dialog reach the private constructor
  StatusPollTask(ApplySequenceDialog dialog, AccessTag obj) {
    this(dialog);
  }

  public void run() {
    try {
      Thread.sleep(INTERVAL);
    } catch (InterruptedException e) {
      return;
    }
    Window window = SwingUtilities.getWindowAncestor(dialog);
    if (window == null || !window.isShowing())
      return;
    Device device = mz.getSelection(ApplySequenceDialog.getDeviceHolder(dialog)).getDevice();
    EditableTable table = ApplySequenceDialog.getPortTable(dialog);
    List ports = device.getSession().getLrePorts(device.getDeviceId());
    for (LrePortInfo port : (List<LrePortInfo>) ports)
      for (PortSequenceRow row : (List<PortSequenceRow>) table.getRows())
        if (row.getInterfaceName().equals(port.name))
          row.setValue(3, port.profile);
    table.repaint();
    ApplySequenceDialog.getDispatcher(dialog).enqueue(this);
  }
}
