/*
 * Builds the LRE rate selection window: a device chooser section, then a tab panel with a
 * sequences tab and an apply-sequence tab. Any action from the chooser reloads the page through
 * refresh.
 */
package unnamed;

/** The LRE rate selection window: the device chooser, the sequences and the apply sequence tab. */
public class mz extends ConfigPage {
  private DeviceChooser selection;

  public mz(ApplicationFrame context) {
    super(context);
  }

  public void buildUi() {
    setTitle("LRE Rate Selection");
    setHelpTopic("lrerate");
    selection = new DeviceChooser(context, null, this);
    selection.setMenuPath(">Device>LRE Rate Selection...");
    addSection(selection);
    TabbedPanel tabs = new TabbedPanel();
    addWidget(tabs);
    tabs.addTab(new SequencesPanel(this, context));
    tabs.addTab(new ApplySequenceDialog(this, context));
  }

  public void handleAction(Widget w) {
    if (w == selection)
      refresh();
  }

  /**
   * Returns null until buildUi has run.
   */
  static DeviceChooser getSelection(mz window) {
    return window.selection;
  }
}
