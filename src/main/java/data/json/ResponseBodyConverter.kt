/*
 * Turns an OkHttp response body into an object of the given Kotlin type using
 * kotlinx.serialization, with a shared Json that ignores unknown keys. A null body yields null,
 * and the body is closed after it is read.
 */
package data.json

import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody

class ResponseBodyConverter(private val kType: KType) : ResponseConverter {
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            allowStructuredMapKeys = true
        }
    }

    override fun convert(value: ResponseBody?): Any? {
        return value?.use { body ->
            val source = body.string() ?: return null
            return json.decodeFromString(Json.serializersModule.serializer(kType), source)
        }
    }
}
