package shared

import app.state.ModSelection

object Globals {
    /** The mod picked in the list: ModSelection.index under the name the download page reads. */
    var currentModIndex: Int
        get() = ModSelection.index
        set(value) {
            ModSelection.index = value
        }
}
