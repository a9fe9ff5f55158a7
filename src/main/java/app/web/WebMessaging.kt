package app.web

import android.net.Uri
import android.webkit.WebView

/** Web messages that a page posts to the app (the web library is not in this build). */
class WebMessaging {
    interface MessageListener {
        fun onPostMessage(view: WebView, message: WebMessage, uri: Uri, mainFrame: Boolean, replyProxy: ReplyProxy)
    }
}

/** A message a page posted. */
class WebMessage(@JvmField val data: String?)

/** Posts an answer back to the page. */
interface ReplyProxy
