package unnamed;

import java.text.ParseException;

/** An SNMP community string and its access, read-only (RO) or read-write (RW). */
public class CommunityString {
  private final String community;
  private final boolean readOnly;

  public CommunityString(String community, boolean readOnly) {
    this.community = community;
    this.readOnly = readOnly;
  }

  /** Parses a line of the switch, "community|RO" or "community|RW". */
  public CommunityString(String line) throws ParseException {
    String[] parts = line.split("\\|");
    if (parts.length != 2 || parts[0].length() == 0
        || !(parts[1].equals("RO") || parts[1].equals("RW")))
      throw new ParseException(line, 0);
    this.community = parts[0];
    this.readOnly = parts[1].equals("RO");
  }

  public String getCommunity() {
    return community;
  }

  public String getAccess() {
    return readOnly ? "RO" : "RW";
  }

  /** Two entries for the same community are the same string, whatever their access. */
  public boolean equals(Object o) {
    return o instanceof CommunityString && ((CommunityString) o).community.equals(community);
  }

  public int hashCode() {
    return community.hashCode();
  }

  public String toString() {
    return community + " (" + getAccess() + ")";
  }
}
