// Stand-in for the vendor launcher library's start-up task: LauncherApplicationAgent runs each
// registered pipeline once.
package com.tuya.smart.api.start;

public abstract class AbstractPipeLineRunnable implements Runnable {
}
