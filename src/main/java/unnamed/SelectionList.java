package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A list of items that remembers them as loaded: the items to delete and to add, and each item's
 * result after an apply. It fires its action when its selection or its items change.
 */
public class SelectionList extends Widget {
  private final DefaultListModel model = new DefaultListModel();
  private final JList list = new JList(model);
  private List loaded = new ArrayList();
  private final Map results = new IdentityHashMap();

  public SelectionList() {
    // An item that failed to apply shows in red, its error as the tip.
    list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList l, Object value, int index,
          boolean selected, boolean focus) {
        Component c = super.getListCellRendererComponent(l, value, index, selected, focus);
        Object error = results.get(value);
        if (error != null)
          c.setForeground(Color.red);
        setToolTipText(error == null ? null : error.toString());
        return c;
      }
    });
    list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting()) {
        fireAction();
        fireSelectionChanged();
      }
    });
    JScrollPane scroll = new JScrollPane(list);
    scroll.setPreferredSize(new Dimension(200, 120));
    add(scroll);
  }

  public void setItems(List items) {
    results.clear();
    model.clear();
    for (Object item : items)
      model.addElement(item);
    commit();
    fireAction();
  }

  public List getItems() {
    List items = new ArrayList();
    for (int i = 0; i < model.size(); i++)
      items.add(model.get(i));
    return items;
  }

  public boolean contains(Object item) {
    return model.contains(item);
  }

  public void addItem(Object item) {
    model.addElement(item);
    fireAction();
  }

  public void removeSelected() {
    for (Object item : list.getSelectedValuesList())
      model.removeElement(item);
    fireAction();
  }

  public boolean hasSelection() {
    return !list.isSelectionEmpty();
  }

  public boolean isAllSelected() {
    return list.getSelectedIndices().length == model.size();
  }

  public void selectAll() {
    list.setSelectionInterval(0, model.size() - 1);
  }

  /** The list's current items that were loaded. */
  public List getExistingItems() {
    List existing = getItems();
    existing.retainAll(loaded);
    return existing;
  }

  /** The items added since the load. */
  public List getPendingItems() {
    List pending = getItems();
    pending.removeAll(loaded);
    return pending;
  }

  public List getItemsToAdd() {
    return getPendingItems();
  }

  public List getItemsToDelete() {
    List removed = new ArrayList(loaded);
    removed.removeAll(getItems());
    return removed;
  }

  /** The loaded items still in the list, as rows to write again. */
  public List getRows() {
    List rows = new ArrayList();
    for (Object item : getExistingItems())
      rows.add(new ListRow(item));
    return rows;
  }

  public void setDeleteValid(Object item, boolean ok, String message) {
    results.put(item, ok ? null : message);
  }

  public void setAddValid(Object item, boolean ok, String message) {
    results.put(item, ok ? null : message);
  }

  public void setRowValid(ListRow row, boolean ok, String message) {
    results.put(row.item, ok ? null : message);
  }

  /** A list that is not valid shows the message in place of its items. */
  public void setValid(boolean ok, String message) {
    super.setValid(ok, message);
    if (!ok && message != null) {
      model.clear();
      model.addElement(message);
    }
  }

  public boolean isModified() {
    return !getItemsToAdd().isEmpty() || !getItemsToDelete().isEmpty();
  }

  public void commit() {
    loaded = getItems();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    list.setEnabled(enabled);
  }
}
