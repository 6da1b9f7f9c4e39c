package unnamed;

/** Receives a change of a widget's selection. */
public interface ModificationListener {
  void handleSelectionChanged(Widget w);
}
