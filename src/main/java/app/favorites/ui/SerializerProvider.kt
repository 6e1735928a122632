/*
 * Maps a variant number to the value it builds. The low numbers give Compose state and a started
 * snapshot observer, and the middle numbers give serializers for lists of effect values, single
 * layer effects and element lists. Every unlisted number gives a path measuring wrapper. Nothing
 * is cached in this class, so a caller that needs one shared instance must keep the first result
 * itself.
 */
package app.favorites.ui

import B8.SerialAnnotationImpl
import C8.PathMeasureWrapper
import android.graphics.PathMeasure
import kotlin.reflect.KClass
import l0.mutableStateOf
import la.KSerializer
import la.SealedClassSerializer
import pa.CollectionSerializer
import pa.ElementSerializer
import app.util3.ChangeExecutor
import u8.SerializableProperty
import u8.VariantSerializer
import x0.SnapshotStateObserver
import y8.AngleValue
import y8.AngleValueSerializer
import y8.CheckBoxValue
import y8.CheckBoxValueSerializer
import y8.ColorValue
import y8.ColorValueSerializer
import y8.DropDownValue
import y8.DropDownValueSerializer
import y8.DropShadowEffect
import y8.DropShadowEffectSerializer
import y8.EffectValue
import y8.FillEffect
import y8.FillEffectSerializer
import y8.GaussianBlurEffect
import y8.GaussianBlurEffectSerializer
import y8.IgnoredValue
import y8.IgnoredValueSerializer
import y8.LayerEffect
import y8.LayerValue
import y8.LayerValueSerializer
import y8.PointValue
import y8.PointValueSerializer
import y8.SliderValue
import y8.SliderValueSerializer
import y8.TintEffect
import y8.TintEffectSerializer
import y8.TritoneEffect
import y8.TritoneEffectSerializer

