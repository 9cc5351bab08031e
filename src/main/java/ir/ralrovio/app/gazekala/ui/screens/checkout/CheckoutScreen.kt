/*
 * Renders the checkout flow from one immutable CheckoutUiState and sends every gesture back up as
 * a CheckoutAction, keeping no state of its own beyond animation values. The state's step picks
 * the step body, the progress band and the bottom action band, and flags in the state open the
 * address and PIN sheets. The progress band indexes a list of step labels by the step's ordinal,
 * so each label has to sit at its step's ordinal. The action band hands off to a review or a
 * payment variant, and both use TotalRow to show either an amount or a skeleton. System back is
 * routed to actions only on the payment and result steps; on the review step it is left to
 * enclosing handlers.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.core.currency.rialMoney
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.card.AppHairline
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonLine
import ir.ralrovio.app.gazekala.ui.designsystem.AppMotion
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.PaymentStep
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.ResultStep
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.ReviewStep
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.ReviewStepSkeleton
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.AddressPickerContent
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinBottomSheet
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Stateless checkout screen: renders [uiState] and reports every user intent through [onAction].
 *
 * Layout structure: a step-progress band sits under the [AppToolbar], an [AnimatedContent]-animated
 * step body fills the remaining space, and a hairline-topped action band with the step's totals
 * and primary CTA is anchored to the bottom.
 *
 * @param modifier Applied to the root [Scaffold].
 * @param snackbarHostState Host for snackbars; defaults to a remembered instance.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CheckoutScreen(
    uiState: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // Read here in composition because the transitionSpec lambda below is not composable and
    // cannot read a CompositionLocal itself.
    val layoutDirection = LocalLayoutDirection.current
    // While the keyboard is open the bottom action band is hidden.
    val keyboardVisible = WindowInsets.isImeVisible
    // Only the review and payment steps have labels, so the progress band shows "1 of 2" or "2 of
    // 2" and is never drawn for the result step, which has no entry.
    val steps = listOf(
        stringResource(R.string.checkout_step_review),
        stringResource(R.string.checkout_step_payment),
    )

    Scaffold(
        // Keeps the content above the on-screen keyboard.
        modifier = modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            Column {
                // The toolbar back click sends the same BackClick that the payment-step
                // BackHandler sends, so on payment the arrow and system back behave the same way.
                AppToolbar(
                    titleRes = R.string.checkout_title,
                    showBack = uiState.step != CheckoutStep.RESULT,
                    onBackClick = { onAction(CheckoutAction.BackClick) },
                    containerColor = MaterialTheme.colorScheme.background,
                )
                // Hidden on the result step.
                if (uiState.step != CheckoutStep.RESULT) {
                    // The step's ordinal is used directly as the index into steps, so the two
                    // lists must stay in the same order.
                    CheckoutProgress(
                        steps = steps,
                        currentIndex = uiState.step.ordinal,
                    )
                }
            }
        },
        // The action band is hidden on the result step, while the screen is initializing and
        // while the keyboard is up.
        bottomBar = {
            val showActionBand = uiState.step != CheckoutStep.RESULT &&
                !uiState.isInitializing &&
                !keyboardVisible
            AnimatedVisibility(
                visible = showActionBand,
                enter = fadeIn(AppMotion.enter()),
                exit = fadeOut(AppMotion.exit()),
            ) {
                // The whole state is passed down and the bar picks its own content per step. It is
                // only drawn while showActionBand holds.
                CheckoutActionBar(uiState = uiState, onAction = onAction)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) {
            // weight(1f) gives the step body whatever height the Column has left. Because
            // targetState is only the step, changes to other fields recompose the current body
            // without replaying the slide.
            AnimatedContent(
                targetState = uiState.step,
                modifier = Modifier.weight(1f),
                transitionSpec = {
                    // Direction follows layout, never language alone. LTR moves forward to the
                    // right; RTL exactly mirrors both axes while keeping the same fade.
                    val direction = if ((targetState.ordinal > initialState.ordinal) ==
                        (layoutDirection == LayoutDirection.Ltr)
                    ) {
                        // Worked case: in LTR, going from review to payment gives (true == true),
                        // so the direction is 1. The new body enters from +width/5 and the old one
                        // leaves toward -width/5, which is 200px on a 1000px width. The same move
                        // in RTL gives (true == false), so the direction is -1 and the sides swap.
                        // Going back in LTR also gives -1.
                        1
                    } else {
                        -1
                    }
                    (
                        slideInHorizontally(AppMotion.enter()) { it / 5 * direction } +
                            fadeIn(AppMotion.enter())
                        ) togetherWith
                        (
                            slideOutHorizontally(AppMotion.exit()) { -it / 5 * direction } +
                                fadeOut(AppMotion.exit())
                            )
                },
                label = "checkout_step",
            ) { step ->
                when (step) {
                    CheckoutStep.REVIEW -> {
                        // Only the review step is gated on initialization; the payment and result
                        // bodies render whatever state they receive.
                        if (uiState.isInitializing) {
                            ReviewStepSkeleton()
                        } else {
                            ReviewStep(uiState = uiState, onAction = onAction)
                        }
                    }

                    // PaymentStep gets the full state and action sink. The pay button itself lives
                    // in PaymentActionBar, not here.
                    CheckoutStep.PAYMENT -> PaymentStep(state = uiState, onAction = onAction)

                    // Both back-to-cart and done send DoneClick, so whatever handles the action
                    // cannot tell the two buttons apart.
                    CheckoutStep.RESULT -> ResultStep(
                        state = uiState,
                        onRetryClick = { onAction(CheckoutAction.RetryPayment) },
                        onCheckAgainClick = { onAction(CheckoutAction.CheckOrderStatus) },
                        onViewOrderClick = { onAction(CheckoutAction.ViewOrderClick) },
                        onBackToCartClick = { onAction(CheckoutAction.DoneClick) },
                        onDoneClick = { onAction(CheckoutAction.DoneClick) },
                    )
                }
            }
        }
    }

    if (uiState.showAddressPicker) {
        // The sheet stays visible while showAddressPicker is true. Dismissing it only reports
        // DismissAddressPicker, and the sheet leaves composition once the state clears the flag.
        // Its sheet state is remembered anew each time it opens.
        ModalBottomSheet(
            onDismissRequest = { onAction(CheckoutAction.DismissAddressPicker) },
            sheetState = rememberModalBottomSheetState(),
            shape = AppShapes.bottomSheet,
            containerColor = MaterialTheme.colorScheme.surface,
        ) {
            // Whatever the picker passes on selection is forwarded unchanged in AddressSelected.
            // Adding or managing addresses is only reported, not handled here.
            AddressPickerContent(
                addresses = uiState.addresses,
                selectedAddressId = uiState.selectedAddressId,
                onAddressSelected = { onAction(CheckoutAction.AddressSelected(it)) },
                onAddNewClick = { onAction(CheckoutAction.AddAddressClick) },
                onManageClick = { onAction(CheckoutAction.ManageAddressesClick) },
            )
        }
    }

    if (uiState.showPinSheet) {
        // The token from a successful PIN check is forwarded in PinVerified. As with the address
        // sheet, closing the sheet depends on the state clearing showPinSheet after
        // DismissPinSheet.
        WalletPinBottomSheet(
            onDismiss = { onAction(CheckoutAction.DismissPinSheet) },
            onVerified = { token -> onAction(CheckoutAction.PinVerified(token)) },
        )
    }

    // On the result step, back finishes the checkout.
    BackHandler(
        enabled = uiState.step == CheckoutStep.RESULT,
        onBack = { onAction(CheckoutAction.DoneClick) },
    )

    // On the payment step, back is reported as a back click.
    BackHandler(
        enabled = uiState.step == CheckoutStep.PAYMENT,
        onBack = { onAction(CheckoutAction.BackClick) },
    )
}

/**
 * Step title, an "x / n" label and one fill segment per step.
 */
