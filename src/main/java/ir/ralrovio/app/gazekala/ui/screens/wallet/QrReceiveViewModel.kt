/*
 * Builds the wallet receive screen's state once, when the view model is created. It reads the user
 * profile, takes the wallet QR token, renders the token into a 512-pixel bitmap off the main
 * thread, and publishes everything as one QrUserState. The screen observes state, which holds the
 * loading defaults until that coroutine finishes.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.UserProfileStore
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletQrTokenUseCase
import ir.ralrovio.app.gazekala.util.fullNameOf
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

@HiltViewModel
class QrReceiveViewModel @Inject constructor(
    private val userProfileStore: UserProfileStore,
    private val getWalletQrTokenUseCase: GetWalletQrTokenUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(QrUserState())
    val state: StateFlow<QrUserState> = _state.asStateFlow()

    init {
        loadUserData()
    }

    private fun loadUserData() {
        viewModelScope.launch {
            // A null from waitForCache falls back to the profile flow's current value. If both are
            // null, every profile field below gets its empty default.
            val profile = userProfileStore.waitForCache() ?: userProfileStore.profile.value

            val fullName = if (profile != null) fullNameOf(profile.name, profile.family) else ""
            val avatar = profile?.avatar ?: ""
            val mobile = profile?.mobile ?: ""
            val userId = profile?.id ?: 0

            // The QR content is the wallet QR token from the first non-loading result
            val qrBitmap = getWalletQrTokenUseCase()
                .first { it !is Resource.Loading }
                .let { result ->
                    if (result is Resource.Success) {
                        // Success with null data or a null token gives no bitmap, and so does any
                        // other non-loading result. In those cases the screen gets isLoading false
                        // with no QR.
                        val qrToken = result.data?.qrToken
                        if (qrToken != null) {
                            // Filling 512 × 512 = 262,144 pixels one setPixel call at a time is
                            // CPU work, so it runs on Default.
                            withContext(Dispatchers.Default) {
                                generateQrBitmap(qrToken, 512)
                            }
                        } else null
                    } else null
                }

            // One assignment replaces the whole state, so observers never see profile fields
            // without the QR result.
            _state.value = QrUserState(
                fullName = fullName,
                avatar = avatar,
                mobile = mobile,
                userId = userId,
                qrBitmap = qrBitmap,
                isLoading = false
            )
        }
    }

    /**
     * Returns null instead of throwing when encoding fails, for example when the content is too
     * large for a QR code.
     */
    private fun generateQrBitmap(content: String, size: Int): Bitmap? {
        return try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1
            )
            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints)

            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    // Set matrix cells become black and clear cells white, with x as the column
                    // and y as the row in both.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
