package unnamed

/** Logs the text as an error of the home-security code. */
fun String.e() {
    LogFacade.error("HomeSecurity", this)
}
