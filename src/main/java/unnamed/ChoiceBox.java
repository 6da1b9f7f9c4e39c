/*
 * Wraps a JComboBox as a Widget with an optional label, firing its action only for user choices,
 * and tracks a committed value that isModified compares with equals.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/** A drop-down choice that knows its loaded value and fires its action when the user chooses. */
public class ChoiceBox extends Widget {
  protected final JComboBox combo = new JComboBox();
  private Object initial;
  /**
   * Set while items or the selection change in code, so the combo's own action events from those
   * changes are not passed on through fireAction.
   */
  private boolean loading;

  public ChoiceBox(String[] items, boolean editable) {
    // A null label means no JLabel is added.
    this((String) null);
    setItems(List.of(items));
    combo.setEditable(editable);
  }

  protected ChoiceBox(String label) {
    if (label != null)
      add(new JLabel(label));
    combo.addActionListener(e -> {
      if (!loading)
        fireAction();
    });
    add(combo);
  }

  public void setEditable(boolean editable) {
    combo.setEditable(editable);
  }

  public void setItems(List items) {
    loading = true;
    combo.setModel(new DefaultComboBoxModel(items.toArray()));
    loading = false;
  }

  public List getItems() {
    // Returns a new list copied from the model, so changing it does not change the choices.
    List items = new java.util.ArrayList();
    for (int i = 0; i < combo.getItemCount(); i++)
      items.add(combo.getItemAt(i));
    return items;
  }

  public void setSelectedItem(Object item) {
    loading = true;
    combo.setSelectedItem(item);
    loading = false;
  }

  public Object getSelectedItem() {
    return combo.getSelectedItem();
  }

  public Object getSelected() {
    return combo.getSelectedItem();
  }

  public Object getValue() {
    return combo.getSelectedItem();
  }

  public void setValue(Object item) {
    setSelectedItem(item);
  }

  public void selectItem(Object item) {
    setSelectedItem(item);
  }

  public boolean isModified() {
    // Objects.equals treats two nulls as equal; before the first commit the baseline is null, so
    // any selection counts as modified.
    return !Objects.equals(combo.getSelectedItem(), initial);
  }

  public void commit() {
    initial = combo.getSelectedItem();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    combo.setEnabled(enabled);
  }
}
