/*
 * Lists the switch's LRE sequences, one row each, with the sequence's name and its joined entry
 * descriptions. refreshFromDevice keeps the fetched list in a field, so the Details dialog gets
 * the same sequences the rows were built from.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The switch's LRE sequences with their entries; Details shows them as a tree. */
class SequencesPanel extends ConfigPage {
  private final mz window;
  private RecordTable table;
  private ActionButton detailsButton;
  /**
   * Starts empty, so Details before any refresh passes an empty list.
   */
  private List sequences = new ArrayList();

  SequencesPanel(mz window, ApplicationFrame context) {
    super(context);
    this.window = window;
  }

  public void buildUi() {
    setTitle("Sequences");
    table = new RecordTable(new String[] { "Sequence", "Entries" });
    addWidget(table);
    detailsButton = new ActionButton("Details");
    detailsButton.addActionListener(this);
    addWidget(detailsButton);
  }

  public void refreshFromDevice(Widget w) {
    Device device = mz.getSelection(window).getDevice();
    sequences = device.getSession().getSequences(device.getDeviceId());
    List rows = new ArrayList();
    for (LreSequence sequence : (List<LreSequence>) sequences) {
      List names = new ArrayList();
      for (LreSequenceEntry entry : (List<LreSequenceEntry>) sequence.getEntries())
        names.add(entry.getDescription());
      // Two entries described "a" and "b" give "a, b"; a sequence with no entries gives an empty
      // cell.
      rows.add(new TableRow(new Object[] { sequence.getName(), String.join(", ", names) }));
    }
    table.setRows(rows);
  }

  public void handleAction(Widget w) {
    if (w == detailsButton)
      showDialog(new SequenceDetailsDialog(this, context, sequences, null));
  }
}
