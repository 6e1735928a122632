/*
 * Fetches the 24-hour weather forecast from data.gov.sg, returning the decoded result, or null on
 * a non-2xx status or any error other than cancellation.
 */
package app.transport.api

import data.WeatherApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException

class WeatherApi(
    private val httpClient: HttpClient
) {
    suspend fun fetchWeatherForecast(): WeatherApiResult? {
        return try {

            val httpResponse =
                httpClient.get("https://api.data.gov.sg/v1/environment/24-hour-weather-forecast")

            if (httpResponse.status.isSuccess()) {
                httpResponse.body<WeatherApiResult>()
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
