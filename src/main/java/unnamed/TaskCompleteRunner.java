/*
 * A Runnable that, while holding the lock from f.c(task), passes listener to onComplete on
 * f.b(task) when that value is non-null.
 */
package unnamed;

import com.google.android.gms.tasks.f;

public final class TaskCompleteRunner implements Runnable
{
  public final f task;
  public final Task2 listener;
  
  public TaskCompleteRunner(f task, Task2 listener)
  {
    this.task = task;
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    synchronized (f.c(task))
    {
      if (f.b(task) != null) {
        f.b(task).onComplete(listener);
      }
      return;
    }
  }
}
