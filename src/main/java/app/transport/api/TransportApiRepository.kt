/*
 * Fetches taxi availability and bus arrivals from the LTA DataMall HTTP API through the injected
 * Ktor client. Each method reads the account key from preferences and sends it as the AccountKey
 * header. The response body is decoded only on a 2xx status. Both bus arrival methods call the
 * same v3 endpoint; one adds ServiceNo to narrow the query, and both record an analytics event. No
 * state is kept between calls, so the methods can run in any order.
 */
package app.transport.api

import android.util.Log
import core.Analytics
import core.Preferences
import data.LTADataMallBusAPIResult
import data.TaxiAvailabilityApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException
import logging.ZoomLogger

/**
 * Each fetch returns null instead of throwing, so callers treat null as "no data"; only
 * cancellation is rethrown.
 */
class TransportApiRepository(
    private val httpClient: HttpClient,
    private val preferences: Preferences,
    private val analytics: Analytics

) {
    suspend fun fetchTaxiAvailability(): TaxiAvailabilityApiResult? {
        return try {
            ZoomLogger.log(
                "bus-buddy-sg-data:::",
                "Sending LTA API call"
            )
            // A blank preference (empty or whitespace) becomes the fixed literal, so a header is
            // always sent. The key is read on every call, so a changed preference applies to the
            // next fetch.
            val accountKey = preferences.getValue("SG_API_KEY").ifBlank {
                "YOUR_LTA_ACCOUNT_KEY"
            }

            val httpResponse =
                httpClient.get("https://datamall2.mytransport.sg/ltaodataservice/Taxi-Availability") {
                    headers {
                        append("AccountKey", accountKey)
                    }
                }

            // Non-2xx statuses give null without reading the body; a body that fails to decode
            // throws and is turned into null by the catch below.
            if (httpResponse.status.isSuccess()) {
                httpResponse.body<TaxiAvailabilityApiResult>()
            } else {
                null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of carrying on as if
            // the fetch had simply returned null.
            if (e is CancellationException) throw e
            Log.e("bus-buddy-sg-data:::", e.stackTraceToString())
            null
        }
    }

    suspend fun fetchBusArrival(busStopCode: String): LTADataMallBusAPIResult? {
        return try {
            ZoomLogger.log(
                "bus-buddy-sg-data:::",
                "Sending LTA API call"
            )

            val url =
                "https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival"
            val accountKey = preferences.getValue("SG_API_KEY").ifBlank {
                "YOUR_LTA_ACCOUNT_KEY"
            }

            val httpResponse =
                httpClient.get(
                    urlString = url
                ) {
                    headers {
                        append("AccountKey", accountKey)
                    }
                    // The stop code goes into the query string unchecked, so an empty code is
                    // still sent.
                    parameter("BusStopCode", busStopCode)
                }

            // Only the key's hashCode, widened to Long, reaches analytics. The event fires after a
            // response arrives but before the status check, so error statuses are counted while
            // thrown network errors are not.
            analytics.logEvent(
                "action_call_bus_api",
                mapOf(
                    "custom_access" to accountKey.hashCode().toLong(),
                    "web_url" to url
                )
            )

            // This return leaves the function directly with the same value the try expression
            // would yield.
            return if (httpResponse.status.isSuccess()) {
                httpResponse.body<LTADataMallBusAPIResult>()
            } else {
                null
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // This method prints the trace to standard error, while the other two write it with
            // Log.e.
            e.printStackTrace()
            null

        }

    }

    suspend fun fetchBusArrivalForService(busStopCode: String, serviceNo:String): LTADataMallBusAPIResult? {
        return try {
            ZoomLogger.log(
                "bus-buddy-sg-data:::",
                "Sending LTA API call"
            )
            val accountKey = preferences.getValue("SG_API_KEY").ifBlank {
                "YOUR_LTA_ACCOUNT_KEY"
            }

            val url =
                "https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival"
            val httpResponse =
                httpClient.get(
                    urlString = url
                ) {
                    headers {
                        append("AccountKey", accountKey)
                    }
                    parameter("BusStopCode", busStopCode)
                    // ServiceNo limits arrivals to one service at the stop; otherwise the request
                    // matches fetchBusArrival.
                    parameter("ServiceNo", serviceNo)
                }
            analytics.logEvent(
                "action_call_bus_api",
                mapOf(
                    "custom_access" to accountKey.hashCode().toLong(),
                    "web_url" to url
                )
            )

            if (httpResponse.status.isSuccess()) {
                httpResponse.body<LTADataMallBusAPIResult>()
            } else {
                null
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e("bus-buddy-sg-data:::", e.stackTraceToString())
            null
        }
    }

}
