/*
 * Shows one row of Ethernet counters per port of the chosen switch. buildUi builds 17 column
 * headers: "Port", then "Rx " and "Tx " before each RX and TX label, then three totals.
 * refreshFromDevice asks the session for the port names, parses each port's counter text with
 * EtherStatistics, and reads the counters in the same RX and TX order. This keeps every cell under
 * its header. The chooser's action triggers the refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Port Statistics window: each port's Ethernet counters as the switch reports them, and its
 * total collisions, transmit errors and discarded frames.
 */
public class PortStatisticsPanel extends ConfigPage {
  /**
   * These labels serve both as header suffixes and as keys into the counter maps, so their order
   * sets the column order for the headers and the cells alike.
   */
  static final String[] RX = { "Bytes", "Unicast frames", "Multicast frames", "Broadcast frames",
      "FCS errors", "Alignment errors", "Oversize frames", "Undersize frames",
      "Collision fragments" };
  static final String[] TX = { "Bytes", "Unicast frames", "Multicast frames", "Broadcast frames" };
  private DeviceChooser chooser;
  private RecordTable table;

  public PortStatisticsPanel(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("Port Statistics");
    setHelpTopic("portstat");
    chooser = new DeviceChooser(context, null, this);
    chooser.setMenuPath(">Reports>Port Statistics...");
    addSection(chooser);
    List columns = new ArrayList();
    columns.add("Port");
    for (String label : RX)
      columns.add("Rx " + label);
    for (String label : TX)
      columns.add("Tx " + label);
    columns.add("Total Collisions");
    columns.add("Transmit Errors");
    columns.add("Discarded Frames");
    table = new RecordTable((String[]) columns.toArray(new String[0]));
    table.setPreferredSize(900, 260);
    addWidget(table);
  }

  public void refreshFromDevice(Widget w) {
    Device device = chooser.getDevice();
    DeviceSession session = device.getSession();
    List rows = new ArrayList();
    for (String port : session.getPortNames(device.getDeviceId())) {
      EtherStatistics stats = new EtherStatistics(port);
      // The text must be set before any getter below, since the counters come from it.
      stats.setText(session.getCounterText(device.getDeviceId(), port));
      List values = new ArrayList();
      values.add(port);
      Map rx = stats.getRxCounters();
      Map tx = stats.getTxCounters();
      // A label missing from the map gives a null cell.
      for (String label : RX)
        values.add(rx.get(label));
      for (String label : TX)
        values.add(tx.get(label));
      // Boxed as Long because RecordTable takes a column's class from its first row, so the sorter
      // compares these totals numerically.
      values.add(Long.valueOf(stats.getTotalCollisions()));
      values.add(Long.valueOf(stats.getTransmitErrors()));
      values.add(Long.valueOf(stats.getDiscardedFrames()));
      rows.add(new TableRow(values.toArray()));
    }
    // Replaces every row and takes them as loaded.
    table.setRows(rows);
  }

  public void handleAction(Widget w) {
    if (w == chooser)
      refresh();
  }
}
