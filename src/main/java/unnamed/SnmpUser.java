package unnamed;

/** An SNMP user: name, group, authentication algorithm and ACL, as a table row. */
public class SnmpUser extends TableRow {
  public SnmpUser(String name, String group, String authentication, String acl) {
    super(new Object[] { name, group, authentication, acl });
  }

  public String getName() {
    return (String) getValue(0);
  }

  public String getGroup() {
    return (String) getValue(1);
  }

  public String getAuthentication() {
    return (String) getValue(2);
  }

  public String getAcl() {
    return (String) getValue(3);
  }
}
