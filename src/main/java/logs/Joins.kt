package logs

/** The SDK's log lines, as files of this package import them. */
typealias LogUtils = logging.LogUtils
