package unnamed;

import java.util.List;

/** Gives the SNMP group names of the chosen switch. */
public interface GroupSource {
  List getGroupNames();
}
