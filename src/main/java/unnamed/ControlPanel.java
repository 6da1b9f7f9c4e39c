package unnamed;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/** A panel of controls in a row or, set vertical, in a column. */
public class ControlPanel extends Widget {
  /** A panel of controls in one row that does not wrap, so that none drops out of view. */
  public ControlPanel() {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
  }

  /** A panel of controls laid out in this many columns. */
  public ControlPanel(int columns) {
    setLayout(new GridLayout(0, columns));
  }

  /** A panel with or without a border. */
  public ControlPanel(boolean bordered) {
    if (bordered)
      setBorder(BorderFactory.createEtchedBorder());
  }

  public void setTitle(String title) {
    setBorder(BorderFactory.createTitledBorder(title));
  }

  public void setVertical(boolean vertical) {
    if (vertical)
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }
}
