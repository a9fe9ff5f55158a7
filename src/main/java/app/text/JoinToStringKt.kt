/*
 * Builds one string from the list items, putting the separator between neighbours and converting
 * each item with transform when one is kept, or else by its own text.
 */
package app.text

/**
 * Joins the list items with [separator]. Bit 1 of [defaults] selects the ", " separator,
 * bit 0x20 drops [transform].
 */
fun joinToString(
    list: List<*>,
    separator: String,
    transform: ((Any?) -> CharSequence)?,
    defaults: Int
): String {
    var sep = separator
    var buffer = transform
    if (defaults and 1 != 0) {
        sep = ", "
    }
    if (defaults and 0x20 != 0) {
        buffer = null
    }
    val builder = StringBuilder()
    builder.append("")
    val size = list.size
    var count = 0
    for (index in 0 until size) {
        val element = list[index]
        // The separator goes before every item after the first; for example, ["a", 1, 'c'] with
        // defaults 1 gives "a, 1, c", and an empty list gives an empty string.
        if (++count > 1) builder.append(sep)
        if (buffer != null) {
            builder.append(buffer(element))
        } else if (element == null || element is CharSequence) {
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append("")
    return builder.toString()
}

fun throwUnsupported(text: String): Nothing =
    throw UnsupportedOperationException(text)
