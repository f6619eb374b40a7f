/*
 * Abstract link in a singly linked handler chain: handle asks evaluate for a code and returns it,
 * except that 2 forwards the same object to the next link. reset runs onReset on this link, then
 * on every later link up to the tail.
 */
package unnamed;

public abstract class ChainHandler2<T> {

    public ChainHandler2 next;
    public boolean enabled = false;

    abstract public void onReset();

    public abstract int evaluate(T event);

    public void reset() {
        onReset();
        if (getNext() != null) {
            getNext().reset();
        }
    }

    // 2 passes the object on to the next handler; 3 is returned when the chain ends
    public int handle(T object) {
        int result = evaluate(object);
        if (result == 2) {
            if (getNext() != null) {
                return getNext().handle(object);
            } else {
                return 3;
            }
        }
        return result;
    }

    public ChainHandler2 getNext() {
        return next;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the argument rather than this, so a.setNext(b).setNext(c) builds the chain a, b, c.
     */
    public ChainHandler2 setNext(ChainHandler2 next) {
        this.next = next;
        return next;
    }

}
