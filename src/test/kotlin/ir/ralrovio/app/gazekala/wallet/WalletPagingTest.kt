/*
 * Tests WalletViewModel's paging against a WalletApi built with java.lang.reflect.Proxy. The proxy
 * answers getWallet and getTransactions from a mutable list and fails on any other call. The real
 * WalletRepository and use cases sit between the proxy and the view model. The main Looper is
 * idled before each read of uiState, so that work posted to the main thread has run. The list
 * changes between pages to check that an item pushed onto the next page shows only once.
 */
package ir.ralrovio.app.gazekala.wallet

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.remote.api.WalletApi
import ir.ralrovio.app.gazekala.data.remote.dto.WalletEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPaginationMeta
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionsEnvelope
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletAction
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletUiState
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletTransactionsUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/** The transactions list pages on: each page is appended until a short page ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class WalletPagingTest {

    /** The server's transactions, newest first. */
    private val server = (7L downTo 1L).map(::transaction).toMutableList()

    /**
     * Amounts are 1,000 × id. The day is id % 9 + 1, so id 7 is dated 2025-01-08 and id 8 is dated
     * 2025-01-09.
     */
    private fun transaction(id: Long) = WalletTransactionResponse(
        id, "charge", "completed", "rial", "credit", 1_000 * id, null, null, null, null, "2025-01-0${id % 9 + 1}T10:00:00Z",
    )

    /** Answers GET wallet and GET wallet/transactions (page and per_page) from [server]. */
    private val api = Proxy.newProxyInstance(WalletApi::class.java.classLoader, arrayOf(WalletApi::class.java)) { _, method, args ->
        when (method.name) {
            "getWallet" -> Response.success(WalletEnvelope(WalletInfoResponse(1, 7_000, 0, false, true, true, true, 30, 0, 0)))
            "getTransactions" -> {
                // Arguments are read by position: per_page is first and page is seventh in
                // getTransactions' parameters. Reordering those parameters makes these casts fail
                // or read the wrong values.
                val perPage = args[0] as Int
                val page = args[6] as Int
                // Page p is the slice after (p − 1) × perPage items. last_page is fixed at 2 and
                // total is the list's current size: after the insert, 8 items at 5 a page give ids
                // 3, 2, 1 for page 2.
                Response.success(WalletTransactionsEnvelope(server.drop((page - 1) * perPage).take(perPage), WalletPaginationMeta(page, 2, perPage, server.size)))
            }
            else -> error("${method.name} is not part of this test")
        }
    } as WalletApi

    /**
     * The cast fails the test if the state is not Success, for example while it is still loading.
     */
    private fun WalletViewModel.shown(): List<Long> {
        shadowOf(Looper.getMainLooper()).idle()
        return (uiState.value as WalletUiState.Success).wallet.recentTransactions.map { it.id.toLong() }
    }

    @Test
    fun `load more appends the next page once, and a short page ends the paging`() {
        val repository = WalletRepository(api)
        val viewModel = WalletViewModel(
            GetWalletInfoUseCase(repository), GetWalletTransactionsUseCase(repository),
            SettingsManager(ApplicationProvider.getApplicationContext()), GlobalErrorHandler(),
        )
        // The first load shows one full page of five, newest first. Because the page was full,
        // more may follow.
        assertEquals(listOf(7L, 6, 5, 4, 3), viewModel.shown())
        assertEquals(true, (viewModel.uiState.value as WalletUiState.Success).wallet.hasMoreTransactions)

        // A transaction made meanwhile shifts transaction 3 onto page 2 as well: it is kept once.
        server.add(0, transaction(8))
        viewModel.onAction(WalletAction.LoadMoreTransactions(2))
        // Page 2 returns 3, 2, 1. The 3 that is already shown is dropped, and 8, which is newer,
        // is not added. A page of 3, short of 5, ends the paging.
        assertEquals(listOf(7L, 6, 5, 4, 3, 2, 1), viewModel.shown())
        assertEquals(false, (viewModel.uiState.value as WalletUiState.Success).wallet.hasMoreTransactions)
    }
}
