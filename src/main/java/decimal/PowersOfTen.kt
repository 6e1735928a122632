package decimal

/**
 * Powers of ten that fit in an Int, indexed by exponent: table[3] is 1000.
 */
internal object PowersOfTen {
    val table: IntArray = IntArray(10).also { powers ->
        powers[0] = 1
        for (i in 1 until powers.size) powers[i] = powers[i - 1] * 10
    }
}
