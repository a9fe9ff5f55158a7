// The SuperAwesome stand-in's request options, under the name the banner uses.
package P8

typealias a_2 = params.RequestParams
