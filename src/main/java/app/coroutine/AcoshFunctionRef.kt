package app.coroutine

import numerics.AcoshConstants

// Inverse hyperbolic cosine with shortcuts for large arguments and for arguments close to 1.
internal val AcoshFunctionRef: (Any?) -> Any? =
    { v ->
        val z = (v as Number).toDouble()
        if (z < 1.0) {
            // acosh is undefined below 1, so NaN is returned; a NaN input also fails both
            // comparisons and reaches the last branch.
            Double.NaN
        } else if (z > AcoshConstants.LARGE_LIMIT) {
            // Above the limit z*z - 1 could overflow, so ln(2z) is approximated as ln(z) plus a
            // constant offset.
            kotlin.math.ln(z) + AcoshConstants.LOG_OFFSET
        } else {
            val delta = z - 1.0
            if (delta >= AcoshConstants.NEAR_ONE) {
                // Close to 1 this formula loses precision, hence the series branch below it.
                kotlin.math.ln(kotlin.math.sqrt(z * z - 1.0) + z)
            } else {
                // Series in sqrt(z - 1), scaled by sqrt(2)
                val x = kotlin.math.sqrt(delta)
                (if (x < AcoshConstants.SERIES_LIMIT) {
                    // Small delta: single term
                    x
                } else {
                    // Two terms
                    x - x * x * x / 12.0
                }) * kotlin.math.sqrt(2.0)
            }
        }
    }
