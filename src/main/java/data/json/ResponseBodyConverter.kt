package data.json

import Ia.y_2
import La.x0_2
import ec.b_2
import hc.V_2

class ResponseBodyConverter(private val kType: y_2) : ResponseConverter {
    companion object {
        private val json = x0_2.h {
            c = true
            a = true
            b = false
            e = true
        }
    }

    override fun convert(value: V_2?): Any? {
        // A null body yields null, and use closes the body even when decoding throws.
        return value?.use { body ->
            val source = body.string() ?: return null
            return json.a(x0_2.p1(b_2.d.b, kType), source)
        } ?: null
    }
}
