/*
 * Shows one check box for the device's IGMP snooping state. A refresh first stores the chooser's
 * device on the panel and then reads the state, and applying sends the state back only when the
 * box was changed.
 */
package unnamed;

/** IGMP snooping on or off for the chosen device. */
class IgmpGlobalTab extends ConfigPage {
  private final IgmpSnoopingPanel panel;
  private CheckBoxField snooping;

  IgmpGlobalTab(IgmpSnoopingPanel panel, ApplicationFrame context) {
    super(context);
    this.panel = panel;
  }

  public void buildUi() {
    setTitle("Global Settings");
    snooping = new CheckBoxField("Enable IGMP Snooping");
    snooping.setBinding(this);
    addWidget(snooping);
  }

  public void refreshFromDevice(Widget w) {
    Device device = IgmpSnoopingPanel.setDevice(panel,
        IgmpSnoopingPanel.getDeviceChooser(panel).getDevice());
    snooping.setChecked(device.getSession().isIgmpSnooping(device.getDeviceId()));
  }

  public boolean applyChanges(Widget w) {
    if (!snooping.isModified())
      return true;
    Device device = IgmpSnoopingPanel.getDevice(panel);
    String result = device.getSession().setIgmpSnooping(device.getDeviceId(), snooping.isChecked());
    // Marks the box with the switch's reply, so a refused change shows on the field itself.
    snooping.setValid(checkResult(result), result);
    return checkResult(result);
  }
}
