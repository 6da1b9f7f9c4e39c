package unnamed;

import java.util.List;

/**
 * A port's row of the apply sequence table: interface, rate selection status, sequence, running
 * profile and lock, and the downstream margin edited in its own dialog.
 */
class PortSequenceRow extends TableRow {
  private String margin;
  private String loadedMargin;
  private boolean loadedStatus;
  private Object loadedSequence;
  private boolean loadedLock;

  private PortSequenceRow(ApplySequenceDialog dialog, LrePortInfo port) {
    super(new Object[] { port.name, new LabeledCheckBox(), new LabeledComboBox(null),
        port.profile, new LabeledCheckBox() });
    List names = ApplySequenceDialog.getDisplayNames(dialog);
    getSequenceCombo().setItems(names);
    // Never shown itself, the box is editable so that it takes the port's own sequence as the
    // switch gives it, even when that is not among the items.
    getSequenceCombo().setEditable(true);
    getSequenceCombo().setValue(port.sequence);
    getStatusCheckBox().setSelected(port.rateSelection);
    getLockCheckBox().setSelected(port.locked);
    margin = port.margin;
    commit();
  }

  // Lets the apply sequence dialog reach the private constructor
  PortSequenceRow(ApplySequenceDialog dialog, LrePortInfo port, AccessTag obj) {
    this(dialog, port);
  }

  public String getInterfaceName() {
    return (String) values[0];
  }

  public LabeledCheckBox getStatusCheckBox() {
    return (LabeledCheckBox) values[1];
  }

  public LabeledComboBox getSequenceCombo() {
    return (LabeledComboBox) values[2];
  }

  public LabeledCheckBox getLockCheckBox() {
    return (LabeledCheckBox) values[4];
  }

  public String getMargin() {
    return margin;
  }

  /** Sets the margin; an empty margin means the default. */
  public void setMargin(String margin) {
    this.margin = margin;
  }

  public boolean isStatusChanged() {
    return getStatusCheckBox().isSelected() != loadedStatus;
  }

  public boolean isSequenceChanged() {
    return !getSequenceCombo().getValue().equals(loadedSequence);
  }

  public boolean isLockChanged() {
    return getLockCheckBox().isSelected() != loadedLock;
  }

  public boolean isMarginChanged() {
    return margin.length() > 0 && !margin.equals(loadedMargin);
  }

  public boolean isMarginDefaulted() {
    return margin.length() == 0 && loadedMargin.length() > 0;
  }

  /** A row whose margin changed or went back to the default differs from the loaded one. */
  public boolean sameValues(TableRow other) {
    PortSequenceRow row = (PortSequenceRow) other;
    return super.sameValues(other) && !row.isMarginChanged() && !row.isMarginDefaulted();
  }

  public void commit() {
    loadedStatus = getStatusCheckBox().isSelected();
    loadedSequence = getSequenceCombo().getValue();
    loadedLock = getLockCheckBox().isSelected();
    loadedMargin = margin;
  }
}
