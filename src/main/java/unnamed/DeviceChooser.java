package unnamed;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A window's device picker: the cluster's devices whose features name its menu path. It fires
 * its action when the choice changes.
 */
public class DeviceChooser extends Widget {
  private final ApplicationFrame context;
  private final JComboBox combo = new JComboBox();
  private boolean loading;

  public DeviceChooser(ApplicationFrame context, String label, ActionHandler handler) {
    this.context = context;
    add(new JLabel(label == null ? "Device:" : label));
    add(combo);
    combo.addActionListener(e -> {
      if (!loading)
        fireAction();
    });
    if (handler != null)
      addActionHandler(handler);
  }

  /** Lists the devices that support this menu path, the cluster's selected one chosen. */
  public void setMenuPath(String path) {
    loading = true;
    combo.removeAllItems();
    ClusterData cluster = context.getClusterData();
    for (Object device : cluster.getDevices())
      if (((Device) device).hasFeature(path))
        combo.addItem(device);
    combo.setSelectedItem(cluster.getDevice());
    loading = false;
  }

  public Device getDevice() {
    return (Device) combo.getSelectedItem();
  }
}
