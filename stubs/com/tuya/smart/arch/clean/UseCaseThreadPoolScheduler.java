// Stand-in for the vendor clean-architecture library's scheduler that runs use cases on a thread
// pool; the guide presenter that is handed one runs no use case.
package com.tuya.smart.arch.clean;

public class UseCaseThreadPoolScheduler {
}
