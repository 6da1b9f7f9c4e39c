package unnamed;

/**
 * Binds the first row of page.records(), read as a PortRecord, to the port page fields, in both
 * directions.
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
    page.idField().setText(rec.getId());
    page.aliasField().setText(rec.getAlias());

    String stateValue = rec.getState();
    // Any state containing "suspend", in any case, is shown as "Suspended". applyChanges maps
    // "Suspended" back to "Suspend".
    if (stateValue.toLowerCase().indexOf("suspend") != -1)
      stateValue = "Suspended";
    page.stateField().setSelectedItem(stateValue);

    String type = rec.getType();
    page.typeField().setSelectedItem(type);
    page.speedField().setText(rec.getSpeed());
    page.duplexField().setText(rec.getDuplex());
    page.flowCtrlField().setText(rec.getFlowControl());
    page.mtuField().setText(rec.getMtu());

    // The ID must be numeric, or parseInt throws NumberFormatException after the text fields are
    // already filled.
    int portID = Integer.parseInt(rec.getId());
    // Port 1 and ports 1002 to 1005 lock alias, duplex, state, flow control and MTU. Type and
    // speed keep their current enabled state.
    if (portID == 1 || (portID > 1001 && portID < 1006)) {
      page.aliasField().setEnabled(false);
      page.duplexField().setEnabled(false);
      page.stateField().setEnabled(false);
      page.flowCtrlField().setEnabled(false);
      page.mtuField().setEnabled(false);
    } else {
      // Here carry is true for IDs below 1002 other than 1, and false from 1006 upward.
      boolean carry = (portID <= 1005);
      page.aliasField().setEnabled(carry);
      page.duplexField().setEnabled(carry);
      page.typeField().setEnabled(carry);
      page.speedField().setEnabled(carry);
      page.flowCtrlField().setEnabled(carry);
      page.mtuField().setEnabled(carry);
      page.stateField().setEnabled(carry);
    }
    // Ring number and PVID are filled only for these two types. The Token Ring fields also need
    // page.isTokenRing().
    if (type.equals("Token Ring/TRCRF") || type.equals("FDDI")) {

      page.ringNumberField().setText(rec.getRingNumber());
      page.pvidField().setText(rec.getPvid());

      if (type.equals("Token Ring/TRCRF") && page.isTokenRing()) {

        page.nameField().setSelectedItem(rec.getName());
        page.pathCostField().setText(rec.getPathCost());
        page.featureField().setText(rec.getFeature());

        String enable = rec.getEnable();
        // After trimming, any value starting with "Enable" shows as "On" and everything else as
        // "Off". On save, "On" becomes "Enable" and anything else becomes "Disable".
        if (enable.trim().startsWith("Enable"))
          enable = "On";
        else
          enable = "Off";

        page.enableField().setSelectedItem(enable);
      }
    } else if (type.equals("Token-Ring-Net/TRBRF") || type.equals("FDDI-Net")) {
      page.vlanField().setText(rec.getVlan());
      page.priorityField().setSelectedItem(rec.getPriority());
    }
  }

  /**
   * Copies only fields whose isModified() is true into row 0, so untouched values stay as read.
   * Always returns true.
   */
  public boolean applyChanges(Widget w) throws DeviceException {

    PortRecord rec = (PortRecord) page.records().getRows().get(0);

    if (page.aliasField().isModified())
      rec.setAlias(page.aliasField().getValue());

    if (page.speedField().isModified())
      rec.setSpeed(page.speedField().getValue());

    if (page.duplexField().isModified())
      rec.setDuplex(page.duplexField().getValue());

    if (page.flowCtrlField().isModified())
      rec.setFlowCtrl(page.flowCtrlField().getValue());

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

    if (page.pvidField().isModified())
      rec.setPvid(page.pvidField().getValue());

    if (page.vlanField().isModified())
      rec.setVlan(page.vlanField().getValue());

    if (page.priorityField().isModified())
      rec.setPriority((String) page.priorityField().getSelectedItem());

    if (page.nameField().isModified())
      rec.setName((String) page.nameField().getSelectedItem());

    if (page.pathCostField().isModified())
      rec.setPathCost(page.pathCostField().getValue());

    if (page.featureField().isModified())
      rec.setFeature(page.featureField().getValue());

    if (page.enableField().isModified()) {
      String enable = (String) page.enableField().getSelectedItem();
      if (enable.equalsIgnoreCase("On"))
        enable = "Enable";
      else
        enable = "Disable";
      rec.setEnable(enable);
    }
    page.records().removeRange(0, page.records().size() - 1);

    return true;
  }

}
