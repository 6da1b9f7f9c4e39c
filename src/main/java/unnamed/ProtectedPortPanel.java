package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lists interfaces with a Protected checkbox and writes each changed row back to the switch.
 */
public class ProtectedPortPanel extends ConfigPage {

  // contains device provider
  private DeviceChooser section;

  private Device device;

  /** group panel which contains both title area and table */
  private GroupPanel tablePanel;

  /** contains the protected port table */
  private TableField portTable;

  /**
   * One array shared by every row built in loadRows.
   */
  private final int rowIndex[] = { 0 };

  private String switchName;

  private DeviceSession api;

  private PortStateProvider stateProvider = null;

  /**
   * Constructor
   * 
   * @param context
   *            the application context
   */
  public ProtectedPortPanel(ApplicationFrame context) {
    super(context);
  }

  /**
   * interface implementation
   */
  public void buildUi() {
    // setTitle
    setTitle("Protected Port");
    setHelpTopic("protectw");

    // add device provider which contains current device
    section = new DeviceChooser(super.context, null, this);
    section.setMenuPath(">Port>Protected Port...");
    addSection(section);

    // add a group panel and use descriptive label
    tablePanel = new GroupPanel();
    tablePanel.setLabel("Protected Port Table");
    addWidget(tablePanel);

    // add protected port table and specifiy column names
    portTable = new TableField(new String[] { "Interface", "Protected" });
    portTable.setVisibleRows(1);
    portTable.setColumnWidths(500, 150);
    portTable.setResizeMode(-1);
    portTable.setColumnEditable(new boolean[] { false, true });
    portTable.setEditors(new CellEditor[] { null, new CheckBoxField() });
    tablePanel.addWidget(portTable);

    // set binding to table
    portTable.setBinding(this);

    stateProvider = new PortStateProvider(super.context.getApi());
  }

  /**
   * Also resets device, api and switchName. applyChanges uses whatever the last refresh stored
   * here.
   */
  private List loadRows() {

    // get switch first
    this.device = section.getDevice();
    this.api = device.getApi();
    this.switchName = device.getSwitchName();

    /* get data from switch */
    // object rows -- vectors
    List vRows = new Vector();
    List vData = api.getPortRows(switchName);

    // Each entry must be an Object[] with the interface name in column 0 and the protected value
    // in column 1.
    for (int i = 0; i < vData.size(); ++i)
      vRows.add(new TableRow((Object[]) vData.get(i), rowIndex));

    return vRows;
  }

  public void refreshFromDevice(Widget changedWidget) throws DeviceException {
    portTable.setStatus(true, null);

    List vRows = loadRows();

    // Catch whether the ports display returns the error.
    // Check if error message containing Invalid Input
    if (vRows.size() == 1) {
      String port = (String) ((TableRow) vRows.get(0)).getValue(0);
      String protection = (String) ((TableRow) vRows.get(0)).getValue(1);
      if (port.indexOf("Invalid input") != -1
          || protection.indexOf("Invalid input") != -1) {
        portTable.setRows(new ArrayList());
        showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
        return;
      }
    }
    portTable.setRows(vRows);

    portTable.setValueAt(0, stateProvider.getPortStates(device));

  }

  public void handleAction(Widget w) {
    if (w == section) {
      tablePanel.refresh();
    }
  }

  public boolean applyChanges(Widget changedWidget) throws DeviceException {

    String error;
    Iterator e = portTable.getRows().iterator();

    StringBuffer err = new StringBuffer("");
    while (e.hasNext()) {
      RowChange rc = (RowChange) e.next();
      // Column 1 must hold a Boolean, which the checkbox editor supplies.
      boolean protect = ((Boolean) rc.after.getValue(1)).booleanValue();
      error = api.setProtected(switchName, (String) rc.after.getValue(0),
          protect);
      // A null or empty reply counts as success. Each failure adds a line "interface:error".
      if (error != null && error.length() > 0) {
        err.append((String) rc.after.getValue(0));
        err.append(":");
        err.append(error);
        err.append("\n");
        portTable.setRowValid(rc, false, 1, error);
      } else {
        portTable.setRowValid(rc, true, null);
      }
    }

    // Any failed row marks the table invalid, shows all errors at once and returns false.
    if (err.length() == 0) {
      portTable.setValid(true, null);
      return true;
    } else {
      portTable.setValid(false, err.toString());
      super.showWarning(err.toString());
      return false;
    }
  }
}
