/*
 * Shows spanning-tree settings for each port of the VLAN chosen in vlanChoice, together with the
 * device-wide BPDU Guard flag, and writes edits back. refreshFromDevice is called once per bound
 * widget and fills the part named by changedWidget. The vlanChoice pass must run before the table
 * pass, because the table reads its selection. Choosing a VLAN refreshes the table, and Modify
 * opens a per-port dialog on the table. applyChanges sends BPDU Guard and then each changed row's
 * PortFast, priority and path cost, using the selected VLAN as the instance. The shared StpPage
 * supplies the device, VLAN list, STP flags, cache and formatter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Panel containing Port parameters
 */

final class StpPortPanel extends ConfigPage {

  /**
   * Owning page that supplies the device provider, VLAN IDs, STP-enabled flags, read-only and
   * cache state, and the formatter.
   */
  private final StpPage page;
  private ChoiceField vlanChoice;
  private CheckBoxField bpduGuardBox;
  private TableField portTable;
  private ActionButton modifyButton;

  /**
   * Shows STP settings per port for the item picked in vlanChoice, plus the device-wide BPDU Guard
   * flag.
   */
  private StpPortPanel(StpPage page, ApplicationFrame context) {
    super(context);
    this.page = page;
  }

  // Lets the STP page reach the private constructor
  StpPortPanel(StpPage page, ApplicationFrame context, AccessTag obj) {
    // The AccessTag argument is not used; it only separates this constructor's signature from the
    // private one.
    this(page, context);
  }

  public void buildUi() {

    setTitle("Port Parameters");

    GroupPanel vlanGroup = new GroupPanel();
    vlanGroup.setLabel("VLAN ID");
    bpduGuardBox = new CheckBoxField("Enable BPDU Guard");
    portTable = new TableField(new String[] { "Port", "State", "Root Cost",
        "Port Fast", "Path Cost", "Priority" });
    portTable.setVisibleRows(4);
    portTable.setResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    modifyButton = new ActionButton("Modify");
    modifyButton.setEnabled(false);

    addWidget(bpduGuardBox);
    addWidget(vlanGroup);
    addWidget(portTable);
    addWidget(modifyButton);

    modifyButton.setIconAlignment(SwingConstants.EAST);

    vlanChoice = new ChoiceField();
    vlanChoice.setEditable(false);
    vlanChoice.setColumns(1);
    vlanGroup.addWidget(vlanChoice);

    vlanChoice.addActionListener(this);
    portTable.addActionListener(this);
    modifyButton.addActionListener(this);
    // Each bound widget triggers its own refreshFromDevice pass, with itself as changedWidget.
    bpduGuardBox.setBinding(this);
    vlanChoice.setBinding(this);
    portTable.setBinding(this);

  }

  public void handleAction(Widget w) {
    if (w.equals(vlanChoice)) {
      // A new VLAN choice reloads only the port table.
      portTable.refresh();
    } else if (w.equals(modifyButton)) {
      Device device = page.getProvider().getDevice();
      showDialog(new PortStpPage(context, device, portTable));
    }
  }

  public void handleSelectionChanged(Widget w) {
    if (w.equals(portTable)) {
      // Modify is enabled only while a table row is selected.
      this.modifyButton.setEnabled(this.portTable.isSelected());
    }
  }

