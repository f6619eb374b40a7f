package unnamed;

/**
 * A start-up scenario: a named group of pipelines (in assets/modules.txt, the scenario is the
 * scenario type's class name) that the app starts when the scenario happens.
 */
public abstract class BaseScenarioType {
}
