package unnamed;

import com.tuya.smart.asynclib.rx.Observer;

/** A source that pushes its values, one after another, to the observer collecting them. */
public interface DataFlow<T> {
    void collect(Observer<T> observer);
}
