/*
 * Keeps ready-made composable lambdas for the edit profile screen: six outlined icons, two of them
 * PersonOutline, and the label slot for a retry button. Each is a val on an object, so every
 * lambda is built once when its object first loads and the same instance is reused on each
 * recomposition. The icon tint is read from MaterialTheme inside the lambda body, so it resolves
 * during composition and a cached lambda still follows a theme change. Every icon passes null as
 * its content description, which Compose treats as decorative.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.Cake
import androidx.compose.material.icons.outlined.EditLocationAlt
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Stops the compiler from flagging members that no caller in this module references.
 */
@Suppress("unused")
object ComposableSingletons {

    /**
     * Groups the edit profile lambdas. The retry slot has a RowScope receiver, which matches the
     * content parameter of a Material3 Button.
     */
    object EditProfileScreenKt {
        /**
         * Cached icon: PersonOutline
         */
        internal val `editProfileIconPersonOutline`: @Composable () -> Unit = {

                Icon(Icons.Outlined.PersonOutline, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached icon: PhoneAndroid
         */
        internal val `editProfileIconPhoneAndroid`: @Composable () -> Unit = {

                Icon(Icons.Outlined.PhoneAndroid, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached icon: Badge
         */
        internal val `editProfileIconBadge`: @Composable () -> Unit = {

                Icon(Icons.Outlined.Badge, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached icon: EditLocationAlt
         */
        internal val `editProfileIconEditLocationAlt`: @Composable () -> Unit = {

                Icon(Icons.Outlined.EditLocationAlt, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached icon: Cake
         */
        internal val `editProfileIconCake`: @Composable () -> Unit = {

                Icon(Icons.Outlined.Cake, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached icon: PersonOutline
         */
        internal val `editProfileIconPersonOutline·Second`: @Composable () -> Unit = {

                Icon(Icons.Outlined.PersonOutline, null, tint = MaterialTheme.colorScheme.primary)

            }


        /**
         * Cached content slot for Button: Retry
         */
        internal val `editProfileRetryButtonText`: @Composable RowScope.() -> Unit = {

                Text("تلاش مجدد")

            }


    }


}
