/*
 * Lists the two layouts the product list can be shown in.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

enum class ProductsViewMode { GRID, LIST }
