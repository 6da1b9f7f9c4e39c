package unnamed;

/** An entry of an LRE sequence: the profile it tries. */
public class LreSequenceEntry {
  private final String description;

  public LreSequenceEntry(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
