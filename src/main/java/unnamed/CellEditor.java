package unnamed;

import javax.swing.table.TableCellEditor;

/** A widget that can edit a table column's cells. */
public interface CellEditor {
  TableCellEditor getTableCellEditor();
}
