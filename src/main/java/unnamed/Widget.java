package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** The base of every component on a page: listeners, a binding to load and apply, validity. */
public class Widget extends JPanel {
  private final List actionHandlers = new ArrayList();
  private final List selectionListeners = new ArrayList();
  private RecordBinding binding;
  private Border ownBorder;
  private Border invalidBorder;

  public Widget() {
    super(new FlowLayout(FlowLayout.LEFT));
  }

  public void addActionHandler(ActionHandler h) {
    actionHandlers.add(h);
  }

  public void addActionListener(ActionHandler h) {
    addActionHandler(h);
  }

  public void addSelectionListener(ModificationListener l) {
    selectionListeners.add(l);
  }

  /** Listens to the selection and, for a page, also binds this widget to it. */
  public void addModificationListener(ModificationListener l) {
    if (l instanceof RecordBinding)
      setBinding((RecordBinding) l);
    else
      addSelectionListener(l);
  }

  /** Loads and applies through the binding; a page bound to also hears the selection. */
  public void setBinding(RecordBinding b) {
    binding = b;
    if (b instanceof ConfigPage) {
      ((ConfigPage) b).bind(this);
      addSelectionListener((ConfigPage) b);
    }
  }

  protected void fireAction() {
    for (Object h : new ArrayList(actionHandlers))
      ((ActionHandler) h).handleAction(this);
  }

  /** Tells the listeners of this widget and of the widgets around it, each once. */
  protected void fireSelectionChanged() {
    Set told = new HashSet();
    for (Container c = this; c != null; c = c.getParent())
      if (c instanceof Widget)
        for (Object l : new ArrayList(((Widget) c).selectionListeners))
          if (told.add(l))
            ((ModificationListener) l).handleSelectionChanged(this);
  }

  /** Reloads through the binding; a container reloads its children. */
  public void refresh() {
    load();
  }

  /** Loads through the binding and takes the values as loaded; a container loads its children. */
  void load() {
    if (binding == null) {
      for (Widget w : children(this))
        w.load();
      return;
    }
    try {
      binding.refreshFromDevice(this);
      commit();
    } catch (DeviceException | RuntimeException e) {
      setValid(false, e.getMessage());
    }
  }

  /** Applies the pages below this container, stopping at the first that fails. */
  public boolean applyAll() throws DeviceException {
    for (Widget w : children(this))
      if (!w.applyAll())
        return false;
    return true;
  }

  /**
   * Marks the widget valid or not: an invalid one shows the message in a red frame; a valid one
   * gets its own border back and takes its values as loaded.
   */
  public void setValid(boolean ok, String msg) {
    setToolTipText(msg);
    if (!ok) {
      if (invalidBorder == null)
        ownBorder = getBorder();
      setBorder(invalidBorder = BorderFactory.createTitledBorder(
          BorderFactory.createLineBorder(Color.red), msg, 0, 0, null, Color.red));
    } else if (invalidBorder != null) {
      setBorder(ownBorder);
      invalidBorder = null;
    }
    if (ok)
      commit();
  }

  public boolean isModified() {
    for (Widget w : children(this))
      if (w.isModified())
        return true;
    return false;
  }

  /** Takes the current values as the loaded ones. */
  public void commit() {
    for (Widget w : children(this))
      w.commit();
  }

  /** The nearest widgets below a container, looking through plain Swing containers. */
  static List<Widget> children(Container c) {
    List<Widget> list = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (child instanceof Widget)
        list.add((Widget) child);
      else if (child instanceof Container)
        list.addAll(children((Container) child));
    }
    return list;
  }
}
