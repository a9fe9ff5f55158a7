package initialization

/** The result of initialising the mediation, as files of this package name it. */
typealias InitResult = errors.InitError
