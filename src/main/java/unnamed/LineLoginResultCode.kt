package unnamed

/** How a LINE log-in ended (the LINE SDK's response codes). */
typealias LineLoginResultCode = com.linecorp.linesdk.LineApiResponseCode
