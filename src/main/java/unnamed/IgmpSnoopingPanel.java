/*
 * Builds a configuration page made of a device chooser section and a tabbed panel holding global,
 * router and group tabs, each tab being handed this panel and the application context. When the
 * chooser fires, the tabs are refreshed. Static package-level accessors let other classes reach
 * the chooser and read and set the panel's current device and dirty flag.
 */
package unnamed;

public class IgmpSnoopingPanel extends ConfigPage
{
  private DeviceChooser deviceChooser;
  private Device device;
  private TabbedPanel tabs;
  private final int[] holder = { 0 };
  private boolean dirty = false;

  public IgmpSnoopingPanel(ApplicationFrame context)
  {
    super(context);
  }

  public void buildUi() {
    setTitle("IGMP Snooping");

    setHelpTopic("igmpsnp");
    this.deviceChooser = new DeviceChooser(this.context, null, this);
    this.deviceChooser.setMenuPath(">Device>IGMP Snooping...");
    addSection(this.deviceChooser);
    this.tabs = new TabbedPanel();
    this.tabs.addActionHandler(this);
    addComponent(this.tabs);

    this.tabs.addTab(new IgmpGlobalTab(this, this.context));
    this.tabs.addTab(new IgmpRouterTab(this, this.context));
    this.tabs.addTab(new IgmpGroupTab(this, this.context));
  }

  public void handleAction(Widget control)
  {
    // Only the chooser triggers a refresh; actions from the tab panel, which also reports to this
    // page, are ignored.
    if (control == this.deviceChooser)
      this.tabs.refresh();
  }

  static Device setDevice(IgmpSnoopingPanel panel, Device device)
  {
    panel.device = device;
    return device;
  }

  static DeviceChooser getDeviceChooser(IgmpSnoopingPanel panel)
  {
    return panel.deviceChooser;
  }

  static Device getDevice(IgmpSnoopingPanel panel)
  {
    return panel.device;
  }

  static boolean setDirty(IgmpSnoopingPanel panel, boolean dirty)
  {
    panel.dirty = dirty;
    return dirty;
  }

  static boolean isDirty(IgmpSnoopingPanel panel)
  {
    return panel.dirty;
  }
}
