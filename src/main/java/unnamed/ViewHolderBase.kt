/*
 * Declares a Results.ResultException subtype with a protected no-argument constructor.
 */
package unnamed

class ViewHolderBase protected constructor() : Results.ResultException()
