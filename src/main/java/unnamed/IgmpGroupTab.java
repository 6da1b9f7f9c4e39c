/*
 * Reads the device's multicast groups on each refresh, after storing the chooser's device on the
 * panel, and fills a three-column table; there is no apply step.
 */
package unnamed;

/** The multicast groups with their VLAN and ports, read-only. */
class IgmpGroupTab extends ConfigPage {
  private final IgmpSnoopingPanel panel;
  private RecordTable groups;

  IgmpGroupTab(IgmpSnoopingPanel panel, ApplicationFrame context) {
    super(context);
    this.panel = panel;
  }

  public void buildUi() {
    setTitle("Multicast Groups");
    groups = new RecordTable(new String[] { "Group", "VLAN", "Ports" });
    groups.setBinding(this);
    addWidget(groups);
  }

  public void refreshFromDevice(Widget w) {
    Device device = IgmpSnoopingPanel.setDevice(panel,
        IgmpSnoopingPanel.getDeviceChooser(panel).getDevice());
    java.util.List rows = new java.util.ArrayList();
    for (Object row : device.getSession().getMulticastGroups(device.getDeviceId()))
      rows.add(new TableRow((Object[]) row));
    groups.setRows(rows);
  }
}
