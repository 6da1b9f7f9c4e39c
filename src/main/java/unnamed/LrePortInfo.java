package unnamed;

/** An LRE port's rate selection status, sequence, running profile, lock and margin. */
public class LrePortInfo {
  public String name;
  public boolean rateSelection;
  public String sequence;
  public String profile;
  public boolean locked;
  public String margin;

  public LrePortInfo(String name, boolean rateSelection, String sequence, String profile,
      boolean locked, String margin) {
    this.name = name;
    this.rateSelection = rateSelection;
    this.sequence = sequence;
    this.profile = profile;
    this.locked = locked;
    this.margin = margin;
  }
}
