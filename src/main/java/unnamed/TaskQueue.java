package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A named queue that runs its tasks in order on one thread of its own. */
public class TaskQueue {
  private String name = "TaskQueue";
  private ExecutorService executor;

  public void setName(String name) {
    this.name = name;
  }

  public synchronized void enqueue(Runnable task) {
    if (executor == null)
      executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
      });
    executor.execute(task);
  }
}
