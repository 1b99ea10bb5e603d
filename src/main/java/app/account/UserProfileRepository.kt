/*
 * Loads the user's profile with a "get-user-profile" request and hands the reply to a given
 * parser, which yields either a StringQuad profile or a SparseArray of registration fields. Unless
 * refresh is set, fetchWith first looks in the response cache and drops an expired entry. On a
 * miss it runs the request and caches a successful reply for one hour. It then copies the account
 * number into the service and parses the reply. On the profile path, changed logon name, full name
 * and photo URL are then written back to the service table, and an error result reaches
 * subscribers as the response's exception.
 */
package app.account

import android.util.SparseArray
import app.cache.ResponseCache
import app.core.StringQuad
import datasource.DqDataSource
import app.db.ServiceTable
import app.lorlavia.DqError
import app.lorlavia.DqRequest
import app.lorlavia.DqResponse
import app.lorlavia.DqSuccess
import app.xmlparse.AccountInfoParser
import app.xmlparse.NodeParser
import app.xmlparse.RegistrationConfigParser
import app.xmlparse.SyncSource
import network.DqRequests
import app.registration.RegistrationField
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import java.util.Date
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

import io.reactivex.rxjava3.schedulers.Schedulers
class UserProfileRepository(
    val dqDataSource: DqDataSource,
    val cacheDataSource: ResponseCache,
    val mapperToProfile: AccountInfoParser,
    val mapperToSparseArray: RegistrationConfigParser,
    val mapperUpdateCCData: SyncSource) {

    /**
     * fetchWith takes queryAdditional before refresh, so the arguments are swapped here on
     * purpose.
     */
    fun getUserProfile(service: Service, refresh: Boolean, queryAdditional: Boolean) : Single<StringQuad> {
        return fetchWith<StringQuad>(service, queryAdditional, refresh, mapperToProfile)
                .doOnSuccess( ProfileUpdateConsumer(service))
    }


    /** getUserProfile under the name the avatar upload uses to fetch the user again. */
    fun refreshUser(service: Service, refresh: Boolean, queryAdditional: Boolean): Single<StringQuad> =
        getUserProfile(service, refresh, queryAdditional)

    fun getSparseArray(service: Service,
                       refresh: Boolean,
                       queryAdditional: Boolean): Single<SparseArray<RegistrationField>> {

        return fetchWith(service, queryAdditional, refresh, mapperToSparseArray)
    }

    /** The registration fields of the service's profile form (the name PremiumTrialPresenter's mapper uses). */
    fun getRegistrationFields(service: Service,
                              refresh: Boolean,
                              queryAdditional: Boolean): Single<SparseArray<RegistrationField>> =
        getSparseArray(service, refresh, queryAdditional)

    /**
     * The mapper's result is cast to T unchecked, so each caller must pair a parser with the type
     * it really returns.
     */
    private fun <T : Any> fetchWith(service: Service,
                              queryAdditional: Boolean,
                              refresh: Boolean,
                              mapper: NodeParser<*>): Single<T> {
        // The flag only adds a get-additional-info element to the request body.
        val requestXml = if (queryAdditional) {
            "<get-additional-info>1</get-additional-info>"
        } else {
            ""
        }
        val request = DqRequest(service.getActivation(), "get-user-profile", requestXml, true, false, 0)
        if (!refresh) {
            // The cache lookup is skipped only when refresh is true, but a successful network
            // reply is still stored below, so a refresh also renews the cache.
            val entry = cacheDataSource.entries[cacheDataSource.buildCacheKey(request)]
            var cachedResponse: DqResponse? = null
            if (entry != null) {
                val expiresAt = entry.expiryTime
                // expired entries are dropped, a non-positive expiry never expires
                if (expiresAt > 0L && expiresAt < Date().time) {
                    cacheDataSource.entries.remove(cacheDataSource.buildCacheKey(request))
                } else {
                    cachedResponse = entry.response
                }
            }
            cachedResponse?.let {
                // A cache hit is parsed only when the Single is subscribed, and it skips the
                // account-number update done on the network path.
                return SingleFromCallable(MappedResultCallable(it, mapper))
            }
        }
        return DqRequests.execute(dqDataSource.client, request)
            .map { response ->
                val t = response
                when (t.result) {
                    is DqSuccess -> {
                        // successful responses are cached for one hour
                        cacheDataSource.entries.put(cacheDataSource.buildCacheKey(request),
                            ResponseCache.CacheEntry(response, Date().time + 3600000))
                        val xmlNode = ((response.result) as DqSuccess).xml

                        var statusEbl = xmlNode.getChild("account-status")

                        var ebl = false
                        statusEbl.attributes["show-print-subscriber-phone"]?.toString()?.let {
                            ebl = it == "1"
                        }
                        var region: String? = null
                        statusEbl.attributes["print-subscriber-phone-name"]?.toString()?.let {
                            region = it
                        }

                        // statusEbl is reused here to hold the account-number node.
                        statusEbl = xmlNode.getChild("account-number")
                        var longValue = 0L

                        try {
                            longValue = statusEbl.value.toLong()
                        } catch (e: NumberFormatException) {
                            // a non-numeric account number is treated as 0
                        }

                        // The service row is written only when the number changed; for example, a
                        // stored 0 and a parsed 12345 lead to one update, and a second identical
                        // reply leads to none.
                        if (service.accountNumber != longValue) {
                            service.accountNumber = longValue
                            ServiceTable.updateService(service)
                        }
                        mapper.parse(xmlNode) as T
                    }
                    else -> throw (response.result as DqError).exception
                }
            }
            .observeOn(Schedulers.io())
    }

    /**
     * The cast to DqSuccess matches fetchWith, which puts only success responses into the cache.
     */
    class MappedResultCallable<T>(val response: DqResponse, val parser: NodeParser<*>) : Callable<T> {
        override fun call(): T {
            val xmlNode = (response.result as DqSuccess).xml
            return parser.parse(xmlNode) as T
        }
    }

    /**
     * Compares first, second and third of the quad with logonName, fullName and photoUrl. It sets
     * all three and writes the service row only when any of them differs, so an unchanged profile
     * causes no database write.
     */
    class ProfileUpdateConsumer(val service: Service): Consumer<StringQuad> {
        override fun accept(profile: StringQuad) {
            if (service.fullName != profile.second ||
                (service.photoUrl != profile.third) ||
                (service.logonName != profile.first)) {

                service.logonName = profile.first
                service.fullName = profile.second
                service.photoUrl = profile.third
                ServiceTable.updateService(service)
            }
        }
    }


}
