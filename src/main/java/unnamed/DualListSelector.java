/*
 * Keeps two list models, available and selected. Add copies the picked available items into the
 * selected list without taking them out of available, and Remove drops the picked selected items.
 * Every move fires the widget's action. setAvailableItems empties the selected list, so selected
 * items must be set after the available ones. isModified compares the selected items, in order,
 * with the snapshot that commit last took, which starts empty.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Moves items between an available list and a selected list; the selected are a subset. */
public class DualListSelector extends Widget {
  private final DefaultListModel available = new DefaultListModel();
  private final DefaultListModel selected = new DefaultListModel();
  private final JList availableList = new JList(available);
  private final JList selectedList = new JList(selected);
  private List initial = new ArrayList();

  /** The two lists' labels, and the items each starts with (none when null). */
  public DualListSelector(String availableLabel, String selectedLabel, List availableItems,
      List selectedItems) {
    add(titled(availableList, availableLabel));
    JPanel buttons = new JPanel();
    buttons.setLayout(new javax.swing.BoxLayout(buttons, javax.swing.BoxLayout.Y_AXIS));
    JButton add = new JButton("Add >");
    add.addActionListener(e -> move(availableList, selected));
    JButton remove = new JButton("< Remove");
    // A null target tells move to remove from the selected list instead of adding to a list.
    remove.addActionListener(e -> move(selectedList, null));
    buttons.add(add);
    buttons.add(remove);
    add(buttons);
    add(titled(selectedList, selectedLabel));
    reset(true, availableItems);
    // Comes after reset because setting the available items clears the selection, and
    // setSelectedItems keeps only items that are already available.
    if (selectedItems != null)
      setSelectedItems(selectedItems);
  }

  private static JScrollPane titled(JList list, String label) {
    JScrollPane scroll = new JScrollPane(list);
    scroll.setBorder(BorderFactory.createTitledBorder(label));
    scroll.setPreferredSize(new Dimension(160, 180));
    return scroll;
  }

  private void move(JList from, DefaultListModel to) {
    for (Object item : from.getSelectedValuesList()) {
      // Skips items already selected, so adding the same item twice leaves one copy.
      if (to != null && !to.contains(item))
        to.addElement(item);
      else if (to == null)
        selected.removeElement(item);
    }
    fireAction();
  }

  public void setAvailableItems(List items) {
    available.clear();
    for (Object item : items)
      available.addElement(item);
    // Any earlier selection is dropped, even when reset is called with clear false.
    selected.clear();
  }

  /** Selects the given items that are available; the others are ignored. */
  public void setSelectedItems(List items) {
    selected.clear();
    for (Object item : items)
      if (available.contains(item) && !selected.contains(item))
        selected.addElement(item);
  }

  public List getSelectedItems() {
    List items = new ArrayList();
    for (int i = 0; i < selected.size(); i++)
      items.add(selected.get(i));
    return items;
  }

  /** Empties the lists when clear is set, then makes these items available. */
  public void reset(boolean clear, List items) {
    if (clear) {
      available.clear();
      selected.clear();
    }
    if (items != null)
      setAvailableItems(items);
  }

  public boolean isModified() {
    // List equality counts order, so selecting A then B differs from a snapshot of B then A.
    return !getSelectedItems().equals(initial);
  }

  public void commit() {
    initial = getSelectedItems();
  }
}
