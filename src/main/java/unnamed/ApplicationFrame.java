/*
 * Builds the main window around one DeviceSession. The constructor reads the cluster's switches,
 * stores them as a ClusterData record in the frame's DataSource, builds the menu bar and fills a
 * switch picker. Choosing in the picker calls selectDevice, which updates that record, refreshes
 * which menu items are enabled for the access level and repaints the front panel; paintFrontPanel
 * then draws the selected switch. Other code reaches the session, settings, menu and data through
 * the getters, and the frame also serves as its own icon loader and task service. main builds it
 * on the Swing event thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The application that pages live in: the main window with the menu bar and, as its content, the
 * front panel of the selected switch.
 */
public class ApplicationFrame extends JFrame {
  private final DataSource dataSource = new DataSource();
  private final DeviceSession api;
  private final Settings settings;
  private final MenuDefinition menu = new MainMenuBuilder();
  private final JComboBox deviceBox = new JComboBox();
  /**
   * The panel's own paint runs first, so the background is cleared before the switch is drawn over
   * it.
   */
  final JPanel frontPanel = new JPanel() {
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      paintFrontPanel(g);
    }
  };

  /** Reads the cluster from the switch at this address and builds the menu. */
  public ApplicationFrame(String address, boolean readOnly) {
    super("Cluster Management");
    api = new DeviceSession(address, readOnly);
    settings = new Settings(!readOnly);
    // The record has to be stored before anything calls getClusterData, which throws
    // IllegalStateException without it; the selectDevice call at the end of the constructor
    // depends on it.
    List devices = api.getDevices();
    dataSource.putRecord("clusterdata", new ClusterData(devices));
    menu.frame = this;
    ((MainMenuBuilder) menu).buildMenu();
    menu.addItem(">View>Front Panel...", (Class) null).setDeviceRequired(false);
    menu.getItem(">View>Front Panel...").addActionListener(e -> {
      toFront();
      frontPanel.repaint();
    });
    setJMenuBar(menu.menuBar);
    // Items go in before the action listener is attached, so the first item's automatic selection
    // does not call selectDevice; the explicit call after layout covers that case instead.
    for (Object device : devices)
      deviceBox.addItem(device);
    deviceBox.addActionListener(e -> selectDevice((Device) deviceBox.getSelectedItem()));
    JPanel top = new JPanel();
    top.add(new JLabel("Switch:"));
    top.add(deviceBox);
    frontPanel.setPreferredSize(new Dimension(640, 160));
    frontPanel.setBackground(Color.darkGray);
    frontPanel.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Popup triggers come on press on some platforms and on release on others, so a
        // right-button press is also accepted here.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
          menu.popup.show(frontPanel, e.getX(), e.getY());
      }
    });
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(frontPanel, BorderLayout.CENTER);
    // Selects the cluster's first switch, or null for an empty cluster, which matches the picker's
    // initial item.
    selectDevice(getClusterData().getDevice());
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    pack();
  }

  void selectDevice(Device device) {
    getClusterData().setDevice(device);
    // The enabled state depends on both the access level and whether any switch is selected, so it
    // is recomputed on every change, including a change to null.
    menu.updateEnabled(settings.getAccessLevel(), device != null);
    frontPanel.repaint();
  }

  /** Draws the selected switch: its name, then a row of port cells for each port group. */
  private void paintFrontPanel(Graphics g) {
    Device device = getClusterData().getDevice();
    // With an empty cluster nothing is drawn over the dark background.
    if (device == null)
      return;
    g.setColor(device.color == null ? Color.lightGray : device.color);
    g.fillRect(8, 8, 620, 140);
    g.setColor(Color.black);
    g.drawString(device.getSwitchName(), 16, 26);
    for (int i = 0; i < device.getPortGroups().size(); i++) {
      PortGroup group = device.getPortGroup(i);
      for (int j = 0; j < group.getPortCount(); j++) {
        Port port = group.getPort(j);
        // Port j of group i sits at x = 16 + 44j, y = 40 + 50i, so the third port of the second
        // group is at (104, 90) with its name at y = 128; cells are 38 wide, leaving 6 pixels
        // between them.
        int x = 16 + j * 44;
        int y = 40 + i * 50;
        g.setColor(port.color == null ? Color.gray : port.color);
        g.fillRect(x, y, 38, 24);
        g.setColor(Color.black);
        g.drawRect(x, y, 38, 24);
        g.drawString(port.getName(), x, y + 38);
      }
    }
  }

  public ClusterData getClusterData() {
    try {
      // Wraps the checked LookupException so that callers need no handler; the constructor stores
      // the record before its first lookup here.
      return (ClusterData) dataSource.getRecord("clusterdata");
    } catch (LookupException e) {
      throw new IllegalStateException(e);
    }
  }

  public DataSource getDataSource() {
    return dataSource;
  }

  public MenuDefinition getMenu() {
    return menu;
  }

  public DeviceSession getApi() {
    return api;
  }

  public Settings getSettings() {
    return settings;
  }

  /** The frame loads the icons itself. */
  public ApplicationFrame getIconLoader() {
    return this;
  }

  /** A blank placeholder image under the icon's name. */
  public Icon loadIcon(String name) {
    // A transparent 16 by 16 image; the name is kept only as the icon's description.
    ImageIcon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    icon.setDescription(name);
    return icon;
  }

  /** The frame is its own task service. */
  public ApplicationFrame getTaskService() {
    return this;
  }

  public TaskQueue createQueue() {
    // Each call gives a new queue; none is shared between callers.
    return new TaskQueue();
  }

  /** Starts the program: the switch address (http://host:port), then optionally read-only. */
  public static void main(String[] args) {
    if (args.length < 1) {
      System.err.println("usage: ApplicationFrame http://host:port [read-only]");
      // Exits with status 2 when no address is given.
      System.exit(2);
    }
    // Read-only applies only when the second argument is exactly "read-only"; any other value
    // means read-write.
    boolean readOnly = args.length > 1 && args[1].equals("read-only");
    SwingUtilities.invokeLater(() -> new ApplicationFrame(args[0], readOnly).setVisible(true));
  }
}
