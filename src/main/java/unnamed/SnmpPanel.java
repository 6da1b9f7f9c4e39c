package unnamed;

import java.util.List;

/**
 * The SNMP window: the device chooser, whether the session has write access, and the community
 * string and user tabs. It gives the users tab the switch's SNMP group names.
 */
public class SnmpPanel extends ConfigPage implements GroupSource {
  private DeviceChooser chooser;
  private CheckBoxField writeAccess;
  private TabbedPanel tabs;

  public SnmpPanel(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("SNMP");
    setHelpTopic("snmp");
    chooser = new DeviceChooser(context, null, this);
    chooser.setMenuPath(">Administration>SNMP...");
    addSection(chooser);
    writeAccess = new CheckBoxField("write access");
    writeAccess.setChecked(context.getSettings().isWriteAccess());
    writeAccess.setEnabled(false);
    addSection(writeAccess);
    tabs = new TabbedPanel();
    addWidget(tabs);
    tabs.addTab(new CommunityStringPanel(context, chooser, writeAccess));
    tabs.addTab(new SnmpUsersPanel(context, chooser, this, context.getSettings()));
  }

  public void handleAction(Widget w) {
    if (w == chooser)
      tabs.refresh();
  }

  public List getGroupNames() {
    Device device = chooser.getDevice();
    return device.getSession().getSnmpGroups(device.getDeviceId());
  }
}
