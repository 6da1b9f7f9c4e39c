package unnamed;

import java.awt.Cursor;
import java.util.List;

/**
 * The STP window: the device chooser, the switch's STP instances and which of them run STP, and
 * the port parameters tab. Instances read once are kept until the next load.
 */
public class StpPage extends ConfigPage {
  private DeviceChooser provider;
  private StpPortPanel portPanel;
  private String[] vlanIds = new String[] { "" };
  private boolean[] stpEnabled = new boolean[] { false };
  private boolean cachedData;

  public StpPage(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("STP");
    setHelpTopic("stp");
    provider = new DeviceChooser(context, null, this);
    provider.setMenuPath(">Device>STP...");
    addSection(provider);
    TabbedPanel tabs = new TabbedPanel();
    addWidget(tabs);
    portPanel = new StpPortPanel(this, context, null);
    tabs.addTab(portPanel);
  }

  /** Reads the instances; at read-only access the switch's error line is the only name. */
  public void refreshFromDevice(Widget w) {
    setCachedData(false);
    Device device = provider.getDevice();
    device.getApi().dropStpInstances(device.getSwitchName());
    String[] lines = device.getApi().getStpInstances(device.getSwitchName());
    vlanIds = new String[Math.max(lines.length, 1)];
    stpEnabled = new boolean[vlanIds.length];
    vlanIds[0] = "";
    for (int i = 0; i < lines.length; i++) {
      String[] f = lines[i].split("\\|");
      vlanIds[i] = f[0];
      stpEnabled[i] = f.length > 1 && f[1].equals("on");
    }
  }

  public void refresh() {
    super.refresh();
    setLoading(false);
    setCachedData(true);
  }

  public void handleAction(Widget w) {
    if (w == provider)
      refresh();
  }

  public DeviceChooser getProvider() {
    return provider;
  }

  public String[] getVlanIds() {
    return vlanIds;
  }

  public boolean[] getStpEnabled() {
    return stpEnabled;
  }

  public boolean isReadOnly() {
    return !context.getSettings().isWriteAccess();
  }

  public void setLoading(boolean loading) {
    setCursor(Cursor.getPredefinedCursor(loading ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }

  public void setCachedData(boolean cached) {
    cachedData = cached;
  }

  public boolean usesCachedData() {
    return cachedData;
  }

  /** The VLAN of the chosen instance. */
  public int getSelectedVlan() {
    return Integer.parseInt((String) StpPortPanel.getVlanChoice(portPanel).getValue());
  }

  /** The instance as read before, or read now from the switch and kept. */
  public StpInstance fetchInstance(String instance, int vlan) {
    Device device = provider.getDevice();
    DeviceSession session = device.getApi();
    StpInstance result = session.getCachedStpInstance(device.getSwitchName(), String.valueOf(vlan));
    if (result == null) {
      result = session.getStpSettings(device.getSwitchName(), instance);
      session.cacheStpInstance(device.getSwitchName(), result);
    }
    return result;
  }

  /** The page formats the table's caption itself. */
  public StpPage getFormatter() {
    return this;
  }

  public String format(Device device) {
    return device.getSwitchName() + ", VLAN " + StpPortPanel.getVlanChoice(portPanel).getValue();
  }
}
