package ir.ralrovio.app.gazekala.domain.model

/**
 * How a product feed is ordered. [apiValue] is the value sent to the server for each option.
 */
enum class ProductSort(val apiValue: String) {
    /**
     * apiValue is what the server receives. Renaming an entry leaves requests unchanged, but
     * editing its string changes them.
     */
    Newest("newest"),
    BestSelling("best_selling"),
    PurityDesc("purity_desc"),
    DiscountDesc("discount_desc"),
}
