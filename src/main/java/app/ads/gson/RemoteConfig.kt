/*
 * Builds an ad configuration from JSON and answers per-ad-unit lookups from it. The companion's
 * parse reads a JSON string into dozens of delegated properties, and loadRaw gets that string from
 * a raw resource first. parse then calls reloadCache, which may fetch a per-key AdConfig map from
 * FlurryConfig, with a time limit on refetching, and flattens cacheMap into intValues, intFlags
 * and stringValues under "<key>_<platform>" keys. The lookup methods read those maps with
 * "<prefix>_<adUnitId>" keys and fall back to AdController fields when a key is absent.
 * readIntFromRemote and readIntFromLocal instead decode nested JSON held in appId or apiKey.
 */
package app.ads.gson

import app.ads.callback.AdConfig
import app.ads.text.StringDecryptor
import app.ads.view.AdController
import app.ads.wrap.ThreadUtil
import ads.selector.AppSession
import ads.selector.Logger
import com.flurry.android.FlurryConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Nothing here is synchronized. reloadCache clears and refills the same HashMaps that the lookup
 * methods read, so a lookup that runs during a reload on another thread can see partly built maps.
 */
class RemoteConfig {

    /**
     * Gates the key checks in readIntFromRemote, readIntFromLocal, isPremiumAllowed and
     * isRequestAllowed. parse assigns it near the very end.
     */
    var enabled by FlurryBooleanProperty(false)
    var retryCount by FlurryIntProperty(2)
    var url by FlurryStringProperty(StringDecryptor.decrypt(""))
    /**
     * Holds JSON text that readIntFromRemote and readIntFromLocal parse as a map from ad unit id
     * to a map of names to Int. apiKey has the same shape.
     */
    var appId by FlurryStringProperty(StringDecryptor.decrypt(""))
    var apiKey by FlurryStringProperty(StringDecryptor.decrypt(""))
    /**
     * parse appends to this list after normalizing each entry's prefix, so repeated parsing into
     * the same instance would accumulate entries.
     */
    var whitelist by FlurryStringListProperty()
    /**
     * When true, lookupIntValue can force its result to 0.
     */
    var debugMode by FlurryBooleanProperty(false)
    var hostsOne by FlurryStringListProperty()
    var hostsAllowed by FlurryStringListProperty()
    var sampleRate by FlurryIntProperty(5)
    var userKey by FlurryStringProperty(StringDecryptor.decrypt(""))
    var userAgent by FlurryStringProperty(StringDecryptor.decrypt(""))
    var verbose by FlurryBooleanProperty(false)
    var isActive by FlurryBooleanProperty(false)
    var loggingEnabled by FlurryBooleanProperty(false)
    var sessionLimit by FlurryIntProperty(2)
    var maxLogs by FlurryIntProperty(2)
    var cacheTtl by FlurryIntProperty(2)
    var timeout by FlurryIntProperty(2)
    var priority by FlurryIntProperty(5)

    /**
     * Returned by isPremiumAllowed whenever that method does not answer false.
     */
    var enabledFlag by FlurryBooleanProperty(false)
    var sampled by FlurryBooleanProperty(false)
    /**
     * Returned by isRequestAllowed whenever that method does not answer false.
     */
    var loggingOn by FlurryBooleanProperty(false)
    var debugOn by FlurryBooleanProperty(false)
    var fromRemote by FlurryBooleanProperty(false)
    var label by FlurryStringProperty(StringDecryptor.decrypt(""))
    var retryLimit by FlurryIntProperty(5)
    var logLevel by FlurryIntProperty(2)
    var cacheSize by FlurryIntProperty(20)
    var format by FlurryStringProperty(StringDecryptor.decrypt(""))
    var mode by FlurryStringProperty(StringDecryptor.decrypt(""))
    var region by FlurryStringProperty(StringDecryptor.decrypt(""))
    var env by FlurryStringProperty(StringDecryptor.decrypt(""))

    var tags by FlurryStringListProperty()
    var groups by FlurryStringListProperty()
    var exclusions by FlurryStringListProperty()
    var hosts by FlurryStringListProperty()
    var extras by FlurryStringListProperty()
    var blocked by FlurryStringListProperty()
    var paths by FlurryStringListProperty()
    var plugins by FlurryStringListProperty()

