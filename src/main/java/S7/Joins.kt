package S7

typealias e_2 = kotlinx.serialization.descriptors.SerialDescriptor
