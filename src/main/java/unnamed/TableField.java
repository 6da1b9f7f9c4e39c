package unnamed;

import java.util.List;

/** A table whose edited rows are read as RowChanges, with a caption line above the rows. */
public class TableField extends RecordTable {
  public TableField(String[] columns) {
    super(columns);
  }

  /** The rows edited since they were loaded. */
  public List getRows() {
    return getModifiedRows();
  }

  public boolean isModified() {
    return !getModifiedRows().isEmpty();
  }

  public void setStatus(boolean ok, String message) {
    setValid(ok, message);
  }

  public void setRowValid(RowChange change, boolean ok, String message) {
    setRowStatus(change, ok, message);
  }

  public void setRowValid(RowChange change, boolean ok, int column, String message) {
    setRowStatus(change, ok, message);
  }

  /** Shows a caption line above the rows. */
  public void setValueAt(int line, String value) {
    caption.setText(value);
  }

  /** Shows the rows' new values. */
  public void refreshRows() {
    model.fireTableDataChanged();
  }
}
