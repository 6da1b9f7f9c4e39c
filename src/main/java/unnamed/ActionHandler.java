package unnamed;

/** Receives the action of a widget: a click, a choice or a typed change. */
public interface ActionHandler {
  void handleAction(Widget w);
}
