/*
 * Declares two shared SymbolLabel constants, exposed as plain static fields.
 */
package unnamed

@JvmField
internal val noDecision = SymbolLabel("NO_DECISION")

@JvmField
internal val retryAtomic = SymbolLabel("RETRY_ATOMIC")
