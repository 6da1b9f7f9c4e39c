/*
 * Edits Port Fast, priority and path cost on the rows selected in another table. buildUi seeds the
 * three fields from the first selected row, so at least one row must be selected before it runs.
 * applyChanges writes only the fields the user changed into every selected row. Each row keeps its
 * own value for an untouched field, and the table is then redrawn.
 */
package unnamed;

import java.util.List;

/** Edits Port Fast, priority and path cost of the selected STP port rows. */
public class PortStpPage extends ConfigPage {
  private final Device device;
  private final TableField portTable;
  private ChoiceBox portFast;
  private ValidatedTextField priority;
  private ValidatedTextField pathCost;

  public PortStpPage(ApplicationFrame context, Device device, TableField portTable) {
    super(context);
    this.device = device;
    this.portTable = portTable;
  }

  public void buildUi() {
    setTitle("Modify STP Port Parameters - " + device.getSwitchName());
    setHelpTopic("stpmod");
    portFast = new LabeledComboBox("Port Fast:", new String[] { "Enabled", "Disabled" });
    priority = new ValidatedTextField("Priority:", 5);
    pathCost = new ValidatedTextField("Path Cost:", 6);
    addWidget(portFast);
    addWidget(priority);
    addWidget(pathCost);
    // Throws if the selection is empty.
    StpPortRow first = (StpPortRow) portTable.getSelectedRows().get(0);
    portFast.setSelectedItem(first.getPortFast());
    priority.setText(first.getPriority());
    pathCost.setText(first.getPathCost());
  }

  /** Gives the selected rows the settings that were changed here. */
  public boolean applyChanges(Widget w) {
    // Each field is checked for each row, so with two rows selected and only the priority changed,
    // both get the new priority and keep their own Port Fast and path cost.
    for (StpPortRow row : (List<StpPortRow>) portTable.getSelectedRows()) {
      if (portFast.isModified())
        row.setPortFast((String) portFast.getSelectedItem());
      if (priority.isModified())
        row.setPriority(priority.getText());
      if (pathCost.isModified())
        row.setPathCost(pathCost.getText());
    }
    // The rows were changed in place, so the table is told to show their new values.
    portTable.refreshRows();
    return true;
  }
}
