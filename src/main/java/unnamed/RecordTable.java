/*
 * A Swing table widget backed by a list of TableRows, with a snapshot of that list from the last
 * commit. commit records the loaded list and a copy of each row, keyed by identity. The added,
 * removed and modified queries compare the current rows against that snapshot. setRowStatus marks
 * failed rows pink, with the message as a tooltip, until the next commit. A selection change
 * enables or disables the dependent widgets and fires the selection event.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * A table of rows that remembers them as loaded: the rows removed, added and modified since, and
 * each row's status after an apply.
 */
public class RecordTable extends Widget {
  protected final String[] columns;
  /**
   * Holds rows in model order; the sorter lets the view order differ, so view indices must be
   * converted.
   */
  protected List rows = new ArrayList();
  private List loaded = new ArrayList();
  /**
   * Identity keys keep two rows with equal values apart; each value is a copy, used to detect
   * in-place edits.
   */
  private Map originals = new IdentityHashMap();
  /**
   * Holds the failure message per row, keyed by identity; commit clears it.
   */
  private final Map status = new IdentityHashMap();
  private final List dependents = new ArrayList();
  private boolean[] editable;
  private int sortColumn;
  protected final JLabel caption = new JLabel();
  protected final JScrollPane scroll;
  protected final AbstractTableModel model = new AbstractTableModel() {
    public int getRowCount() {
      return rows.size();
    }

    public int getColumnCount() {
      return columns.length;
    }

    public String getColumnName(int column) {
      return columns[column];
    }

    // Takes the class of the first row's value in that column, or Object when there are no rows or
    // that value is null. JTable picks renderer and sort order by this class.
    public Class getColumnClass(int column) {
      return rows.isEmpty() || getValueAt(0, column) == null ? Object.class
          : getValueAt(0, column).getClass();
    }

    public Object getValueAt(int row, int column) {
      return ((TableRow) rows.get(row)).getValue(column);
    }

    public boolean isCellEditable(int row, int column) {
      // Needs setEditableColumns first, with an entry for every column, and the widget enabled.
      return editable != null && editable[column] && RecordTable.this.isEnabled();
    }

    // The edit changes the row object in place, and getModifiedRows finds it by comparing against
    // the stored copy.
    public void setValueAt(Object value, int row, int column) {
      ((TableRow) rows.get(row)).setValue(column, value);
      fireTableRowsUpdated(row, row);
      fireAction();
    }
  };
  protected final JTable table;

