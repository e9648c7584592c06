// Stand-in for Firebase Remote Config's internal config types (firebase-config): only the names this app uses.
package com.google.firebase.remoteconfig.internal

import org.json.JSONObject

class ConfigContainer(val configs: JSONObject = JSONObject())

class ConfigFetchHandler {
    class FetchResponse(val fetchedConfigs: ConfigContainer?)
}
