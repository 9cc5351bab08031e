/*
 * Provides fixed in-memory sample lists of provinces and cities.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

internal val fakeProvinces = listOf(
    ProvinceItem(1, "تهران"),
    ProvinceItem(2, "اصفهان"),
    ProvinceItem(3, "فارس"),
    ProvinceItem(4, "خراسان رضوی")
)

/**
 * The second number in each CityItem equals one of the four ProvinceItem ids, which gives three
 * cities per province.
 */
internal val fakeCities = listOf(
    CityItem(1, 1, "تهران"),
    CityItem(2, 1, "ری"),
    CityItem(3, 1, "شهریار"),
    CityItem(4, 2, "اصفهان"),
    CityItem(5, 2, "کاشان"),
    CityItem(6, 2, "نجف‌آباد"),
    CityItem(7, 3, "شیراز"),
    CityItem(8, 3, "مرودشت"),
    CityItem(9, 3, "جهرم"),
    CityItem(10, 4, "مشهد"),
    CityItem(11, 4, "نیشابور"),
    CityItem(12, 4, "سبزوار")
)
