package unnamed;

/** A button of a page's button column. */
public class CommandButton extends ActionButton {
  public CommandButton(String label) {
    super(label);
  }

  /** How many grid cells the button spans; the buttons here keep their own size. */
  public void setGridWidth(int width) {
  }

  /** Makes the button available or not. */
  public void setAvailable(boolean available) {
    setEnabled(available);
  }
}
