/*
 * Holds a name and an ordered port list that callers fill through getPorts, since the list is
 * returned live; getPort casts each entry to Port.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A row of ports on a switch's front panel. */
public class PortGroup {
  private final String name;
  private final List ports = new ArrayList();

  public PortGroup(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List getPorts() {
    return ports;
  }

  public int getPortCount() {
    return ports.size();
  }

  public Port getPort(int index) {
    return (Port) ports.get(index);
  }
}
