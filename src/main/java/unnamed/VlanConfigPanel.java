/*
 * Lists a switch's VLANs in a table with Create, Modify, Remove and Highlight buttons, backed by a
 * shared VlanState that holds the switch, the options, one VLAN setting per port and lists of
 * ports sorted by membership mode. refreshFromDevice fills the table either from full VLAN records
 * or from text lines, chosen by device features, and applyChanges sends deletions, then
 * modifications, then additions, with applyVlan picking the session command by VLAN type.
 * highlightPorts rebuilds the mode lists for the selected VLAN, which handleAction paints on the
 * front panel, and isVlanRemovable walks the same settings to tell whether any port uses that
 * VLAN.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ListSelectionModel;

class VlanConfigPanel extends ConfigPage
{
  private RecordTable vlanTable;
  private DialogButton createButton;
  private DialogButton modifyButton;
  private CommandButton removeButton;
  private CommandButton highlightButton;
  private Device device;
  private final VlanState state;

  private VlanConfigPanel(VlanState state, ApplicationFrame context) {
    super(context);
    this.state = state;
  }

  // Lets the VLAN window reach the private constructor
  VlanConfigPanel(VlanState state, ApplicationFrame context, AccessTag obj) {
    this(state, context);
  }

  public void buildUi() {
    try {
      // This device feeds only the feature check below that decides whether the highlight panel
      // also becomes a section; every other method takes the switch from the VlanState holder.
      device = ((ClusterData)context.getDataSource().getRecord("clusterdata")).getDevice();
    }
    catch (LookupException ignored) {
    }
    setTitle("Configure VLANs");
    setHelpTopic("vlanw");
    setButtonsVisible(true);
    this.vlanTable = new RecordTable(new String[] { "VLAN ID", "VLAN Name", "VLAN Status" });
    this.vlanTable.setSortColumn(2);
    this.vlanTable.setSortDirection(2);
    ControlPanel highlightPanel = new ControlPanel(false);

    ControlPanel buttonPanel = new ControlPanel(false);
    buttonPanel.setVertical(true);

    addComponent(this.vlanTable);
    addComponent(highlightPanel);
    if (this.device.hasFeature("is_ics7750_ssp")) {
      addSection(highlightPanel);
    }
    addComponent(buttonPanel);

    this.highlightButton = new CommandButton("Highlight VLAN Port Membership Modes");

    this.highlightButton.setEnabled(false);

    this.highlightButton.setGridWidth(1);
    // Only one contiguous block of rows can be selected; Modify and Highlight still reject blocks
    // of more than one row.
    this.vlanTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

    highlightPanel.add(this.highlightButton);
    this.highlightButton.addActionHandler(this);

    // DialogButtons are given this page, which builds their dialog in createDialog.
    this.createButton = new DialogButton("Create", this);
    this.createButton.setGridWidth(3);
    this.modifyButton = new DialogButton("Modify", this);
    this.modifyButton.setGridWidth(3);
    // Modify and Remove start disabled until handleSelectionChanged finds an editable selection.
    this.modifyButton.setEnabled(false);
    this.removeButton = new CommandButton("Remove");
    this.removeButton.setGridWidth(3);
    this.removeButton.setEnabled(false);

    buttonPanel.add(this.createButton);
    buttonPanel.add(this.modifyButton);
    buttonPanel.add(this.removeButton);

    this.removeButton.addActionHandler(this);

    this.vlanTable.addActionHandler(this);

    this.vlanTable.addSelectionListener(this);
  }

  /**
   * Opens its own help topic, separate from the one registered with setHelpTopic in buildUi.
   */
  protected void showHelp() {
    openHelp("vln23");
  }

  public void handleAction(Widget control) {
    if (control.equals(this.removeButton)) {
      for (VlanEntry entry : (List<VlanEntry>)this.vlanTable.getSelectedRows()) {
        // Every selected row is checked before anything changes, and one protected ID aborts the
        // whole removal; e.g. selecting 10 and 1003 shows the error and removes nothing. parseInt
        // throws NumberFormatException on a non-numeric ID.
        int vlanId = Integer.parseInt(entry.getVlanId());
        // Protected IDs are 1 and 1002 to 1005: 1001 and 1006 pass, 1002 is refused.
        if ((vlanId == 1) || ((vlanId > 1001) && (vlanId < 1006))) {
          showError("Default VLAN (1, 1002, 1003, ...) cannot be removed.");
          return;
        }
      }
      this.vlanTable.clear();
    }
    else if (control.equals(this.highlightButton)) {
      // handleSelectionChanged leaves Highlight enabled for several rows, so that case is turned
      // away here.
      if (this.vlanTable.getSelectedRows().size() > 1) {
        showError("Please select only one VLAN to highlight VLAN Port Membership Modes.");
        return;
      }
      // The front panel view is opened first, then highlightPorts rebuilds the per-mode port lists
      // that the calls below paint.
      this.context.getMenu().select(">View>Front Panel...");
      highlightPorts();

      Device switchDevice = VlanState.getHolder(this.state).getDevice();
      Vector devices = new Vector();
      devices.add(switchDevice);
      // The whole switch is painted yellow first; after that each mode list that is not empty gets
      // its own colour, with Multi-VLAN ports also yellow.
      PortHighlighter.highlight(devices, Color.yellow);
      if (VlanState.getDirectAccess(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getDirectAccess(this.state), new Color(6, 247, 144));
      if (VlanState.getDynamicAccess(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getDynamicAccess(this.state), Color.magenta);
      if (VlanState.getIsl(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getIsl(this.state), new Color(255, 128, 0));
      if (VlanState.getMultiVlan(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getMultiVlan(this.state), Color.yellow);
      if (VlanState.get1Q(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.get1Q(this.state), Color.pink);
      if (VlanState.getAtmTrunk(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getAtmTrunk(this.state), new Color(132, 132, 255));
      if (VlanState.getTrunkPorts(this.state).size() != 0)
        PortHighlighter.highlight(VlanState.getTrunkPorts(this.state), Color.white);
    }
  }

  public ConfigPage createDialog(DialogButton button)
  {
    VlanEditDialog dialog = null;
    if (button == this.createButton) {
      // Create and Modify build the same dialog from the switch's mode, token ring and read-write
      // options; the third argument is false for a new VLAN and true for editing one, and the
      // dialog is given the table itself.
      dialog = new VlanEditDialog(this.context, VlanState.getHolder(this.state).getDevice().getDeviceMode(), false, this.vlanTable, VlanState.getOptions(this.state).isTokenRing(), VlanState.getHolder(this.state).getDevice(), VlanState.getOptions(this.state).isReadWrite());
    }
    else if (button == this.modifyButton) {
      // Returning null after the error leaves no dialog to open; any button other than these two
      // also gets null.
      if (this.vlanTable.getSelectedRows().size() > 1) {
        showError("Please select only one VLAN to modify.");
        return null;
      }
      dialog = new VlanEditDialog(this.context, VlanState.getHolder(this.state).getDevice().getDeviceMode(), true, this.vlanTable, VlanState.getOptions(this.state).isTokenRing(), VlanState.getHolder(this.state).getDevice(), VlanState.getOptions(this.state).isReadWrite());
    }
    return dialog;
  }

  public void highlightPorts()
  {
    Device switchDevice = VlanState.getHolder(this.state).getDevice();
    // reset runs before any list is filled, so the lists collected below come only from this call.
    this.state.reset();

    // With several rows selected the last one's ID wins; with none it stays empty.
    String selectedId = "";
    for (VlanEntry entry : (List<VlanEntry>)this.vlanTable.getSelectedRows()) {
      selectedId = entry.getVlanId();
    }
    int firstCount = 0;
    int secondCount = 0;
    int thirdCount = 0;
    // firstCount is the flattened list's size after group 0 and the others are each group's port
    // count; e.g. groups of 24, 2 and 4 ports give 24, 2 and 4, so ports holds 30 entries.
    Iterator groups = switchDevice.getPortGroups().iterator();
    int groupIndex = 0;
    List ports = new ArrayList();
    // ports of the first three port groups, in order
    while (groups.hasNext()) {
      if (groupIndex == 0) {
        ports.addAll(((PortGroup)groups.next()).getPorts());
        firstCount = ports.size();
      }
      else if (groupIndex == 1) {
        PortGroup group = (PortGroup)groups.next();
        ports.addAll(group.getPorts());
        secondCount = group.getPortCount();
      }
      else if (groupIndex == 2) {
        PortGroup group = (PortGroup)groups.next();
        ports.addAll(group.getPorts());
        thirdCount = group.getPortCount();
      }
      groupIndex++;
    }

    for (int settingIndex = 0; settingIndex < VlanState.getVlanSettings(this.state).size(); settingIndex++) {
      PortVlanSetting setting = (PortVlanSetting)VlanState.getVlanSettings(this.state).get(settingIndex);
      // Linear search for the setting's port name in the flattened list; portIndex ends at its
      // position, and a name absent from the list runs past the end so get throws
      // IndexOutOfBoundsException.
      int portIndex = -1;
      do
        portIndex++; while (!((Port)ports.get(portIndex)).getName().equals(setting.portName));

      // Trunk modes other than ATM Trunk are collected whatever the selected VLAN, because the
      // VLAN list is not checked in this branch.
      if ((setting.mode.indexOf("Trunk") != -1) && (!setting.mode.equals("ATM Trunk"))) {
        // The group comes from settingIndex against the running totals and the port from portIndex
        // minus the earlier totals; with groups of 24 and 2, settingIndex 25 picks group 1 and
        // portIndex 25 gives port 1 in it.
        if (settingIndex < firstCount) {
          Port port = switchDevice.getPortGroup(0).getPort(portIndex);
          VlanState.getSelectedPorts(this.state).add(port);
          classifyPort(port, setting.mode);
        }
        else if (settingIndex < firstCount + secondCount) {
          Port port = switchDevice.getPortGroup(1).getPort(portIndex - firstCount);
          VlanState.getSelectedPorts(this.state).add(port);
          classifyPort(port, setting.mode);
        }
        else if (settingIndex < firstCount + secondCount + thirdCount) {
          Port port = switchDevice.getPortGroup(2).getPort(portIndex - (firstCount + secondCount));
          VlanState.getSelectedPorts(this.state).add(port);
          classifyPort(port, setting.mode);
        }
      }
      else if ((setting.vlanList.indexOf("-", 0) == -1) && (setting.vlanList.indexOf(",", 0) == -1)) {
        if (selectedId.equals(setting.vlanList)) {
          if (settingIndex < firstCount) {
            Port port = switchDevice.getPortGroup(0).getPort(portIndex);
            VlanState.getSelectedPorts(this.state).add(port);
            classifyPort(port, setting.mode);
          }
          else if (settingIndex < firstCount + secondCount) {
            Port port = switchDevice.getPortGroup(1).getPort(portIndex - firstCount);
            VlanState.getSelectedPorts(this.state).add(port);
            classifyPort(port, setting.mode);
          }
          else if (settingIndex < firstCount + secondCount + thirdCount) {
            Port port = switchDevice.getPortGroup(2).getPort(portIndex - (firstCount + secondCount));
            VlanState.getSelectedPorts(this.state).add(port);
            classifyPort(port, setting.mode);
          }
        }
      }
      else if (setting.vlanList.length() > 2) {
        // VLAN list made of ranges ("a-b") and single IDs separated by commas
        int vlanId = new Integer(selectedId).intValue();
        // With delimiters returned as tokens, "1-5,10" yields 1, -, 5, ",", 10: the range 1 to 5
        // is tested, the comma is skipped, then 10 has no following token so the separator
        // defaults to a comma and 10 is compared exactly. selectedId must be numeric on this path.
        // Lists of two characters or fewer that contain a separator skip all three branches.
        StringTokenizer tokenizer = new StringTokenizer(setting.vlanList, "-,", true);
        while (tokenizer.hasMoreTokens()) {
          int first = new Integer(tokenizer.nextToken()).intValue();
          String separator;
          if (tokenizer.hasMoreTokens())
            separator = tokenizer.nextToken();
          else {
            separator = ",";
          }
          // A range counts when vlanId lies between first and last with both ends included; e.g.
          // 1-5 takes 1 and 5 but not 6.
          if (separator.equals("-")) {
            int last = new Integer(tokenizer.nextToken()).intValue();
            if ((vlanId >= first) && (vlanId <= last)) {
              if (settingIndex < firstCount) {
                Port port = switchDevice.getPortGroup(0).getPort(portIndex);
                VlanState.getSelectedPorts(this.state).add(port);
                classifyPort(port, setting.mode);
              }
              else if (settingIndex < firstCount + secondCount) {
                Port port = switchDevice.getPortGroup(1).getPort(portIndex - firstCount);
                VlanState.getSelectedPorts(this.state).add(port);
                classifyPort(port, setting.mode);
              }
              else if (settingIndex < firstCount + secondCount + thirdCount) {
                Port port = switchDevice.getPortGroup(2).getPort(portIndex - (firstCount + secondCount));
                VlanState.getSelectedPorts(this.state).add(port);
                classifyPort(port, setting.mode);
              }
            }
            // Skips the comma after the range so the next loop pass starts on a number.
            if (tokenizer.hasMoreTokens())
              tokenizer.nextToken();
          }
          else if ((separator.equals(",")) && 
            (vlanId == first)) {
            if (settingIndex < firstCount) {
              Port port = switchDevice.getPortGroup(0).getPort(portIndex);
              VlanState.getSelectedPorts(this.state).add(port);
              classifyPort(port, setting.mode);
            }
            else if (settingIndex < firstCount + secondCount) {
              Port port = switchDevice.getPortGroup(1).getPort(portIndex - firstCount);
              VlanState.getSelectedPorts(this.state).add(port);
              classifyPort(port, setting.mode);
            }
            else if (settingIndex < firstCount + secondCount + thirdCount) {
              Port port = switchDevice.getPortGroup(2).getPort(portIndex - (firstCount + secondCount));
              VlanState.getSelectedPorts(this.state).add(port);
              classifyPort(port, setting.mode);
            }
          }
        }
      }
    }
  }

  public void refreshTable()
  {
    // Switching to -1 and back to 2 makes the second call a real change of direction even when the
    // table is already at 2.
    this.vlanTable.setSortDirection(-1);
    this.vlanTable.setSortDirection(2);
  }

  public void classifyPort(Port port, String mode) {
    // Tests run in order, so a mode containing ISL lands in the ISL list before the 1Q and named
    // trunk tests; a mode matching none is added to no list.
    if (mode.equals("Static Access")) {
      VlanState.getDirectAccess(this.state).add(port);
    }
    else if (mode.equals("Dynamic Access")) {
      VlanState.getDynamicAccess(this.state).add(port);
    }
    else if (mode.indexOf("ISL") != -1) {
      VlanState.getIsl(this.state).add(port);
    }
    else if (mode.equals("Multi-VLAN")) {
      VlanState.getMultiVlan(this.state).add(port);
    }
    else if (mode.indexOf("1Q") != -1) {
      VlanState.get1Q(this.state).add(port);
    }
    else if (mode.equals("ATM Trunk")) {
      VlanState.getAtmTrunk(this.state).add(port);
    }
    else if ((mode.equals("Trunk Negotiate")) || (mode.equals("Trunk Desirable")) || (mode.equals("Trunk Auto"))) {
      VlanState.getTrunkPorts(this.state).add(port);
    }
  }

  /**
   * Returns false as soon as any port setting is found to use the selected VLAN and true
   * otherwise; handleSelectionChanged enables Highlight on the negated result.
   */
  public boolean isVlanRemovable()
  {
    // A read-only state, and the IDs 1002 to 1005 below, answer true without looking at any port.
    if (VlanState.isReadOnlyState(this.state)) {
      return true;
    }

    String selectedId = "";
    for (VlanEntry entry : (List<VlanEntry>)this.vlanTable.getSelectedRows()) {
      selectedId = entry.getVlanId();
    }

    if ((selectedId.equals("1002")) || (selectedId.equals("1003")) || (selectedId.equals("1004")) || (selectedId.equals("1005"))) {
      return true;
    }
    Device switchDevice = VlanState.getHolder(this.state).getDevice();

    int firstCount = 0;
    int secondCount = 0;
    int thirdCount = 0;
    Iterator groups = switchDevice.getPortGroups().iterator();
    int groupIndex = 0;
    while (groups.hasNext()) {
      if (groupIndex == 0)
        firstCount = ((PortGroup)groups.next()).getPortCount();
      else if (groupIndex == 1)
        secondCount = ((PortGroup)groups.next()).getPortCount();
      else if (groupIndex == 2) {
        thirdCount = ((PortGroup)groups.next()).getPortCount();
      }
      groupIndex++;
    }

    for (int settingIndex = 0; settingIndex < VlanState.getVlanSettings(this.state).size(); settingIndex++) {
      PortVlanSetting setting = (PortVlanSetting)VlanState.getVlanSettings(this.state).get(settingIndex);

      // Any trunk setting other than ATM Trunk makes every VLAN count as in use, whatever its ID.
      if ((setting.mode.indexOf("Trunk") != -1) && (!setting.mode.equals("ATM Trunk"))) {
        return false;
      }
      if ((setting.vlanList.indexOf("-", 0) == -1) && (setting.vlanList.indexOf(",", 0) == -1)) {
        if (selectedId.equals(setting.vlanList))
          return false;
      }
      else if (setting.vlanList.length() > 2) {
        int vlanId = new Integer(selectedId).intValue();
        // Same range and list parsing as in highlightPorts; e.g. a setting "1-5,10" with VLAN 3 or
        // 10 selected returns false, with 7 it moves on to the next setting.
        StringTokenizer tokenizer = new StringTokenizer(setting.vlanList, "-,", true);
        while (tokenizer.hasMoreTokens()) {
          int first = new Integer(tokenizer.nextToken()).intValue();
          String separator;
          if (tokenizer.hasMoreTokens())
            separator = tokenizer.nextToken();
          else {
            separator = ",";
          }
          if (separator.equals("-")) {
            int last = new Integer(tokenizer.nextToken()).intValue();
            if ((vlanId >= first) && (vlanId <= last)) {
              return false;
            }
            if (tokenizer.hasMoreTokens())
              tokenizer.nextToken();
          }
          else if ((separator.equals(",")) && 
            (vlanId == first)) {
            return false;
          }
        }
      }
    }
    // No setting refers to the VLAN, which includes the case of an empty settings list.
    return true;
  }

  public void setCreateEnabled(boolean enabled) {
    this.createButton.setAvailable(enabled);
  }

  public void setModifyEnabled(boolean enabled) {
    this.modifyButton.setAvailable(enabled);
  }

  public void setRemoveEnabled(boolean enabled) {
    this.removeButton.setAvailable(enabled);
  }

  public List getVlanNames()
  {
    List names = new ArrayList();
    // One name per row in table order, so repeated names stay repeated.
    for (VlanEntry entry : (List<VlanEntry>)this.vlanTable.getAllRows()) {
      String name = entry.getVlanName();
      names.add(name);
    }
    return names;
  }

  public void handleSelectionChanged(Widget control) {
    if (control.equals(this.vlanTable)) {
      Device switchDevice = VlanState.getHolder(this.state).getDevice();
      // Simplified: editing needs a selection, the ">VLAN>VTP..." feature, and one of
      // "is_vegas_switch", "is_calhounII_running" or a legacy VLAN device. These are the same
      // devices whose VLANs refreshFromDevice reads as full records.
      int editable = ((this.vlanTable.isSelectionEmpty()) || (!switchDevice.hasFeature(">VLAN>VTP...")) || ((!switchDevice.hasFeature("is_vegas_switch")) && (!switchDevice.hasFeature("is_calhounII_running")) && ((switchDevice.hasFeature("is_vegas_switch")) || (!switchDevice.isLegacyVlanDevice())))) ? 0 : 1;
      // Modify and Remove also follow Create, so they stay off whenever Create is disabled.
      this.modifyButton.setEnabled((this.createButton.isEnabled()) && (editable != 0));
      this.removeButton.setEnabled((this.createButton.isEnabled()) && (editable != 0));
      if (!this.vlanTable.isSelectionEmpty()) {
        // With one row, Highlight is enabled only when some port uses that VLAN. With several rows
        // it is always enabled, and handleAction rejects the click.
        if (this.vlanTable.getSelectedRows().size() == 1)
          this.highlightButton.setEnabled(!isVlanRemovable());
        else
          this.highlightButton.setEnabled(true);
      }
      else
        this.highlightButton.setEnabled(false);
    }
  }

  public void refreshFromDevice(Widget control)
    throws ApplyException
  {
    Device switchDevice = VlanState.getHolder(this.state).getDevice();
    DeviceSession session = switchDevice.getSession();
    String deviceId = switchDevice.getDeviceId();
    // The table is emptied and given an empty row list before rows are added, so no earlier rows
    // survive a refresh.
    this.vlanTable.clear();
    this.vlanTable.setRows(new ArrayList());
    // Devices with any of these three traits return full VLAN records, each copied field by field
    // into a row.
    if ((switchDevice.hasFeature("is_vegas_switch")) || (switchDevice.isLegacyVlanDevice()) || (switchDevice.hasFeature("is_calhounII_running"))) {
      List records = session.getVlanRecords(deviceId);
      for (int index = 0; index < records.size(); index++) {
        VlanRecord record = (VlanRecord)records.get(index);
        this.vlanTable.addRow(new VlanEntry(record.vlanId, record.vlanName, record.state, record.type, record.said, record.mtu, record.bridge1, record.bridge2, record.bridgeNumber, record.ringNumber, record.parentVlan, record.stpMode, record.hopCount, record.routeType, record.arpType, record.steMode));
      }
    }
    else
    {
      String[] lines = session.getVlanLines(deviceId);
      for (int index = 0; index < lines.length; index++) {
        // Each line is split on spaces into ID, name and status; the remaining fields get fixed
        // placeholder values.
        StringTokenizer tokenizer = new StringTokenizer(lines[index], " ");
        String vlanId = tokenizer.nextToken();

        if (new Integer(vlanId).intValue() >= 1002) break;
        this.vlanTable.addRow(new VlanEntry(vlanId, tokenizer.nextToken(), tokenizer.nextToken(), "Ethernet", "said", "100", "bridge1", "bridge1", null, null, null, null, null, null, null, null));
      }
    }

    // The notice is shown once, then the flag is cleared so later refreshes stay silent.
    if (VlanState.isLimitedSoftware(this.state)) {
      showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");

      VlanState.setLimitedSoftware(this.state, false);
    }
  }

  /**
   * Deletes removed rows, then applies modified rows, then added rows. The first refusal stops the
   * apply and rows already sent stay applied. Options are committed only when every row succeeds.
   */
  public boolean applyChanges(Widget control) throws ApplyException {
    if (!this.vlanTable.hasChanges()) {
      return true;
    }

    Device switchDevice = VlanState.getHolder(this.state).getDevice();
    DeviceSession session = switchDevice.getSession();
    String deviceId = switchDevice.getDeviceId();
    boolean success = true;
    // Each row getExistingRows returns gets a delete; the row is marked with the reply, and a
    // failing reply stops the apply with that reply as the exception message.
    for (VlanEntry entry : (List<VlanEntry>)this.vlanTable.getExistingRows()) {
      String message = session.deleteVlan(deviceId, entry.getVlanId());
      boolean ok = checkResult(message);
      this.vlanTable.setRowStatus(entry, ok, message);
      success &= ok;
      if (!ok)
        throw new ApplyException(message);
    }

    // Replies starting with error 40 in any letter case are replaced by this explanation.
    String dramMessage = "Insufficient DRAM available. Proposed VLAN(s) configuration exceeds\nthe Max VLAN supported on this device. Either reduce the number of\nVLANs proposed or use another VTP device to configure database.";
    for (Iterator iterator = this.vlanTable.getModifiedRows().iterator(); iterator.hasNext(); ) 
    {
      RowChange change = (RowChange)iterator.next();
      VlanEntry entry = (VlanEntry)change.current;
      try {
        applyVlan(entry);
      }
      catch (VlanException e) {
        // For the STP type error the table row's bridge2 is set to the original entry's STE mode
        // and the change is pointed back at the original before the error is passed on.
        if (e.getMessage().startsWith("Error 15 (Bad STP (spanning tree) type)"))
        {
          ((VlanEntry)this.vlanTable.getRowFor(entry)).setBridge2(((VlanEntry)change.original).getSteMode());
          change.current = change.original;
          throw e;
        }
        if (e.getMessage().toLowerCase().startsWith("error 40")) {
          throw new ApplyException(dramMessage);
        }

        throw e;
      }
      // A row is marked only after its own apply returns, so a throw leaves it and later rows
      // unmarked.
      this.vlanTable.setRowStatus(change, true, null);
    }
    for (Iterator iterator = this.vlanTable.getAddedRows().iterator(); iterator.hasNext(); ) { VlanEntry entry = (VlanEntry)iterator.next();
      try {
        applyVlan(entry);
      }
      catch (VlanException e) {
        if (e.getMessage().toLowerCase().startsWith("error 40"))
          throw new ApplyException(dramMessage);
        throw e;
      }
      this.vlanTable.setNewRowStatus(entry, true, null);
    }

    // setAllStatus gets true and a null message because every earlier failure left by throwing.
    this.vlanTable.setAllStatus(true, null);
    VlanState.getOptions(this.state).commit();
    return true;
  }

  private boolean applyVlan(VlanEntry entry) throws VlanException
  {
    Device switchDevice = VlanState.getHolder(this.state).getDevice();
    DeviceSession session = switchDevice.getSession();
    String deviceId = switchDevice.getDeviceId();

    // The type string picks the session command; a type matching none of the five sends nothing
    // and still returns true.
    String type = entry.getType();
    if (type.equals("Ethernet"))
    {
      session.createEthernetVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getMtu(), entry.getBridge1(), entry.getBridge2());
    }
    else if (type.equals("Token Ring/TRCRF")) {
      // With the token ring option off only the basic command is sent; with it on, the parent
      // VLAN, STP mode, hop count and route type are sent too.
      if (!VlanState.getOptions(this.state).isTokenRing())
        session.createTokenRingBasicVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getRingNumber(), entry.getBridgeNumber(), entry.getMtu(), entry.getBridge1(), entry.getBridge2());
      else
        session.createTokenRingVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getRingNumber(), entry.getBridgeNumber(), entry.getMtu(), entry.getBridge1(), entry.getBridge2(), entry.getParentVlan(), entry.getStpMode(), entry.getHopCount(), entry.getRouteType());
    }
    else if (type.equals("Token-Ring-Net/TRBRF"))
    {
      session.createTokenRingNetVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getMtu(), entry.getBridge1(), entry.getBridge2(), entry.getArpType(), entry.getSteMode());
    }
    else if (type.equals("FDDI"))
    {
      session.createFddiVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getRingNumber(), entry.getBridgeNumber(), entry.getMtu(), entry.getBridge1(), entry.getBridge2());
    }
    else if (type.equals("FDDI-Net"))
    {
      session.createFddiNetVlan(deviceId, entry.getVlanId(), entry.getVlanName(), entry.getState(), entry.getSaid(), entry.getMtu(), entry.getBridge1(), entry.getBridge2(), entry.getArpType(), entry.getSteMode());
    }

    // Failures can reach applyChanges only as exceptions, since the result is always true.
    return true;
  }

  static DialogButton getCreateButton(VlanConfigPanel panel)
  {
    return panel.createButton;
  }
}
