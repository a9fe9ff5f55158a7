package U7

typealias A0_2 = kotlinx.serialization.descriptors.SerialDescriptor
