/*
 * Wraps a Swing tabbed pane in a Widget, so that pages can be added as tabs and tab changes reach
 * this widget's action handlers.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/** Tabs, each a page; choosing a tab fires the action. */
public class TabbedPanel extends Widget {
  private final JTabbedPane tabs = new JTabbedPane();

  public TabbedPanel() {
    setLayout(new BorderLayout());
    // Any change of the selected tab fires the action, including one made through
    // setSelectedIndex.
    tabs.addChangeListener(e -> fireAction());
    add(tabs, BorderLayout.CENTER);
  }

  public void addTab(ConfigPage page) {
    page.build();
    tabs.addTab(page.getTitle(), page);
  }

  public void setSelectedIndex(int index) {
    tabs.setSelectedIndex(index);
  }
}
