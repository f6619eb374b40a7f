package unnamed

/** The permissions a LINE log-in asks for (the LINE SDK's scopes). */
typealias LineScope = com.linecorp.linesdk.Scope
