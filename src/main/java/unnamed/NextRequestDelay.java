/*
 * Value type holding one wait time; it counts as equal to any LogResponse that reports the same
 * wait.
 */
package unnamed;

public final class NextRequestDelay extends LogResponse {
  public final long nextRequestWaitMillis;

  public NextRequestDelay(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o){
    if (o == this) {
      return true;
    }
    if (o instanceof LogResponse) {
      LogResponse that = (LogResponse) o;
      return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode(){
    int h$ = 1;
    h$ *= 1000003;
    // Folds the high and low 32 bits of the wait together and XORs the result with 1000003, so a
    // wait of 0 hashes to 1000003.
    h$ ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h$;
  }

  @Override
  public String toString() {
    return "LogResponse{"
         + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }

}
