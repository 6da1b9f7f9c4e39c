package unnamed;

/** A row of the VLAN status table: VLAN, status and detail. */
public class StatusRow extends TableRow {
  public StatusRow(String vlanId) {
    super(new Object[] { vlanId, "", "" });
  }

  public void setStatus(VlanStatus status) {
    setValue(1, status.status);
  }

  public void setDetail(VlanStatus status) {
    setValue(2, status.detail);
  }
}
