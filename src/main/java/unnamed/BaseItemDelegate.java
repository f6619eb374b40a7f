package unnamed;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

/** A row kind of a delegated list: it says which rows it draws, creates and binds their views. */
public abstract class BaseItemDelegate<T> extends AdapterDelegate<T> {
}
