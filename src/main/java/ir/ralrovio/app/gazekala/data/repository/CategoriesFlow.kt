package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits [Resource.Loading], then the sample category tree after a short delay. */
private suspend fun FlowCollector<Resource<List<OpportunityCategory>>>.emitCategories() {
    emit(Resource.Loading)
    // Loading is already out, so collectors can show progress while this suspends.
    delay(200L)
    emit(Resource.Success(SampleCatalogue.categoryTree()))
}
