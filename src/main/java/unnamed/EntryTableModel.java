/*
 * Serves a list of RouterPortEntry objects as two columns, VLAN and ports. setEntries swaps the
 * list and tells the table to redraw, while getEntries hands back the live list, so edits to its
 * entries show after a change event.
 */
package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The table model of the multicast router port entries: a VLAN and its ports each. */
public class EntryTableModel extends AbstractTableModel {
  private List entries;

  public EntryTableModel(List entries) {
    this.entries = entries;
  }

  public List getEntries() {
    return entries;
  }

  public void setEntries(List entries) {
    this.entries = entries;
    fireTableDataChanged();
  }

  /**
   * Makes the protected row-update event callable from outside the model.
   */
  public void fireRowsUpdated(int first, int last) {
    fireTableRowsUpdated(first, last);
  }

  public int getRowCount() {
    return entries.size();
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int column) {
    return column == 0 ? "VLAN" : "Multicast Router Ports";
  }

  public Object getValueAt(int row, int column) {
    RouterPortEntry entry = (RouterPortEntry) entries.get(row);
    return column == 0 ? entry.vlan : entry.ports;
  }
}
