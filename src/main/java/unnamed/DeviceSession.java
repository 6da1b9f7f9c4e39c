/*
 * Talks to the cluster's switches through one HTTP endpoint: execute posts one command per request
 * to the address plus the target switch's id or name, with the access mode in a header, and
 * returns the trimmed reply. lines and rows split replies into lines and pipe-separated fields;
 * update and attr build read-modify-write steps and attribute reads on top of them, and the
 * feature methods compose these into show, set and no commands. Write methods return the reply
 * text, where empty means success, except the VLAN creators, which throw VlanException. STP
 * instances that have been read can be kept in a per-session cache keyed by switch and instance.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a switch of the cluster its commands over HTTP, one command line a request, and parses
 * the replies. A config command answers an empty text on success, else the error text.
 */
public class DeviceSession {
  private final String address;
  private final boolean readOnly;
  private final HttpClient client = HttpClient.newHttpClient();
  /**
   * Keys are "switch|instance" and values are the StpInstance objects stored by cacheStpInstance.
   */
  private final Map stpCache = new HashMap();

  public DeviceSession(String address, boolean readOnly) {
    this.address = address;
    this.readOnly = readOnly;
  }

  /** Sends one command to the switch with this id or name and returns its output text. */
  public String execute(String target, String command) {
    // The command goes in the request body and the target becomes the last path segment; the
    // X-Access header tells the switch which access this session has.
    HttpRequest request = HttpRequest.newBuilder(URI.create(address + "/" + target))
        .header("X-Access", readOnly ? "read-only" : "read-write")
        .POST(HttpRequest.BodyPublishers.ofString(command)).build();
    try {
      // Trimming drops trailing newlines, so a reply of only whitespace reads as empty, the same
      // as success.
      return client.send(request, HttpResponse.BodyHandlers.ofString()).body().trim();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      // Restores the interrupt flag before failing, so that callers further up still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }

  /** The output of a show command, one line a row, fields split at "|". */
  List<String[]> rows(String target, String command) {
    List<String[]> rows = new ArrayList<>();
    for (String line : lines(target, command))
      rows.add(line.split("\\|", -1));
    return rows;
  }

  String[] lines(String target, String command) {
    String out = execute(target, command);
    // An empty string would split into one empty line, so an empty reply is mapped to no lines
    // instead.
    return out.length() == 0 ? new String[0] : out.split("\n");
  }

  /** Reads the row with these keys, sets one field and writes the row back. */
  String update(String target, String table, String keys, int column, String value) {
    // Keys are pipe-joined for the set but space-separated for the show: keys "10|Fa0/1" on table
    // stpport are read with "show stpport 10 Fa0/1".
    List<String[]> found = rows(target, "show " + table + " " + keys.replace('|', ' '));
    if (found.isEmpty())
      return "% No " + table + " " + keys;
    String[] row = found.get(0);
    // A row too short for the column is taken to be the switch's error line, and its first field
    // is returned as the error text.
    if (row.length <= column)
      return row[0];
    row[column] = value;
    // The whole row is written back, so every field other than the one set keeps the value just
    // read.
    return execute(target, "set " + table + " " + String.join("|", row));
  }

  String attr(String target, String name) {
    List<String[]> found = rows(target, "show attr " + name);
    // An attribute row is the name and then the value; with no row the value is empty, so the
    // on/off checks read it as off.
    return found.isEmpty() ? "" : found.get(0)[1];
  }

  // The cluster

  public List getDevices() {
    List devices = new ArrayList();
    // Target "0" addresses the cluster itself, and each member row is an id and then a name. Every
    // member costs three more requests: features, VTP mode and ports.
    for (String[] member : rows("0", "show cluster")) {
      List features = new ArrayList();
      for (String[] f : rows(member[0], "show feature"))
        features.add(f[0]);
      devices.add(new Device(member[0], member[1], features, attr(member[0], "vtp-mode"),
          rows(member[0], "show port"), this));
    }
    return devices;
  }

  public String[] getPortNames(String deviceId) {
    List<String[]> ports = rows(deviceId, "show port");
    String[] names = new String[ports.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ports.get(i)[0];
    return names;
  }

  /** Each port's 16 interface fields: the name, then the fields as the switch reports them. */
  public List getPortFields(String deviceId) {
    List fields = new ArrayList();
    for (String[] port : rows(deviceId, "show port")) {
      String[] values = new String[16];
      values[0] = port[0];
      // Field 1 of a port row is its group name and is skipped: fields 2 to 16 become values 1 to
      // 15, so each row needs at least 17 fields.
      System.arraycopy(port, 2, values, 1, 15);
      fields.add(values);
    }
    return fields;
  }

  public String getCounterText(String deviceId, String port) {
    return execute(deviceId, "show counters " + port);
  }

  // SNMP

  public String[] getCommunityStrings(String switchName) {
    return lines(switchName, "show community");
  }

  public String setCommunity(String switchName, String community, String access, String action) {
    // Any action other than "delete" writes the community with its access.
    if (action.equals("delete"))
      return execute(switchName, "no community " + community);
    return execute(switchName, "set community " + community + "|" + access);
  }

  public List getSnmpGroups(String deviceId) {
    List names = new ArrayList();
    for (String[] row : rows(deviceId, "show group"))
      names.add(row[0]);
    return names;
  }

  public List getSnmpUsers(String deviceId) {
    List users = new ArrayList();
    for (String[] row : rows(deviceId, "show user"))
      users.add(new SnmpUser(row[0], row[1], row[2], row[3]));
    return users;
  }

  /** Deletes the user from the switch. */
  public String deleteUser(String deviceId, SnmpUser user) {
    return execute(deviceId, "no user " + user.getName());
  }

  /** Writes the user to the switch, creating it when it is new. */
  public String writeUser(String deviceId, SnmpUser user) {
    // Fields are sent pipe-joined in the order name, group, authentication, ACL.
    return execute(deviceId, "set user " + user.getName() + "|" + user.getGroup() + "|"
        + user.getAuthentication() + "|" + user.getAcl());
  }

  // STP

  /** The STP instances, each "vlan|on" or "vlan|off"; an error line at read-only access. */
  public String[] getStpInstances(String switchName) {
    return lines(switchName, "show stp");
  }

  public boolean readBpduGuard(String switchName) {
    return attr(switchName, "bpdu-guard").equals("on");
  }

  public String setBpduGuard(String switchName, boolean on) {
    return execute(switchName, "set attr bpdu-guard|" + (on ? "on" : "off"));
  }

  public StpInstance getStpSettings(String switchName, String instance) {
    List ports = new ArrayList();
    for (String[] row : rows(switchName, "show stpport " + instance))
      ports.add(new StpPortData(row[1], row[2], row[3], row[4], row[5], row[6]));
    return new StpInstance(instance, ports);
  }

  public void cacheStpInstance(String switchName, StpInstance instance) {
    // Keyed by the instance's own name, so caching it again replaces the earlier entry.
    stpCache.put(switchName + "|" + instance.name, instance);
  }

  public StpInstance getCachedStpInstance(String switchName, String instance) {
    return (StpInstance) stpCache.get(switchName + "|" + instance);
  }

  /** Forgets the switch's instances read before, so that each is read again. */
  public void dropStpInstances(String switchName) {
    // The trailing "|" in the prefix keeps switch "sw1" from dropping the keys of "sw10".
    stpCache.keySet().removeIf(key -> ((String) key).startsWith(switchName + "|"));
  }

  /** Sets Port Fast on every instance of the port. */
  public String setPortFast(String switchName, String port, String value) {
    // Port Fast is stored per instance row, so every row for the port is updated; with n such rows
    // this takes 1 + 2n requests, since each update reads its row again.
    for (String[] row : rows(switchName, "show stpport"))
      if (row[1].equals(port)) {
        String result = update(switchName, "stpport", row[0] + "|" + port, 4, value);
        // Stops at the first error text; rows updated before it stay changed.
        if (result.length() > 0)
          return result;
      }
    // Also returned when the port belongs to no instance.
    return "";
  }

  public String setPriority(String switchName, String port, String instance, String priority) {
    // stpport rows are keyed by instance and then port; field 5 holds the path cost and field 6
    // the priority.
    return update(switchName, "stpport", instance + "|" + port, 6, priority);
  }

  public String setPathCost(String switchName, String port, String instance, String cost) {
    return update(switchName, "stpport", instance + "|" + port, 5, cost);
  }

  // IGMP snooping

  public boolean isIgmpSnooping(String deviceId) {
    return attr(deviceId, "igmp-snooping").equals("on");
  }

  public String setIgmpSnooping(String deviceId, boolean on) {
    return execute(deviceId, "set attr igmp-snooping|" + (on ? "on" : "off"));
  }

  public List getRouterPorts(String deviceId) {
    List entries = new ArrayList();
    for (String[] row : rows(deviceId, "show mrouter"))
      entries.add(new RouterPortEntry(row[0], row[1]));
    return entries;
  }

  public String setRouterPorts(String deviceId, String vlan, String ports) {
    return execute(deviceId, "set mrouter " + vlan + "|" + ports);
  }

  /** The multicast groups, each group address, VLAN and ports. */
  public List getMulticastGroups(String deviceId) {
    return rows(deviceId, "show mgroup");
  }

  // Protected ports

  /** Each interface and whether it is protected; one row of the error line at read-only access. */
  public List getPortRows(String switchName) {
    List result = new ArrayList();
    for (String[] row : rows(switchName, "show protected"))
      result.add(row.length < 2 ? new Object[] {row[0], row[0]}
          : new Object[] {row[0], Boolean.valueOf(row[1].equals("yes"))});
    return result;
  }

  public String setProtected(String switchName, String port, boolean on) {
    return execute(switchName, "set protected " + port + "|" + (on ? "yes" : "no"));
  }

  // VLANs

  public List getVlanRecords(String deviceId) {
    List records = new ArrayList();
    for (String[] row : rows(deviceId, "show vlan"))
      records.add(new VlanRecord(row));
    return records;
  }

  /** The VLANs as "id name status" lines. */
  public String[] getVlanLines(String deviceId) {
    List<String[]> vlans = rows(deviceId, "show vlan");
    String[] lines = new String[vlans.size()];
    for (int i = 0; i < lines.length; i++)
      lines[i] = vlans.get(i)[0] + " " + vlans.get(i)[1] + " " + vlans.get(i)[2];
    return lines;
  }

  /** Each port's VLAN mode and VLAN list; null at read-only access, where the switch refuses. */
  public List getPortVlanSettings(String deviceId) {
    List settings = new ArrayList();
    for (String[] row : rows(deviceId, "show vlanport")) {
      // A short row is taken as the switch's refusal, and the rows read so far are discarded.
      if (row.length < 3)
        return null;
      settings.add(new PortVlanSetting(row[0], row[1], row[2]));
    }
    return settings;
  }

  public List getVlanStatuses(String deviceId) {
    List statuses = new ArrayList();
    for (String[] row : rows(deviceId, "show vlan status"))
      statuses.add(new VlanStatus(row[0], row[1], row[2]));
    return statuses;
  }

  /** Deletes the VLAN. */
  public String deleteVlan(String deviceId, String vlanId) {
    return execute(deviceId, "no vlan " + vlanId);
  }

  private void createVlan(String deviceId, String... values) throws VlanException {
    String[] row = new String[16];
    // The row always has 16 fields: 0 id, 1 name, 2 state, 3 type, 4 SAID, 5 MTU, 6 and 7 bridges,
    // 8 bridge number, 9 ring, 10 parent, 11 STP mode, 12 hop count, 13 route type, 14 ARP type,
    // 15 STE mode; missing or null values become empty, and values past 16 are ignored.
    for (int i = 0; i < 16; i++)
      row[i] = i < values.length && values[i] != null ? values[i] : "";
    String result = execute(deviceId, "set vlan " + String.join("|", row));
    // Any reply text is an error and is raised as VlanException.
    if (result.length() > 0)
      throw new VlanException(result);
  }

  public void createEthernetVlan(String deviceId, String id, String name, String state, String said,
      String mtu, String bridge1, String bridge2) throws VlanException {
    createVlan(deviceId, id, name, state, "Ethernet", said, mtu, bridge1, bridge2);
  }

  public void createTokenRingBasicVlan(String deviceId, String id, String name, String state,
      String said, String ring, String bridgeNumber, String mtu, String bridge1, String bridge2)
      throws VlanException {
    createVlan(deviceId, id, name, state, "Token Ring/TRCRF", said, mtu, bridge1, bridge2,
        bridgeNumber, ring);
  }

  public void createTokenRingVlan(String deviceId, String id, String name, String state,
      String said, String ring, String bridgeNumber, String mtu, String bridge1, String bridge2,
      String parent, String stpMode, String hopCount, String routeType) throws VlanException {
    createVlan(deviceId, id, name, state, "Token Ring/TRCRF", said, mtu, bridge1, bridge2,
        bridgeNumber, ring, parent, stpMode, hopCount, routeType);
  }

  public void createTokenRingNetVlan(String deviceId, String id, String name, String state,
      String said, String mtu, String bridge1, String bridge2, String arpType, String steMode)
      throws VlanException {
    // Six nulls skip fields 8 to 13, so the ARP type and STE mode land in fields 14 and 15.
    createVlan(deviceId, id, name, state, "Token-Ring-Net/TRBRF", said, mtu, bridge1, bridge2,
        null, null, null, null, null, null, arpType, steMode);
  }

  public void createFddiVlan(String deviceId, String id, String name, String state, String said,
      String ring, String bridgeNumber, String mtu, String bridge1, String bridge2)
      throws VlanException {
    createVlan(deviceId, id, name, state, "FDDI", said, mtu, bridge1, bridge2, bridgeNumber, ring);
  }

  public void createFddiNetVlan(String deviceId, String id, String name, String state, String said,
      String mtu, String bridge1, String bridge2, String arpType, String steMode)
      throws VlanException {
    createVlan(deviceId, id, name, state, "FDDI-Net", said, mtu, bridge1, bridge2, null, null,
        null, null, null, null, arpType, steMode);
  }

  // LRE rate selection

  public List getSequences(String deviceId) {
    List sequences = new ArrayList();
    LreSequence last = null;
    for (String[] row : rows(deviceId, "show lreseq")) {
      // Only consecutive rows with the same name share a sequence: rows A|x, A|y, B|z give A with
      // two entries and B with one, while A|x, B|z, A|y give two separate sequences named A.
      if (last == null || !last.getName().equals(row[0]))
        sequences.add(last = new LreSequence(row[0]));
      last.getEntries().add(new LreSequenceEntry(row[1]));
    }
    return sequences;
  }

  public String getGlobalSequence(String deviceId) {
    return attr(deviceId, "lre-global");
  }

  public String setGlobalSequence(String deviceId, String sequence) {
    return execute(deviceId, "set attr lre-global|" + sequence);
  }

  public List getLrePorts(String deviceId) {
    List ports = new ArrayList();
    for (String[] row : rows(deviceId, "show lreport"))
      ports.add(new LrePortInfo(row[0], row[1].equals("on"), row[2], row[3], row[4].equals("on"),
          row[5]));
    return ports;
  }

  public String enableRateSelection(String deviceId, String port) {
    // lreport rows are keyed by port alone; field 1 is rate selection, 2 the sequence, 4 the lock
    // and 5 the downstream margin.
    return update(deviceId, "lreport", port, 1, "on");
  }

  public String disableRateSelection(String deviceId, String port) {
    return update(deviceId, "lreport", port, 1, "off");
  }

  public String setPortSequence(String deviceId, String port, String sequence) {
    return update(deviceId, "lreport", port, 2, sequence);
  }

  public String setPortLock(String deviceId, String port, boolean lock) {
    return update(deviceId, "lreport", port, 4, lock ? "on" : "off");
  }

  /** Sets the downstream margin; an empty margin restores the default. */
  public String setDownstreamMargin(String deviceId, String port, String margin) {
    return update(deviceId, "lreport", port, 5, margin);
  }

  public String executeRateSelection(String deviceId, boolean includeLocked) {
    // With includeLocked set, the command gains " locked".
    return execute(deviceId, "lre rate-selection" + (includeLocked ? " locked" : ""));
  }
}
