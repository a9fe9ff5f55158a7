package holder

import android.view.View

/** The views of a native template's assets, by kind, that an ad binds. */
open class BaseHolder(val view: View)

class ImageHolder(view: View) : BaseHolder(view)

class TextHolder(view: View) : BaseHolder(view)

class MediaHolder(view: View) : BaseHolder(view)

class ButtonHolder(view: View) : BaseHolder(view)