@Composable
private fun CheckoutProgress(
    steps: List<String>,
    currentIndex: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppSpacing.md)
            .padding(bottom = AppSpacing.sm),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // getOrNull and orEmpty turn an out-of-range index, such as the result step's ordinal,
            // into an empty title instead of a crash.
            Text(
                text = steps.getOrNull(currentIndex).orEmpty(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
            )
            // The format arguments are the 1-based position and the step count. The payment step's
            // index 1 becomes position 2 of 2.
            Text(
                text = stringResource(
                    R.string.checkout_step_progress,
                    currentIndex + 1,
                    steps.size,
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Spacer(Modifier.height(AppSpacing.sm))
        // Segments up to and including the current step are filled.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // Each segment animates its own fill, so moving from review to payment animates only
            // segment 1 from 0 to 1 while segment 0 stays full. The number of steps is fixed, so
            // the order of these animation calls stays stable across recompositions.
            steps.indices.forEach { index ->
                val fraction by animateFloatAsState(
                    targetValue = if (index <= currentIndex) 1f else 0f,
                    animationSpec = AppMotion.standard(),
                    label = "checkoutProgressFill",
                )
                // The pill clip on the 3dp track also rounds the fill inside it, since the fill is
                // drawn within the clipped box.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(3.dp)
                        .clip(AppShapes.pill)
                        .background(AppTheme.extendedColors.track),
                ) {
                    // The fill grows from the box's start edge, which follows layout direction, so
                    // in RTL it fills from the right.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(fraction)
                            .background(MaterialTheme.colorScheme.primary),
                    )
                }
            }
        }
    }
}

/*
 * Bottom band: a hairline on top, then the current step's totals and primary action.
 */
