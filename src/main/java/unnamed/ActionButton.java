package unnamed;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/** A button that fires its action when clicked. */
public class ActionButton extends Widget {
  protected final JButton button;

  public ActionButton(String label) {
    button = new JButton(label);
    button.addActionListener(e -> fireAction());
    add(button);
  }

  /** Sets the icon, with the gap between icon and label. */
  public void setIcon(Icon icon, int gap) {
    button.setIcon(icon);
    button.setIconTextGap(gap);
  }

  /** Places the label relative to the icon (a SwingConstants position). */
  public void setIconAlignment(int alignment) {
    button.setHorizontalTextPosition(
        alignment == SwingConstants.EAST ? SwingConstants.RIGHT : alignment);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    button.setEnabled(enabled);
  }
}
