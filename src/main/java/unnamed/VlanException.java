package unnamed;

/** A VLAN the switch refused to create or change, carrying the switch's error text. */
public class VlanException extends ApplyException {
  public VlanException(String message) {
    super(message);
  }
}
