/*
 * Maps a SMIL XML document onto nested nullable data classes through Simple XML annotations, and
 * reads the pid and token values from the params under body/seq/par/switch/ref. Every root uses
 * strict = false, so unmapped elements and attributes are skipped instead of failing the parse.
 * Every member uses required = false, so anything absent stays null. Both getters walk the same
 * chain and return null when any link in it is missing.
 */
package app.smil

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "smil", strict = false)
data class Smil(
    @field:Element(name = "head", required = false) var head: Head? = null,
    @field:Element(name = "body", required = false) var body: Body? = null,
    @field:Attribute(name = "xmlns", required = false) var xmlns: String? = null
) {
    /** Reads the "pid=" query value from the first trackingData param of the switch ref. */
    fun getPid(): String? {
        val refParams = body?.seq?.par?.switch?.ref?.param ?: return null
        // Only the first param that matches both tests counts. With a value of "a=1&pid=XYZ&b=2"
        // the result is "XYZ". If no "&" follows the pid, substringBefore returns the whole rest
        // of the string.
        return refParams.find { it.name?.contains("trackingData") == true && it.value?.contains("pid=") == true }
            ?.value?.substringAfter("pid=")?.substringBefore("&")
    }

    /** Value of the first switch ref param whose name contains "token" and that has a value. */
    fun getToken(): String? {
        val params = body?.seq?.par?.switch?.ref?.param ?: return null
        // The name match is case-sensitive, so a name such as "accessToken" does not match.
        return params.find { it.name?.contains("token") == true && it.value != null }?.value
    }

    @Root(name = "head", strict = false)
    data class Head(
        @field:ElementList(name = "meta", inline = true, required = false) var metaList: List<Any>? = null
    )

    @Root(name = "body", strict = false)
    data class Body(
        @field:Element(name = "seq", required = false) var seq: Seq? = null
    ) {
        /**
         * Video entries and a ref can appear directly under seq or inside par/switch. Both getters
         * look only at the switch ref.
         */
        @Root(name = "seq", strict = false)
        data class Seq(
            @field:Element(name = "par", required = false) var par: Par? = null,
            @field:ElementList(name = "video", inline = true, required = false) var videoList: List<Video>? = null,
            @field:Element(name = "ref", required = false) var ref: Ref? = null
        ) {
            @Root(name = "par", strict = false)
            data class Par(
                @field:Element(name = "switch", required = false) var switch: Switch? = null
            ) {
                @Root(name = "switch", strict = false)
                data class Switch(
                    @field:ElementList(name = "video", inline = true, required = false) var videoList: List<Video>? = null,
                    @field:Element(name = "ref", required = false) var ref: Ref? = null
                )
            }

            /**
             * Ref and its Param list are shared by Seq and Switch.
             */
            @Root(name = "ref", strict = false)
            data class Ref(
                @field:ElementList(name = "param", inline = true, required = false) var param: List<Param>? = null,
                @field:Attribute(name = "security", required = false) var security: String? = null
            ) {
                @Root(name = "param", strict = false)
                data class Param(
                    @field:Attribute(name = "name", required = false) var name: String? = null,
                    @field:Attribute(name = "value", required = false) var value: String? = null
                )
            }

            /**
             * The src attribute is kept as text, while system-bitrate, height and width are read
             * as integers.
             */
            @Root(name = "video", strict = false)
            data class Video(
                @field:Attribute(name = "src", required = false) var src: String? = null,
                @field:Attribute(name = "system-bitrate", required = false) var systemBitrate: Int? = null,
                @field:Attribute(name = "height", required = false) var height: Int? = null,
                @field:Attribute(name = "width", required = false) var width: Int? = null
            )
        }
    }
}
