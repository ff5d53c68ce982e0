package com.zentevik.bz.shot.util.data

/**
 * Builds the lookup keys BaziRelations matches against its maps: every ordered arrangement of 2
 * and of 3 elements taken from distinct positions, each concatenated into one string.
 *
 * Positions, not values, must be distinct, so two "辰" in a chart give "辰辰" (the 自刑 key). The
 * maps hold each relation under one ordering only ("子午", "申子辰"), which is why every ordering
 * is produced. A string is returned once even when several position choices spell it, so a
 * relation is not listed twice. Pairs come first, then triples, each in position order.
 */
object StringPermutations {

    fun permutations(list: List<String>): List<String> = arrange(list) { true }

    /**
     * The arrangements over [first] followed by [second] that use at least one element of
     * [first]: the luck-cycle/year pieces ([first]) with each other and with the natal chart
     * ([second]), leaving out the natal-only relations.
     */
    fun permutationsWith(first: List<String>, second: List<String>): List<String> =
        arrange(first + second) { positions -> positions.any { it < first.size } }

    private fun arrange(items: List<String>, accept: (List<Int>) -> Boolean): List<String> {
        val result = LinkedHashSet<String>()
        for (size in 2..3) {
            collect(items, size, ArrayList(), accept, result)
        }
        return result.toList()
    }

    private fun collect(
        items: List<String>,
        size: Int,
        positions: MutableList<Int>,
        accept: (List<Int>) -> Boolean,
        result: MutableSet<String>,
    ) {
        if (positions.size == size) {
            if (accept(positions)) {
                result.add(positions.joinToString("") { items[it] })
            }
            return
        }
        for (i in items.indices) {
            if (i in positions) continue
            positions.add(i)
            collect(items, size, positions, accept, result)
            positions.removeAt(positions.size - 1)
        }
    }
}
