package ir.ralrovio.app.gazekala.ui.screens.intro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Static intro page content.
 *
 * @property imageRes Drawable resource of the page.
 * @property titleRes Main title text resource.
 * @property descriptionRes Supporting description text resource.
 */
data class IntroPage(
    @param:DrawableRes val imageRes: Int,
    @param:StringRes val titleRes: Int,
    @param:StringRes val descriptionRes: Int
)
