package unnamed;

/** A drop-down choice with a label before it. */
public class LabeledComboBox extends ChoiceBox {
  public LabeledComboBox(String label) {
    super(label);
  }

  public LabeledComboBox(String label, String[] items) {
    super(label);
    setItems(java.util.List.of(items));
  }
}
