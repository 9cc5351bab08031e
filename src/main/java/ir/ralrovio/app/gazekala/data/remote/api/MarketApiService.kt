/*
 * Declares the storefront calls: AI FAQ entries, categories, product lookups by name, barcode,
 * category or ranking, single products, comments, sliders and search. It also posts comments and
 * subscriptions. Most replies are bare bodies, and only search is wrapped in ApiEnvelope.
 */
package ir.ralrovio.app.gazekala.data.remote.api

import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.ApiMessageResponse
import ir.ralrovio.app.gazekala.data.remote.dto.market.AiFaqDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.CategoryDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.CommentResponseDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.ProductDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.SearchResultDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.SingleProductResponseDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.SliderDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.StoreCommentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketApiService {
    @GET("public/get_ai_faq")
    suspend fun getAiFaq(): Response<List<AiFaqDto>>

    @GET("public/get_single_ai_faq/{id}")
    suspend fun getSingleAiFaq(@Path("id") id: String): Response<AiFaqDto>

    /**
     * An empty-string default is still sent as an empty name parameter, because Retrofit drops
     * only null query values. getCategoryChildren has the same default.
     */
    @GET("public/get_category")
    suspend fun getCategories(@Query("name") name: String = ""): Response<List<CategoryDto>>

    @GET("public/get_category_child")
    suspend fun getCategoryChildren(@Query("name") name: String = ""): Response<List<CategoryDto>>

    /**
     * All four filters default to empty strings, so they always appear in the query whether set or
     * not.
     */
    @GET("public/get_product")
    suspend fun getProducts(
        @Query("fa_name") faName: String = "",
        @Query("code") code: String = "",
        @Query("brand_id") brandId: String = "",
        @Query("category_id") categoryId: String = "",
    ): Response<List<ProductDto>>

    @GET("public/get_product_by_barcode/{barcode}")
    suspend fun getProductByBarcode(@Path("barcode") barcode: String): Response<ProductDto>

    /**
     * sort and limit default to null and are then left out of the query.
     */
    @GET("public/get_product_by_category/{category_id}")
    suspend fun getProductsByCategory(
        @Path("category_id") categoryId: String,
        @Query("sort") sort: String? = null,
        @Query("limit") limit: Int? = null,
    ): Response<List<ProductDto>>

    /**
     * Hits the same get_product path as getProducts but with ranking parameters. sort and limit
     * are required, while minPurity and hasDiscount are sent as Int values only when non-null.
     */
    @GET("public/get_product")
    suspend fun getRankedProducts(
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("min_purity") minPurity: Int? = null,
        @Query("has_discount") hasDiscount: Int? = null,
    ): Response<List<ProductDto>>

    @GET("public/get_single_product/{id}")
    suspend fun getSingleProduct(@Path("id") productId: String): Response<SingleProductResponseDto>

    @GET("public/get_slider/{type}")
    suspend fun getSlider(@Path("type") type: String): Response<List<SliderDto>>

    /**
     * Comments are fetched by page number, starting from page 1 by default.
     */
    @GET("public/get_comment/{id}")
    suspend fun getComments(
        @Path("id") productId: String,
        @Query("page") page: Int = 1,
    ): Response<CommentResponseDto>

    /**
     * types defaults to products. limit has no default, so every caller must pass one.
     */
    @GET("search")
    suspend fun search(
        @Query("q") query: String,
        @Query("types") types: String = "products",
        @Query("limit") limit: Int,
    ): Response<ApiEnvelope<SearchResultDto>>

    @POST("user/store_comment")
    suspend fun storeComment(@Body body: StoreCommentRequest): Response<ApiMessageResponse>

    /**
     * The subscription fields travel as query parameters on a POST with no body.
     */
    @POST("public/store_subscribe")
    suspend fun storeSubscribe(
        @Query("mobile") mobile: String,
        @Query("name") name: String,
        @Query("family") family: String,
        @Query("job") job: String,
    ): Response<ApiMessageResponse>
}
