package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An interface's counters, read from the counter text the switch reports for it. */
public abstract class InterfaceStatistics {
  protected final String ifname;
  protected String text = "";
  protected Map txCounters = new HashMap();
  protected Map rxCounters = new HashMap();

  public InterfaceStatistics(String ifname) {
    this.ifname = ifname;
  }

  /** Reads new counter text and takes the counters from it again. */
  public void setText(String text) {
    this.text = text;
    txCounters = new HashMap();
    rxCounters = new HashMap();
    initCounters();
  }

  protected abstract void initCounters();

  /** Takes the value before the n-th occurrence of the label as a transmit or receive counter. */
  protected void addCounter(int n, String label, boolean transmit) {
    int at = -1;
    for (int i = 0; i < n; i++) {
      at = text.indexOf(label, at + 1);
      if (at < 0)
        return;
    }
    String[] before = text.substring(0, at).trim().split("\\s+");
    (transmit ? txCounters : rxCounters).put(label, before[before.length - 1]);
  }

  public Map getTxCounters() {
    return txCounters;
  }

  public Map getRxCounters() {
    return rxCounters;
  }
}
