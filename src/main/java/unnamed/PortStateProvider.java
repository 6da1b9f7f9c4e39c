package unnamed;

/** Gives the caption text of a switch's ports' link states, as the switch reports them. */
public class PortStateProvider {
  private final DeviceSession session;

  public PortStateProvider(DeviceSession session) {
    this.session = session;
  }

  /** "Link: Fa0/1 up, Fa0/2 down, ...". */
  public String getPortStates(Device device) {
    StringBuilder text = new StringBuilder("Link:");
    for (Object fields : session.getPortFields(device.getDeviceId())) {
      String[] f = (String[]) fields;
      text.append(text.length() > 5 ? ", " : " ").append(f[0]).append(' ').append(f[2]);
    }
    return text.toString();
  }
}
