package source

/** The renderer event dispatcher under the name the merged runners use. */
typealias Source = app.dispatch.Adapter
