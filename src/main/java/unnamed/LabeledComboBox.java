package unnamed;

/** A drop-down choice with a label before it. */
public class LabeledComboBox extends ChoiceBox {
  public LabeledComboBox(String label) {
    super(label);
  }
}
