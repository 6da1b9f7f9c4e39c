package unnamed;

import java.awt.GridLayout;

/** A panel of form rows, in one or more columns. */
public class FormPanel extends Widget {
  public FormPanel() {
  }

  public FormPanel(int columns) {
    setLayout(new GridLayout(0, columns));
  }

  public void addComponent(Widget w) {
    add(w);
  }
}
