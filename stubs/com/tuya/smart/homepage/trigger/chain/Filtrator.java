// Stand-in for the home page trigger library's filter chain: each filter of a home-page lifecycle
// trigger is handed the chain (a) and passes it on.
package com.tuya.smart.homepage.trigger.chain;

public interface Filtrator {
    void a(Chain chain);

    interface Chain {
    }
}
