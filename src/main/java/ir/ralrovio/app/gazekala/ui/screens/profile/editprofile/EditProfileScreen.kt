/*
 * Renders the edit-profile screen from an EditProfileUiState and reports every user interaction
 * back as an EditProfileAction through a single onAction callback, so the screen holds no form
 * state of its own. EditProfileScreen picks one of three bodies (a spinner, an error panel with
 * retry, or the form) from the state it is given. The form body is a scrollable column of section
 * cards with a save button pinned over its bottom edge. Every field shows values and validation
 * messages read from the Content state, and a change comes back only after the caller applies the
 * matching action and passes a new state.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.material.icons.outlined.Wc
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.card.AppCard
import ir.ralrovio.app.gazekala.ui.components.input.AppInput
import ir.ralrovio.app.gazekala.ui.screens.profile.components.CityDropdown
import ir.ralrovio.app.gazekala.ui.screens.profile.components.GenderSelector
import ir.ralrovio.app.gazekala.ui.screens.profile.components.ProvinceDropdown
import ir.ralrovio.app.gazekala.ui.theme.GazeKalaTheme
import ir.ralrovio.app.gazekala.util.fullNameOf

/**
 * Stateless entry point: the caller owns uiState and the snackbar host, and every click or edit
 * goes out through onAction, including back navigation and retry.
 */
