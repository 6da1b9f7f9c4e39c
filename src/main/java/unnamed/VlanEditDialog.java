/*
 * Shows one VLAN's fields in a two-column dialog. In modify mode it edits a copy of the selected
 * table row; in create mode it edits a fresh Ethernet entry. The edited row is kept as the only
 * element of records, and a PortRecordAdapter moves values between that row and the fields on load
 * and apply. The type choice decides which type-specific fields are enabled. On OK the ID must
 * parse as an integer, and then the row goes back into the VLAN table, either replacing the
 * selected row or appended as a new one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Creates or modifies a VLAN with the fields of its type. The fields are bound to the edited
 * record through a PortRecordAdapter; OK adds the record to the VLAN table or changes the row.
 */
public class VlanEditDialog extends ConfigPage {
  /**
   * These are the type names in choice order; enableTypeFields and the parent list compare against
   * these exact strings.
   */
  static final String[] TYPES = { "Ethernet", "FDDI", "Token Ring/TRCRF", "FDDI-Net",
      "Token-Ring-Net/TRBRF" };
  private final String deviceMode;
  private final boolean modify;
  private final RecordTable vlanTable;
  private final boolean tokenRing;
  private final Device device;
  private final boolean readWrite;
  /**
   * Holds the edited row at index 0: buildUi adds it, and applyChanges reads it back.
   */
  private final Records records = new Records();
  private final PortRecordAdapter adapter = new PortRecordAdapter(this, null);
  private ValidatedTextField idField, vlanNameField, saidField, bridge1Field, bridge2Field,
      mtuField, ringNumberField, bridgeNumberField, hopCountField, routeTypeField, arpTypeField;
  private ChoiceBox stateField, typeField, parentVlanField, stpModeField, steModeField;

  /** The edited record, as the first and only row. */
  static class Records extends Vector {
    /**
     * Returns the vector itself, not a copy, so edits to the returned list change the records.
     */
    public List getRows() {
      return this;
    }

    /**
     * Widens Vector's protected removeRange to public access.
     */
    public void removeRange(int from, int to) {
      super.removeRange(from, to);
    }
  }

  public VlanEditDialog(ApplicationFrame context, String deviceMode, boolean modify,
      RecordTable vlanTable, boolean tokenRing, Device device, boolean readWrite) {
    super(context);
    this.deviceMode = deviceMode;
    this.modify = modify;
    this.vlanTable = vlanTable;
    this.tokenRing = tokenRing;
    this.device = device;
    this.readWrite = readWrite;
  }

  public void buildUi() {
    setTitle((modify ? "Modify VLAN - " : "Create VLAN - ") + device.getSwitchName());
    setHelpTopic(modify ? "vlanmod" : "vlancrt");
    setColumns(2);
    Widget mode = new Widget();
    mode.add(new JLabel("VTP Mode: " + deviceMode));
    addSection(mode);
    addWidget(idField = new ValidatedTextField("VLAN ID:", 5));
    addWidget(vlanNameField = new ValidatedTextField("VLAN Name:", 12));
    addWidget(stateField = new LabeledComboBox("State:", new String[] { "active", "Suspended" }));
    addWidget(typeField = new LabeledComboBox("Type:", TYPES));
    addWidget(saidField = new ValidatedTextField("SAID:", 8));
    addWidget(mtuField = new ValidatedTextField("MTU:", 6));
    addWidget(bridge1Field = new ValidatedTextField("Translational Bridge 1:", 5));
    addWidget(bridge2Field = new ValidatedTextField("Translational Bridge 2:", 5));
    addWidget(ringNumberField = new ValidatedTextField("Ring Number:", 5));
    addWidget(bridgeNumberField = new ValidatedTextField("Bridge Number:", 5));
    // The parent choices start with an empty entry, followed by the ID of each table row whose
    // type is Token-Ring-Net/TRBRF.
    List parents = new ArrayList();
    parents.add("");
    for (Object row : vlanTable.getAllRows())
      if (((VlanEntry) row).getType().equals("Token-Ring-Net/TRBRF"))
        parents.add(((VlanEntry) row).getVlanId());
    addWidget(parentVlanField = new LabeledComboBox("Parent VLAN:",
        (String[]) parents.toArray(new String[0])));
    addWidget(stpModeField = new LabeledComboBox("STP:", new String[] { "On", "Off" }));
    addWidget(hopCountField = new ValidatedTextField("Maximum Hops:", 5));
    addWidget(routeTypeField = new ValidatedTextField("Bridge Mode:", 5));
    addWidget(arpTypeField = new ValidatedTextField("ARP Hop Count:", 5));
    addWidget(steModeField = new LabeledComboBox("STP Type:",
        new String[] { "ieee", "ibm", "auto" }));
    typeField.addActionListener(this);
    idField.setEnabled(!modify);
    // Only the first selected row is used. It is edited as a copy, so the table row is unchanged
    // until applyChanges replaces it, and Cancel leaves the table alone.
    records.add(modify ? ((TableRow) vlanTable.getSelectedRows().get(0)).copy() : newEntry());
  }

