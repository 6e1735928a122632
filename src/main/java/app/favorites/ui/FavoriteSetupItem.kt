/*
 * Holds one bus stop's code, name and road, plus its bus numbers and the selected ones.
 */
package app.favorites.ui

data class FavoriteSetupItem(
    val busStopCode: String,
    val busStopName: String,
    val busStopRoad: String,
    val busNumbers: List<Any?>,
    val selectedBusNumbers: List<Any?>
)
