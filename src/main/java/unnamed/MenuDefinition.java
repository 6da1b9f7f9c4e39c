package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * The menu bar built from paths ">Menu>Item"; ">Popup>" entries form the front panel's popup
 * menu.
 */
public class MenuDefinition {
  final JMenuBar menuBar = new JMenuBar();
  final JPopupMenu popup = new JPopupMenu();
  final Map items = new LinkedHashMap();
  ApplicationFrame frame;

  public MenuItem addItem(String path, Class pageClass) {
    MenuItem item = new MenuItem(path, pageClass);
    item.frame = frame;
    String menuName = path.substring(1, path.lastIndexOf('>'));
    if (menuName.equals("Popup")) {
      popup.add(item);
    } else {
      JMenu menu = null;
      for (int i = 0; i < menuBar.getMenuCount(); i++)
        if (menuBar.getMenu(i).getText().equals(menuName))
          menu = menuBar.getMenu(i);
      if (menu == null)
        menuBar.add(menu = new JMenu(menuName));
      menu.add(item);
    }
    items.put(path, item);
    return item;
  }

  public MenuItem addItem(String path, Class pageClass, String icon) {
    MenuItem item = addItem(path, pageClass);
    item.setIcon(frame == null ? null : frame.loadIcon(icon));
    return item;
  }

  public MenuItem addItem(String path, Class pageClass, String shortcut, String icon) {
    MenuItem item = addItem(path, pageClass, icon);
    item.setAccelerator(KeyStroke.getKeyStroke(shortcut));
    return item;
  }

  public MenuItem getItem(String path) {
    return (MenuItem) items.get(path);
  }

  /** Chooses the entry, as a click on it would. */
  public void select(String path) {
    getItem(path).doClick();
  }

  /** Disables the entries above the access level, and those needing a device when there is none. */
  public void updateEnabled(int accessLevel, boolean hasDevice) {
    for (Object o : items.values()) {
      MenuItem item = (MenuItem) o;
      item.setEnabled(item.accessLevel <= accessLevel && (hasDevice || !item.deviceRequired));
    }
  }
}
