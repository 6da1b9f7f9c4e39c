/*
 * Serves a cluster of switches from a pipe-separated data file over loopback HTTP. The constructor
 * builds one map per switch id, holding its name and its tables of rows. Each POST to /ID runs the
 * trimmed body as one command while holding the object's lock, and the output comes back with
 * status 200. A command is split into a verb, a table name and an argument. A show lists the rows
 * whose leading fields match the argument's words. A set first applies the per-table checks, then
 * replaces the row with the same key fields or appends it. A no removes the matching rows. A
 * request with the X-Access value read-only gets the invalid-input line for every change and for
 * the tables listed in RUNNING_CONFIG.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the switches this program drives (not part of the program): a small HTTP server
 * that loads a cluster of switches from a text file, answers each command line from their state
 * and changes the state on config commands. POST /ID with the command as the body; the header
 * X-Access: read-only refuses what needs write access or reads the running configuration.
 */
public class StandInSwitch {
  static final String INVALID = "% Invalid input detected at '^' marker.";
  static final String[] TX_LABELS = {"Bytes", "Frames", "Multicast frames", "Broadcast frames",
      "Single collision frames", "2-15 collisions", "Late collisions", "Excessive collisions",
      "Aborted Tx frames", "Too old frames"};
  static final String[] RX_LABELS = {"Bytes", "Frames", "FCS errors", "Multicast frames",
      "Broadcast frames", "Alignment errors", "Valid frames, too small", "Valid frames, too large",
      "Discarded frames"};
  /** Tables that read the running configuration. */
  static final List<String> RUNNING_CONFIG = List.of("community", "protected", "stp", "vlanport");

  /** Each switch by id: its name under "name", then its tables of rows. */
  final Map<String, Map<String, List<String[]>>> switches = new LinkedHashMap<>();
  private HttpServer server;

  public StandInSwitch(String dataFile) throws IOException {
    Map<String, List<String[]>> current = null;
    for (String line : Files.readAllLines(Paths.get(dataFile))) {
      if (line.isBlank() || line.startsWith("#"))
        continue;
      String[] f = line.split("\\|", -1);
      if (f[0].equals("switch")) {
        current = new LinkedHashMap<>();
        switches.put(f[1], current);
        table(current, "name").add(new String[] {f[2]});
      } else {
        table(current, f[0]).add(java.util.Arrays.copyOfRange(f, 1, f.length));
      }
    }
  }

  static List<String[]> table(Map<String, List<String[]>> sw, String name) {
    return sw.computeIfAbsent(name, k -> new ArrayList<>());
  }

  /** How many leading fields identify a row of the table. */
  static int keyLength(String table) {
    return List.of("stpport", "lreseq", "mgroup").contains(table) ? 2 : 1;
  }

  /** Listens on this loopback port (0 for any free one) and returns the port. */
  public int start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String target = exchange.getRequestURI().getPath().substring(1);
    String command = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    boolean write = !"read-only".equals(exchange.getRequestHeaders().getFirst("X-Access"));
    String reply;
    synchronized (this) {
      reply = execute(target, command.trim(), write);
    }
    byte[] body = reply.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Runs one command on the switch with this id or name and returns its output. */
  String execute(String target, String command, boolean write) {
    Map<String, List<String[]>> sw = find(target);
    if (command.equals("show cluster")) {
      StringBuilder out = new StringBuilder();
      for (Map.Entry<String, Map<String, List<String[]>>> e : switches.entrySet())
        out.append(e.getKey()).append('|').append(table(e.getValue(), "name").get(0)[0]).append('\n');
      return out.toString();
    }
    if (sw == null)
      return "% Unknown switch " + target;
    command = command.replace("LongReachEthernet", "Lo");
    String[] words = command.split(" ", 3);
    String verb = words[0];
    String name = words.length > 1 ? words[1] : "";
    String arg = words.length > 2 ? words[2] : "";
    if (verb.equals("show")) {
      if (!write && RUNNING_CONFIG.contains(name))
        return INVALID;
      if (name.equals("counters"))
        return counters(sw, arg);
      if (name.equals("vlan") && arg.equals("status"))
        return vlanStatus(sw);
      return show(sw, name, arg.isEmpty() ? new String[0] : arg.split(" "));
    }
    if (!write)
      return INVALID;
    if (verb.equals("set"))
      return set(sw, name, arg.split("\\|", -1));
    if (verb.equals("no"))
      return remove(sw, name, arg.split("\\|"));
    if (command.startsWith("lre rate-selection"))
      return rateSelection(sw, command.endsWith("locked"));
    return INVALID;
  }

  private Map<String, List<String[]>> find(String target) {
    for (Map.Entry<String, Map<String, List<String[]>>> e : switches.entrySet())
      if (e.getKey().equals(target) || table(e.getValue(), "name").get(0)[0].equals(target))
        return e.getValue();
    return null;
  }

  private static boolean matches(String[] row, String[] keys) {
    for (int i = 0; i < keys.length; i++)
      if (i >= row.length || !row[i].equals(keys[i]))
        return false;
    return true;
  }

  private static String show(Map<String, List<String[]>> sw, String name, String[] keys) {
    StringBuilder out = new StringBuilder();
    for (String[] row : table(sw, name))
      if (matches(row, keys))
        out.append(String.join("|", row)).append('\n');
    return out.toString();
  }

