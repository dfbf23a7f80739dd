/*
 * Configures an ImageDecoder from its header callback, before any pixels are decoded, using the
 * caller's DecodeOptions. The decoder goes out through elementRef, and whether a downscale was
 * chosen goes out through scaledFlag, so the caller that owns both Ref objects can read them
 * afterwards. The target size is worked out first. Allocator, memory policy, color space, alpha
 * mode and animation are then set on the same decoder.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * DecoderHeaderListener - Listener interno que intercept el header de una imagen
 * antes de decodificarla completamente. Se usa para:
 * - Ajustar el tamaño del bitmap objetivo
 * - Configurar el allocator y memory policy
 * - Ajustar el colorspace si se especificó
 * - Desactivar animación si no se necesita
 *
 * Implementa: ImageDecoder.OnHeaderDecodedListener
 */
class DecoderHeaderListener(
    val elementRef: Ref.ObjectRef<ImageDecoder>,
    val config: DecodeOptions,
    val scaledFlag: Ref.BooleanRef
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(
        element: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        // Stored before anything else, so the reference is already set even if a later step
        // throws.
        elementRef.element = element

        // Ancho y alto del bitmap original
        val sourceWidth: Int = info.size.width
        val sourceHeight: Int = info.size.height
        val settings: DecodeSettings = config.settings

        // Tamaño del bitmap objetivo
        val targetSize: BitmapTarget = settings.size

        // Ancho del bitmap objetivo: si es ORIGINAL mantenemos el original, si no calculamos
        val targetWidth: Int =
            if (targetSize == BitmapTarget.ORIGINAL) {
                // ORIGINAL keeps the source dimensions, so the size check below finds no
                // difference and the decoder size is left alone.
                sourceWidth
            } else {
                DimensionUtils.toPx(
                    targetSize.width, settings.scale
                )
            }

        // Altura del bitmap objetivo
        val targetHeight: Int =
            if (targetSize == BitmapTarget.ORIGINAL) {
                sourceHeight
            } else {
                DimensionUtils.toPx(
                    targetSize.height, settings.scale
                )
            }

        // Si hay diferencia de tamaño, calculamos el ratio de escala
        if (sourceWidth > 0 && sourceHeight > 0) {
            if (sourceWidth != targetWidth || sourceHeight != targetHeight) {
                val scaleRatio: Double =
                    ScaleCalculator.computeScale(
                        sourceWidth,
                        sourceHeight,
                        targetWidth,
                        targetHeight,
                        config.settings.scale
                    )

                // Si el ratio es menor a 1, la imagen se reducirá
                val isScaling: Boolean = scaleRatio < 1.0
                // scaledFlag is written only when the sizes differ; otherwise it keeps the value
                // the caller gave it.
                scaledFlag.element = isScaling

                // Ajustamos el tamaño solo si escalamos o si no se permite un tamaño inexacto
                if (isScaling || !config.settings.allowInexactSize) {
                    // Each side is rounded on its own. A 4000x3000 source at ratio 0.25 becomes
                    // 1000x750, and 1000 at ratio 1/3 becomes 333. A 100x50 source at ratio 2.0
                    // becomes 200x100 only when allowInexactSize is false.
                    element.setTargetSize(
                        (sourceWidth.toDouble() * scaleRatio).roundToInt(),
                        (scaleRatio * sourceHeight.toDouble()).roundToInt()
                    )
                }
            }
        }

        // === Configuramos el allocator ===
        val bitmapConfig: Bitmap.Config? = settings.config
        // Hardware memory is used only when the config is HARDWARE and the API level is at least
        // 26; any other config, null included, decodes into software memory.
        if ((Build.VERSION.SDK_INT >= 26) && (bitmapConfig == Bitmap.Config.HARDWARE)) {
            element.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE)
        } else {
            element.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
        }

        // === Memory policy ===
        val memPolicy: Int = if (!settings.memoryPolicyFlag) {
            ImageDecoder.MEMORY_POLICY_DEFAULT
        } else {
            ImageDecoder.MEMORY_POLICY_LOW_RAM
        }
        // A set memoryPolicyFlag selects the low-RAM policy, and an unset one keeps the default.
        element.setMemorySizePolicy(memPolicy)

        // === Colorspace ===
        val colorSpace = settings.colorSpace
        // A null color space leaves the decoder's own choice in place.
        if (colorSpace != null) {
            element.setTargetColorSpace(colorSpace)
        }

        // === Alpha ===
        // Si la imagen no debe ir premultiplicada, exigimos alpha sin premultiplicar
        val needsAlpha: Boolean = !settings.premultiplied
        element.setUnpremultipliedRequired(needsAlpha)

        // === Animación ===
        if (settings.extras.value("coil#animated_transformation") != null) {
            // Los extras indican una transformación animada
            Logger3.onAnimatedTransformation()
        } else {
            // Desactivamos la animación si no se necesita
            DecoderHelper.disableAnimation(element)
        }
    }
}
