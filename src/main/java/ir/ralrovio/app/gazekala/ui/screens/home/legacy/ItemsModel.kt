/*
 * Supplies fixed sample banner and category lists, built in code, whose images come from a public
 * placeholder-image service.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy

/**
 * Three 800x400 banners, where the differing random query values keep each URL distinct.
 */
val dummyBanners = listOf(
    BannerItem("1", "https://picsum.photos/800/400?random=1"),
    BannerItem("2", "https://picsum.photos/800/400?random=2"),
    BannerItem("3", "https://picsum.photos/800/400?random=3"),
)

/**
 * Six categories with ids one to six, each with a square 200-pixel image.
 */
val dummyCategories = listOf(
    CategoryItem("1", "موبایل", "https://picsum.photos/200?random=10"),
    CategoryItem("2", "لپ\u200cتاپ", "https://picsum.photos/200?random=11"),
    CategoryItem("3", "دوربین", "https://picsum.photos/200?random=12"),
    CategoryItem("4", "لوازم جانبی", "https://picsum.photos/200?random=13"),
    CategoryItem("5", "گیمینگ", "https://picsum.photos/200?random=14"),
    CategoryItem("6", "ساعت هوشمند", "https://picsum.photos/200?random=15"),
)
