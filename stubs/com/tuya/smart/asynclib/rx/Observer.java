// Stand-in for the async library's observer (outside library): receives a task's result.
package com.tuya.smart.asynclib.rx;

public interface Observer<T> {
    void push(T value);
}
