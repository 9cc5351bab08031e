package ir.ralrovio.app.gazekala.orders

import android.os.Looper
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.remote.api.AddressApi
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi
import ir.ralrovio.app.gazekala.data.remote.dto.CityResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ParishResponse
import ir.ralrovio.app.gazekala.data.remote.dto.SaveAddressRequest
import ir.ralrovio.app.gazekala.data.remote.dto.StateResponse
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateAddressRequest
import ir.ralrovio.app.gazekala.data.repository.AddressRepository
import ir.ralrovio.app.gazekala.ui.screens.address.AddressField
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormAction
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response

/** The address form's error path: each missing or wrong field shows its message and nothing is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class AddressFormRulesTest {

    private var sent = 0

    /** Counts saves; the form under test never reaches the other calls. */
    private val addressApi = object : AddressApi {
        override suspend fun getAddresses() = error("not used")
        override suspend fun createAddress(request: SaveAddressRequest) = error("sent").also { sent++ }
        override suspend fun updateAddress(id: Int, request: UpdateAddressRequest) = error("sent").also { sent++ }
        override suspend fun deleteAddress(id: Int) = error("not used")
        override suspend fun setDefaultAddress(id: Int) = error("not used")
    }

    private val locationApi = object : LocationApi {
        override suspend fun getStates(hasMokeb: Int?) = Response.success(emptyList<StateResponse>())
        override suspend fun getCities(stateId: Int, hasMokeb: Int?) = Response.success(emptyList<CityResponse>())
        override suspend fun getParishes(cityId: Int) = Response.success(emptyList<ParishResponse>())
    }

    @Test
    fun `each invalid field shows its message and nothing is sent`() {
        val model = AddressFormViewModel(AddressRepository(addressApi, locationApi), GlobalErrorHandler())
        fun save(): Map<AddressField, Int> {
            model.onAction(AddressFormAction.Save)
            shadowOf(Looper.getMainLooper()).idle()
            return model.uiState.value.fieldErrors
        }

        // Blank recipient, mobile, province and address; the city waits for a province.
        assertEquals(
            mapOf(
                AddressField.TRANSFEREE to R.string.require_field,
                AddressField.MOBILE to R.string.require_field,
                AddressField.STATE to R.string.require_field,
                AddressField.ADDRESS to R.string.require_field,
            ),
            save(),
        )

        // Editing a field clears its error; a mobile that isn't Iranian gets its own message.
        model.onAction(AddressFormAction.TransfereeChanged("مریم رضایی"))
        model.onAction(AddressFormAction.MobileChanged("0812345678"))
        assertEquals(null, model.uiState.value.fieldErrors[AddressField.TRANSFEREE])
        model.onAction(AddressFormAction.AddressChanged("خیابان امام، پلاک ۳"))
        model.onAction(AddressFormAction.StateSelected(8))
        assertEquals(
            mapOf(
                AddressField.MOBILE to R.string.invalid_phone,
                AddressField.CITY to R.string.require_field,
            ),
            save(),
        )
        assertEquals(0, sent)
    }
}