    var configCounts by FlurryIntMapProperty()
    var statsCounts by FlurryIntMapProperty()
    var usageCounts by FlurryIntMapProperty()
    /**
     * parse replaces this from JSON. If that fails, parse writes three fixed entries (9, 8 and 1)
     * into the existing map instead.
     */
    var defaults by FlurryIntMapProperty()
    var counters by FlurryIntMapProperty()

    /**
     * Starts at 0, so the first reloadCache always passes the elapsed-time check and attempts a
     * fetch.
     */
    var lastFetchTime: Long = 0L

    /**
     * Filled by parse from JSON and refilled in place by loadEntries. It is printed by toString.
     */
    var cacheEntries: MutableList<AdConfig> = mutableListOf()
    /**
     * The source that reloadCache flattens. parse replaces it wholesale, and reloadCache clears
     * and refills it only when FlurryConfig returns a payload.
     */
    var cacheMap: HashMap<String, ArrayList<AdConfig>> = hashMapOf()
    /**
     * Maps "<key>_<platform>" to AdConfig.priority. It is rebuilt by every reloadCache and read by
     * lookupIntValue.
     */
    val intValues: HashMap<String, Int> = hashMapOf()
    /**
     * Maps the same keys to AdConfig.showCount, read by lookupOverride.
     */
    val intFlags: HashMap<String, Int> = hashMapOf()
    /**
     * Maps the same keys to AdConfig.parseIds(), read by pickRandomValue.
     */
    val stringValues: HashMap<String, List<String>> = hashMapOf()

