package unnamed;

/** A VLAN's status and its detail as the switch reports them. */
public class VlanStatus {
  public String vlanId;
  public String status;
  public String detail;

  public VlanStatus(String vlanId, String status, String detail) {
    this.vlanId = vlanId;
    this.status = status;
    this.detail = detail;
  }
}
