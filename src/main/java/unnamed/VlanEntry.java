/*
 * Stores a VLAN's sixteen values as a fixed-order row. The constructor's parameter order is the
 * column order, and each getter and setter reaches its value through a fixed column index. Getters
 * cast the value to String, so every column is expected to hold text, as the constructor stores
 * it. Reads and writes go through TableRow, which is also what lets copy, sameValues and setValues
 * handle the entry like any other row.
 */
package unnamed;

/** One VLAN's 16 values as a row of the VLAN table; the edit dialog reads it as a PortRecord. */
public class VlanEntry extends TableRow implements PortRecord {
  public VlanEntry(String vlanId, String vlanName, String state, String type, String said,
      String mtu, String bridge1, String bridge2, String bridgeNumber, String ringNumber,
      String parentVlan, String stpMode, String hopCount, String routeType, String arpType,
      String steMode) {
    // Column map: 0 ID, 1 name, 2 state, 3 type, 4 SAID, 5 MTU, 6 and 7 the two bridges, 8 bridge
    // number, 9 ring number, 10 parent, 11 STP mode, 12 hops, 13 route type, 14 ARP type, 15 STE
    // mode. Callers passing arguments by position must keep bridge number before ring number.
    super(new Object[] { vlanId, vlanName, state, type, said, mtu, bridge1, bridge2, bridgeNumber,
        ringNumber, parentVlan, stpMode, hopCount, routeType, arpType, steMode });
  }

  public String getVlanId() {
    return (String) getValue(0);
  }

  public String getVlanName() {
    return (String) getValue(1);
  }

  public String getState() {
    return (String) getValue(2);
  }

  public String getType() {
    return (String) getValue(3);
  }

  public String getSaid() {
    return (String) getValue(4);
  }

  public String getMtu() {
    return (String) getValue(5);
  }

  public String getBridge1() {
    return (String) getValue(6);
  }

  public String getBridge2() {
    return (String) getValue(7);
  }

  public String getBridgeNumber() {
    return (String) getValue(8);
  }

  public String getRingNumber() {
    return (String) getValue(9);
  }

  public String getParentVlan() {
    return (String) getValue(10);
  }

  public String getStpMode() {
    return (String) getValue(11);
  }

  public String getHopCount() {
    return (String) getValue(12);
  }

  public String getRouteType() {
    return (String) getValue(13);
  }

  public String getArpType() {
    return (String) getValue(14);
  }

  public String getSteMode() {
    return (String) getValue(15);
  }

  /**
   * The setters are listed out of column order, and each writes only its own index. There is none
   * for ID or type, which callers set with setValue(0) and setValue(3).
   */
  public void setBridge2(String v) {
    setValue(7, v);
  }

  public void setVlanName(String v) {
    setValue(1, v);
  }

  public void setBridge1(String v) {
    setValue(6, v);
  }

  public void setStpMode(String v) {
    setValue(11, v);
  }

  public void setRouteType(String v) {
    setValue(13, v);
  }

  public void setMtu(String v) {
    setValue(5, v);
  }

  public void setParentVlan(String v) {
    setValue(10, v);
  }

  public void setHopCount(String v) {
    setValue(12, v);
  }

  public void setSteMode(String v) {
    setValue(15, v);
  }

  public void setBridgeNumber(String v) {
    setValue(8, v);
  }

  public void setRingNumber(String v) {
    setValue(9, v);
  }

  public void setSaid(String v) {
    setValue(4, v);
  }

  public void setState(String v) {
    setValue(2, v);
  }

  public void setArpType(String v) {
    setValue(14, v);
  }
}
