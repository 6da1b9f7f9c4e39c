package unnamed;

/** A button that opens the dialog its page creates for it. */
public class DialogButton extends CommandButton {
  public DialogButton(String label, ConfigPage page) {
    super(label);
    button.addActionListener(e -> page.showDialog(page.createDialog(this)));
  }
}
