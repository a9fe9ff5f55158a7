package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs an idiomatic composable from lowered code, which holds its composer explicitly: a composable
 * lambda compiles to a (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST")
fun <T> lowered(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, 0)

/**
 * A lowered composable lambda (ComposableLambda) under a composable function type. A checked cast
 * would fail: Kotlin checks a function's arity, and ComposableLambda is every arity at once.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableOf(lambda: Any): T = lambda as T
