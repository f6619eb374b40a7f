// Stand-in for the vendor clean-architecture library's presenter type, which views are handed.
package com.tuya.smart.arch.clean;

public interface BasePresenter {
}
