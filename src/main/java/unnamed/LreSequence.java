package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An LRE rate selection sequence: its name and its entries in order. */
public class LreSequence {
  private final String name;
  private final List entries = new ArrayList();

  public LreSequence(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List getEntries() {
    return entries;
  }

  public String toString() {
    return name;
  }
}
