/*
 * Holds records in a HashMap by key; a missing key throws LookupException instead of returning
 * null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The application's records, each under a key. */
public class DataSource {
  private final Map records = new HashMap();

  public Object getRecord(String key) throws LookupException {
    Object record = records.get(key);
    // A key stored with a null record also reads as missing.
    if (record == null)
      throw new LookupException(key);
    return record;
  }

  public void putRecord(String key, Object record) {
    records.put(key, record);
  }
}
