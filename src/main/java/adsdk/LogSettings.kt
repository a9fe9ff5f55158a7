package adsdk

typealias LogSettings = cas.LogSettings
