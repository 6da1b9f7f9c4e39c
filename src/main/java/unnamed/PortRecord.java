package unnamed;

/** The VLAN edit dialog's view of one VLAN's values. */
public interface PortRecord {
  String getId();
  String getAlias();
  String getState();
  String getType();
  String getSpeed();
  String getDuplex();
  String getFlowControl();
  String getMtu();
  String getRingNumber();
  String getPvid();
  String getName();
  String getPathCost();
  String getFeature();
  String getEnable();
  String getVlan();
  String getPriority();
  void setAlias(String v);
  void setSpeed(String v);
  void setDuplex(String v);
  void setFlowCtrl(String v);
  void setMtu(String v);
  void setState(String v);
  void setRingNumber(String v);
  void setPvid(String v);
  void setVlan(String v);
  void setPriority(String v);
  void setName(String v);
  void setPathCost(String v);
  void setFeature(String v);
  void setEnable(String v);
}
