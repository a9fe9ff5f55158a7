package J

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

/** The nav host's visible back stack entries, as DisposableEffectFactory names their state. */
typealias c1_2 = State<List<NavBackStackEntry>>