  private String set(Map<String, List<String[]>> sw, String name, String[] row) {
    String error = check(sw, name, row);
    if (error != null)
      return error;
    List<String[]> rows = table(sw, name);
    String[] keys = java.util.Arrays.copyOf(row, keyLength(name));
    for (int i = 0; i < rows.size(); i++)
      if (matches(rows.get(i), keys)) {
        rows.set(i, row);
        return "";
      }
    rows.add(row);
    return "";
  }

  private static String remove(Map<String, List<String[]>> sw, String name, String[] keys) {
    if (name.equals("vlan") && keys[0].matches("1|100[2-5]"))
      return "% Default VLAN " + keys[0] + " may not be deleted.";
    return table(sw, name).removeIf(r -> matches(r, keys)) ? "" : "% No such " + name + " " + keys[0];
  }

  /** The switch's own rules for a row it is given. */
  private static String check(Map<String, List<String[]>> sw, String name, String[] row) {
    if (name.equals("community") && (row[0].isEmpty() || row[0].matches(".*[ /\\\\].*")))
      return "% Invalid community string " + row[0];
    if (name.equals("protected") && table(sw, "port").stream().noneMatch(p -> p[0].equals(row[0])))
      return "% Invalid interface " + row[0];
    if (name.equals("user") && table(sw, "group").stream().noneMatch(g -> g[0].equals(row[1])))
      return "% SNMP group " + row[1] + " does not exist";
    if (name.equals("stpport") && !(row[5].matches("\\d+") && row[6].matches("\\d+")))
      return "% Invalid STP port cost or priority " + row[5] + " " + row[6];
    if (name.equals("vlan")) {
      int id;
      try {
        id = Integer.parseInt(row[0]);
      } catch (NumberFormatException e) {
        return "Error 4 (Bad VLAN id)";
      }
      if (id < 1 || id > 4094)
        return "Error 4 (Bad VLAN id)";
      int max = Integer.parseInt(attr(sw, "max-vlans"));
      if (table(sw, "vlan").stream().noneMatch(r -> r[0].equals(row[0]))
          && table(sw, "vlan").size() >= max)
        return "Error 40 (Insufficient DRAM for " + (max + 1) + " VLANs)";
      if (row[3].endsWith("-Net") || row[3].endsWith("TRBRF"))
        if (!List.of("", "ieee", "ibm", "auto").contains(row[15]))
          return "Error 15 (Bad STP (spanning tree) type)";
    }
    return null;
  }

  private static String attr(Map<String, List<String[]>> sw, String key) {
    for (String[] row : table(sw, "attr"))
      if (row[0].equals(key))
        return row[1];
    return "";
  }

  /** The port's counter text: its transmit counters, then its receive counters. */
  private static String counters(Map<String, List<String[]>> sw, String port) {
    StringBuilder out = new StringBuilder();
    for (String kind : new String[] {"tx", "rx"}) {
      String[] labels = kind.equals("tx") ? TX_LABELS : RX_LABELS;
      out.append(kind.equals("tx") ? "Transmit" : "Receive").append('\n');
      for (String[] c : table(sw, kind))
        if (c[0].equals(port))
          for (int i = 0; i < labels.length; i++)
            out.append(String.format("%12s %s%n", c[i + 1], labels[i]));
    }
    return out.toString();
  }

  /** Each VLAN's state and how many ports carry it. */
  private static String vlanStatus(Map<String, List<String[]>> sw) {
    StringBuilder out = new StringBuilder();
    for (String[] vlan : table(sw, "vlan")) {
      long ports = table(sw, "vlanport").stream().filter(p -> carries(p[2], vlan[0])).count();
      out.append(vlan[0]).append('|').append(vlan[2]).append('|').append(ports).append(" ports\n");
    }
    return out.toString();
  }

  static boolean carries(String list, String vlan) {
    int id = Integer.parseInt(vlan);
    for (String part : list.split(",")) {
      String[] range = part.split("-");
      if (!part.isEmpty() && id >= Integer.parseInt(range[0])
          && id <= Integer.parseInt(range[range.length - 1]))
        return true;
    }
    return false;
  }

  /**
   * Runs rate selection on the ports that have it on (and are unlocked, unless locked ones are
   * included): each takes the next profile of its sequence, or of the global one.
   */
  private static String rateSelection(Map<String, List<String[]>> sw, boolean includeLocked) {
    for (String[] port : table(sw, "lreport")) {
      if (!port[1].equals("on") || port[4].equals("on") && !includeLocked)
        continue;
      String sequence = port[2].isEmpty() || port[2].equals("None") ? attr(sw, "lre-global") : port[2];
      List<String> profiles = new ArrayList<>();
      for (String[] entry : table(sw, "lreseq"))
        if (entry[0].equals(sequence))
          profiles.add(entry[1]);
      if (!profiles.isEmpty())
        port[3] = profiles.get((profiles.indexOf(port[3]) + 1) % profiles.size());
    }
    return "";
  }

  /** Starts the stand-in: the port to listen on, then optionally the data file. */
  public static void main(String[] args) throws IOException {
    String file = args.length > 1 ? args[1] : "stubs/cluster.txt";
    new StandInSwitch(file).start(Integer.parseInt(args[0]));
    System.out.println("Stand-in switch on port " + args[0] + " with " + file);
  }
}
