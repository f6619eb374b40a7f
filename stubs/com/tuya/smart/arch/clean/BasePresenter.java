// Stand-in for the clean-architecture library's presenter base, handed to a guide view.
package com.tuya.smart.arch.clean;

public interface BasePresenter {
}
