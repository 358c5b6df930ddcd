package com.syrabex.create.helpers

import android.content.Context
import android.media.MediaCodecList
import android.media.MediaDrm
import android.util.Log
import android.view.Display
import android.view.WindowManager
import androidx.media3.common.C
import org.json.JSONObject

object DrmInfoHelper {

    /**
     * This method helps in getting various DRM related information in form of key/value Json object
     * @param context
     * @return jsonObject
     */

    fun getDrmInfo(context: Context?): JSONObject {
        val jsonObject = JSONObject()
        // Any exception stops all later keys, and the object is still returned with the keys put
        // so far. This means the result can be partly filled or empty.
        try {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)

            // Get Widevine property strings
            jsonObject.put("vendor", mediaDrm.getPropertyString("vendor"))
            jsonObject.put("version", mediaDrm.getPropertyString("version"))
            jsonObject.put("description", mediaDrm.getPropertyString("description"))
            jsonObject.put("algorithms", mediaDrm.getPropertyString("algorithms"))
            // JSON key names differ from the MediaDrm property names, so readers must use the
            // snake_case keys.
            jsonObject.put("security_level", mediaDrm.getPropertyString("securityLevel"))

            // Try to get HDCP level information
            jsonObject.put("hdcp_level", mediaDrm.getPropertyString("hdcpLevel"))
            jsonObject.put("max_hdcp_level", mediaDrm.getPropertyString("maxHdcpLevel"))

            // Get supported video decoders
            val supportedDecoders = getSupportedDecoders()
            jsonObject.put("supported_decoders", supportedDecoders)

            // Get HDR capabilities
            val hdrCapabilities = getHdrCapabilities(context)
            jsonObject.put("hdr_capabilities", hdrCapabilities)
            mediaDrm.close()
        } catch (e: Exception) {
            Log.e("DRMInfoLoggerHelper", "Error while getting DRM related info")
        }
        return jsonObject
    }

    /**
     * This method helps in getting HDR(HDR10, HDR10+ etc) related capability information
     * @param context
     * @return hdrCapability
     */

    fun getHdrCapabilities(context: Context?): String {
        // Without a context, hdr_capabilities is stored as an empty string rather than omitted.
        if (context == null) return ""

        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val hdrCapabilities = display.hdrCapabilities

        val supportedHdrTypes = mutableListOf<String>()

        if (hdrCapabilities != null) {
            for (type in hdrCapabilities.supportedHdrTypes) {
                // Types other than these four are skipped. When none match, the joined result is
                // an empty string.
                when (type) {
                    Display.HdrCapabilities.HDR_TYPE_HDR10 -> supportedHdrTypes.add("HDR10")
                    Display.HdrCapabilities.HDR_TYPE_HLG -> supportedHdrTypes.add("HLG")
                    Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> supportedHdrTypes.add("DOLBY_VISION")
                    Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> supportedHdrTypes.add("HDR10_PLUS")
                }
            }
        }

        return supportedHdrTypes.joinToString(", ")
    }

    /**
     * This method helps in getting MediaCodec capability information
     * @return decodersList
     */

    fun getSupportedDecoders(): String {
        val decodersList = mutableListOf<String>()
        val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos

        for (codecInfo in codecInfos) {
            // Each decoder adds at most its first video MIME type. Types are not de-duplicated, so
            // two AVC decoders give "video/avc, video/avc".
            if (codecInfo.isEncoder) continue // Skip encoders, only check decoders

            for (type in codecInfo.supportedTypes) {
                if (type.startsWith("video/")) {
                    decodersList.add(type)
                    break
                }
            }
        }

        return decodersList.joinToString(", ")
    }
}
