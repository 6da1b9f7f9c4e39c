package unnamed;

import java.util.List;

/** An STP instance (a VLAN) and its ports' STP data. */
public class StpInstance {
  public String name;
  public List ports;

  public StpInstance(String name, List ports) {
    this.name = name;
    this.ports = ports;
  }
}
