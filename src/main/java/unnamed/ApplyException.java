package unnamed;

/** A device call made while applying changes that failed. */
public class ApplyException extends DeviceException {
  public ApplyException(String message) {
    super(message);
  }
}
