package unnamed;

/** A row of the STP port table: port, state, root cost, port fast, path cost, priority. */
public class StpPortRow extends TableRow {
  private StpPortRow() {
    super(new Object[6]);
  }

  // Lets the STP port panel reach the private constructor
  StpPortRow(AccessTag obj) {
    this();
  }

  public String getPort() {
    return (String) getValue(0);
  }

  public void setPort(String v) {
    setValue(0, v);
  }

  public void setState(String v) {
    setValue(1, v);
  }

  public void setRootCost(String v) {
    setValue(2, v);
  }

  public String getPortFast() {
    return (String) getValue(3);
  }

  public void setPortFast(String v) {
    setValue(3, v);
  }

  public String getPathCost() {
    return (String) getValue(4);
  }

  public void setPathCost(String v) {
    setValue(4, v);
  }

  public String getPriority() {
    return (String) getValue(5);
  }

  public void setPriority(String v) {
    setValue(5, v);
  }
}
