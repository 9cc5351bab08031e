/*
 * Drives a profile-editing screen. It loads the user's profile into a form, then loads the
 * province list and, through a cancellable job, the city list, preselecting the user's saved ones
 * by id. User input arrives through onAction and is written into the Content state by
 * updateContent, so edits made while the state is still Loading are dropped. Saving validates the
 * form locally, builds an update request, sends it with any newly picked avatar, and writes the
 * name and mobile back to settings. One-off results such as navigation and messages go out on a
 * buffered channel, separate from the StateFlow that holds the screen state.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.local.SettingsManager
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateProfileRequest
import ir.ralrovio.app.gazekala.data.remote.dto.UserProfileResponse
import ir.ralrovio.app.gazekala.data.repository.LocationRepository
import ir.ralrovio.app.gazekala.data.repository.UserRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.fullNameOf
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val locationRepository: LocationRepository,
    private val settingsManager: SettingsManager,
    private val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    // آدرس تصویر آواتار انتخاب شده که هنوز ذخیره نشده است
    private var pendingAvatarUri: Uri? = null

    /**
     * Shared by both city loaders so that a new load cancels the one still running. Without it, a
     * slow reply for an earlier province could overwrite the city list of the province chosen
     * later.
     */
    private var citiesJob: Job? = null

    /**
     * Starts as Loading. Every form update goes through updateContent, which only acts once this
     * becomes Content.
     */
    private val _uiState = MutableStateFlow<EditProfileUiState>(EditProfileUiState.Loading)
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    /**
     * The buffer lets send return without waiting for a collector. receiveAsFlow hands each event
     * to a single collector and does not replay it.
     */
    private val _events = Channel<EditProfileUiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * Loading starts as soon as the ViewModel is built, so the screen never has to request the
     * first load.
     */
    init {
        loadProfileFromApi() // تابع پروفایل و استان‌ها را فراخوانی می‌کند
    }

    /**
     * Each branch is a single state update, apart from ProvinceSelected, AvatarChanged, SaveClick
     * and RetryClick, which also start work or keep extra state.
     */
    fun onAction(action: EditProfileAction) {
        when (action) {
            is EditProfileAction.FirstNameChanged ->
                updateContent { it.copy(form = it.form.copy(firstName = action.value)) }

            is EditProfileAction.LastNameChanged ->
                updateContent { it.copy(form = it.form.copy(lastName = action.value)) }

            is EditProfileAction.MobileChanged -> {
                // Only digits are kept, for example "0912-345" becomes "0912345". There is no
                // length cap here; validation rejects an over-long mobile.
                val onlyDigits = action.value.filter { it.isDigit() }
                updateContent { it.copy(form = it.form.copy(mobile = onlyDigits)) }
            }

            is EditProfileAction.PhoneChanged -> {
                // Non-digits are dropped, but no length cap applies here and validateForm has no
                // phone check, so any run of digits is accepted.
                val onlyDigits = action.value.filter { it.isDigit() }
                updateContent { it.copy(form = it.form.copy(phone = onlyDigits)) }
            }

            is EditProfileAction.NationalCodeChanged -> {
                // Only digits are kept here. Length is checked at validation, where a non-empty
                // code must be exactly 10 digits.
                val onlyDigits = action.value.filter { it.isDigit() }
                updateContent { it.copy(form = it.form.copy(nationalCode = onlyDigits)) }
            }

            is EditProfileAction.AddressChanged ->
                updateContent { it.copy(form = it.form.copy(address = action.value)) }

            is EditProfileAction.ProvinceSelected -> {
                // ابتدا استان انتخاب شده را ست می‌کنیم و لیست شهر را موقتاً خالی کرده و لودینگ را فعال می‌کنیم
                updateContent {
                    // selectedCity is cleared together with the province so a city from the
                    // previous province cannot stay selected.
                    it.copy(
                        form = it.form.copy(selectedProvince = action.province, selectedCity = null),
                        cities = emptyList(),
                        isLoadingCities = true
                    )
                }
                // لود کردن شهرهای مربوط به این استان
                loadCitiesForProvince(action.province.id)
            }

            is EditProfileAction.CitySelected ->
                updateContent { it.copy(form = it.form.copy(selectedCity = action.city)) }

            is EditProfileAction.BirthDayChanged ->
                updateContent { it.copy(form = it.form.copy(birthDay = action.value.filter { c -> c.isDigit() }.take(2))) }

            is EditProfileAction.BirthMonthChanged ->
                updateContent { it.copy(form = it.form.copy(birthMonth = action.value.filter { c -> c.isDigit() }.take(2))) }

            is EditProfileAction.BirthYearChanged ->
                updateContent { it.copy(form = it.form.copy(birthYear = action.value.filter { c -> c.isDigit() }.take(4))) }

            is EditProfileAction.GenderSelected ->
                updateContent { it.copy(form = it.form.copy(selectedGender = action.gender)) }

            is EditProfileAction.AvatarChanged -> {
                // The parsed Uri is kept outside the form because the save request never reads
                // form.avatarUrl. The upload uses this field, and the form value only updates what
                // the screen shows.
                pendingAvatarUri = Uri.parse(action.avatarUrl)
                updateContent { it.copy(form = it.form.copy(avatarUrl = action.avatarUrl)) }
            }

            EditProfileAction.SaveClick -> saveProfile()

            EditProfileAction.BackClick -> sendEvent(EditProfileUiEvent.NavigateBack)
            // Retry runs the whole load again. It resets the state to Loading and rebuilds the
            // form from the server, so unsaved edits are discarded.
            EditProfileAction.RetryClick -> loadProfileFromApi()
        }
    }

    /**
     * دریافت آخرین اطلاعات پروفایل با بایپس کردن کش (forceRefresh = true)
     */
    private fun loadProfileFromApi() {
        viewModelScope.launch {
            // While this Loading value is set, every updateContent call is ignored, including user
            // edits.
            _uiState.value = EditProfileUiState.Loading
            // پاس دادن پارامتر true برای اطمینان از دریافت دیتای تازه
            when (val result = userRepository.getProfile(true)) {
                is Resource.Success -> {
                    val profile = result.data
                    val form = mapProfileToForm(profile)

                    // ابتدا UI را آپدیت کرده و فرم را پر می‌کنیم تا کاربر منتظر نماند
                    _uiState.value = EditProfileUiState.Content(
                        form = form,
                        provinces = emptyList(),
                        cities = emptyList()
                    )

                    // فراخوانی استان‌ها با آی‌دی‌های پروفایل برای انتخاب خودکار
                    loadStatesAndPreselectFromProfile(profile.stateId, profile.cityId)
                }
                is Resource.Error -> {
                    // Fallback به داده‌های محلی اگر سرور خطا بدهد
                    val fullName = settingsManager.userNameFlow.first() ?: ""
                    val mobile = settingsManager.userMobileFlow.first() ?: ""
                    // The name is split at its first space only, so "A B C" gives first "A" and
                    // last "B C". A blank name splits to [""], so firstName falls back to the
                    // default string and lastName stays empty.
                    val parts = fullName.trim().split(" ", limit = 2)
                    val form = EditProfileForm(
                        firstName = parts.getOrNull(0).orEmpty().ifBlank { "کاربر" },
                        lastName = parts.getOrNull(1).orEmpty(),
                        mobile = mobile
                    )
                    // The screen still moves to Content with the locally stored values, so the
                    // form stays editable even when the profile request fails.
                    _uiState.value = EditProfileUiState.Content(
                        form = form,
                        provinces = emptyList(),
                        cities = emptyList()
                    )
                    // The error is reported after the fallback state is set, so the form is
                    // already visible when the global handler acts.
                    globalErrorHandler.handleErrorGlobally(result)

                    // حتی در صورت خطا، استان‌ها را برای دراپ‌دان فراخوانی می‌کنیم
                    loadStatesAndPreselectFromProfile(null, null)
                }
                is Resource.Loading -> {}
            }
        }
    }

    /**
     * دریافت لیست استان‌ها و انتخاب استان کاربر از روی ID ذخیره شده در پروفایل
     */
    private fun loadStatesAndPreselectFromProfile(profileStateId: Int?, profileCityId: Int?) {
        // Runs in its own coroutine and collects the whole flow, so every Success emission
        // re-applies the province list and the preselection.
        viewModelScope.launch {
            locationRepository.getStates().collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Each state from the repository is mapped to the screen's ProvinceItem
                        // type.
                        val provinces = resource.data.map { ProvinceItem(it.id, it.name) }

                        // پیدا کردن استان فعلی کاربر در لیست دریافت شده از سرور
                        val selectedProvince = profileStateId?.let { id ->
                            provinces.find { it.id == id }
                        }

                        // If the profile's state id is not in the list, selectedProvince is null
                        // here, and this also clears any province chosen before.
                        updateContent {
                            it.copy(
                                provinces = provinces,
                                form = it.form.copy(selectedProvince = selectedProvince)
                            )
                        }

                        // اگر استان انتخاب شد، شهرهای آن را هم دریافت کن
                        if (selectedProvince != null && profileCityId != null) {
                            // With both ids the city list is loaded and the saved city is
                            // selected. With only a province the cities load without a selection,
                            // and with no province nothing loads.
                            loadCitiesAndPreselectCity(selectedProvince.id, profileCityId)
                        } else if (selectedProvince != null) {
                            loadCitiesForProvince(selectedProvince.id)
                        }
                    }
                    is Resource.Error -> globalErrorHandler.handleErrorGlobally(resource)
                    else -> {}
                }
            }
        }
    }

    /**
     * دریافت لیست شهرهای یک استان و انتخاب شهر کاربر از روی ID ذخیره شده در پروفایل
     */
    private fun loadCitiesAndPreselectCity(stateId: Int, profileCityId: Int) {
        // This cancels any city load already running, whichever of the two loaders started it.
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            locationRepository.getCities(stateId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> updateContent { it.copy(isLoadingCities = true, cities = emptyList()) }
                    is Resource.Success -> {
                        val cities = resource.data.map { CityItem(it.id, it.stateId, it.name) }

                        // If the saved city id is not in the returned list, the city stays
                        // unselected and validation will demand a choice.
                        val selectedCity = cities.find { it.id == profileCityId }

                        updateContent {
                            it.copy(
                                cities = cities,
                                isLoadingCities = false,
                                form = it.form.copy(selectedCity = selectedCity)
                            )
                        }
                    }
                    is Resource.Error -> {
                        // The Loading branch has already emptied the list, so after an error the
                        // city list is usually empty and only the spinner is turned off.
                        updateContent { it.copy(isLoadingCities = false) }
                        globalErrorHandler.handleErrorGlobally(resource)
                    }
                }
            }
        }
    }

    /**
     * Works like loadCitiesAndPreselectCity but leaves selectedCity alone. The ProvinceSelected
     * path has already cleared it before this runs.
     */
    private fun loadCitiesForProvince(stateId: Int) {
        citiesJob?.cancel()
        citiesJob = viewModelScope.launch {
            locationRepository.getCities(stateId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> updateContent { it.copy(isLoadingCities = true, cities = emptyList()) }
                    is Resource.Success -> {
                        val cities = resource.data.map { CityItem(it.id, it.stateId, it.name) }
                        updateContent { it.copy(cities = cities, isLoadingCities = false) }
                    }
                    is Resource.Error -> {
                        updateContent { it.copy(isLoadingCities = false) }
                        globalErrorHandler.handleErrorGlobally(resource)
                    }
                }
            }
        }
    }

    /**
     * نگاشت مدل API به مدل UI Form
     */
    private fun mapProfileToForm(profile: UserProfileResponse): EditProfileForm {
        // تبدیل جنسیت عددی به Enum
        val gender = when (profile.sex) {
            // Numeric sex 0 maps to MALE and 1 to FEMALE, matching the reverse mapping in
            // saveProfile. Any other value leaves gender unselected.
            0 -> Gender.MALE
            1 -> Gender.FEMALE
            else -> null
        }

        // استخراج سال، ماه و روز از داده خام تاریخ (مانند 1370-04-15)
        val rawBirthday = profile.birthday
        // These stay empty unless the raw date splits into exactly three parts, so a missing or
        // malformed birthday shows blank fields.
        var year = ""
        var month = ""
        var day = ""

        if (!rawBirthday.isNullOrBlank()) {
            // تاریخ با خط تیره جدا شده است
            val pattern = rawBirthday.replace("-", "-")
            val parts = pattern.split("-")

            // A string with any other number of dash-separated parts is ignored instead of
            // half-filled.
            if (parts.size == 3) {
                year = parts[0]
                // ifBlank restores the raw part when trimming leaves nothing. For example "04"
                // becomes "4", but "00" trims to "" and so stays "00".
                month = parts[1].trimStart('0').ifBlank { parts[1] } // حذف صفر اولیه مثل 04 -> 4
                day = parts[2].trimStart('0').ifBlank { parts[2] } // حذف صفر اولیه مثل 05 -> 5
            }
        }

        return EditProfileForm(
            firstName = fullNameOf(profile.name),
            lastName = fullNameOf(profile.family),
            mobile = profile.mobile,
            phone = profile.phone.orEmpty(),              // <--- مقداردهی تلفن ثابت
            nationalCode = profile.nationalCode.orEmpty(), // <--- مقداردهی کد ملی
            address = profile.address.orEmpty(),           // <--- مقداردهی آدرس
            avatarUrl = profile.avatar,
            birthDay = day,
            birthMonth = month,
            birthYear = year,
            selectedGender = gender
        )
    }

    /**
     * Save does nothing unless the form is showing, because it needs the Content snapshot.
     */
    private fun saveProfile() {
        val currentState = uiState.value
        if (currentState !is EditProfileUiState.Content) return

        val form = currentState.form
        val errors = validateForm(form)

        // A failed validation never reaches the network. It stores the errors and shows a message
        // instead.
        if (errors.hasAnyError) {
            // Errors are stored when validation fails. A passing save replaces them with the
            // empty result below.
            _uiState.value = currentState.copy(validationErrors = errors, isLoadingProvinces = false)
            sendEvent(EditProfileUiEvent.ShowMessage("لطفاً اطلاعات فرم را به\u200cدرستی تکمیل کنید"))
            return
        }

        // The request is built from the form captured before launch, so edits made after the click
        // are not part of this save.
        viewModelScope.launch {
            _uiState.value = currentState.copy(isSaving = true, validationErrors = errors)

            // Blank optional fields are sent as null. The birthday goes only when a year is set,
            // and validation has already ensured that all three parts are present. For example
            // 1370, 4 and 5 give "1370-4-5" with no zero padding.
            val request = UpdateProfileRequest(
                name = form.firstName.trim(),
                family = form.lastName.trim(),
                nationalCode = form.nationalCode.takeIf { it.isNotBlank() },
                mobile = form.mobile.takeIf { it.isNotBlank() },
                phone = form.phone.takeIf { it.isNotBlank() }, // <--- تکمیل فیلد تلفن
                address = form.address.takeIf { it.isNotBlank() }, // <--- تکمیل فیلد آدرس
                stateId = form.selectedProvince?.id,
                cityId = form.selectedCity?.id,
                sex = when (form.selectedGender) {
                    Gender.MALE -> 0
                    Gender.FEMALE -> 1
                    null -> null
                },
                birthday = "${form.birthYear}-${form.birthMonth}-${form.birthDay}"
                    .takeIf { form.birthYear.isNotBlank() }
            )

            // ارسال درخواست بروزرسانی
            userRepository.updateProfileWithAvatar(
                request,
                pendingAvatarUri
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        // حفظ کردن نام استفاده شده در تنظیمات
                        val currentToken = settingsManager.accessTokenFlow.first() ?: ""
                        // The token is read back and stored again unchanged, because saveAuthData
                        // takes it along with the new mobile and name.
                        settingsManager.saveAuthData(
                            currentToken,
                            form.mobile,
                            fullNameOf(request.name, request.family)
                        )

                        // Once the upload succeeds, the Uri is cleared so a later save without a
                        // new pick does not upload the same image again.
                        pendingAvatarUri = null

                        // آپدیت وضعیت
                        (uiState.value as? EditProfileUiState.Content)?.let {
                            // This reads the current state instead of the snapshot, so edits made
                            // while saving are kept and only the flag is reset.
                            _uiState.value = it.copy(isSaving = false)
                        }

                        // The screen receives the server's returned data with the success event.
                        sendEvent(EditProfileUiEvent.SaveSuccess(result.data))
                    }

                    is Resource.Error -> {
                        (uiState.value as? EditProfileUiState.Content)?.let {
                            _uiState.value = it.copy(isSaving = false)
                        }
                        // The server message is shown locally and then also passed to the global
                        // handler.
                        sendEvent(EditProfileUiEvent.ShowMessage(result.message))
                        globalErrorHandler.handleErrorGlobally(result)
                    }
                }
            }
        }
    }

    /**
     * تابع کمکی برای آپدیت محتوای UI State به صورت امن
     */
    private fun updateContent(update: (EditProfileUiState.Content) -> EditProfileUiState.Content) {
        // Any call made while the state is Loading is silently dropped.
        val currentState = uiState.value
        if (currentState is EditProfileUiState.Content) {
            _uiState.value = update(currentState)
        }
    }

    /**
     * اعتبارسنجی محلی فرم
     */
    private fun validateForm(form: EditProfileForm): EditProfileValidationErrors {
        // The length check trims first, so " a " counts as one character and is rejected.
        val firstNameError = when {
            form.firstName.isBlank() -> "نام را وارد کنید"
            form.firstName.trim().length < 2 -> "نام باید حداقل ۲ کاراکتر باشد"
            else -> null
        }
        val lastNameError = when {
            form.lastName.isBlank() -> "نام خانوادگی را وارد کنید"
            form.lastName.trim().length < 2 -> "نام خانوادگی باید حداقل ۲ کاراکتر باشد"
            else -> null
        }
        // A blank mobile passes because the field is optional. A non-empty one must have exactly
        // 11 digits, and earlier filtering ensures it holds digits only.
        val mobileError = when {
            form.mobile.isBlank() -> null
            // Any length other than 11 is flagged. An empty mobile is allowed.
            form.mobile.length != 11 -> "شماره موبایل باید ۱۱ رقم باشد"
            else -> null
        }
        // Works the same way as the mobile check: empty is allowed, otherwise exactly 10 digits
        // are required.
        val nationalCodeError = when {
            form.nationalCode.isBlank() -> null
            form.nationalCode.length != 10 -> "کد ملی باید ۱۰ رقم باشد"
            else -> null
        }
        // Province, city and gender are all required. An unchosen one produces an error even
        // though phone and address may be empty.
        val provinceError = if (form.selectedProvince == null) "استان را انتخاب کنید" else null
        val cityError = if (form.selectedCity == null) "شهر را انتخاب کنید" else null
        val genderError = if (form.selectedGender == null) "جنسیت را انتخاب کنید" else null

        val birthDateError = validatePersianBirthDate(form.birthYear, form.birthMonth, form.birthDay)

        return EditProfileValidationErrors(
            firstNameError, lastNameError, mobileError, nationalCodeError,
            provinceError, cityError, birthDateError, genderError
        )
    }

    /**
     * بررسی تاریخ شمسی: هم از نظر فرمت و هم تعداد روزهای هر ماه
     */
    private fun validatePersianBirthDate(yearStr: String, monthStr: String, dayStr: String): String? {
        // All three parts blank means no birthday was given, which passes. A partly filled date
        // fails on the next check.
        if (yearStr.isBlank() && monthStr.isBlank() && dayStr.isBlank()) return null // تاریخ تولد اجباری نیست
        if (yearStr.isBlank() || monthStr.isBlank() || dayStr.isBlank()) return "تاریخ تولد را کامل وارد کنید"

        val y = yearStr.toIntOrNull() ?: return "سال تولد معتبر نیست"
        val m = monthStr.toIntOrNull() ?: return "ماه تولد معتبر نیست"
        val d = dayStr.toIntOrNull() ?: return "روز تولد معتبر نیست"

        // The year must fall within 1300..1405 inclusive and the month within 1..12.
        if (y !in 1300..1405) return "سال تولد معتبر نیست"
        if (m !in 1..12) return "ماه تولد باید بین ۱ تا ۱۲ باشد"

        // The month decides the day limit: months 1 to 6 allow 31 days, 7 to 11 allow 30, and 12
        // allows 29. For example day 31 in month 7 is rejected, while 31 in month 6 passes.
        val maxDay = when (m) {
            in 1..6 -> 31
            in 7..11 -> 30
            12 -> 29
            else -> 0
        }

        if (d !in 1..maxDay) return "روز تولد معتبر نیست"
        return null
    }

    /**
     * Each event is sent from its own coroutine, so callers never suspend, and the buffered
     * channel holds events until the screen collects them.
     */
    private fun sendEvent(event: EditProfileUiEvent) {
        viewModelScope.launch { _events.send(event) }
    }
}
