package app.network

typealias AppUtils = app.utils.AppUtils
