package unnamed;

import javax.swing.SwingUtilities;

/** Runs rate selection on the switch, with the locked interfaces when the box is ticked. */
class RateSelectionTask implements Runnable {
  private final ApplySequenceDialog dialog;
  private final Device device;

  private RateSelectionTask(ApplySequenceDialog dialog, Device device) {
    this.dialog = dialog;
    this.device = device;
  }

  // Lets the apply sequence dialog reach the private constructor
  RateSelectionTask(ApplySequenceDialog dialog, Device device, AccessTag obj) {
    this(dialog, device);
  }

  public void run() {
    String result = device.getSession().executeRateSelection(device.getDeviceId(),
        ApplySequenceDialog.getLockCheckBox(dialog).isSelected());
    if (!dialog.checkResult(result))
      SwingUtilities.invokeLater(() -> dialog.showError("Rate selection failed: " + result));
  }
}
