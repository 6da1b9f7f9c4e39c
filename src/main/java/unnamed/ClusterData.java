package unnamed;

import java.util.List;

/** The switches of the cluster and the one selected in the main window. */
public class ClusterData {
  private final List devices;
  private Device device;

  public ClusterData(List devices) {
    this.devices = devices;
    this.device = devices.isEmpty() ? null : (Device) devices.get(0);
  }

  public List getDevices() {
    return devices;
  }

  public Device getDevice() {
    return device;
  }

  public void setDevice(Device device) {
    this.device = device;
  }
}
