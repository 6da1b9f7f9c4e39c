package unnamed;

/** A VLAN's full record as the switch reports it. */
public class VlanRecord {
  public String vlanId, vlanName, state, type, said, mtu, bridge1, bridge2, bridgeNumber,
      ringNumber, parentVlan, stpMode, hopCount, routeType, arpType, steMode;

  /** Takes the 16 fields in the switch's order. */
  public VlanRecord(String[] f) {
    vlanId = f[0];
    vlanName = f[1];
    state = f[2];
    type = f[3];
    said = f[4];
    mtu = f[5];
    bridge1 = f[6];
    bridge2 = f[7];
    bridgeNumber = f[8];
    ringNumber = f[9];
    parentVlan = f[10];
    stpMode = f[11];
    hopCount = f[12];
    routeType = f[13];
    arpType = f[14];
    steMode = f[15];
  }
}
