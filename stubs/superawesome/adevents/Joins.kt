// The SuperAwesome stand-in's ad event, under the name the merged runners use.
package adevents

typealias AdEvent = sdk.AdEvent
