/*
 * Defines a shared log tag, built by LogTagFactory.tagWithPrefix from "ConstraintTracker".
 */
package unnamed

val TAG: String = LogTagFactory.tagWithPrefix("ConstraintTracker")
