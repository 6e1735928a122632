/*
 * Multiplies values by random factors through the runtime's zip, scale and combine operations,
 * walking lists element by element and recursing into nested lists in zipSamples and mapSamples.
 * Gaussian factors come from a Box-Muller transform shifted to centre on 1, while mapSamples uses
 * uniform factors. All draws share one Random, so results depend on call order. The Value
 * overrides forward to UndefinedValue or return fixed results.
 */
package sampling

import app.coroutine.UndefinedValue
import app.coroutine.Value
import app.flow.EvalContext
import app.loader.LanguageQualifier
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class GaussianSampler(private val runtime: EvalContext) : Value {
    private var random: Random = Random.Default

    /**
     * The Value members do no sampling: emitting and dispatching go to UndefinedValue, and the
     * rest return constants.
     */
    override suspend fun emit(value: Value, context: EvalContext) {
        UndefinedValue.emit(value, context)
    }

    override suspend fun dispatchValue(value: Value, context: EvalContext): Value =
        UndefinedValue.dispatchValue(value, context)

    override suspend fun emptyResult(context: EvalContext, flag: Boolean): List<Value> = emptyList()

    override fun initialValue(runtime: EvalContext): Value = UndefinedValue

    override suspend fun stepValue(context: EvalContext): Value = UndefinedValue

    override suspend fun isReady(value: Value, context: EvalContext): Boolean = true

    override val type: String
        get() = "undefined"

    /**
     * Never cleared, so each index keeps the first uniform draw in [-1, 1) that cachedNoise made
     * for it.
     */
    private val cache = mutableMapOf<Int, Float>()

    // Box-Muller transform, shifted so the samples are centred on 1.
    fun nextGaussian(): Float {
        val u1 = random.nextFloat()
        val u2 = random.nextFloat()
        // Only the cosine half of the Box-Muller pair is kept; each call consumes two draws.
        val z0 = sqrt(-2.0f * ln(u1)) * cos(2.0 * Math.PI * u2).toFloat() + 1.0f
        return z0
    }

    fun cachedNoise(i: Int): Float = cache.getOrPut(i) {
        random.nextFloat() * 2 - 1
    }

    suspend fun sampleZipped(seeds: Value, values: Value): Value {
        if (seeds is List<*> && values is List<*>) {
            // Each Box-Muller draw yields two samples; a surplus one is dropped at the end.
            val items = buildList<Value>(minOf(seeds.size, values.size)) {
                // Pairs run only to the shorter list's length n; for n = 3 the loop adds items 0
                // and 1, then 2 and 2 again, leaving size 4.
                while (size < minOf(seeds.size, values.size)) {
                    val fst = -2.0f * ln(random.nextFloat())
                    val snd = 2.0 * Math.PI * random.nextFloat()
                    val scale = sqrt(fst)
                    val combined = runtime.zip(values[size] as Value, seeds[size] as Value)
                    add(runtime.combine((runtime.scale(LanguageQualifier.of(scale * cos(snd).toFloat() + 1), combined)), seeds[size] as Value))
                    // After the first add, size already points at the next element; at the end it
                    // is clamped to n - 1, so the sine sample reuses the last pair.
                    val j = minOf(size, minOf(seeds.size, values.size) - 1)
                    val next = runtime.zip(values[j] as Value, seeds[j] as Value)
                    add(runtime.combine((runtime.scale(LanguageQualifier.of(scale * sin(snd).toFloat() + 1), next)), seeds[j] as Value))
                }
                // Drops the surplus sine sample when n is odd, so the result has exactly n items.
                if (size > minOf(seeds.size, values.size)) {
                    removeAt(lastIndex)
                }
            }
            return items.fromList()
        } else {
            // Non-list inputs are zipped whole, scaled through sampleGaussians and combined with
            // the seeds.
            val combined = runtime.zip(values, seeds)
            return runtime.combine((sampleGaussians(combined)), seeds)
        }
    }

    suspend fun sampleGaussians(value: Value): Value = when (value) {
        is List<*> -> {
            // Each Box-Muller draw yields two samples; a surplus one is dropped at the end.
            val items = buildList<Value>((value as List<Value>).size) {
                while (size < value.size) {
                    val fst = -2.0f * ln(random.nextFloat())
                    val snd = 2.0 * Math.PI * random.nextFloat()
                    val scale = sqrt(fst)
                    add(runtime.scale(LanguageQualifier.of(scale * cos(snd).toFloat() + 1), value[size]))
                    // Same clamping as in sampleZipped: the sine sample goes to the next element,
                    // or reuses the last one when the list length is odd.
                    val j = minOf(size, value.size - 1)
                    add(runtime.scale(LanguageQualifier.of(scale * sin(snd).toFloat() + 1), value[j]))
                }
                if (size > value.size) {
                    removeAt(lastIndex)
                }
            }
            items.fromList()
        }

        else -> runtime.scale(LanguageQualifier.of(nextGaussian()), value)
    }

    suspend fun zipSamples(left: Value, right: Value): Value {
        if (left is List<*> && right is List<*>) {
            val items = mutableListOf<Value>()
            var i = 0
            while (i < minOf(left.size, right.size)) {
                // Recurses pairwise, so nested lists are matched level by level and elements
                // beyond the shorter list are ignored.
                items.add(zipSamples(left[i] as Value, right[i] as Value))
                i += 1
            }
            return items.fromList()
        } else {
            // The zip takes right before left, while combine receives left.
            val combined = runtime.zip(right, left)
            return runtime.combine((mapSamples(combined)), left)
        }
    }

    suspend fun mapSamples(value: Value): Value = when (value) {
        is List<*> -> (value as List<Value>).map { item ->
            mapSamples(item)
        }.fromList()

        else -> runtime.scale(LanguageQualifier.of(random.nextFloat()), value)
    }
}