@Composable
fun EditProfileScreen(
    uiState: EditProfileUiState,
    onAction: (EditProfileAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Insets are applied to the Scaffold itself, so imePadding shrinks the whole layout when the
    // keyboard opens and the pinned save bar rises above it instead of being covered.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            AppToolbar(
                title = "ویرایش پروفایل",
                showBack = true,
                onBackClick = { onAction(EditProfileAction.BackClick) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        when (uiState) {
            // Loading is matched by equality rather than with `is`, so it is a single value, while
            // Error and Content carry data and are matched by type.
            EditProfileUiState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is EditProfileUiState.Error -> {
                // Retry only emits RetryClick; what gets reloaded is decided by whoever handles
                // the action, not here.
                ErrorState(
                    title = uiState.title,
                    message = uiState.message,
                    onRetry = { onAction(EditProfileAction.RetryClick) },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                )
            }

            is EditProfileUiState.Content -> {
                // innerPadding is passed down as a modifier so the form starts below the toolbar;
                // the form adds its own spacing on top of it.
                EditProfileContent(
                    content = uiState,
                    onAction = onAction,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        }
    }
}

/**
 * Builds the form from one Content snapshot. Text fields, dropdowns and the gender selector all
 * read content.form, and their error slots read content.validationErrors. The pinned button reads
 * content.isSaving.
 */
@Composable
private fun EditProfileContent(
    content: EditProfileUiState.Content,
    onAction: (EditProfileAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Registered once per composition and kept across recompositions. The picked URI is turned
    // into a string and sent as AvatarChanged, and that string is later fed straight to the image
    // loader as avatarUrl.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            onAction(EditProfileAction.AvatarChanged(uri.toString()))
        }
    }

    // The outer Box lets the save bar be drawn on top of the scrolling column instead of below it,
    // so the button stays visible at any scroll position.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 90dp bottom padding is derived from the save bar: a 54dp button plus 12dp of
        // vertical padding above and below comes to 78dp, which leaves 12dp of slack so the last
        // card can scroll fully clear of the bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp)
                // Leaves room for the save bar anchored at the bottom
                .padding(bottom = 90.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The name under the avatar is built from the same form fields as the inputs, so it
            // updates as the user types rather than showing the saved name.
            AvatarSection(
                avatarUrl = content.form.avatarUrl,
                firstName = content.form.firstName,
                lastName = content.form.lastName,
                onChangeAvatar = { pickImageLauncher.launch("image/*") }
            )

            InfoSectionCard(
                title = "اطلاعات فردی",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Person,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                // Each AppInput echoes its text back through an action. The displayed value
                // changes only when the caller returns a state with the new text.
                AppInput(
                    value = content.form.firstName,
                    onValueChange = { onAction(EditProfileAction.FirstNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "نام",
                    errorText = content.validationErrors.firstName
                )

                Spacer(modifier = Modifier.height(12.dp))

                AppInput(
                    value = content.form.lastName,
                    onValueChange = { onAction(EditProfileAction.LastNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "نام خانوادگی",
                    errorText = content.validationErrors.lastName
                )
            }

            InfoSectionCard(
                title = "اطلاعات تماس",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Phone,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                // The mobile field is rendered disabled, so it shows the stored number without
                // letting the user edit it. Its validation message is still wired and will appear
                // if the state carries one.
                AppInput(
                    value = content.form.mobile,
                    onValueChange = { onAction(EditProfileAction.MobileChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "شماره موبایل",
                    enabled = false,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    textDirection = TextDirection.Ltr,
                    errorText = content.validationErrors.mobile
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The landline field has no errorText argument, so no validation message is ever
                // shown under it. Its supporting text marks it as optional.
                AppInput(
                    value = content.form.phone,
                    onValueChange = { onAction(EditProfileAction.PhoneChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "تلفن ثابت",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    supportingText = "اختیاری",
                    textDirection = TextDirection.Ltr
                )
            }

            InfoSectionCard(
                title = "کد ملی",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Badge,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                // The supporting hint asks for ten digits, but the screen itself does not limit
                // length or characters. The Number keyboard is only a hint, and any check has to
                // come back through validationErrors.nationalCode.
                AppInput(
                    value = content.form.nationalCode,
                    onValueChange = { onAction(EditProfileAction.NationalCodeChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "کد ملی",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    supportingText = "اختیاری - ۱۰ رقم",
                    errorText = content.validationErrors.nationalCode,
                    textDirection = TextDirection.Ltr
                )
            }

            InfoSectionCard(
                title = "موقعیت",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.LocationOn,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                // The dropdown's error flag is derived from whether a message exists, so setting
                // validationErrors.province to a string both colours the field and shows the text.
                ProvinceDropdown(
                    selectedProvince = content.form.selectedProvince,
                    provinces = content.provinces,
                    onProvinceChanged = {
                        onAction(EditProfileAction.ProvinceSelected(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = content.validationErrors.province != null,
                    errorText = content.validationErrors.province
                )

                Spacer(modifier = Modifier.height(12.dp))

                // City selection is disabled until a province is chosen, and isLoadingCities lets
                // the dropdown show progress while the list in content.cities is being filled for
                // that province.
                CityDropdown(
                    selectedCity = content.form.selectedCity,
                    cities = content.cities,
                    onCityChanged = {
                        onAction(EditProfileAction.CitySelected(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = content.form.selectedProvince != null,
                    isLoading = content.isLoadingCities,
                    isError = content.validationErrors.city != null,
                    errorText = content.validationErrors.city
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The address is the only multi-line input here. It grows up to three lines before
                // scrolling inside the field.
                AppInput(
                    value = content.form.address,
                    onValueChange = { onAction(EditProfileAction.AddressChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = "آدرس",
                    singleLine = false,
                    maxLines = 3,
                    supportingText = "اختیاری"
                )
            }

            InfoSectionCard(
                title = "تاریخ تولد",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.CalendarMonth,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                // A fixed hint above the three inputs states the calendar the day, month and year
                // are expected in.
                Text(
                    text = "تاریخ را به شمسی وارد کنید",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Weights 1.2, 1.2 and 1.6 sum to 4.0, so after the two 8dp gaps the year field
                // takes 40% of the row and day and month 30% each, giving the four-digit year more
                // room.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The three date parts are separate strings with no errorText of their own.
                    // Any date problem is reported once, below the row, through
                    // validationErrors.birthDate.
                    AppInput(
                        value = content.form.birthDay,
                        onValueChange = { onAction(EditProfileAction.BirthDayChanged(it)) },
                        modifier = Modifier.weight(1.2f),
                        label = "روز",
                        textDirection = TextDirection.Ltr,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )

                    AppInput(
                        value = content.form.birthMonth,
                        onValueChange = { onAction(EditProfileAction.BirthMonthChanged(it)) },
                        modifier = Modifier.weight(1.2f),
                        label = "ماه",
                        textDirection = TextDirection.Ltr,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )

                    AppInput(
                        value = content.form.birthYear,
                        onValueChange = { onAction(EditProfileAction.BirthYearChanged(it)) },
                        modifier = Modifier.weight(1.6f),
                        label = "سال",
                        textDirection = TextDirection.Ltr,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                // This block and the one below are mutually exclusive. When birthDate holds an
                // error it is shown here, and the confirmation line is skipped because it requires
                // that error to be null.
                content.validationErrors.birthDate?.let { error ->
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // The confirmation appears only when the form's birthDateText is non-blank and no
                // date error is set, so a partly typed or invalid date shows either nothing or the
                // error.
                if (content.form.birthDateText.isNotBlank() && content.validationErrors.birthDate == null) {
                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = "تاریخ انتخاب‌شده: ${content.form.birthDateText}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            // Gender uses a dedicated selector component rather than a text input. It reports
            // choices through GenderSelected, and its validation message comes from
            // validationErrors.gender.
            InfoSectionCard(
                title = "جنسیت",
                icon = {
                    Icon(
                        imageVector = Icons.Outlined.Wc,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            ) {
                GenderSelector(
                    selectedGender = content.form.selectedGender,
                    onGenderChanged = {
                        onAction(EditProfileAction.GenderSelected(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    errorText = content.validationErrors.gender
                )
            }
        }

        // Drawn after the Column inside the same Box, so it sits on top. The opaque background
        // hides form content scrolling underneath it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Disabling the button while isSaving is true stops repeated SaveClick actions during
            // an in-flight save. The caller must clear isSaving for the button to work again.
            Button(
                onClick = { onAction(EditProfileAction.SaveClick) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                enabled = !content.isSaving,
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                // The 20dp spinner replaces the label rather than sitting beside it, keeping the
                // button at its fixed 54dp height in both states.
                if (content.isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = "ذخیره تغییرات")
                }
            }
        }
    }
}

/**
 * Shows the avatar, a camera badge that starts the image picker through onChangeAvatar, and the
 * user's full name. It receives only plain values, not the whole state.
 */
@Composable
private fun AvatarSection(
    avatarUrl: String?,
    firstName: String,
    lastName: String,
    onChangeAvatar: () -> Unit
) {
    AppCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 112dp outer box is 16dp wider than the 96dp circle, which leaves 8dp on each
            // side. The 32dp badge aligned to its bottom-end corner therefore overlaps the
            // circle's edge instead of sitting fully inside it.
            Box(
                modifier = Modifier.size(112.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)),
                    contentAlignment = Alignment.Center
                ) {
                    // A null avatarUrl shows a tinted person icon. Any non-null value, including
                    // the content URI produced by the picker, is handed to the image loader.
                    if (avatarUrl != null) {
                        // Crop scales the image to fill the circle without letterboxing, and the
                        // extra clip keeps the cropped image round while it crossfades in.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(avatarUrl)
                                .crossfade(true)
                                .build(),
                            contentDescription = "تصویر پروفایل",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Outlined.Person,
                            contentDescription = "پیش‌فرض پروفایل",
                            modifier = Modifier.size(48.dp),
                            tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.50f)
                        )
                    }
                }

                // The badge is clipped before it is made clickable, so the touch ripple stays
                // inside the 32dp circle.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                        .clickable(onClick = onChangeAvatar),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Outlined.CameraAlt,
                        contentDescription = "تغییر تصویر",
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The name comes from fullNameOf with the current first and last name fields, so it
            // follows what is typed in the inputs.
            Text(
                text = fullNameOf(firstName, lastName),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * Gives every section the same layout: a card holding an icon and title header, a 16dp gap, then
 * the caller's content slot stacked in a Column.
 */
@Composable
private fun InfoSectionCard(
    title: String,
    icon: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    AppCard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon()

                // A Spacer with only padding(4.dp) takes its size from that padding, 4dp on each
                // side, so it inserts an 8dp gap between icon and title.
                Spacer(modifier = Modifier.padding(4.dp))

                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            content()
        }
    }
}

/**
 * Full-area fallback for the Error state: a centred title, message and retry button, with the
 * caller supplying the size through the modifier.
 */
@Composable
private fun ErrorState(
    title: String,
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge
            )

            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The button only invokes onRetry. The screen goes back to loading or content only
            // when the caller changes uiState.
            Button(onClick = onRetry) {
                Text(text = "تلاش دوباره")
            }
        }
    }
}

/**
 * Preview with every form field filled. isSaving is true, so the save button renders its spinner.
 * fakeProvinces and fakeCities must be non-empty, because first() throws on an empty list.
 */
@Preview(showBackground = true, locale = "fa")
@Composable
private fun EditProfileScreenLightPreview() {
    // The snackbar state is remembered so recomposition in the preview does not replace it. The
    // preview never shows a snackbar.
    val snackbarHostState = remember { SnackbarHostState() }

    GazeKalaTheme {
        EditProfileScreen(
            uiState = EditProfileUiState.Content(
                form = EditProfileForm(
                    firstName = "علی",
                    lastName = "احمدی",
                    mobile = "09120000000",
                    phone = "02112345678",
                    nationalCode = "2280000000",
                    address = "تهران، خیابان انقلاب",
                    selectedProvince = fakeProvinces.first(),
                    selectedCity = fakeCities.first(),
                    avatarUrl = null,
                    birthDay = "15",
                    birthMonth = "06",
                    birthYear = "1378",
                    selectedGender = Gender.MALE
                ),
                provinces = fakeProvinces,
                cities = fakeCities.take(5),
                isLoadingCities = false,
                isSaving = true
            ),
            onAction = {},
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Same setup as the first preview except that phone and address are omitted, so those fields show
 * the form's default values. It uses the same theme call with no extra arguments.
 */
@Preview(showBackground = true, locale = "fa")
@Composable
private fun EditProfileScreenDarkPreview() {
    val snackbarHostState = remember { SnackbarHostState() }

    GazeKalaTheme {
        EditProfileScreen(
            uiState = EditProfileUiState.Content(
                form = EditProfileForm(
                    firstName = "علی",
                    lastName = "احمدی",
                    mobile = "09120000000",
                    nationalCode = "2280000000",
                    selectedProvince = fakeProvinces.first(),
                    selectedCity = fakeCities.first(),
                    avatarUrl = null,
                    birthDay = "15",
                    birthMonth = "06",
                    birthYear = "1378",
                    selectedGender = Gender.MALE
                ),
                provinces = fakeProvinces,
                cities = fakeCities.take(5),
                isLoadingCities = false,
                isSaving = true
            ),
            onAction = {},
            snackbarHostState = snackbarHostState
        )
    }
}
