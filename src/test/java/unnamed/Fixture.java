package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** A stand-in switch with fresh state, the program against it, and the hands that drive it. */
class Fixture implements AutoCloseable {
  final StandInSwitch sw;
  final ApplicationFrame frame;
  /** Every command line the switch was given, in order. */
  final List<String> commands = new CopyOnWriteArrayList<>();

  Fixture(boolean readOnly) throws Exception {
    sw = new StandInSwitch("stubs/cluster.txt") {
      String execute(String target, String command, boolean write) {
        commands.add(command);
        return super.execute(target, command, write);
      }
    };
    int port = sw.start(0);
    frame = get(() -> new ApplicationFrame("http://localhost:" + port, readOnly));
  }

  public void close() {
    edt(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
    sw.stop();
  }

  /** Opens the menu entry's window, as a click on it does. */
  ConfigPage open(String path) {
    return get(() -> frame.getMenu().getItem(path).open());
  }

  /** Chooses the second switch in the window's device chooser. */
  void chooseSecondSwitch(ConfigPage page) {
    edt(() -> find(find(page, DeviceChooser.class, null), JComboBox.class, null).setSelectedIndex(1));
  }

  /** What the switch answers to a command, read with write access. */
  String show(String id, String command) {
    return sw.execute(id, command, true);
  }

  static void edt(Runnable r) {
    get(() -> {
      r.run();
      return null;
    });
  }

  static <T> T get(Callable<T> c) {
    Object[] result = new Object[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          result[0] = c.call();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return (T) result[0];
  }

  /** Clicks the button without waiting, for a click that opens a modal dialog. */
  static void clickLater(Container root, String label) {
    AbstractButton b = find(root, AbstractButton.class, label);
    SwingUtilities.invokeLater(b::doClick);
  }

  static void click(Container root, String label) {
    AbstractButton b = find(root, AbstractButton.class, label);
    edt(b::doClick);
  }

  /** Waits for the newest modal dialog to show. */
  static JDialog dialog() {
    for (int i = 0; i < 200; i++) {
      JDialog found = get(() -> {
        JDialog last = null;
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing())
            last = (JDialog) w;
        return last;
      });
      if (found != null)
        return found;
      sleep(50);
    }
    throw new AssertionError("no dialog");
  }

  /** Waits for a message box, closes it and returns its message. */
  static String message() {
    JDialog d = dialog();
    String text = String.valueOf(find(d, JOptionPane.class, null).getMessage());
    edt(d::dispose);
    return text;
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** The first component of the type below root whose button or label text is the text. */
  static <T> T find(Component root, Class<T> type, String text) {
    if (type.isInstance(root) && (text == null || text.equals(label(root))))
      return (T) root;
    if (root instanceof Container)
      for (Component c : ((Container) root).getComponents()) {
        T found = find(c, type, text);
        if (found != null)
          return found;
      }
    return null;
  }

  private static String label(Component c) {
    if (c instanceof AbstractButton)
      return ((AbstractButton) c).getText();
    if (c instanceof JLabel)
      return ((JLabel) c).getText();
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        if (child instanceof AbstractButton || child instanceof JLabel)
          return label(child);
    return null;
  }
}
