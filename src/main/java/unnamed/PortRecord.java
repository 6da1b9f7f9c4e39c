/*
 * Exposes one VLAN's fields as strings. All of them can be read, and all but the VLAN id and type
 * can be written, so the dialog can edit a record without knowing its class.
 */
package unnamed;

/** The VLAN edit dialog's view of one VLAN's values. */
public interface PortRecord {
  String getVlanId();
  String getVlanName();
  String getState();
  String getType();
  String getSaid();
  String getBridge1();
  String getBridge2();
  String getMtu();
  String getRingNumber();
  String getBridgeNumber();
  String getParentVlan();
  String getHopCount();
  String getRouteType();
  String getStpMode();
  String getArpType();
  String getSteMode();
  void setVlanName(String v);
  void setSaid(String v);
  void setBridge1(String v);
  void setBridge2(String v);
  void setMtu(String v);
  void setState(String v);
  void setRingNumber(String v);
  void setBridgeNumber(String v);
  void setArpType(String v);
  void setSteMode(String v);
  void setParentVlan(String v);
  void setHopCount(String v);
  void setRouteType(String v);
  void setStpMode(String v);
}
