package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.utils.Resource

/**
 * Result of a cart mutation, telling the UI layer which outcome the cart hit.
 */
sealed interface CartMutationResult {
    /** Added. [newQuantity] is the line's quantity after the add. */
    data class Added(val newQuantity: Int) : CartMutationResult
    /** Product is out of stock; nothing was added. */
    data object OutOfStock : CartMutationResult
    /** Quantity was clamped to [max]. */
    data class ClampedToMax(val max: Int) : CartMutationResult
    /** The mutation failed with [error]. */
    data class Failed(val error: Resource.Error) : CartMutationResult
}
