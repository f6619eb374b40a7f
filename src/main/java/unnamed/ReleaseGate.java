/*
 * One-shot gate: threads calling awaitRelease block while open is true, and the first release
 * clears it and wakes them all. Interrupts are swallowed, so waiting continues until release.
 */
package unnamed;

public class ReleaseGate {
  public int waiters = 0;
  public boolean open = true;

  public synchronized void release() {
    if (open) {
      open = false;
      this.notifyAll();
    }
  }

  public synchronized void awaitRelease() {
    while (open) {
      try {
        wait();
      } catch (InterruptedException e) {
      }
    }
  }
}
