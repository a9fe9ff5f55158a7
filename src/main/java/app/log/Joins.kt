package app.log

/** The log lines of the SDK, as the app's runners import them. */
typealias LogPrinter = logging.LogHelper
typealias LogUtils = logging.LogUtils
