package pending

/** The renderer event dispatcher under the name the merged runners use. */
typealias Pending = app.dispatch.Adapter
