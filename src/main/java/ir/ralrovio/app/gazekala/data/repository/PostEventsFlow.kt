package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.flow.FlowCollector

/** Reports success right away without sending anything. */
private suspend fun FlowCollector<Resource<Unit>>.emitPostEvents() {
    // No Loading precedes this, unlike the other sample flows.
    emit(Resource.Success(Unit))
}
