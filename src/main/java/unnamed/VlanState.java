/*
 * Builds the VLAN window from a device chooser and two tabs, and holds the state that its panels
 * share: the ports' VLAN settings read from the device, one port list for each membership mode,
 * and two flags. Choosing a device reloads the window. refreshFromDevice reads the settings, sets
 * both flags and decides whether VLAN creation is offered. The static accessors take the window as
 * an argument and hand this state to other code in the package.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The VLAN window: the device chooser, its options, the ports' VLAN settings with the port lists
 * of each membership mode, and the VLAN and VLAN status tabs.
 */
public class VlanState extends ConfigPage {
  private DeviceChooser holder;
  private VlanConfigPanel configPanel;
  /**
   * Reassigned on each load and never null, because a null reply from the device is replaced by an
   * empty list.
   */
  private List vlanSettings = new ArrayList();
  /**
   * The port lists are final and only emptied by reset, so a caller holding one keeps seeing the
   * current contents.
   */
  private final List selectedPorts = new ArrayList();
  private final List directAccess = new ArrayList();
  private final List dynamicAccess = new ArrayList();
  private final List isl = new ArrayList();
  private final List multiVlan = new ArrayList();
  private final List dot1Q = new ArrayList();
  private final List atmTrunk = new ArrayList();
  private final List trunkPorts = new ArrayList();
  private boolean readOnlyState;
  private boolean limitedSoftware;

  public VlanState(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("VLAN");
    setHelpTopic("vlan");
    holder = new DeviceChooser(context, null, this);
    holder.setMenuPath(">VLAN>VLAN...");
    addSection(holder);
    TabbedPanel tabs = new TabbedPanel();
    addWidget(tabs);
    configPanel = new VlanConfigPanel(this, context, null);
    tabs.addTab(configPanel);
    tabs.addTab(new StatusPanel(this, context));
  }

  /** Reads the ports' VLAN settings; refused at read-only access, they limit the window. */
  public void refreshFromDevice(Widget w) {
    Device device = holder.getDevice();
    // The access flag is taken at load time, while isReadWrite reads the settings anew on each
    // call.
    readOnlyState = !isReadWrite();
    List settings = device.getSession().getPortVlanSettings(device.getDeviceId());
    // A null reply, not an empty list, marks limited software. A device that returns an empty list
    // is not limited.
    limitedSoftware = settings == null;
    vlanSettings = settings == null ? new ArrayList() : settings;
    // Creating VLANs needs both write access and the device's VTP menu feature.
    configPanel.setCreateEnabled(isReadWrite() && device.hasFeature(">VLAN>VTP..."));
  }

  public void handleAction(Widget w) {
    // Only the device chooser triggers a reload; actions from other widgets are ignored here.
    if (w == holder)
      refresh();
  }

  /** Empties the port lists of the membership modes. */
  public void reset() {
    selectedPorts.clear();
    directAccess.clear();
    dynamicAccess.clear();
    isl.clear();
    multiVlan.clear();
    dot1Q.clear();
    atmTrunk.clear();
    trunkPorts.clear();
  }

  /**
   * Asks the currently chosen device on each call; the answer is not kept.
   */
  public boolean isTokenRing() {
    return holder.getDevice().hasFeature("token_ring");
  }

  public boolean isReadWrite() {
    return context.getSettings().isWriteAccess();
  }

  static DeviceChooser getHolder(VlanState state) {
    return state.holder;
  }

  /** The window holds its options itself. */
  static VlanState getOptions(VlanState state) {
    return state;
  }

  static List getVlanSettings(VlanState state) {
    return state.vlanSettings;
  }

  static List getSelectedPorts(VlanState state) {
    return state.selectedPorts;
  }

  static List getDirectAccess(VlanState state) {
    return state.directAccess;
  }

  static List getDynamicAccess(VlanState state) {
    return state.dynamicAccess;
  }

  static List getIsl(VlanState state) {
    return state.isl;
  }

  static List getMultiVlan(VlanState state) {
    return state.multiVlan;
  }

  static List get1Q(VlanState state) {
    return state.dot1Q;
  }

  static List getAtmTrunk(VlanState state) {
    return state.atmTrunk;
  }

  static List getTrunkPorts(VlanState state) {
    return state.trunkPorts;
  }

  static boolean isReadOnlyState(VlanState state) {
    return state.readOnlyState;
  }

  static boolean isLimitedSoftware(VlanState state) {
    return state.limitedSoftware;
  }

  /**
   * Returns the value it stored, so a caller can set and test the flag in one expression.
   */
  static boolean setLimitedSoftware(VlanState state, boolean limited) {
    state.limitedSoftware = limited;
    return limited;
  }
}
