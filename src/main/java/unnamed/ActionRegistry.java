package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Scene action executors by where they run: local ones are device data points that the app can send
 * itself; remote ones (rules, notifications, delays, forwarding) only the cloud can run.
 */
public final class ActionRegistry {
    private static final ActionRegistry INSTANCE = new ActionRegistry();
    private final Set<String> local = new HashSet<>(Arrays.asList("dpIssue", "toggle", "irIssue", "irIssueVii", "deviceGroupDpIssue"));
    private final Set<String> remote = new HashSet<>(Arrays.asList("ruleTrigger", "ruleEnable", "ruleDisable", "delay",
            "appPushTrigger", "mobileVoiceSend", "smsSend", "kafkaForward"));

    /** Every executor the scene editor handles, local and remote. */
    public static final String[] supportedExecutors = {"dpIssue", "toggle", "irIssue", "irIssueVii", "deviceGroupDpIssue",
            "ruleTrigger", "ruleEnable", "ruleDisable", "delay", "appPushTrigger", "mobileVoiceSend", "smsSend", "kafkaForward"};

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isLocalAction(String executor) {
        return local.contains(executor);
    }

    public boolean isSupportedExecutor(String executor) {
        return isLocalAction(executor) || isRemoteAction(executor);
    }

    public boolean isRemoteAction(String executor) {
        return remote.contains(executor);
    }
}