@Composable
private fun CheckoutActionBar(
    uiState: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
) {
    // The surface paints behind the navigation bar; the inner column pads its content clear of it.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // The hairline sits outside the padded column, so it spans the full width at the very top
        // of the band.
        Column {
            AppHairline()
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = AppSpacing.md, vertical = AppSpacing.sm),
            ) {
                // The band is hidden on the result step, so the Unit branch only keeps the when
                // exhaustive.
                when (uiState.step) {
                    CheckoutStep.REVIEW -> ReviewActionBar(uiState = uiState, onAction = onAction)
                    CheckoutStep.PAYMENT -> PaymentActionBar(uiState = uiState, onAction = onAction)
                    CheckoutStep.RESULT -> Unit
                }
            }
        }
    }
}

@Composable
private fun ReviewActionBar(
    uiState: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
) {
    Column {
        // The value is null while there is no quote, and isLoading is also forced true then, so
        // the skeleton shows until a quote arrives.
        TotalRow(
            label = stringResource(R.string.checkout_payable),
            value = uiState.quote?.payable?.let { orderMoney(it) },
            isLoading = uiState.isQuoteLoading || uiState.quote == null,
        )
        // The warning depends only on whether an address is selected. Whether the button is
        // enabled comes separately from canContinueToPayment.
        if (uiState.selectedAddressId == null) {
            Text(
                text = stringResource(R.string.checkout_address_missing),
                modifier = Modifier.padding(bottom = AppSpacing.xs),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // While isSubmitting is true the button shows its loading form; enabling is still governed
        // by canContinueToPayment.
        AppButton(
            text = stringResource(R.string.checkout_continue_to_payment),
            onClick = { onAction(CheckoutAction.ContinueToPayment) },
            enabled = uiState.canContinueToPayment,
            loading = uiState.isSubmitting,
            trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
        )
    }
}

@Composable
private fun PaymentActionBar(
    uiState: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
) {
    Column {
        // The cases are checked in priority order: waiting on the gateway hides everything else,
        // then a wallet shortfall replaces the pay action, and only otherwise is the payable total
        // with the pay button shown.
        if (uiState.awaitingGatewayReturn) {
            // While waiting on the payment gateway, only a waiting note is shown.
            Text(
                text = stringResource(R.string.checkout_gateway_waiting),
                modifier = Modifier.padding(vertical = AppSpacing.sm),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else if (uiState.isWalletShort) {
            // Shortfall amounts are formatted with rialMoney, while order prices go through
            // orderMoney, so the two amounts take different formatters.
            TotalRow(
                label = stringResource(R.string.checkout_wallet_shortfall),
                value = rialMoney(uiState.walletShortfallRial),
                isLoading = uiState.isWalletQuoteLoading,
                valueColor = MaterialTheme.colorScheme.error,
            )
            // The label embeds the same formatted shortfall as the row above. The click only
            // reports ChargeWalletClick.
            AppButton(
                text = stringResource(
                    R.string.checkout_charge_wallet_amount,
                    rialMoney(uiState.walletShortfallRial),
                ),
                onClick = { onAction(CheckoutAction.ChargeWalletClick) },
            )
        } else {
            // The wallet quote's rial amount is preferred, then the placed order's remaining
            // price. The skeleton shows only while no order is placed, so a placed order without a
            // wallet quote displays its remaining order price.
            TotalRow(
                label = stringResource(R.string.checkout_payable),
                value = uiState.walletQuote?.let { quote ->
                    rialMoney(quote.rialPayable)
                } ?: uiState.placedOrder?.let { placed -> orderMoney(placed.remainingOrderPrice) },
                isLoading = uiState.placedOrder == null,
            )
            // The button stays disabled through isWalletQuotePending even though the row may
            // already show the order's remaining price.
            AppButton(
                text = stringResource(R.string.checkout_pay_now),
                onClick = { onAction(CheckoutAction.ConfirmPayment) },
                // Disabled without a placed order, while submitting, after the reservation
                // expires or while the wallet quote is pending.
                enabled = uiState.placedOrder != null && !uiState.isSubmitting &&
                    !uiState.isReservationExpired && !uiState.isWalletQuotePending,
                loading = uiState.isSubmitting,
            )
        }
    }
}

/**
 * valueColor defaults to the theme's onSurface, read at each call; the wallet shortfall row
 * overrides it with the error color.
 */
@Composable
private fun TotalRow(
    label: String,
    value: String?,
    isLoading: Boolean,
    valueColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppSpacing.sm),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A skeleton stands in for the value while loading or while no value is known.
        if (!isLoading && value != null) {
            Text(
                text = value,
                color = valueColor,
                style = MaterialTheme.typography.titleMedium,
            )
        } else {
            // A fixed 96dp by 18dp skeleton keeps the row at a steady height while the amount is
            // unknown.
            SkeletonLine(modifier = Modifier.width(96.dp), height = 18.dp)
        }
    }
}
