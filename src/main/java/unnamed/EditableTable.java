package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/** A table edited in place; a cell holding a LabeledComboBox is edited with its choices. */
public class EditableTable extends RecordTable {
  public EditableTable(ApplicationFrame frame, String[] columns, ColumnSet shown) {
    super(columns);
    for (int i = columns.length - 1; i >= 0; i--)
      if (!shown.columns.contains(Integer.valueOf(i)))
        table.removeColumn(table.getColumnModel().getColumn(i));
    table.setDefaultEditor(Object.class, new DefaultCellEditor(new JComboBox()) {
      public Component getTableCellEditorComponent(JTable t, Object value, boolean selected,
          int row, int column) {
        TableRow r = (TableRow) rows.get(t.convertRowIndexToModel(row));
        Object cell = r.values[t.convertColumnIndexToModel(column)];
        JComboBox combo = (JComboBox) getComponent();
        combo.removeAllItems();
        if (cell instanceof LabeledComboBox)
          for (Object item : ((LabeledComboBox) cell).getItems())
            combo.addItem(item);
        combo.getModel().setSelectedItem(value);
        return combo;
      }
    });
  }

  /** Shows the rows' current values: they are edited in place, and load with the page. */
  public void refresh() {
    model.fireTableDataChanged();
  }
}