  public RecordTable(String[] columns) {
    this.columns = columns;
    table = new JTable(model);
    setLayout(new BorderLayout());
    table.setRowSorter(new TableRowSorter(model));
    table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
      public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
          boolean focus, int row, int column) {
        Component c = super.getTableCellRendererComponent(t, value, selected, focus, row, column);
        // row is a view index, so it is converted before looking up the status.
        Object message = status.get(rows.get(t.convertRowIndexToModel(row)));
        // Selected rows keep the selection colour, so the pink shows only on rows not selected.
        if (!selected)
          c.setBackground(message == null ? Color.white : Color.pink);
        setToolTipText(message == null ? null : message.toString());
        return c;
      }
    });
    table.getSelectionModel().addListSelectionListener(e -> {
      // Acts only on the final event of a drag.
      if (!e.getValueIsAdjusting()) {
        for (Object w : dependents)
          ((Widget) w).setEnabled(!isSelectionEmpty());
        fireSelectionChanged();
      }
    });
    scroll = new JScrollPane(table);
    scroll.setPreferredSize(new Dimension(450, 160));
    add(caption, BorderLayout.NORTH);
    add(scroll, BorderLayout.CENTER);
  }

  /** Reloads on the Swing event thread, the only one that changes the table's model. */
  public void refresh() {
    if (SwingUtilities.isEventDispatchThread())
      super.refresh();
    else
      SwingUtilities.invokeLater(super::refresh);
  }

  /** Loads through the binding, then shows the rows' current values, keeping the selection. */
  void load() {
    // With no rows the range would be 0 to -1, so the update is skipped.
    super.load();
    if (!rows.isEmpty())
      model.fireTableRowsUpdated(0, rows.size() - 1);
  }

  /** Shows these rows and takes them as loaded. */
  public void setRows(List list) {
    // Copies the list, so later edits do not touch the caller's list; commit then takes the rows
    // as the new baseline.
    rows = new ArrayList(list);
    model.fireTableDataChanged();
    commit();
  }

  public List getRows() {
    return rows;
  }

  public List getAllRows() {
    return rows;
  }

  public List getValue() {
    return rows;
  }

  public void removeRange(int from, int to) {
    rows.subList(from, to).clear();
    model.fireTableDataChanged();
  }

  public void addRow(Object row) {
    rows.add(row);
    model.fireTableDataChanged();
  }

  public void removeRow(Object row) {
    rows.remove(row);
    model.fireTableDataChanged();
  }

  /** Gives the old row the new one's values, so that it counts as modified. */
  public void replaceRow(TableRow old, TableRow row) {
    // The old object stays in the list and in originals, so the change is reported as a
    // modification rather than as a removal plus an addition.
    old.setValues(row);
    model.fireTableDataChanged();
  }

  /** Removes the selected rows. */
  public void clear() {
    rows.removeAll(getSelectedRows());
    model.fireTableDataChanged();
  }

  public void clearRows() {
    rows.clear();
    model.fireTableDataChanged();
  }

  public List getSelectedRows() {
    List selected = new ArrayList();
    // Converts each view index, so the rows come back in view order.
    for (int i : table.getSelectedRows())
      selected.add(rows.get(table.convertRowIndexToModel(i)));
    return selected;
  }

  public int getSelectedRowCount() {
    return table.getSelectedRowCount();
  }

  public boolean isSelectionEmpty() {
    return table.getSelectedRowCount() == 0;
  }

  public boolean isSelected() {
    return !isSelectionEmpty();
  }

  /** The rows removed since they were loaded. */
  public List getExistingRows() {
    List removed = new ArrayList();
    // Uses identity, so a loaded row replaced by an equal-valued new one still counts as removed.
    for (Object row : loaded)
      if (!containsRow(row))
        removed.add(row);
    return removed;
  }

  public List getAddedRows() {
    List added = new ArrayList();
    for (Object row : rows)
      if (!originals.containsKey(row))
        added.add(row);
    return added;
  }

  /** The loaded rows whose values changed, as RowChanges. */
  public List getModifiedRows() {
    List changes = new ArrayList();
    for (Object row : rows) {
      TableRow original = (TableRow) originals.get(row);
      // For example, a row loaded as {"1", "up"} and then set to {"1", "down"} gives
      // RowChange(copy of {"1", "up"}, the row).
      if (original != null && !original.sameValues((TableRow) row))
        changes.add(new RowChange(original, (TableRow) row));
    }
    return changes;
  }

  public boolean hasChanges() {
    return !getExistingRows().isEmpty() || !getAddedRows().isEmpty()
        || !getModifiedRows().isEmpty();
  }

  public boolean isModified() {
    return hasChanges();
  }

  public void commit() {
    // The rows are committed before they are copied, so each snapshot holds their current values.
    loaded = new ArrayList(rows);
    originals = new IdentityHashMap();
    for (Object row : rows) {
      ((TableRow) row).commit();
      originals.put(row, ((TableRow) row).copy());
    }
    status.clear();
    model.fireTableDataChanged();
  }

  private boolean containsRow(Object row) {
    for (Object r : rows)
      if (r == row)
        return true;
    return false;
  }

  /** The shown row for this entry: the same row, or the one with the same values. */
  public Object getRowFor(Object entry) {
    for (Object r : rows)
      if (r == entry || ((TableRow) r).sameValues((TableRow) entry))
        return r;
    return null;
  }

  /** Marks a row, given as itself or as its RowChange, as applied or failed with the message. */
  public void setRowStatus(Object row, boolean ok, String message) {
    // Statuses are keyed by the current row, so a RowChange is unwrapped to it.
    if (row instanceof RowChange)
      row = ((RowChange) row).current;
    if (ok)
      status.remove(row);
    else
      status.put(row, message == null ? "Failed" : message);
    table.repaint();
  }

  /**
   * The column is ignored; the whole row is marked.
   */
  public void setRowStatus(Object row, boolean ok, int column, String message) {
    setRowStatus(row, ok, message);
  }

  public void setNewRowStatus(Object row, boolean ok, String message) {
    setRowStatus(row, ok, message);
  }

  public void setAllStatus(boolean ok, String message) {
    setValid(ok, message);
  }

  public void setSortColumn(int column) {
    sortColumn = column;
  }

  /** Sorts by the sort column; a negative direction leaves the rows unsorted. */
  public void setSortDirection(int direction) {
    // Null sort keys clear the sort; zero and positive directions both sort ascending.
    table.getRowSorter().setSortKeys(direction < 0 ? null
        : List.of(new RowSorter.SortKey(sortColumn, SortOrder.ASCENDING)));
  }

  public void setSelectionMode(int mode) {
    table.setSelectionMode(mode);
  }

  public void setEditableColumns(boolean[] editable) {
    this.editable = editable;
  }

  public void setColumnEditable(boolean[] editable) {
    setEditableColumns(editable);
  }

  public void setEditors(CellEditor[] editors) {
    // Null entries leave that column's editor unchanged.
    for (int i = 0; i < editors.length; i++)
      if (editors[i] != null)
        setColumnEditor(i, editors[i]);
  }

  public void setColumnEditor(int column, CellEditor editor) {
    table.getColumnModel().getColumn(column).setCellEditor(editor.getTableCellEditor());
  }

  /** Shows the widget below the table, enabled while rows are selected. */
  public void addDependentComponent(Widget widget) {
    dependents.add(widget);
    add(widget, BorderLayout.SOUTH);
  }

  public void setVisibleRows(int count) {
    // Leaves room for six rows more than asked: count 4 with 16-pixel rows gives 160.
    scroll.setPreferredSize(new Dimension(450, table.getRowHeight() * (count + 6)));
  }

  public void setColumnWidths(int... widths) {
    for (int i = 0; i < widths.length; i++)
      table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
  }

  public void setResizeMode(int mode) {
    // A negative mode keeps the current resize mode.
    if (mode >= 0)
      table.setAutoResizeMode(mode);
  }

  public void setPreferredSize(int width, int height) {
    scroll.setPreferredSize(new Dimension(width, height));
  }

  public void setReorderingAllowed(boolean allowed) {
    table.getTableHeader().setReorderingAllowed(allowed);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // A disabled widget also blocks cell edits through isCellEditable.
    table.setEnabled(enabled);
  }
}
