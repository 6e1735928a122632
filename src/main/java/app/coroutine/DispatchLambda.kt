/*
 * Runs one built-in operation, fixed by the index given at construction, on a list of argument
 * nodes evaluated in an EvalContext. Most indices hand the arguments to WeekUtils unaryOp,
 * binaryOp or foldOp together with an operation object. The rest work inline: a sine, number
 * checks, string and iterator conversion, object entries and members, and property descriptor
 * lookups. Inline cases coerce their arguments through scope.toNumber or scope.toText. The two
 * descriptor cases throw a constructed type error when the first argument is not a JsObject.
 */
package app.coroutine

import app.flow.EvalContext
import app.functions.ConstantInit
import app.database.updater.MediaMerger
import app.runtime.Encoder
import app.util3.InternalUtils
import app.values.JsValues
import kotlin.math.abs
import kotlin.math.sin

class DispatchLambda(private val index: Int) {
    suspend operator fun invoke(scope: EvalContext, params: List<Node>): Any? {
        return when (index) {
            0 -> WeekUtils.unaryOp(scope, params, Options)
            // Folds all arguments with MaxReducer, starting from ConstantInit(27); case 2 does the
            // same with MinReducer and ConstantInit(28).
            1 -> WeekUtils.foldOp(scope, params, ConstantInit(27), MaxReducer)
            2 -> WeekUtils.foldOp(scope, params, ConstantInit(28), MinReducer)
            3 -> WeekUtils.binaryOp(scope, params, PowOperation)
            // Finite check: a missing argument or NaN gives false, and infinities fail the
            // MAX_VALUE bound, so 1e308 gives true and Infinity gives false.
            4 -> WeekUtils.unaryOp(scope, params, AcosOperation)
            // Judges the boxed type and not the value, so a Double 3.0 gives false while a Long 3
            // gives true; a non-Number result from toNumber fails the cast.
            5 -> WeekUtils.unaryOp(scope, params, AcoshOperation)
            6 -> WeekUtils.unaryOp(scope, params, AsinOperation)
            7 -> {
                // A missing argument is treated as undefined
                val expr = params.firstOrNull() ?: Markers.undefined
                (sin((scope.toNumber(expr) as Number).toDouble())).let(JsValues::ofNumber)
            }
            8 -> WeekUtils.unaryOp(scope, params, AsinhOperation)
            9 -> WeekUtils.unaryOp(scope, params, AtanOperation)
            10 -> WeekUtils.unaryOp(scope, params, AtanhOperation)
            11 -> WeekUtils.unaryOp(scope, params, CbrtOperation)
            12 -> WeekUtils.unaryOp(scope, params, CeilOperation)
            13 -> WeekUtils.unaryOp(scope, params, CosOperation)
            14 -> WeekUtils.unaryOp(scope, params, CoshOperation)
            15 -> WeekUtils.unaryOp(scope, params, ExpOperation)
            16 -> WeekUtils.unaryOp(scope, params, FloorOperation)
            17 -> WeekUtils.binaryOp(scope, params, Atan2Operation)
            18 -> WeekUtils.unaryOp(scope, params, LogOperation)
            19 -> WeekUtils.unaryOp(scope, params, SqrtOperation)
            20 -> {
                val expr = params.getOrNull(0) ?: return BooleanValue(false)
                val value = scope.toNumber(expr) as Number
                val doubleValue = value.toDouble()
                if (doubleValue.isNaN()) BooleanValue(false)
                else BooleanValue(abs(doubleValue) <= Double.MAX_VALUE)
            }
            21 -> {
                val expr = params.getOrNull(0) ?: return BooleanValue(false)
                val value = scope.toNumber(expr) as Number
                BooleanValue(value is Long
                        || value is Int
                        || value is Short
                        || value is Byte)
            }
            // True only for a Long, so an Int result from toNumber gives false here although case
            // 21 accepts it.
            22 -> {
                val expr = params.getOrNull(0) ?: return BooleanValue(false)
                BooleanValue(scope.toNumber(expr) is Long)
            }
            // A missing argument gives false instead of being treated as NaN.
            23 -> {
                val expr = params.getOrNull(0) ?: return BooleanValue(false)
                val value = scope.toNumber(expr) as Number
                val doubleValue = value.toDouble()
                BooleanValue(doubleValue.isNaN())
            }
            24 -> {
                // params[0] throws on an empty list, unlike the getOrNull guards in cases 20 to
                // 23.
                val expr = params[0]
                InternalUtils.iteratorOf(M9.k.Y0(scope.toText(expr)).listIterator())
            }
            25 -> {
                val expr = params[0]
                val value = InternalUtils.stringOf(scope, expr)
                JsValues.ofString(value)
            }
            26 -> {
                val expr = params.firstOrNull()
                // A missing or non-object argument, or entries returning null, yields an empty
                // list; otherwise each entry becomes an inner list inside the outer list.
                val expr2 = expr as? JsObject ?: return JsValues.ofList(emptyList<Any>())
                expr2.entries(scope)?.map { JsValues.ofList(it) }?.let { JsValues.ofList(it) } ?: JsValues.ofList(emptyList<Any>())
            }
            27 -> {
                val expr = params.firstOrNull()
                val expr2 = expr as? JsObject ?: return JsValues.ofList(emptyList<Any>())
                (expr2.members(scope))?.let(JsValues::ofList) ?: JsValues.ofList(emptyList<Any>())
            }
            // Looks up the descriptor named by the second argument; with fewer than two arguments
            // or no such descriptor the result is undefined.
            28 -> {
                val expr0 = params.getOrNull(0)
                if (expr0 !is JsObject) {
                    val type = Encoder.runtime(scope).typeError()
                    val message = JsValues.ofString(expr0.toString() + " is not a object")
                    val value = ReferenceErrorFactory(message)
                    throw JsFunction.construct(type, value, scope) as Throwable
                }
                val primitive = Markers.undefined
                params.takeIf { it.size >= 2 }?.get(1)?.let { key ->
                    expr0.descriptor(key)?.let { i ->
                        i
                    }
                }?.let { function ->
                    MediaMerger.toValue(function)
                } ?: primitive
            }
            else -> {
                // Same object check and error as case 28, then converts every descriptor with
                // MediaMerger.toValue into a new ObjectValue keyed like the original map.
                val expr = params.getOrNull(0)
                if (expr !is JsObject) {
                    val type = Encoder.runtime(scope).typeError()
                    val message = JsValues.ofString(expr.toString() + " is not a object")
                    val value = ReferenceErrorFactory(message)
                    throw JsFunction.construct(type, value, scope) as Throwable
                }
                val propertyMap = expr.descriptors()
                ObjectValue(
                    propertyMap = propertyMap.mapValues { MediaMerger.toValue(it.value) },
                )
            }
        }
    }
}
