package superawesome

/** The SuperAwesome SDK's ad event, as the merged runner names it. */
typealias SAEvent = sdk.AdEvent
