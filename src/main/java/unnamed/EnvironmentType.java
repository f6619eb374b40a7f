/*
 * Declares three environment constants, in order ONLINE, PRE and DAILY.
 */
package unnamed;

public enum EnvironmentType {
    ONLINE, PRE, DAILY
}