// Each variant produces one lazily requested value.
class SerializerProvider(val variant: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Variants 2 and 3 give null, so callers must accept a null result. Any variant not
        // listed, for example 19 or -1, falls to the default branch and gets a new
        // PathMeasureWrapper around a new PathMeasure.
        return when (variant) {
            // Each call creates a new state holding false, so every caller gets its own flag.
            0 -> mutableStateOf(false)
            1 -> {
                val observer = SnapshotStateObserver(ChangeExecutor(23))
                // The observer is started before it is returned, so the caller receives one that
                // is already running.
                observer.start()
                observer
            }
            // Returns null without building anything; variant 3 does the same.
            2 -> null
            3 -> null
            // Builds a list serializer whose elements belong to the sealed effect value hierarchy.
            // The two arrays pair by position, so the first subclass is written with the first
            // serializer and so on, and a new subclass needs its serializer added at the same
            // index. The name string is the hierarchy's serial name, which encoded data is matched
            // against.
            4 -> CollectionSerializer(
                SealedClassSerializer(
                    "io.github.alexzhirkevich.compottie.internal.effects.EffectValue",
                    EffectValue::class,
                    arrayOf<KClass<*>>(
                        SliderValue::class, AngleValue::class, ColorValue::class, PointValue::class,
                        CheckBoxValue::class, IgnoredValue::class, DropDownValue::class, LayerValue::class
                    ),
                    arrayOf<KSerializer<*>>(
                        SliderValueSerializer, AngleValueSerializer, ColorValueSerializer, PointValueSerializer,
                        CheckBoxValueSerializer, IgnoredValueSerializer, DropDownValueSerializer, LayerValueSerializer
                    )
                ).apply {
                    // The annotation list is set after construction. Variants 4, 6, 10, 13 and 14
                    // build the same effect value list serializer and differ only in the number
                    // passed here: 24, 25, 27, 28 and 29 respectively.
                    _annotations = arrayOf<Annotation>(SerialAnnotationImpl(24)).asList()
                },
                0
            )
            // Variants 5, 7, 11 and 15 each return a new VariantSerializer built with the same
            // argument.
            5 -> VariantSerializer(3)
            6 -> CollectionSerializer(
                SealedClassSerializer(
                    "io.github.alexzhirkevich.compottie.internal.effects.EffectValue",
                    EffectValue::class,
                    arrayOf<KClass<*>>(
                        SliderValue::class, AngleValue::class, ColorValue::class, PointValue::class,
                        CheckBoxValue::class, IgnoredValue::class, DropDownValue::class, LayerValue::class
                    ),
                    arrayOf<KSerializer<*>>(
                        SliderValueSerializer, AngleValueSerializer, ColorValueSerializer, PointValueSerializer,
                        CheckBoxValueSerializer, IgnoredValueSerializer, DropDownValueSerializer, LayerValueSerializer
                    )
                ).apply {
                    _annotations = arrayOf<Annotation>(SerialAnnotationImpl(25)).asList()
                },
                0
            )
            7 -> VariantSerializer(3)
            // Variants 8 and 9 both return the generated serializer of SerializableProperty.
            8 -> SerializableProperty.serializer()
            9 -> SerializableProperty.serializer()
            10 -> CollectionSerializer(
                SealedClassSerializer(
                    "io.github.alexzhirkevich.compottie.internal.effects.EffectValue",
                    EffectValue::class,
                    arrayOf<KClass<*>>(
                        SliderValue::class, AngleValue::class, ColorValue::class, PointValue::class,
                        CheckBoxValue::class, IgnoredValue::class, DropDownValue::class, LayerValue::class
                    ),
                    arrayOf<KSerializer<*>>(
                        SliderValueSerializer, AngleValueSerializer, ColorValueSerializer, PointValueSerializer,
                        CheckBoxValueSerializer, IgnoredValueSerializer, DropDownValueSerializer, LayerValueSerializer
                    )
                ).apply {
                    _annotations = arrayOf<Annotation>(SerialAnnotationImpl(27)).asList()
                },
                0
            )
            11 -> VariantSerializer(3)
            // Unlike the effect value variants, this serializer is not wrapped in a list and
            // handles a single layer effect. It pairs five subclasses with five serializers by
            // position.
            12 -> SealedClassSerializer(
                "io.github.alexzhirkevich.compottie.internal.effects.LayerEffect",
                LayerEffect::class,
                arrayOf<KClass<*>>(
                    TintEffect::class, FillEffect::class, TritoneEffect::class, DropShadowEffect::class,
                    GaussianBlurEffect::class
                ),
                arrayOf<KSerializer<*>>(
                    TintEffectSerializer, FillEffectSerializer, TritoneEffectSerializer, DropShadowEffectSerializer,
                    GaussianBlurEffectSerializer
                )
            ).apply {
                // Uses 28, the same number as variant 13, even though the two serializers cover
                // different hierarchies.
                _annotations = arrayOf<Annotation>(SerialAnnotationImpl(28)).asList()
            }
            13 -> CollectionSerializer(
                SealedClassSerializer(
                    "io.github.alexzhirkevich.compottie.internal.effects.EffectValue",
                    EffectValue::class,
                    arrayOf<KClass<*>>(
                        SliderValue::class, AngleValue::class, ColorValue::class, PointValue::class,
                        CheckBoxValue::class, IgnoredValue::class, DropDownValue::class, LayerValue::class
                    ),
                    arrayOf<KSerializer<*>>(
                        SliderValueSerializer, AngleValueSerializer, ColorValueSerializer, PointValueSerializer,
                        CheckBoxValueSerializer, IgnoredValueSerializer, DropDownValueSerializer, LayerValueSerializer
                    )
                ).apply {
                    _annotations = arrayOf<Annotation>(SerialAnnotationImpl(28)).asList()
                },
                0
            )
            14 -> CollectionSerializer(
                SealedClassSerializer(
                    "io.github.alexzhirkevich.compottie.internal.effects.EffectValue",
                    EffectValue::class,
                    arrayOf<KClass<*>>(
                        SliderValue::class, AngleValue::class, ColorValue::class, PointValue::class,
                        CheckBoxValue::class, IgnoredValue::class, DropDownValue::class, LayerValue::class
                    ),
                    arrayOf<KSerializer<*>>(
                        SliderValueSerializer, AngleValueSerializer, ColorValueSerializer, PointValueSerializer,
                        CheckBoxValueSerializer, IgnoredValueSerializer, DropDownValueSerializer, LayerValueSerializer
                    )
                ).apply {
                    _annotations = arrayOf<Annotation>(SerialAnnotationImpl(29)).asList()
                },
                0
            )
            15 -> VariantSerializer(3)
            // Variants 16 through 18 each build the same kind of list serializer over
            // ElementSerializer.
            16 -> CollectionSerializer(ElementSerializer, 0)
            17 -> CollectionSerializer(ElementSerializer, 0)
            18 -> CollectionSerializer(ElementSerializer, 0)
            else -> PathMeasureWrapper(PathMeasure())
        }
    }
}
