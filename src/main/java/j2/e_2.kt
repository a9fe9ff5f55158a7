package j2

/** The navigator of composable destinations, as DisposableEffectFactory names it. */
typealias e_2 = androidx.navigation.compose.ComposeNavigator
