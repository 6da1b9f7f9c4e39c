package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.util.Collection;

/** Colours devices and ports on the front panel; colouring a device clears its ports' colours. */
public class PortHighlighter {
  public static void highlight(Collection items, Color color) {
    for (Object item : items) {
      if (item instanceof Device) {
        Device device = (Device) item;
        device.color = color;
        for (Object group : device.getPortGroups())
          for (Object port : ((PortGroup) group).getPorts())
            ((Port) port).color = null;
      } else {
        ((Port) item).color = color;
      }
    }
    for (Frame frame : Frame.getFrames())
      frame.repaint();
  }
}
