/*
 * Lists the chosen ports with only the margin column editable. On OK it copies each changed
 * margin, trimmed, back to the port row with the same interface name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the downstream margin of the chosen ports. OK gives each port row its changed margin; an
 * emptied margin means the default.
 */
class MarginDialog extends ConfigPage {
  private final List portRows;
  private RecordTable table;

  MarginDialog(ApplySequenceDialog dialog, ApplicationFrame frame, List portRows) {
    super(frame);
    this.portRows = portRows;
  }

  public void buildUi() {
    setTitle("Downstream Margin");
    setHelpTopic("margin");
    table = new RecordTable(new String[] { "Interface", "Sequence", "Margin" });
    table.setEditableColumns(new boolean[] { false, false, true });
    List rows = new ArrayList();
    for (PortSequenceRow port : (List<PortSequenceRow>) portRows)
      rows.add(new SequenceRow(this, port.getInterfaceName(),
          String.valueOf(port.getSequenceCombo().getValue()), port.getMargin(), null));
    table.setRows(rows);
    addWidget(table);
  }

  public boolean applyChanges(Widget w) {
    for (SequenceRow row : (List<SequenceRow>) table.getRows())
      if (row.isMarginChanged())
        for (PortSequenceRow port : (List<PortSequenceRow>) portRows)
          if (port.getInterfaceName().equals(row.getPortName()))
            port.setMargin(((String) row.getCell(2).getValue()).trim());
    return true;
  }
}
