/*
 * Shows the chosen switch's ports in two read-only tables, settings and rates, whose columns come
 * from the filter. buildUi creates the device chooser and an empty vertical container, so it must
 * run before any refresh. A chooser action triggers refresh; refreshFromDevice then fits the
 * filter to that device, reads the port field arrays once, and rebuilds both tables from the same
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The Port Settings window: the chosen switch's ports in two read-only tables, the settings and
 * the rates, with the columns that InterfaceFieldFilter chooses for that switch.
 */
public class PortSettingsPanel extends ConfigPage {
  private final InterfaceFieldFilter filter = new InterfaceFieldFilter();
  private DeviceChooser chooser;
  private Widget tables;

  public PortSettingsPanel(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("Port Settings");
    setHelpTopic("portset");
    chooser = new DeviceChooser(context, null, this);
    chooser.setMenuPath(">Port>Port Settings...");
    addSection(chooser);
    tables = new Widget();
    tables.setLayout(new javax.swing.BoxLayout(tables, javax.swing.BoxLayout.Y_AXIS));
    addWidget(tables);
  }

  public void refreshFromDevice(Widget w) {
    Device device = chooser.getDevice();
    // The filter must be applied before its labels and indices are read below, or the tables would
    // use the previous switch's columns.
    filter.applyFilter(device);
    List ports = device.getSession().getPortFields(device.getDeviceId());
    // Drops the previous tables so that repeated refreshes do not stack them.
    tables.removeAll();
    tables.add(table("Settings", filter.getFilteredLabels(), filter.getFilteredIndices(), ports));
    tables.add(table("Rates", filter.getFilteredRateLabels(), filter.getFilteredRateIndices(),
        ports));
    // Lays the container out again for the replaced children.
    tables.revalidate();
  }

  /** A read-only table of these fields of each port. */
  private static RecordTable table(String title, String[] labels, int[] fields, List ports) {
    RecordTable table = new RecordTable(labels);
    table.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    List rows = new ArrayList();
    for (Object port : ports) {
      Object[] values = new Object[fields.length];
      // Each port is a String array and fields picks its columns in order; for example, fields {0,
      // 2} on {"Fa0/1", "100", "up"} gives the row {"Fa0/1", "up"}. An index past the array's end
      // throws.
      for (int i = 0; i < fields.length; i++)
        values[i] = ((String[]) port)[fields[i]];
      rows.add(new TableRow(values));
    }
    // setRows also takes these rows as loaded, so the table reports no changes.
    table.setRows(rows);
    return table;
  }

  public void handleAction(Widget w) {
    if (w == chooser)
      refresh();
  }
}
