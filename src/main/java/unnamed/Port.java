package unnamed;

import java.awt.Color;

/** A port of a switch, with the colour the front panel shows it in. */
public class Port {
  private final String name;
  Color color;

  public Port(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
