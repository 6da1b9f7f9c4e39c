package unnamed;

/**
 * Binds the first row of page.records(), read as a PortRecord, to the VLAN edit dialog's fields,
 * in both directions.
 */
class PortRecordAdapter implements RecordBinding {

  private final VlanEditDialog page;

  private PortRecordAdapter(VlanEditDialog page) {
    this.page = page;
  }

  // Lets the edit dialog reach the private constructor
  PortRecordAdapter(VlanEditDialog page, AccessTag obj) {
    this(page);
  }

  public void refreshFromDevice(Widget w) throws DeviceException {

    // Only row 0 is used. An empty row list throws here before any field is set.
    PortRecord rec = (PortRecord) page.records().getRows().get(0);
    page.idField().setText(rec.getVlanId());
    page.vlanNameField().setText(rec.getVlanName());

    String stateValue = rec.getState();
    // Any state containing "suspend", in any case, is shown as "Suspended". applyChanges maps
    // "Suspended" back to "Suspend".
    if (stateValue.toLowerCase().indexOf("suspend") != -1)
      stateValue = "Suspended";
    page.stateField().setSelectedItem(stateValue);

    String type = rec.getType();
    page.typeField().setSelectedItem(type);
    page.saidField().setText(rec.getSaid());
    page.bridge1Field().setText(rec.getBridge1());
    page.bridge2Field().setText(rec.getBridge2());
    page.mtuField().setText(rec.getMtu());

    // The ID must be numeric, or parseInt throws NumberFormatException after the text fields are
    // already filled.
    int vlanId = Integer.parseInt(rec.getVlanId());
    // VLAN 1 and VLANs 1002 to 1005 lock name, bridge 1, state, bridge 2 and MTU. Type and
    // SAID keep their current enabled state.
    if (vlanId == 1 || (vlanId > 1001 && vlanId < 1006)) {
      page.vlanNameField().setEnabled(false);
      page.bridge1Field().setEnabled(false);
      page.stateField().setEnabled(false);
      page.bridge2Field().setEnabled(false);
      page.mtuField().setEnabled(false);
    } else {
      // Here editable is true for IDs below 1002 other than 1, and false from 1006 upward.
      boolean editable = (vlanId <= 1005);
      page.vlanNameField().setEnabled(editable);
      page.bridge1Field().setEnabled(editable);
      page.typeField().setEnabled(editable);
      page.saidField().setEnabled(editable);
      page.bridge2Field().setEnabled(editable);
      page.mtuField().setEnabled(editable);
      page.stateField().setEnabled(editable);
    }
    // Ring number and bridge number are filled only for these two types. The Token Ring fields also need
    // page.isTokenRing().
    if (type.equals("Token Ring/TRCRF") || type.equals("FDDI")) {

      page.ringNumberField().setText(rec.getRingNumber());
      page.bridgeNumberField().setText(rec.getBridgeNumber());

      if (type.equals("Token Ring/TRCRF") && page.isTokenRing()) {

        page.parentVlanField().setSelectedItem(rec.getParentVlan());
        page.hopCountField().setText(rec.getHopCount());
        page.routeTypeField().setText(rec.getRouteType());

        String enable = rec.getStpMode();
        // After trimming, any value starting with "Enable" shows as "On" and everything else as
        // "Off". On save, "On" becomes "Enable" and anything else becomes "Disable".
        if (enable.trim().startsWith("Enable"))
          enable = "On";
        else
          enable = "Off";

        page.stpModeField().setSelectedItem(enable);
      }
    } else if (type.equals("Token-Ring-Net/TRBRF") || type.equals("FDDI-Net")) {
      page.arpTypeField().setText(rec.getArpType());
      page.steModeField().setSelectedItem(rec.getSteMode());
    }
  }

  /**
   * Copies only fields whose isModified() is true into row 0, so untouched values stay as read.
   * Always returns true.
   */
  public boolean applyChanges(Widget w) throws DeviceException {

    PortRecord rec = (PortRecord) page.records().getRows().get(0);

    if (page.vlanNameField().isModified())
      rec.setVlanName(page.vlanNameField().getValue());

    if (page.saidField().isModified())
      rec.setSaid(page.saidField().getValue());

    if (page.bridge1Field().isModified())
      rec.setBridge1(page.bridge1Field().getValue());

    if (page.bridge2Field().isModified())
      rec.setBridge2(page.bridge2Field().getValue());

    if (page.mtuField().isModified())
      rec.setMtu(page.mtuField().getValue());

    if (page.stateField().isModified()) {
      String stateValue = (String) page.stateField().getSelectedItem();
      if (stateValue.equalsIgnoreCase("Suspended"))
        stateValue = "Suspend";
      rec.setState(stateValue);
    }

    if (page.ringNumberField().isModified())
      rec.setRingNumber(page.ringNumberField().getValue());

    if (page.bridgeNumberField().isModified())
      rec.setBridgeNumber(page.bridgeNumberField().getValue());

    if (page.arpTypeField().isModified())
      rec.setArpType(page.arpTypeField().getValue());

    if (page.steModeField().isModified())
      rec.setSteMode((String) page.steModeField().getSelectedItem());

    if (page.parentVlanField().isModified())
      rec.setParentVlan((String) page.parentVlanField().getSelectedItem());

    if (page.hopCountField().isModified())
      rec.setHopCount(page.hopCountField().getValue());

    if (page.routeTypeField().isModified())
      rec.setRouteType(page.routeTypeField().getValue());

    if (page.stpModeField().isModified()) {
      String enable = (String) page.stpModeField().getSelectedItem();
      if (enable.equalsIgnoreCase("On"))
        enable = "Enable";
      else
        enable = "Disable";
      rec.setStpMode(enable);
    }
    page.records().removeRange(0, page.records().size() - 1);

    return true;
  }

}
