package unnamed;

/** A record that the data source does not hold. */
public class LookupException extends Exception {
  public LookupException(String key) {
    super("No record " + key);
  }
}
