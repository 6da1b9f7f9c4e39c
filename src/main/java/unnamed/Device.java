package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** A switch of the cluster: its id and name, its features and its port groups. */
public class Device {
  private final String id;
  private final String name;
  private final List features;
  private final String mode;
  private final List portGroups = new ArrayList();
  private final DeviceSession session;
  Color color;

  /** Builds the device; each port row holds the port's name and then its group's name. */
  public Device(String id, String name, List features, String mode, List<String[]> ports,
      DeviceSession session) {
    this.id = id;
    this.name = name;
    this.features = features;
    this.mode = mode;
    this.session = session;
    PortGroup group = null;
    for (String[] port : ports) {
      if (group == null || !group.getName().equals(port[1]))
        portGroups.add(group = new PortGroup(port[1]));
      group.getPorts().add(new Port(port[0]));
    }
  }

  public String getDeviceId() {
    return id;
  }

  public String getSwitchName() {
    return name;
  }

  /** Whether the switch has this feature; menu paths name the windows it supports. */
  public boolean hasFeature(String feature) {
    return features.contains(feature);
  }

  public boolean supports(String feature) {
    return hasFeature(feature);
  }

  public boolean isLegacyVlanDevice() {
    return hasFeature("legacy_vlan");
  }

  /** The switch's VTP mode. */
  public String getDeviceMode() {
    return mode;
  }

  public List getPortGroups() {
    return portGroups;
  }

  public PortGroup getPortGroup(int index) {
    return (PortGroup) portGroups.get(index);
  }

  public DeviceSession getSession() {
    return session;
  }

  public DeviceSession getApi() {
    return session;
  }

  public DeviceSession getAgent() {
    return session;
  }

  public String toString() {
    return name;
  }
}
