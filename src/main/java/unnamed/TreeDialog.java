/*
 * Builds a tree whose root node carries the page title, fills it through addSequenceNodes and
 * shows it fully expanded in a fixed-size scroll pane. The base addSequenceNodes adds nothing, and
 * addNode attaches one node under a given parent.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** A dialog page showing a tree built by addSequenceNodes. */
public class TreeDialog extends ConfigPage {
  protected JTree tree;

  public TreeDialog(ApplicationFrame frame) {
    super(frame);
  }

  public void buildUi() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(getTitle());
    addSequenceNodes(root);
    tree = new JTree(root);
    // getRowCount grows as rows expand, and the condition is checked again on each pass, so the
    // loop also reaches and opens the children it has just revealed.
    for (int i = 0; i < tree.getRowCount(); i++)
      tree.expandRow(i);
    JScrollPane scroll = new JScrollPane(tree);
    scroll.setPreferredSize(new Dimension(360, 300));
    Widget holder = new Widget();
    holder.add(scroll);
    addWidget(holder);
  }

  /** Adds the tree's nodes below the root. */
  public void addSequenceNodes(DefaultMutableTreeNode root) {
  }

  /**
   * Returns the new node so that callers can nest further nodes under it.
   */
  public DefaultMutableTreeNode addNode(String text, DefaultMutableTreeNode parent) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(text);
    parent.add(node);
    return node;
  }
}
