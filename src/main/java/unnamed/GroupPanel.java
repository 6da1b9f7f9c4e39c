package unnamed;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;

/** A labelled group of widgets in a row. */
public class GroupPanel extends Widget {
  public void setLabel(String label) {
    setBorder(BorderFactory.createTitledBorder(label));
  }

  public void setSpacing(int spacing) {
    ((FlowLayout) getLayout()).setHgap(spacing);
  }

  /** Whether the group takes the page's whole width; groups are laid out at full width. */
  public void setFullWidth(boolean fullWidth) {
  }

  public void addWidget(Widget w) {
    add(w);
  }
}
