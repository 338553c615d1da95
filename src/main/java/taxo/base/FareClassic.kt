package taxo.base

import com.google.gson.annotations.SerializedName

class FareClassic {
    /**
     * Точка кусочно-постоянной ставки: начиная с [from] действует ставка [price].
     */
    class Breakpoint constructor(
        /**
         * Значение дистанции текущего сегмента.
         */
        @SerializedName("a1") val from: Float = 0f,

        /**
         * Значение текущего сегмента.
         */
        @SerializedName("a2") val price: Float = 0f
    )

    @SerializedName("a1003")
    var code: String? = null

    /**
     * Название тарифа.
     */
    @SerializedName("a1004")
    var label: String? = null

    @SerializedName("a1")
    var initialMode: Int = 0

    @SerializedName("a2")
    var includedDistance: Float = 0f

    @SerializedName("a3")
    var includedTime: Int = 0

    /**
     * Начальная стоимость тарифа.
     */
    @SerializedName("a4")
    var initialCharge: Float = 0f

    @SerializedName("a5")
    var distancePrice: Float = 0f

    @SerializedName("a6")
    var minutePrice: Float = 0f

    /**
     * Стоимость ожидания.
     */
    @SerializedName("a7")
    var waitRate: Float = 0f

    @SerializedName("a8")
    var freeIdleMinutes: Int = 0

    /**
     * Тип тарифа: 1 — SUMMARIZED, иначе DIFFERENCE.
     */
    @SerializedName("a9")
    var costMethod: Int = 0

    @SerializedName("a11")
    var minimalSpeed: Int = 0

    /**
     * Кусочная ставка по расстоянию, см. [distancePriceBetween].
     */
    @SerializedName("a12")
    var distanceSteps: ArrayList<Breakpoint>? = null

    /**
     * Кусочная ставка по времени, см. [minutePriceBetween].
     */
    @SerializedName("a13")
    var minuteSteps: ArrayList<Breakpoint>? = null

    @SerializedName("a14")
    var minimumCost: Float? = null

    /**
     * Текущий статус тарифа.
     */
    @SerializedName("a1001")
    var status: Int = -1

    /**
     * Случайное целое число от 0 до 39.
     */
    @SerializedName("a1002")
    var icon: Int = (Math.random() * 40).toInt()

    /**
     * Values of 5 and below become 5, so the result is never under 5.
     */
    val effectiveMinimalSpeed: Int
        get() = if (minimalSpeed <= 5) 5 else minimalSpeed

    /**
     * Копирует из [other] начальную стоимость, её способ, включённые в неё расстояние и время,
     * минимальную стоимость и бесплатные минуты простоя.
     */
    fun copyPricingFrom(other: FareClassic) {
        this.initialMode = other.initialMode
        this.includedDistance = other.includedDistance
        this.includedTime = other.includedTime
        this.initialCharge = other.initialCharge
        this.minimumCost = other.minimumCost
        this.freeIdleMinutes = other.freeIdleMinutes
    }

    fun resolveType(): EFareType {
        // Branch order matters: with neither time nor distance pricing, BY_TIME wins. An empty
        // segment list counts as present here but as absent in the fare methods.
        return if (distancePrice == 0f && distanceSteps == null) {
            EFareType.BY_TIME
        } else if (minutePrice == 0f && minuteSteps == null) {
            EFareType.BY_DISTANCE
        } else if (costMethod == 1) {
            EFareType.SUMMARIZED
        } else {
            EFareType.DIFFERENCE
        }
    }

    /**
     * Возвращает стоимость преодоления от [startValue] до [endValue] с расстояния.
     * Если задана динамическая таблица — берёт интеграл с усреднением, иначе
     * возвращает базовый [distancePrice].
     */
    fun distancePriceBetween(startValue: Float, endValue: Float): Float {
        val segments = distanceSteps
        return if (segments != null && segments.isNotEmpty()) {
            // Bounds are swapped so the average is the same in either direction.
            if (startValue <= endValue) integrateSegments(segments, startValue, endValue)
            else integrateSegments(segments, endValue, startValue)
        } else distancePrice
    }

    /**
     * Возвращает стоимость преодоления от [startValue] до [endValue] с времени.
     * Если задана динамическая таблица — берёт интеграл с усреднением, иначе
     * возвращает базовый [minutePrice].
     */
    fun minutePriceBetween(startValue: Float, endValue: Float): Float {
        val segments = minuteSteps
        return if (segments != null && segments.isNotEmpty()) {
            if (startValue <= endValue) integrateSegments(segments, startValue, endValue)
            else integrateSegments(segments, endValue, startValue)
        } else minutePrice
    }

    fun copyFrom(t: FareClassic) {
        // Throws if t.code is null, before any field is assigned, so this object stays unchanged.
        code = t.code!!
        initialMode = t.initialMode
        includedDistance = t.includedDistance
        includedTime = t.includedTime
        distancePrice = t.distancePrice
        minutePrice = t.minutePrice
        // The segment lists are shared with t, not copied.
        distanceSteps = t.distanceSteps
        minuteSteps = t.minuteSteps
        waitRate = t.waitRate
        costMethod = t.costMethod
        minimalSpeed = t.minimalSpeed
        initialCharge = t.initialCharge
        minimumCost = t.minimumCost
        freeIdleMinutes = t.freeIdleMinutes
        status = t.status
    }

    private fun integrateSegments(
        segments: ArrayList<Breakpoint>,
        startValue: Float,
        endValue: Float
    ): Float {
        val v1 = valueAt(segments, startValue)
        val v2 = valueAt(segments, endValue)
        // Also covers startValue == endValue, which would otherwise divide by zero below.
        if (startValue == endValue) return v1

        val points = ArrayList<Breakpoint>()
        segments.forEach {
            // Only breakpoints strictly inside the range are kept, and both ends are added with
            // their looked-up values. Points are taken in list order, so segments are expected to
            // be sorted by distance.
            if (it.from > startValue && it.from < endValue) {
                points.add(it)
            }
        }
        points.add(0, Breakpoint(startValue, v1))
        points.add(Breakpoint(endValue, v2))
        var total = 0f
        for (i in 0 until points.size - 1) {
            val p1 = points[i]
            val p2 = points[i + 1]
            total += p1.price * (p2.from - p1.from)
        }
        // Distance-weighted average. For breakpoints (0,10),(5,20) over 0..10, the sum is 10·5 +
        // 20·5 = 150, and 150/10 = 15.
        return total / (endValue - startValue)
    }

    /**
     * For a list sorted by distance, returns the value of the last breakpoint at or below
     * targetValue. It returns 0 if none qualifies, and breakpoints below 0 are never matched.
     */
    private fun valueAt(segments: ArrayList<Breakpoint>, targetValue: Float): Float {
        var searchValue = 0f;
        var value = 0f;
        for (i in 0 until segments.size) {
            if (searchValue <= segments[i].from &&
                segments[i].from <= targetValue
            ) {
                searchValue = segments[i].from;
                value = segments[i].price;
            }
        }
        return value
    }
}
