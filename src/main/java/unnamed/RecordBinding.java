package unnamed;

/** Loads a widget's values from the device and applies them back. */
public interface RecordBinding {
  void refreshFromDevice(Widget w) throws DeviceException;

  boolean applyChanges(Widget w) throws DeviceException;
}
