package sdkcore

import android.content.Context
import android.widget.FrameLayout
import com.velvovik.internal.content.banner.BannerAdContent

/**
 * The SDK's banner view: a container whose content loads banner ads into it. With autoload on it
 * loads once attached to a window and reloads as its refresh interval says.
 */
open class BannerView(context: Context) : FrameLayout(context) {
    val content = BannerAdContent(context, this)

    fun setAutoloadEnabled(enabled: Boolean) {
        content.setRunning(enabled)
        if (enabled && isAttachedToWindow && content.currentAd == null) content.startLoad(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (content.canAutoReload && content.currentAd == null && !content.isLoading) content.startLoad(context)
    }

    /** The refresh counts only while the window shows the banner. */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility != VISIBLE) content.refresher.stop()
        else if (content.currentAd != null && content.refreshInterval != 0) content.refresher.start(content)
    }

    override fun onDetachedFromWindow() {
        content.refresher.stop()
        super.onDetachedFromWindow()
    }
}
