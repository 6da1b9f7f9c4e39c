package unnamed;

/** The session's settings: its access to the switches. */
public class Settings {
  private final boolean writeAccess;

  public Settings(boolean writeAccess) {
    this.writeAccess = writeAccess;
  }

  public boolean isWriteAccess() {
    return writeAccess;
  }

  /** The session's access level: 3 with write access, 1 without. */
  public int getAccessLevel() {
    return writeAccess ? 3 : 1;
  }
}
