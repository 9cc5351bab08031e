package ir.ralrovio.app.gazekala.ui.screens.zekrcounter.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

/** Shared composable slots used by the zekr counter screen. */
internal object ComposableSingletonsZekrCounterScreen {
  /** Top bar title. */
  val titleText: @Composable () -> Unit = {
    Text(stringResource(R.string.zekr_counter_title))
  }

  /** Navigation icon of the top bar. */
  val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.back))
  }

  /** Settings action icon of the top bar. */
  val settingsIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Settings, stringResource(R.string.settings))
  }

  /** Label of the daily goal field. */
  val dailyGoalLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.daily_goal))
  }

  /** Icon of the save goal button. */
  val saveGoalIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Edit, stringResource(R.string.save_goal))
  }
}
