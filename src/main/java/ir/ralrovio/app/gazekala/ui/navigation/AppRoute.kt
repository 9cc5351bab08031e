/*
 * Navigation destinations form a sealed hierarchy: each object holds a route pattern with {name}
 * placeholders in path segments or optional query parameters. Destinations that take arguments
 * also provide createRoute, which fills those placeholders to build a concrete path matching the
 * pattern. Free-text and external values go through Uri.encode. Numeric ids and some string ids
 * are inserted unchanged. The …Arg constants repeat the placeholder names so that arguments can be
 * read back by the same keys.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import android.net.Uri

sealed class AppRoute(val route: String) {
    object Login : AppRoute("login")
    object Verify : AppRoute("verify/{phoneNumber}") {
        fun createRoute(phoneNumber: String): String {
            // Uri.encode keeps the number a single path segment; for example "+98 912" becomes
            // "verify/%2B98%20912".
            return "verify/${Uri.encode(phoneNumber)}"
        }
    }
    object SubCategory : AppRoute("subcategory/{parentId}/{parentName}") {
        /**
         * These constants must stay identical to the placeholder names in the pattern above, or
         * reading the argument by key will find nothing.
         */
        const val parentIdArg = "parentId"
        const val parentNameArg = "parentName"

        fun createRoute(parentId: Int, parentName: String): String {
            // The name is encoded because category names may contain spaces or symbols; parentId 7
            // with "Home & Kitchen" gives "subcategory/7/Home%20%26%20Kitchen".
            return "subcategory/$parentId/${Uri.encode(parentName)}"
        }
    }
    data object Products : AppRoute("products/{categoryId}/{categoryTitle}") {
        fun createRoute(categoryId: Int, categoryTitle: String): String {
            return "products/$categoryId/${Uri.encode(categoryTitle)}"
        }
    }
    object ProductDetail : AppRoute("product_detail/{productId}") {
        fun createRoute(productId: String): String {
            // productId is inserted without encoding, so callers must pass a value with no slash
            // or other reserved character, keeping it one path segment.
            return "product_detail/$productId"
        }
    }

    object AllReviews : AppRoute("all_reviews/{productId}") {
        fun createRoute(productId: String): String {
            // Like ProductDetail, the id goes in unencoded and must already be a plain single
            // segment.
            return "all_reviews/$productId"
        }
    }
    object Cart : AppRoute("cart_screen")
    object LanguageSelection : AppRoute("language_selection")
    object Checkout : AppRoute("checkout")
    object Orders : AppRoute("orders")
    object OrderDetail : AppRoute("order_detail/{orderId}") {
        const val orderIdArg = "orderId"
        /**
         * A Long id needs no encoding; 1001 gives "order_detail/1001".
         */
        fun createRoute(orderId: Long): String {
            return "order_detail/$orderId"
        }
    }

    object Home : AppRoute("home")

    object Intro : AppRoute("intro")

    object MarketCategory : AppRoute("category")

    object Notifications : AppRoute("notifications")
    object Search : AppRoute("search")
    object Campaign : AppRoute("campaign")
    object Wallet : AppRoute("Wallet")

    // مسیرهای مربوط به پنل حسابداری
    object Transactions : AppRoute("transactions")
    object ChargeWallet : AppRoute("charge_wallet")

    // اسکنر و QR
    object Scanner : AppRoute("scanner")
    object BarcodeResult : AppRoute("barcode_result/{barcode}") {
        const val barcodeArg = "barcode"
        fun createRoute(barcode: String): String {
            return "barcode_result/${Uri.encode(barcode)}"
        }
    }
    object MyQrWallet : AppRoute("my_qr_wallet")
    /**
     * The qr value is an optional query parameter rather than a path segment, so the destination
     * can be opened with or without a scanned code.
     */
    object SendMoney : AppRoute("send_money?qr={qr}") {
        const val qrArg = "qr"
        fun createRoute(qr: String? = null): String {
            // With a null qr the query is dropped entirely, giving plain "send_money" and leaving
            // the argument absent rather than empty.
            return if (qr != null) {
                "send_money?qr=" + Uri.encode(qr)
            } else {
                "send_money"
            }
        }
    }

    // هاب عملیات
    object OperationsHub : AppRoute("operations_hub")
    object MyOpportunities : AppRoute("my_opportunities")
    object PendingConfirmations : AppRoute("pending_confirmations")
    object OperationDetail : AppRoute("operation_detail/{operationId}") {
        fun createRoute(operationId: String): String {
            return "operation_detail/$operationId"
        }
    }

    object OpportunityForm : AppRoute("opportunity_form?opportunityId={opportunityId}") {
        const val opportunityIdArg = "opportunityId"
        /**
         * Omitting opportunityId yields "opportunity_form" with no query, while a given id is
         * encoded into the query string.
         */
        fun createRoute(opportunityId: String? = null): String {
            return if (opportunityId != null) {
                "opportunity_form?opportunityId=" + Uri.encode(opportunityId)
            } else {
                "opportunity_form"
            }
        }
    }

    // ===== کمپین گذرگاه مکیب =====
    object CampaignMissions : AppRoute("campaign_missions")
    data object MokebSelection : AppRoute("mokeb_selection?fromVerify={fromVerify}") {
        /**
         * The flag is always written out, so createRoute(true) gives
         * "mokeb_selection?fromVerify=true" and the default gives "…=false".
         */
        fun createRoute(fromVerify: Boolean = false): String = "mokeb_selection?fromVerify=$fromVerify"
    }
    object CampaignDonate : AppRoute("campaign_donate")
    object CampaignMap : AppRoute("campaign_map")
    object ZekrCounter : AppRoute("zekr_counter")
    object OpportunityDetail : AppRoute("opportunity_detail/{opportunityId}") {
        const val opportunityIdArg = "opportunityId"
        fun createRoute(opportunityId: String): String {
            return "opportunity_detail/${Uri.encode(opportunityId)}"
        }
    }

    // ===== مدیریت آدرس‌ها =====
    object Addresses : AppRoute("addresses")
    object AddressForm : AppRoute("address_form?addressId={addressId}") {
        const val addressIdArg = "addressId"
        /**
         * addressId 42 gives "address_form?addressId=42"; null leaves the query off so the form
         * opens without an id.
         */
        fun createRoute(addressId: Int? = null): String {
            return if (addressId != null) {
                "address_form?addressId=$addressId"
            } else {
                "address_form"
            }
        }
    }

    // ===== شبکه کاریابی گذرگاه =====
    object JobNetwork : AppRoute("job_network")

    // ===== چت هوش‌مصنوعی گذرگاه =====
    object ChatAi : AppRoute("chat_ai")
}
