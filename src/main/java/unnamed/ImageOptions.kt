/*
 * Holds four image-loading components and a bitmap config, all assigned in init from the same
 * static sources, so every instance carries equal values. equals and hashCode both depend only on
 * these five fields, with every other term constant, which keeps the two consistent.
 */
package unnamed

import android.graphics.Bitmap

class ImageOptions {
        val keyer: ImageComponent
        val fetcher: ImageComponent
        val decoder: ImageComponent
        val transformer: ImageComponent
        val bitmapConfig: Bitmap.Config
        init {
            val defaultDispatcher = IoDispatcher.shared
            val mainDispatcher = UiDispatchers.main.immediate
            val backgroundDispatcher = MainDispatcher.shared
            val precision = CropType.EXACT
            val config = ImageUtils.defaultConfig
            val cachePolicy = CacheFlag.ENABLED
            // keyer gets the immediate main dispatcher, while fetcher, decoder and transformer all
            // refer to the one object from MainDispatcher.shared.
            this.keyer = mainDispatcher
            this.fetcher = backgroundDispatcher
            this.decoder = this.fetcher
            this.transformer = this.decoder
            this.bitmapConfig = config
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is ImageOptions) {
                val options = other
                val otherKeyer = options.keyer
                val transition = ResultFactory2.DEFAULT
                val precision = CropType.EXACT
                val cachePolicy = CacheFlag.ENABLED
                // Only the four components and bitmapConfig can differ between instances; the
                // remaining terms here never change the result.
                return keyer == otherKeyer && fetcher == options.fetcher && decoder == options.decoder && transformer == options.transformer && transition == transition && bitmapConfig == options.bitmapConfig && null == null && null == null && null == null
            }
            return false
        }

        override fun hashCode(): Int {
            // Each step adds the next hash to the running value and multiplies by 31, so the order
            // of terms matters; the class and enum hashes are fixed, leaving the five fields as
            // the only inputs that vary.
            val keyerHash = keyer.hashCode() * 31
            val fetcherHash = (fetcher.hashCode() + keyerHash) * 31
            val decoderHash = (decoder.hashCode() + fetcherHash) * 31
            val transformerHash = (transformer.hashCode() + decoderHash) * 31
            val tagHash = (ImageTag::class.java.hashCode() + transformerHash) * 31
            val cropHash = (CropType.AUTOMATIC.hashCode() + tagHash) * 31
            // bitmapConfig enters here, followed by two mixBoolean calls with fixed arguments.
            val flagsHash = HashHelper.mixBoolean(HashHelper.mixBoolean((bitmapConfig.hashCode() + cropHash) * 31, 31, true), 923521, false)
            val cachePolicy = CacheFlag.ENABLED
            val firstPolicyHash = (cachePolicy.hashCode() + flagsHash) * 31
            val secondPolicyHash = (cachePolicy.hashCode() + firstPolicyHash) * 31
            return cachePolicy.hashCode() + secondPolicyHash
        }
    }
