/*
 * Contract for a screen model exposing view state, a loading flag and retry.
 */
package app.hub

import androidx.lifecycle.LiveData

interface PublicationsViewModelContract {

    val state: LiveData<ViewState>

    val loading: LiveData<Boolean>

    fun retry()

    sealed class ViewState {
        class Idle : ViewState()
    }
}
