/*
 * Holds one port's STP values in a single instance as public strings, which the constructor sets
 * in its parameter order.
 */
package unnamed;

/** A port's STP data in one instance. */
public class StpPortData {
  public String port, state, rootCost, portFast, pathCost, priority;

  public StpPortData(String port, String state, String rootCost, String portFast, String pathCost,
      String priority) {
    this.port = port;
    this.state = state;
    this.rootCost = rootCost;
    this.portFast = portFast;
    this.pathCost = pathCost;
    this.priority = priority;
  }
}
