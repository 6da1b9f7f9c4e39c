package unnamed;

/** A choice with a default value, taken when nothing is chosen. */
public class ChoiceField extends ChoiceBox {
  private Object defaultValue;

  public ChoiceField() {
    super((String) null);
  }

  /** How wide the choice is, in columns of the page. */
  public void setColumns(int columns) {
  }

  public void setDefaultValue(Object value) {
    defaultValue = value;
  }

  /** The chosen item, or null when nothing is chosen. */
  public Object getSelection() {
    return combo.getSelectedIndex() < 0 ? null : combo.getSelectedItem();
  }

  public Object getValue() {
    Object selection = getSelection();
    return selection == null ? defaultValue : selection;
  }
}