  public void refreshFromDevice(Widget changedWidget) throws DeviceException {

    Device device = page.getProvider().getDevice();
    DeviceSession api = device.getApi();
    String switchName = device.getSwitchName();

    bpduGuardBox.setValid(true, null);

    String vlanIds[] = page.getVlanIds();

    // An "Invalid input" reply in the first VLAN ID means the instance listing was rejected. Only
    // BPDU Guard support is updated; in read-only mode the table is also emptied and both fields
    // are marked invalid. The early return skips setValueAt at the end.
    if (vlanIds[0].indexOf("Invalid input") != -1) {

      // BPDU Guard counts as supported if any of these three capability names is reported.
      if (device.supports("is_vegas_switch")
          || device.supports("is_calhounII_running")
          || device.supports("STP_bpdu_guard")) {
        bpduGuardBox.setSupported(true);
      } else {
        bpduGuardBox.setSupported(false);
      }

      if (page.isReadOnly()) {
        page.setLoading(true);
        portTable.setRows(new ArrayList());
        bpduGuardBox.setValid(false, "Not Supported in Read-Only mode.");
        vlanChoice.setValid(false, "Not Supported in Read-Only mode.");
        page.setCachedData(false);
      }
      return;
    }

    // Each branch fills only the widget that triggered this refresh.
    if (changedWidget.equals(bpduGuardBox)) {

      if (device.supports("is_vegas_switch")
          || device.supports("is_calhounII_running")
          || device.supports("STP_bpdu_guard")) {
        bpduGuardBox.setSupported(true);
        bpduGuardBox.setChecked(api.readBpduGuard(switchName));
        // The loaded state becomes the baseline that the field's modified check compares against.
        bpduGuardBox.setInitialValue(bpduGuardBox.isSelected());
      } else {
        bpduGuardBox.setSupported(false);
      }

    } else if (changedWidget.equals(vlanChoice)) {

      List subset = new ArrayList();

      // Only VLANs with STP enabled are offered. For example, IDs {"1","10","20"} with flags
      // {true,false,true} give the items "1" and "20", with "1" selected and made the default.
      for (int i = 0; i < vlanIds.length; i++) {
        // getStpEnabled() is indexed in step with the VLAN IDs and must be at least as long
        // as vlanIds.
        if (page.getStpEnabled()[i]) {
          subset.add(vlanIds[i]);
        }
      }

      if (subset.size() > 0) {
        vlanChoice.setItems(subset);
        vlanChoice.setSelectedItem(subset.get(0));
        vlanChoice.setDefaultValue(subset.get(0));
      } else {
        // With no STP-enabled VLAN, a single empty item is shown; the table pass then sees "" and
        // clears the table.
        subset.add("");
        vlanChoice.setItems(subset);
        vlanChoice.setSelectedItem("");
      }

    } else if (changedWidget.equals(portTable)) {

      String instance = (String) vlanChoice.getSelection();

      // Falls back to the field value when nothing is selected.
      if (instance == null)
        instance = (String) vlanChoice.getValue();

      if (instance.equals("")) {
        portTable.setRows(Collections.EMPTY_LIST);
        return;
      }

      StpInstance result = null;

      // Without cached data the device is queried and the result cached. Otherwise the instance is
      // looked up by instance and selected VLAN.
      if (!page.usesCachedData()) {
        result = api.getStpSettings(switchName, instance);
        api.cacheStpInstance(switchName, result);
      } else {
        int vlanID = page.getSelectedVlan();
        result = page.fetchInstance(instance, vlanID);
      }

      List v = new ArrayList();

      List list = result.ports;
      // A result without a port list clears the table and returns early, skipping the formatter
      // line below.
      if (list == null) {
        portTable.setRows(Collections.EMPTY_LIST);
        return;
      }

      for (int j = 0; j < list.size(); j++) {

        StpPortData data = (StpPortData) list.get(j);
        StpPortRow row = new StpPortRow(null);
        row.setPort(data.port);
        row.setState(data.state);
        row.setRootCost(data.rootCost);
        row.setPortFast(data.portFast);
        row.setPriority(data.priority);
        row.setPathCost(data.pathCost);

        v.add(row);
      }

      portTable.setRows(v);
    }
    // Runs after the BPDU and VLAN branches, and after the table branch once rows are set.
    portTable.setValueAt(0, page.getFormatter().format(device));
  }

  public boolean applyChanges(Widget w) throws DeviceException {

    // Nothing is sent when neither BPDU Guard nor any table row was edited.
    if (!bpduGuardBox.isModified() && !portTable.isModified()) {
      return true;
    }

    Device device = page.getProvider().getDevice();
    DeviceSession api = device.getApi();
    String switchName = device.getSwitchName();
    boolean bValid = true;

    if (bpduGuardBox.isModified()) {
      String result = api
          .setBpduGuard(switchName, bpduGuardBox.isChecked());
      // bValid starts from the BPDU Guard result, so a failure there makes the whole apply fail
      // even if every row succeeds.
      bValid = checkResult(result);
      bpduGuardBox.setValid(bValid, null);
    }

    // Priority and path cost commands target the VLAN currently selected.
    String instance = (String) vlanChoice.getSelectedItem();

    Iterator e = portTable.getRows().iterator();

    for (RowChange rc = null; e.hasNext();) {

      // get next row
      rc = (RowChange) e.next();

      StpPortRow before = (StpPortRow) rc.before;
      StpPortRow after = (StpPortRow) rc.after;
      boolean bRowValid = true;

      // check rapid state change
      String rapid = after.getPortFast();
      if (!rapid.equals(before.getPortFast())) {
        String result;
        // On devices that report portfast_trunk, turning PortFast to "Enabled" sends "Trunk"
        // instead; every other value is sent as it stands.
        if (device.supports("portfast_trunk")
            && rapid.equals("Enabled"))
          result = api.setPortFast(switchName, after
              .getPort(), "Trunk");
        else
          result = api.setPortFast(switchName, after
              .getPort(), rapid);
        // checkResult is evaluated before the AND, so each changed setting is sent even after an
        // earlier failure in the row.
        bRowValid = checkResult(result) && bRowValid;
      }

      // check priority change
      String priority = after.getPriority();
      if (!priority.equals(before.getPriority())) {
        bRowValid = checkResult(api
            .setPriority(switchName, after.getPort(),
                instance, priority)) && bRowValid;
      }

      // check path cost change
      String pathCost = after.getPathCost();
      if (!pathCost.equals(before.getPathCost())) {
        bRowValid = checkResult(api
            .setPathCost(switchName, after.getPort(),
                instance, pathCost)) && bRowValid;
      }
      // Each row gets its own status, and the loop continues through all rows.
      portTable.setRowValid(rc, bRowValid, null);
      bValid = bValid && bRowValid;
    }

    portTable.setValid(bValid, null);
    return bValid;
  }

  /**
   * Package-level accessor for the private instance choice.
   */
  static ChoiceField getVlanChoice(StpPortPanel panel) {
    // Exposes the private field to other classes in the package without widening its access.
    return panel.vlanChoice;
  }
}
