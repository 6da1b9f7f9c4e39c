/*
 * Each click creates a new page by reflection, through its class's constructor that takes the
 * frame, then builds and opens it. MenuDefinition sets the frame and reads the access level and
 * device flag to decide whether the entry is enabled.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** A menu entry that opens a new window of its page class, built with the frame. */
public class MenuItem extends JMenuItem {
  final String path;
  final Class pageClass;
  boolean deviceRequired = true;
  int accessLevel = 1;
  boolean vlanAware;
  ApplicationFrame frame;

  public MenuItem(String path, Class pageClass) {
    // The label is the text after the last '>', so ">Config>Ports..." shows "Ports...".
    super(path.substring(path.lastIndexOf('>') + 1));
    this.path = path;
    this.pageClass = pageClass;
    addActionListener(e -> open());
  }

  public void setDeviceRequired(boolean required) {
    deviceRequired = required;
  }

  public void setAccessLevel(int level) {
    accessLevel = level;
  }

  public void setVlanAware(boolean aware) {
    vlanAware = aware;
  }

  /** Opens the entry's window; an entry with no class opens none. */
  public ConfigPage open() {
    if (pageClass == null || frame == null)
      return null;
    try {
      ConfigPage page = (ConfigPage) pageClass.getDeclaredConstructor(ApplicationFrame.class)
          .newInstance(frame);
      page.build();
      if (page.getTitle().length() == 0)
        page.setTitle(getText().replace("...", ""));
      page.open(frame, false);
      return page;
    } catch (InvocationTargetException e) {
      JOptionPane.showMessageDialog(frame, String.valueOf(e.getCause()));
    } catch (ReflectiveOperationException e) {
      JOptionPane.showMessageDialog(frame, e.toString());
    }
    return null;
  }
}
