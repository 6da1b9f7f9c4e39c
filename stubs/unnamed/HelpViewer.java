package unnamed;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Stand-in for the help pages, which are not part of this program: it names the topic. */
public class HelpViewer {
  public static void show(Component parent, String topic) {
    JOptionPane.showMessageDialog(parent, "Help topic \"" + topic
        + "\".\nThe help pages are not part of this program.", "Help",
        JOptionPane.INFORMATION_MESSAGE);
  }
}
