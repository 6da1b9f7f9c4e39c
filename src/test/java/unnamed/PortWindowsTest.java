/*
 * Checks the port settings and port statistics windows against the fixture's switches. The first
 * switch shows one settings table. After the second switch is chosen, the page holds two tables in
 * one parent, and the second table lists the Lo ports. Statistics cells for Fa0/2 are compared
 * with the |-separated tx and rx counter lines that show returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Fixture.*;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class PortWindowsTest {
  private static List<String> columns(RecordTable table) {
    return Arrays.asList(table.columns);
  }

  @Test
  void portSettingsShowTheColumnsOfEachSwitch() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Port>Port Settings...");
      RecordTable settings = find(page, RecordTable.class, null);
      assertEquals(List.of("Interface", "Description", "Status", "Duplex", "Speed", "Port Fast",
          "802.1p Priority", "Power"), columns(settings));
      assertEquals("up", ((TableRow) settings.getAllRows().get(0)).getValue(2));
      f.chooseSecondSwitch(page);
      List<RecordTable> tables = List.of(find(page, RecordTable.class, null),
          (RecordTable) find(page, RecordTable.class, null).getParent().getComponent(1));
      assertEquals(List.of("Interface", "Description", "Status", "LRE Upstream", "LRE Downstream",
          "Duplex", "Speed", "Port Fast", "Flow Control"), columns(tables.get(0)));
      assertEquals(List.of("Interface", "Description", "LRE Link", "Ethernet Link", "Duplex",
          "Speed"), columns(tables.get(1)));
      assertEquals("Lo0/1", ((TableRow) tables.get(1).getAllRows().get(0)).getValue(0));
    }
  }

  @Test
  void statisticsAgreeWithTheSwitchCounters() throws Exception {
    try (Fixture f = new Fixture(false)) {
      ConfigPage page = f.open(">Reports>Port Statistics...");
      JTable table = find(page, JTable.class, null);
      String[] tx = f.show("1", "show tx Fa0/2").trim().split("\\|");
      String[] rx = f.show("1", "show rx Fa0/2").trim().split("\\|");
      Object[] row = get(() -> {
        Object[] values = new Object[table.getColumnCount()];
        for (int i = 0; i < values.length; i++)
          values[i] = table.getValueAt(1, i);
        return values;
      });
      assertEquals("Fa0/2", row[0]);
      assertEquals(rx[1], row[1]);
      assertEquals(rx[2], row[2]);
      // rx fields 8 and 7 land in columns 7 and 8, swapped, and column 9 is 0 for this port.
      assertEquals(rx[8], row[7]);
      assertEquals(rx[7], row[8]);
      assertEquals("0", row[9]);
      assertEquals(tx[1], row[10]);
      assertEquals(tx[2], row[11]);
      // Columns 14 to 16 compare as Long, for example tx[5]+tx[6], so the table holds numbers
      // there and strings in the columns copied straight from the counters.
      assertEquals(Long.parseLong(tx[5]) + Long.parseLong(tx[6]), row[14]);
      assertEquals(Long.parseLong(tx[7]) + Long.parseLong(tx[8]) + Long.parseLong(tx[9])
          + Long.parseLong(tx[10]), row[15]);
      assertEquals(Long.parseLong(rx[9]), row[16]);
    }
  }
}
