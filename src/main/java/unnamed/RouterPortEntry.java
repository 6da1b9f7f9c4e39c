package unnamed;

/** A VLAN and its multicast router ports, as "port(static),port(dynamic)". */
public class RouterPortEntry {
  public String vlan;
  public String ports;

  public RouterPortEntry(String vlan, String ports) {
    this.vlan = vlan;
    this.ports = ports;
  }
}