    /**
     * Returns controller.position unless enabled is true and configKey is non-blank and matches
     * one of two fixed keys. The matched key chooses whether appId or apiKey supplies the JSON,
     * which Gson parses into ad unit id -> (name -> Int); the result is the inner value under a
     * fixed name. Example: the JSON {"u1":{"<name>":3}} returns 3 for adUnitId "u1", but
     * controller.position for "u2".
     */
    fun readIntFromRemote(configKey: String?, controller: AdController): Int {
        if (!enabled || configKey == null || configKey.isBlank()) {
            return controller.position
        }

        try {
            val gson = Gson()
            // An unmatched key gives a null map, and the Elvis operator below then returns the
            // fallback.
            val map: HashMap<String, HashMap<String, Int>>? = when (configKey) {
                StringDecryptor.decrypt("") -> {
                    val json = appId
                    val type = object : TypeToken<HashMap<String, HashMap<String, Int>>>() {}.type
                    gson.fromJson<HashMap<String, HashMap<String, Int>>>(json, type)
                }
                StringDecryptor.decrypt("") -> {
                    val json = apiKey
                    val type = object : TypeToken<HashMap<String, HashMap<String, Int>>>() {}.type
                    gson.fromJson<HashMap<String, HashMap<String, Int>>>(json, type)
                }
                else -> null
            }
            val inner = map?.get(controller.adUnitId)
            // Either a missing unit id or a missing inner name falls back to position.
            return inner?.get(StringDecryptor.decrypt("")) ?: controller.position
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return controller.position
    }

    /**
     * Works the same way as readIntFromRemote, with the same keys and the same appId/apiKey
     * sources, but falls back to controller.count instead of position.
     */
    fun readIntFromLocal(configKey: String?, controller: AdController): Int {
        if (!enabled || configKey == null || configKey.isBlank()) {
            return controller.count
        }

        try {
            val gson = Gson()
            val map: HashMap<String, HashMap<String, Int>>? = when (configKey) {
                StringDecryptor.decrypt("") -> {
                    val json = appId
                    val type = object : TypeToken<HashMap<String, HashMap<String, Int>>>() {}.type
                    gson.fromJson<HashMap<String, HashMap<String, Int>>>(json, type)
                }
                StringDecryptor.decrypt("") -> {
                    val json = apiKey
                    val type = object : TypeToken<HashMap<String, HashMap<String, Int>>>() {}.type
                    gson.fromJson<HashMap<String, HashMap<String, Int>>>(json, type)
                }
                else -> null
            }
            val inner = map?.get(controller.adUnitId)
            return inner?.get(StringDecryptor.decrypt("")) ?: controller.count
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return controller.count
    }

    /**
     * Builds "<prefix>_<adUnitId>" and returns the showCount stored there by reloadCache, or
     * controller.status when absent. Example: prefix "banner" with unit "u1" reads
     * intFlags["banner_u1"].
     */
    fun lookupOverride(prefix: String, controller: AdController): Int {
        val key = "${prefix}_${controller.adUnitId}"
        val v = intFlags[key] ?: controller.status
        // Checks containsKey separately so only real hits are logged, even when a stored value
        // equals the fallback.
        if (intFlags.containsKey(key)) {
            Logger.debug(TAG, key + StringDecryptor.decrypt("") + v)
        }
        return v
    }

    /**
     * Same key scheme as lookupOverride, but it returns the stored priority, falling back to
     * controller.count.
     */
    fun lookupIntValue(prefix: String, controller: AdController): Int {
        val key = "${prefix}_${controller.adUnitId}"
        var v = intValues[key] ?: controller.count
        if (intValues.containsKey(key)) {
            Logger.debug(TAG, key + StringDecryptor.decrypt("") + v)
        }
        // Runs after the hit is logged, so a forced 0 can differ from the logged value. It
        // requires debugMode, a session mode other than a fixed one, and one fixed ad unit id.
        if (debugMode && (AppSession.currentMode() != StringDecryptor.decrypt("")) && controller.adUnitId == StringDecryptor.decrypt("")) {
            Logger.debug(TAG, StringDecryptor.decrypt(""))
            v = 0
        }
        return v
    }

    /**
     * Clears all three derived maps first, so keys dropped from cacheMap disappear even when no
     * fetch happens. The maps are then rebuilt from whatever cacheMap holds.
     */
    fun reloadCache() {
        intValues.clear()
        intFlags.clear()
        stringValues.clear()
        // Refetch the remote map at most once every 10 minutes
        if ((System.currentTimeMillis() - lastFetchTime) > 10 * 60 * 1000) {
            try {
                // A null default means a missing remote key leaves cacheMap as parse set it.
                val payload = FlurryConfig.getInstance()
                    .getString(StringDecryptor.decrypt(""), null)
                if (payload != null) {
                    val parsed = Gson().fromJson<HashMap<String, ArrayList<AdConfig>>>(
                        payload,
                        object : TypeToken<HashMap<String, ArrayList<AdConfig>>>() {}.type
                    )
                    // Clears before putAll so keys removed remotely are dropped instead of
                    // lingering.
                    cacheMap.clear()
                    cacheMap.putAll(parsed)
                }
                // Updated even when the payload is null, so a missing remote key still waits out
                // the interval. An exception skips this line, so the next call retries.
                lastFetchTime = System.currentTimeMillis()
            } catch (e: Throwable) {
            }
        }
        // Each entry's platform extends its group key. Example: key "home" with an entry whose
        // platform is "a", priority 4 and showCount 2 yields intValues["home_a"]=4 and
        // intFlags["home_a"]=2. A later entry with the same platform overwrites an earlier one.
        for ((key, value) in cacheMap) {
            for (entry in value) {
                intValues["${key}_${entry.platform}"] = entry.priority
                intFlags["${key}_${entry.platform}"] = entry.showCount
                stringValues["${key}_${entry.platform}"] = entry.parseIds()
            }
        }
    }

    /**
     * Fetches a flat AdConfig list from FlurryConfig on every call, with no time limit. A null
     * payload or any failure keeps the previous entries, and the live list is returned, so callers
     * share it with this config.
     */
    fun loadEntries(): MutableList<AdConfig> {
        try {
            val payload = FlurryConfig.getInstance()
                .getString(StringDecryptor.decrypt(""), null)
            if (payload != null) {
                val parsed = Gson().fromJson<ArrayList<AdConfig>>(
                    payload,
                    object : TypeToken<ArrayList<AdConfig>>() {}.type
                )
                cacheEntries.clear()
                cacheEntries.addAll(parsed)
            }
        } catch (e: Throwable) {
        }
        return cacheEntries
    }

    /**
     * Splits toString into lines and logs each one separately, only when Logger is enabled.
     */
    fun logState() {
        if (Logger.enabled) {
            this.toString().reader().buffered(8192).forEachLine { row ->
                Logger.log(TAG, row)
            }
        }
    }

    /**
     * Returns a uniformly random id from the list reloadCache built for "<prefix>_<platform>", or
     * null when the key is absent or its list is empty. The debug line is written whenever the key
     * exists, including the empty-list case where it logs null.
     */
    fun pickRandomValue(prefix: String, platform: String): String? {
        val values = stringValues["${prefix}_${platform}"]
        var selected: String? = null
        if (values != null && values.isNotEmpty()) {
            selected = values.random()
        }
        if (stringValues.containsKey("${prefix}_${platform}")) {
            Logger.debug(TAG, "${prefix}_${platform}" + StringDecryptor.decrypt("") + selected)
        }
        return selected
    }

    // A unit id handed out within this many seconds is picked again only when no other is left
    var reuseInterval by FlurryIntProperty(60)
    /**
     * Plain accessor for the delegated reuseInterval.
     */
    fun reuseIntervalSeconds(): Int = reuseInterval

    /**
     * With enabled set, only two fixed keys get enabledFlag and every other key, null included,
     * gets false. With enabled unset, enabledFlag is returned for any key.
     */
    fun isPremiumAllowed(configKey: String?): Boolean {
        if (enabled) {
            if (configKey == StringDecryptor.decrypt("") || configKey == StringDecryptor.decrypt("")) {
                return enabledFlag
            }
            return false
        }
        return enabledFlag
    }

    /**
     * Same key rule as isPremiumAllowed, but the answer is loggingOn.
     */
    fun isRequestAllowed(configKey: String?): Boolean {
        if (enabled) {
            if (configKey == StringDecryptor.decrypt("") || configKey == StringDecryptor.decrypt("")) {
                return loggingOn
            }
            return false
        }
        return loggingOn
    }

    /**
     * Produces labeled rows for logState. Most rows end in "\n", while a few use a separator from
     * StringDecryptor. Only part of the state is printed; appId, apiKey, url and userKey, for
     * example, are not.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("") + enabledFlag + "\n" +
            StringDecryptor.decrypt("") + retryLimit + "\n" +
            StringDecryptor.decrypt("") + sampled + "\n" +
            StringDecryptor.decrypt("") + loggingOn + "\n" +
            StringDecryptor.decrypt("") + priority + "\n" +
            StringDecryptor.decrypt("") + defaults + "\n" +
            StringDecryptor.decrypt("") + debugMode + "\n" +
            StringDecryptor.decrypt("") + debugOn + "\n" +
            StringDecryptor.decrypt("") + fromRemote + "\n" +
            StringDecryptor.decrypt("") + label + StringDecryptor.decrypt("") +
            StringDecryptor.decrypt("") + logLevel + "\n" +
            StringDecryptor.decrypt("") + cacheSize + "\n" +
            StringDecryptor.decrypt("") + format + StringDecryptor.decrypt("") +
            StringDecryptor.decrypt("") + mode + StringDecryptor.decrypt("") +
            StringDecryptor.decrypt("") + env + StringDecryptor.decrypt("") +
            StringDecryptor.decrypt("") + tags + "\n" +
            StringDecryptor.decrypt("") + groups + "\n" +
            StringDecryptor.decrypt("") + exclusions + "\n" +
            StringDecryptor.decrypt("") + hosts + "\n" +
            StringDecryptor.decrypt("") + extras + "\n" +
            StringDecryptor.decrypt("") + blocked + "\n" +
            StringDecryptor.decrypt("") + plugins + "\n" +
            StringDecryptor.decrypt("") + configCounts + "\n" +
            StringDecryptor.decrypt("") + usageCounts + "\n" +
            StringDecryptor.decrypt("") + statsCounts + "\n" +
            StringDecryptor.decrypt("") + cacheEntries + "\n" +
            StringDecryptor.decrypt("") + intValues + "\n" +
            StringDecryptor.decrypt("") + intFlags + "\n" +
            StringDecryptor.decrypt("") + stringValues + "\n"
    }

    /**
     * TAG is shared by every log call in the class.
     */
    companion object ConfigLoader {
        var TAG = StringDecryptor.decrypt("")
        /**
         * Each opt call passes the property's current value as fallback, so absent keys keep the
         * values the delegates were built with. List properties are appended to element by
         * element. Any exception not caught by an inner try skips all later fields, logs the error
         * and posts ToastShowAction to the main thread. reloadCache runs either way.
         */
        fun parse(json: String): RemoteConfig {
            val config = RemoteConfig()

            try {
                // Malformed JSON throws here, so every property keeps its initial value.
                val obj = JSONObject(json)

                config.enabledFlag = obj.optBoolean(StringDecryptor.decrypt(""), config.enabledFlag)
                config.retryLimit = obj.optInt(StringDecryptor.decrypt(""), config.retryLimit)
                config.logLevel = obj.optInt(StringDecryptor.decrypt(""), config.logLevel)
                config.sampled = obj.optBoolean(StringDecryptor.decrypt(""), config.sampled)
                config.loggingOn = obj.optBoolean(StringDecryptor.decrypt(""), config.loggingOn)
                config.debugMode = obj.optBoolean(StringDecryptor.decrypt(""), config.debugMode)

                val hostsOneArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (hostsOneArray != null) {
                    val n = hostsOneArray.length()
                    for (i in 0 until n) config.hostsOne.add(hostsOneArray.getString(i))
                }
                val hostsAllowedArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (hostsAllowedArray != null) {
                    val n = hostsAllowedArray.length()
                    for (i in 0 until n) config.hostsAllowed.add(hostsAllowedArray.getString(i))
                }
                config.debugOn = obj.optBoolean(StringDecryptor.decrypt(""), config.debugOn)
                config.fromRemote = obj.optBoolean(StringDecryptor.decrypt(""), config.fromRemote)
                config.label = obj.optString(StringDecryptor.decrypt(""), config.label)
                config.cacheSize = obj.optInt(StringDecryptor.decrypt(""), config.cacheSize)
                config.format = obj.optString(StringDecryptor.decrypt(""), config.format)
                config.mode = obj.optString(StringDecryptor.decrypt(""), config.mode)
                config.region = obj.optString(StringDecryptor.decrypt(""), config.region)
                config.env = obj.optString(StringDecryptor.decrypt(""), config.env)

                val tagsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (tagsArray != null) {
                    val n = tagsArray.length()
                    for (i in 0 until n) config.tags.add(tagsArray.getString(i))
                }
                val groupsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (groupsArray != null) {
                    val n = groupsArray.length()
                    for (i in 0 until n) config.groups.add(groupsArray.getString(i))
                }
                val exclusionsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (exclusionsArray != null) {
                    val n = exclusionsArray.length()
                    for (i in 0 until n) config.exclusions.add(exclusionsArray.getString(i))
                }
                val hostsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (hostsArray != null) {
                    val n = hostsArray.length()
                    for (i in 0 until n) config.hosts.add(hostsArray.getString(i))
                }
                val extrasArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (extrasArray != null) {
                    val n = extrasArray.length()
                    for (i in 0 until n) config.extras.add(extrasArray.getString(i))
                }
                val blockedArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (blockedArray != null) {
                    val n = blockedArray.length()
                    for (i in 0 until n) config.blocked.add(blockedArray.getString(i))
                }
                val pathsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (pathsArray != null) {
                    val n = pathsArray.length()
                    for (i in 0 until n) config.paths.add(pathsArray.getString(i))
                }
                val pluginsArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (pluginsArray != null) {
                    val n = pluginsArray.length()
                    for (i in 0 until n) config.plugins.add(pluginsArray.getString(i))
                }

                val gson = Gson()
                val type = object : TypeToken<HashMap<String, Int>>() {}.type

                // Each map has its own try because getJSONObject throws when the key is absent.
                // One missing map is only logged and does not abort the remaining fields.
                try {
                    config.configCounts =
                        gson.fromJson<HashMap<String, Int>>(obj.getJSONObject(StringDecryptor.decrypt("")).toString(), type)
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }
                try {
                    config.statsCounts =
                        gson.fromJson<HashMap<String, Int>>(obj.getJSONObject(StringDecryptor.decrypt("")).toString(), type)
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }
                try {
                    config.usageCounts =
                        gson.fromJson<HashMap<String, Int>>(obj.getJSONObject(StringDecryptor.decrypt("")).toString(), type)
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }
                try {
                    config.defaults =
                        gson.fromJson<HashMap<String, Int>>(obj.getJSONObject(StringDecryptor.decrypt("")).toString(), type)
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                    // These fixed entries apply only when the JSON lacks a usable defaults object.
                    config.defaults[StringDecryptor.decrypt("")] = 9
                    config.defaults[StringDecryptor.decrypt("")] = 8
                    config.defaults[StringDecryptor.decrypt("")] = 1
                }
                try {
                    config.counters =
                        gson.fromJson<HashMap<String, Int>>(obj.getJSONObject(StringDecryptor.decrypt("")).toString(), type)
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }
                try {
                    config.cacheEntries = gson.fromJson<MutableList<AdConfig>>(
                        obj.optJSONArray(StringDecryptor.decrypt("")).toString(),
                        object : TypeToken<MutableList<AdConfig>>() {}.type
                    )
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }
                try {
                    // reloadCache, called at the end of parse, may overwrite this with the
                    // FlurryConfig payload when one is available and the time check passes.
                    config.cacheMap = gson.fromJson<HashMap<String, ArrayList<AdConfig>>>(
                        obj.getJSONObject(StringDecryptor.decrypt("")).toString(),
                        object : TypeToken<HashMap<String, ArrayList<AdConfig>>>() {}.type
                    )
                } catch (e: Throwable) {
                    Logger.error(TAG, StringDecryptor.decrypt(""))
                }

                config.priority = obj.optInt(StringDecryptor.decrypt(""), config.priority)
                config.isActive = obj.optBoolean(StringDecryptor.decrypt(""), config.isActive)
                config.sessionLimit = obj.optInt(StringDecryptor.decrypt(""), config.sessionLimit)
                config.cacheTtl = obj.optInt(StringDecryptor.decrypt(""), config.cacheTtl)
                config.loggingEnabled = obj.optBoolean(StringDecryptor.decrypt(""), config.loggingEnabled)
                config.maxLogs = obj.optInt(StringDecryptor.decrypt(""), config.maxLogs)
                config.timeout = obj.optInt(StringDecryptor.decrypt(""), config.timeout)
                config.userKey = obj.optString(StringDecryptor.decrypt(""), config.userKey)
                config.userAgent = obj.optString(StringDecryptor.decrypt(""), config.userAgent)
                config.verbose = obj.optBoolean(StringDecryptor.decrypt(""), config.verbose)
                config.sampleRate = obj.optInt(StringDecryptor.decrypt(""), config.sampleRate)

                // Entries without one of the two accepted prefixes get the default prefix
                val whitelistArray = obj.optJSONArray(StringDecryptor.decrypt(""))
                if (whitelistArray != null) {
                    for (i in 0 until whitelistArray.length()) {
                        val value = whitelistArray.getString(i)
                        // The prefix test ignores case. Example: "example.org", which starts with
                        // neither accepted prefix, becomes the default prefix followed by
                        // "example.org". A value that already starts with an accepted prefix is
                        // kept unchanged.
                        val normalized = if (!value.startsWith(StringDecryptor.decrypt(""), ignoreCase = true) && !value.startsWith(StringDecryptor.decrypt(""), ignoreCase = true)) {
                            StringDecryptor.decrypt("") + value
                        } else {
                            value
                        }
                        config.whitelist.add(normalized)
                    }
                }

                // These fields are assigned last, so any earlier uncaught failure leaves enabled,
                // appId and apiKey at their initial values. readIntFromRemote and readIntFromLocal
                // then return their fallbacks.
                config.enabled = obj.optBoolean(StringDecryptor.decrypt(""), config.enabled)
                config.retryCount = obj.optInt(StringDecryptor.decrypt(""), config.retryCount)
                config.url = obj.optString(StringDecryptor.decrypt(""), config.url)
                config.appId = obj.optString(StringDecryptor.decrypt(""), config.appId)
                config.apiKey = obj.optString(StringDecryptor.decrypt(""), config.apiKey)
            } catch (e: Throwable) {
                Logger.log(TAG, e)
                // The failure is reported to the user through a main-thread action, in addition to
                // the log entry.
                ThreadUtil.postToMain(ToastShowAction)
            }
            // Builds the derived lookup maps from cacheMap. Without this call every lookup would
            // return its AdController fallback.
            config.reloadCache()
            return config
        }

        /**
         * Reads a raw resource as UTF-8 text and passes it to parse. If reading fails, parse
         * receives contents' initial value and handles it through its own catch.
         */
        fun loadRaw(resId: Int): RemoteConfig {
            var contents: String = StringDecryptor.decrypt("")
            try {
                contents =
                    AppSession.context().resources.openRawResource(resId).reader(Charsets.UTF_8).use {
                        it.readText()
                    }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return parse(contents)
        }
    }
}
