package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A page of the program: built once, loaded from the device through the widgets bound to it (or
 * once with the page itself when none is), applied the same way, and shown in a window with OK,
 * Apply, Refresh, Cancel and Help.
 */
public class ConfigPage extends Widget
    implements RecordBinding, ActionHandler, ModificationListener {
  protected ApplicationFrame context;
  private final List bound = new ArrayList();
  private final List disabled = new ArrayList();
  private final JPanel sections = new JPanel();
  private final JPanel body = new JPanel(new GridBagLayout());
  private String title = "";
  private String helpTopic;
  private boolean built;
  private int columns = 1;
  private int count;
  JDialog window;

  public ConfigPage(ApplicationFrame context) {
    this.context = context;
    setLayout(new BorderLayout());
    sections.setLayout(new BoxLayout(sections, BoxLayout.Y_AXIS));
    add(sections, BorderLayout.NORTH);
    add(body, BorderLayout.CENTER);
  }

  public ConfigPage(ApplicationFrame context, boolean hasBorder) {
    this(context);
    setHasBorder(hasBorder);
  }

  public void buildUi() {
  }

  public void refreshFromDevice(Widget w) throws DeviceException {
  }

  public boolean applyChanges(Widget w) throws DeviceException {
    return true;
  }

  public void handleAction(Widget w) {
  }

  public void handleSelectionChanged(Widget w) {
  }

  /** The dialog a DialogButton of this page opens; none by default. */
  public ConfigPage createDialog(DialogButton button) {
    return null;
  }

  void bind(Widget w) {
    bound.add(w);
  }

  /** Builds the page the first time it is needed. */
  public void build() {
    if (!built) {
      built = true;
      buildUi();
    }
  }

  /** Loads the page, then the widgets and tabs on it, and takes the values as loaded. */
  void load() {
    build();
    try {
      if (bound.isEmpty())
        refreshFromDevice(this);
    } catch (DeviceException | RuntimeException e) {
      showError(e.getMessage());
    }
    for (Widget w : children(this))
      w.load();
    commit();
  }

  /**
   * Applies the widgets bound to the page in the order bound (or the page itself when none is),
   * then its tabs; stops at the first that fails.
   */
  public boolean applyAll() throws DeviceException {
    if (bound.isEmpty() && !applyChanges(this))
      return false;
    for (Object w : bound)
      if (!applyChanges((Widget) w))
        return false;
    return super.applyAll();
  }

  /** Applies the page and its tabs, showing a failed device call's message. */
  public boolean apply() {
    for (Component c : descendants(this))
      if (c instanceof JTable && ((JTable) c).isEditing())
        ((JTable) c).getCellEditor().stopCellEditing();
    try {
      return applyAll();
    } catch (DeviceException | RuntimeException e) {
      showError(e.getMessage());
      return false;
    }
  }

  public void setTitle(String title) {
    this.title = title;
    if (window != null)
      window.setTitle(title);
  }

  public String getTitle() {
    return title;
  }

  public void setHelpTopic(String topic) {
    helpTopic = topic;
  }

  public void setHasBorder(boolean border) {
    setBorder(border ? BorderFactory.createEtchedBorder() : null);
  }

  /** Shows the page's own OK, Apply, Refresh, Cancel and Help buttons; a window always has them. */
  public void setButtonsVisible(boolean visible) {
  }

  public void setColumns(int columns) {
    this.columns = columns;
  }

  /** Disables every field of the page, or enables again those that this disabled. */
  public void setFieldsEnabled(boolean enabled) {
    if (enabled) {
      for (Object w : disabled)
        ((Widget) w).setEnabled(true);
      disabled.clear();
      return;
    }
    for (Component w : descendants(this))
      if (w instanceof Widget && w.isEnabled() && !(w instanceof ConfigPage)) {
        w.setEnabled(false);
        disabled.add(w);
      }
  }

  private static List<Component> descendants(Container root) {
    List<Component> all = new ArrayList<>();
    for (Component c : root.getComponents()) {
      all.add(c);
      if (c instanceof Container)
        all.addAll(descendants((Container) c));
    }
    return all;
  }

  public void addWidget(Widget w) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = count % columns;
    c.gridy = count++ / columns;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1;
    c.weighty = 1;
    c.insets = new Insets(2, 2, 2, 2);
    body.add(w, c);
  }

  public void addComponent(Widget w) {
    addWidget(w);
  }

  /** Adds a widget to the top area, above the page's body. */
  public void addSection(Widget w) {
    sections.add(w);
  }

  public void showError(String message) {
    JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  public void showWarning(String message) {
    JOptionPane.showMessageDialog(this, message, "Warning", JOptionPane.WARNING_MESSAGE);
  }

  /** True for a device reply that reports success: none or empty. */
  public boolean checkResult(String result) {
    return result == null || result.length() == 0;
  }

  public void openHelp(String topic) {
    HelpViewer.show(this, topic);
  }

  protected void showHelp() {
    openHelp(helpTopic);
  }

  /** Shows a page as a modal dialog whose OK applies it; answers whether it was applied. */
  public boolean showDialog(ConfigPage page) {
    if (page == null)
      return false;
    return page.open(SwingUtilities.getWindowAncestor(this), true);
  }

  /** Opens the page in a window of its own, loaded from the device. */
  public boolean open(Window owner, boolean modal) {
    build();
    window = new JDialog(owner, title, modal ? JDialog.ModalityType.APPLICATION_MODAL
        : JDialog.ModalityType.MODELESS);
    window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    boolean[] applied = { false };
    addButton(buttons, "OK", () -> {
      if (apply()) {
        applied[0] = true;
        window.dispose();
      }
    });
    if (!modal) {
      addButton(buttons, "Apply", () -> {
        if (apply())
          refresh();
      });
      addButton(buttons, "Refresh", this::refresh);
    }
    addButton(buttons, "Cancel", window::dispose);
    addButton(buttons, "Help", this::showHelp);
    window.getContentPane().add(this, BorderLayout.CENTER);
    window.getContentPane().add(buttons, BorderLayout.SOUTH);
    refresh();
    window.pack();
    window.setLocationRelativeTo(owner);
    window.setVisible(true);
    return applied[0];
  }

  private static void addButton(JPanel panel, String label, Runnable action) {
    JButton button = new JButton(label);
    button.addActionListener(e -> action.run());
    panel.add(button);
  }
}
