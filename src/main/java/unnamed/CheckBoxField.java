/*
 * Wraps a JCheckBox as a Widget that fires its action on every toggle and tracks a baseline value:
 * isModified compares the box with it, commit moves it to the current state, and setInitialValue
 * sets it without touching the box.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.TableCellEditor;

/** A check box that knows its loaded value; it also edits Boolean table cells. */
public class CheckBoxField extends Widget implements CellEditor {
  protected final JCheckBox box;
  private boolean initial;

  public CheckBoxField() {
    this(null);
  }

  public CheckBoxField(String label) {
    box = new JCheckBox(label);
    box.addActionListener(e -> fireAction());
    add(box);
  }

  public boolean isChecked() {
    return box.isSelected();
  }

  public boolean isSelected() {
    return box.isSelected();
  }

  public void setChecked(boolean checked) {
    box.setSelected(checked);
  }

  public void setSelected(boolean checked) {
    box.setSelected(checked);
  }

  /**
   * Only the baseline changes; the box keeps its state, so isModified may become true at once.
   */
  public void setInitialValue(boolean value) {
    initial = value;
  }

  /** An unsupported box is disabled and says so. */
  public void setSupported(boolean supported) {
    setEnabled(supported);
    box.setToolTipText(supported ? null : "Not supported on this device");
  }

  public boolean isModified() {
    return box.isSelected() != initial;
  }

  public void commit() {
    initial = box.isSelected();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    box.setEnabled(enabled);
  }

  public TableCellEditor getTableCellEditor() {
    // Builds a new, centred editor box on each call, separate from the field's own box, so editing
    // a table cell never changes this field.
    JCheckBox editor = new JCheckBox();
    editor.setHorizontalAlignment(JCheckBox.CENTER);
    return new DefaultCellEditor(editor);
  }
}
