package unnamed;

/** A device call that failed; the message is the switch's error text. */
public class DeviceException extends Exception {
  public DeviceException(String message) {
    super(message);
  }
}
