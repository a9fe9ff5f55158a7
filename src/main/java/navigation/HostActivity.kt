package navigation

import androidx.activity.ComponentActivity

/** A component activity whose back press can be run past its dispatcher, as Activity's own. */
open class HostActivity : ComponentActivity() {
    private fun activityBackPressed() = super.onBackPressed()

    companion object {
        @JvmStatic
        fun `access$onBackPressed$s1027565324`(host: HostActivity) = host.activityBackPressed()
    }
}
