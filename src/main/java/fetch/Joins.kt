package fetch

/** The renderer event dispatcher under the name the merged runners use. */
typealias Fetcher = app.dispatch.Adapter
