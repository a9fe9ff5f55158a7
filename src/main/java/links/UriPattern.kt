package links

/**
 * A deep link's URI pattern, whose "{name}" parts are arguments.
 */
class UriPattern(val uriPattern: String) {
    companion object {
        /**
         * Adds each argument name of [fragment] to [args] and its regex to [regex]: the literal text
         * quoted, each argument a group.
         */
        @JvmStatic
        fun parseFragment(fragment: String, args: MutableList<String>, regex: StringBuilder) {
            val argument = Regex("\\{(.+?)\\}")
            var start = 0
            for (match in argument.findAll(fragment)) {
                args.add(match.groupValues[1])
                if (match.range.first > start) {
                    regex.append(Regex.escape(fragment.substring(start, match.range.first)))
                }
                regex.append("([^/]+?)")
                start = match.range.last + 1
            }
            if (start < fragment.length) {
                regex.append(Regex.escape(fragment.substring(start)))
            }
        }
    }
}
