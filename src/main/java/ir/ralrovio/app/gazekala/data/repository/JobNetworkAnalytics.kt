package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEvent
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.JobNetworkEventRecord
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.toRecord
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

private const val BATCH_SIZE = 10

// Best-effort, fire-and-forget analytics. A small in-memory batch
// is flushed to the server; delivery is not guaranteed and failures are
// swallowed.

@Singleton
class JobNetworkAnalytics @Inject constructor(
    private val repository: JobNetworkRepository,
) {
    /**
     * SupervisorJob keeps a failing flushNow launch from cancelling the batching loop, and vice
     * versa.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val incoming = Channel<JobNetworkEventRecord>(Channel.UNLIMITED)
    private val pending = mutableListOf<JobNetworkEventRecord>()

    init {
        scope.launch {
            // Batch incoming events and flush once BATCH_SIZE is reached.
            for (record in incoming) {
                val full = synchronized(pending) {
                    pending += record
                    pending.size >= BATCH_SIZE
                }
                // Fewer than BATCH_SIZE events stay pending until flushNow is called; nine tracked
                // events are never sent on their own.
                if (full) flush()
            }
        }
    }

    fun track(event: JobNetworkEvent) {
        // trySend on UNLIMITED never suspends and never drops.
        incoming.trySend(event.toRecord(System.currentTimeMillis()))
    }

    fun flushNow() {
        scope.launch { flush() }
    }

    private suspend fun flush() {
        val batch = synchronized(pending) {
            if (pending.isEmpty()) return
            // The batch is copied before clearing, so clearing doesn't empty what is posted. A failed
            // batch is not re-queued.
            val copy = pending.toList()
            pending.clear()
            copy
        }
        repository.postEvents(batch).collect { resource ->
            if (resource is Resource.Error) {
                // Best-effort: errors are dropped silently.
            }
        }
    }
}
