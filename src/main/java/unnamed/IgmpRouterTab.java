/*
 * Lists each VLAN's router ports from the device and keeps a VLAN-to-ports snapshot taken at
 * refresh. Modify, enabled only while a row is selected, opens the dialog on the selected entry
 * and marks the panel dirty when the dialog reports success. Apply does nothing unless the panel
 * is dirty, then sends only the entries whose ports differ from the snapshot.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Each VLAN with its multicast router ports. Modify edits the selected entry's ports; Apply sends
 * the ports of the entries that changed.
 */
class IgmpRouterTab extends ConfigPage {
  private final IgmpSnoopingPanel panel;
  private final EntryTableModel entries = new EntryTableModel(new ArrayList());
  private final JTable table = new JTable(entries);
  /**
   * Ports per VLAN as last read from the device; Apply compares against this map to skip unchanged
   * entries.
   */
  private Map loaded = new HashMap();
  private ActionButton modifyButton;

  IgmpRouterTab(IgmpSnoopingPanel panel, ApplicationFrame context) {
    super(context);
    this.panel = panel;
  }

  public void buildUi() {
    setTitle("Multicast Router Ports");
    Widget holder = new Widget();
    JScrollPane scroll = new JScrollPane(table);
    scroll.setPreferredSize(new Dimension(420, 150));
    holder.add(scroll);
    holder.setBinding(this);
    addWidget(holder);
    modifyButton = new ActionButton("Modify");
    modifyButton.setEnabled(false);
    modifyButton.addActionListener(this);
    addWidget(modifyButton);
    table.getSelectionModel().addListSelectionListener(
        e -> modifyButton.setEnabled(table.getSelectedRow() >= 0));
  }

  public void refreshFromDevice(Widget w) {
    Device device = IgmpSnoopingPanel.setDevice(panel,
        IgmpSnoopingPanel.getDeviceChooser(panel).getDevice());
    List list = device.getSession().getRouterPorts(device.getDeviceId());
    loaded = new HashMap();
    for (Object entry : list)
      loaded.put(((RouterPortEntry) entry).vlan, ((RouterPortEntry) entry).ports);
    entries.setEntries(list);
    // Fresh values from the device leave nothing to apply.
    IgmpSnoopingPanel.setDirty(panel, false);
  }

  /** Opens the dialog on the selected entry alone. */
  public void handleAction(Widget w) {
    if (w == modifyButton && table.getSelectedRow() >= 0) {
      List selected = new ArrayList();
      // The table's own entry object, not a copy, so the dialog works on the row the table shows.
      selected.add(entries.getEntries().get(table.getSelectedRow()));
      Device device = IgmpSnoopingPanel.getDevice(panel);
      EntryTableModel model = new EntryTableModel(selected);
      if (showDialog(new MulticastRouterPortsDialog(context, model, device))) {
        // Redraws the whole table because the edited entry is shared with it.
        entries.fireTableDataChanged();
        IgmpSnoopingPanel.setDirty(panel, true);
      }
    }
  }

  public boolean applyChanges(Widget w) {
    if (!IgmpSnoopingPanel.isDirty(panel))
      return true;
    Device device = IgmpSnoopingPanel.getDevice(panel);
    for (Object o : entries.getEntries()) {
      RouterPortEntry entry = (RouterPortEntry) o;
      if (entry.ports.equals(loaded.get(entry.vlan)))
        continue;
      String result = device.getSession().setRouterPorts(device.getDeviceId(), entry.vlan,
          entry.ports);
      if (!checkResult(result)) {
        showError("VLAN " + entry.vlan + ": " + result);
        // Stops at the first refused VLAN; entries already sent stay sent and the panel stays
        // dirty.
        return false;
      }
    }
    IgmpSnoopingPanel.setDirty(panel, false);
    return true;
  }
}