  /** A new VLAN of type Ethernet under the first free ID. */
  private VlanEntry newEntry() {
    // The search starts at 2 and climbs past each ID already in the table. For example, with 2 and
    // 3 taken, the new VLAN gets 4.
    int id = 2;
    while (!isFree(String.valueOf(id)))
      id++;
    String n = String.valueOf(id);
    // The name pads the ID to four digits: ID 4 gives VLAN0004 and ID 123 gives VLAN0123. The SAID
    // is 100000 plus the ID, so ID 4 gives 100004. MTU defaults to 1500, both bridges to 0, and
    // the rest stay empty.
    return new VlanEntry(n, "VLAN" + "0000".substring(n.length()) + n, "active", "Ethernet",
        String.valueOf(100000 + id), "1500", "0", "0", "", "", "", "", "", "", "", "");
  }

  /**
   * Compares exact strings against each row's ID, so "4" and "04" count as different IDs.
   */
  private boolean isFree(String id) {
    for (Object row : vlanTable.getAllRows())
      if (((VlanEntry) row).getVlanId().equals(id))
        return false;
    return true;
  }

  public void refreshFromDevice(Widget w) throws DeviceException {
    // enableTypeFields reads the type choice, so it runs after the adapter has loaded the fields.
    adapter.refreshFromDevice(this);
    enableTypeFields();
    // Runs last so that, without write access, it overrides the enabling that the type step has
    // just done.
    if (!readWrite)
      setFieldsEnabled(false);
  }

  /** Enables the fields that the chosen type has. */
  private void enableTypeFields() {
    String type = (String) typeField.getSelectedItem();
    // Trace for FDDI: ring is true and trcrf and net are false, so only ring number and bridge
    // number are enabled. Token Ring/TRCRF also enables parent, hops, bridge mode and STP, but
    // only on a token ring device. Fields not named here are never touched.
    boolean ring = type.equals("Token Ring/TRCRF") || type.equals("FDDI");
    boolean trcrf = type.equals("Token Ring/TRCRF") && tokenRing;
    boolean net = type.equals("Token-Ring-Net/TRBRF") || type.equals("FDDI-Net");
    ringNumberField.setEnabled(ring);
    bridgeNumberField.setEnabled(ring);
    parentVlanField.setEnabled(trcrf);
    hopCountField.setEnabled(trcrf);
    routeTypeField.setEnabled(trcrf);
    stpModeField.setEnabled(trcrf);
    arpTypeField.setEnabled(net);
    steModeField.setEnabled(net);
  }

  public void handleAction(Widget w) {
    if (w == typeField)
      enableTypeFields();
  }

  /** Refuses a VLAN ID that is not a whole number and stays open; the range is the switch's. */
  public boolean applyChanges(Widget w) throws DeviceException {
    try {
      // Only the format is checked. "12" passes, while "12a" or an empty field returns false, and
      // the dialog stays open.
      Integer.parseInt(idField.getValue());
    } catch (NumberFormatException e) {
      showError("The VLAN ID must be a whole number.");
      return false;
    }
    VlanEntry entry = (VlanEntry) records.get(0);
    // The adapter writes the fields into the row first. ID and type are then written straight to
    // columns 0 and 3, which VlanEntry has no setters for.
    adapter.applyChanges(this);
    entry.setValue(0, idField.getValue());
    entry.setValue(3, typeField.getSelectedItem());
    // The selected row is looked up again and replaced by the edited copy.
    if (modify)
      vlanTable.replaceRow((TableRow) vlanTable.getSelectedRows().get(0), entry);
    else
      vlanTable.addRow(entry);
    return true;
  }

  /**
   * Package accessors expose the record list, the token ring flag and each field to other code in
   * this package.
   */
  Records records() {
    return records;
  }

  boolean isTokenRing() {
    return tokenRing;
  }

  ValidatedTextField idField() {
    return idField;
  }

  ValidatedTextField vlanNameField() {
    return vlanNameField;
  }

  ChoiceBox stateField() {
    return stateField;
  }

  ChoiceBox typeField() {
    return typeField;
  }

  ValidatedTextField saidField() {
    return saidField;
  }

  ValidatedTextField bridge1Field() {
    return bridge1Field;
  }

  ValidatedTextField bridge2Field() {
    return bridge2Field;
  }

  ValidatedTextField mtuField() {
    return mtuField;
  }

  ValidatedTextField ringNumberField() {
    return ringNumberField;
  }

  ValidatedTextField bridgeNumberField() {
    return bridgeNumberField;
  }

  ChoiceBox parentVlanField() {
    return parentVlanField;
  }

  ValidatedTextField hopCountField() {
    return hopCountField;
  }

  ValidatedTextField routeTypeField() {
    return routeTypeField;
  }

  ChoiceBox stpModeField() {
    return stpModeField;
  }

  ValidatedTextField arpTypeField() {
    return arpTypeField;
  }

  ChoiceBox steModeField() {
    return steModeField;
  }
}
