package data.json

import okhttp3.ResponseBody

/** Turns a response body into the value it carries; null when there is none. */
interface ResponseConverter {
    fun convert(value: ResponseBody?): Any?
}
