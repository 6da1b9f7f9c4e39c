package unnamed;

/** A port's VLAN membership mode and its VLAN list, such as "1-5,10". */
public class PortVlanSetting {
  public String portName;
  public String mode;
  public String vlanList;

  public PortVlanSetting(String portName, String mode, String vlanList) {
    this.portName = portName;
    this.mode = mode;
    this.vlanList = vlanList;
  }
}
