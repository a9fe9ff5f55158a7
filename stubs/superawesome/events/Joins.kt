// The SuperAwesome stand-in's ad event and its listener, under the names the merged runner uses.
package events

typealias AdEvent = adevents.AdEvent
typealias AdEventHandler = tv.superawesome.sdk.publisher.managed.SAManagedAdActivity.Listener
