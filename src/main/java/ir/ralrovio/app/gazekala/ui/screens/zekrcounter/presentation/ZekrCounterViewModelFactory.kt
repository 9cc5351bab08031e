/*
 * Lets ViewModelProvider build ZekrCounterViewModel with the given repository passed to its
 * constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterRepository

class ZekrCounterViewModelFactory(
    private val repository: ZekrCounterRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that the view model can be assigned to passes this check, which makes the
        // unchecked cast hold. Any other class throws.
        if (modelClass.isAssignableFrom(ZekrCounterViewModel::class.java)) {
            return ZekrCounterViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
