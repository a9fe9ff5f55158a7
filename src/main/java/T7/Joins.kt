package T7

typealias d_2 = kotlinx.serialization.encoding.Decoder
typealias b_2 = kotlinx.serialization.encoding.CompositeDecoder
