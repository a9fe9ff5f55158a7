/*
 * Creates view models by reflection, through their declared no-argument constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

/** Makes view models through their no-argument constructors. */
object ViewModelCreator {
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T =
        try {
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: ReflectiveOperationException) {
            // A missing, unreachable or throwing constructor surfaces as a RuntimeException naming
            // the class.
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
}
