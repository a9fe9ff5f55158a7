// The SuperAwesome stand-in's ad event, under the name the banner uses.
package V8

typealias j_2 = sdk.AdEvent
