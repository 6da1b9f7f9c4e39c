package unnamed;

/** A check box with a label beside it. */
public class LabeledCheckBox extends CheckBoxField {
  public LabeledCheckBox() {
    super();
  }

  public LabeledCheckBox(String label) {
    super(label);
  }
}
