package taxo.base

import com.google.gson.annotations.SerializedName

class FareClassic {
    /**
     * Точка кусочно-постоянной ставки: начиная с [distance] действует ставка [value].
     */
    class Breakpoint constructor(
        /**
         * Значение дистанции текущего сегмента.
         */
        @SerializedName("a1") val distance: Float = 0f,

        /**
         * Значение текущего сегмента.
         */
        @SerializedName("a2") val value: Float = 0f
    ) {
        /** The fare page's name for distance. */
        val dist: Float get() = distance
    }

    @SerializedName("a1003")
    var code: String? = null

    /**
     * Название тарифа.
     */
    @SerializedName("a1004")
    var label: String? = null

    /**
     * Начальная стоимость тарифа.
     */
    @SerializedName("a1")
    var baseFare: Int = 0

    @SerializedName("a2")
    var fareRate: Float = 0f

    @SerializedName("a3")
    var distanceUnit: Int = 0

    @SerializedName("a4")
    var minimumFare: Float = 0f

    @SerializedName("a5")
    var timeRate: Float = 0f

    @SerializedName("a6")
    var distanceRate: Float = 0f

    /**
     * Стоимость ожидания.
     */
    @SerializedName("a7")
    var waitRate: Float = 0f

    @SerializedName("a8")
    var surcharge: Int = 0

    /**
     * Тип тарифа: 1 — SUMMARIZED, иначе DIFFERENCE.
     */
    @SerializedName("a9")
    var fareType: Int = 0

    @SerializedName("a11")
    var minimumUnit: Int = 0

    /**
     * Кусочная ставка по времени, см. [timeFareBetween].
     */
    @SerializedName("a12")
    var timeSegments: ArrayList<Breakpoint>? = null

    /**
     * Кусочная ставка по расстоянию, см. [distanceFareBetween].
     */
    @SerializedName("a13")
    var distanceSegments: ArrayList<Breakpoint>? = null

    @SerializedName("a14")
    var extra: Float? = null

    /**
     * Текущий статус тарифа.
     */
    @SerializedName("a1001")
    var status: Int = -1

    /**
     * Случайное целое число от 0 до 39.
     */
    @SerializedName("a1002")
    var seed: Int = (Math.random() * 40).toInt()

    /**
     * Values of 5 and below become 5, so the result is never under 5.
     */
    val effectiveMinimumUnit: Int
        get() = if (minimumUnit <= 5) 5 else minimumUnit

    /**
     * Копирует из [other] начальную стоимость, ставку, единицу расстояния,
     * минимальную стоимость, extra и надбавку.
     */
    fun copyPricingFrom(other: FareClassic) {
        this.baseFare = other.baseFare
        this.fareRate = other.fareRate
        this.distanceUnit = other.distanceUnit
        this.minimumFare = other.minimumFare
        this.extra = other.extra
        this.surcharge = other.surcharge
    }

    /** The fare page's name for resolveType(). */
    val type: EFareType get() = resolveType()

    fun resolveType(): EFareType {
        // Branch order matters: with neither time nor distance pricing, BY_TIME wins. An empty
        // segment list counts as present here but as absent in the fare methods.
        return if (timeRate == 0f && timeSegments == null) {
            EFareType.BY_TIME
        } else if (distanceRate == 0f && distanceSegments == null) {
            EFareType.BY_DISTANCE
        } else if (fareType == 1) {
            EFareType.SUMMARIZED
        } else {
            EFareType.DIFFERENCE
        }
    }

    /**
     * Возвращает стоимость преодоления от [startValue] до [endValue] с времени.
     * Если задана динамическая таблица — берёт интеграл с усреднением, иначе
     * возвращает базовый [timeRate].
     */
    fun timeFareBetween(startValue: Float, endValue: Float): Float {
        val segments = timeSegments
        return if (segments != null && segments.isNotEmpty()) {
            // Bounds are swapped so the average is the same in either direction.
            if (startValue <= endValue) integrateSegments(segments, startValue, endValue)
            else integrateSegments(segments, endValue, startValue)
        } else timeRate
    }

    /**
     * Возвращает стоимость преодоления от [startValue] до [endValue] с расстояния.
     * Если задана динамическая таблица — берёт интеграл с усреднением, иначе
     * возвращает базовый [distanceRate].
     */
    fun distanceFareBetween(startValue: Float, endValue: Float): Float {
        val segments = distanceSegments
        return if (segments != null && segments.isNotEmpty()) {
            if (startValue <= endValue) integrateSegments(segments, startValue, endValue)
            else integrateSegments(segments, endValue, startValue)
        } else distanceRate
    }

    fun copyFrom(t: FareClassic) {
        // Throws if t.code is null, before any field is assigned, so this object stays unchanged.
        code = t.code!!
        baseFare = t.baseFare
        fareRate = t.fareRate
        distanceUnit = t.distanceUnit
        timeRate = t.timeRate
        distanceRate = t.distanceRate
        // The segment lists are shared with t, not copied.
        timeSegments = t.timeSegments
        distanceSegments = t.distanceSegments
        waitRate = t.waitRate
        fareType = t.fareType
        minimumUnit = t.minimumUnit
        minimumFare = t.minimumFare
        extra = t.extra
        surcharge = t.surcharge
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
            if (it.distance > startValue && it.distance < endValue) {
                points.add(it)
            }
        }
        points.add(0, Breakpoint(startValue, v1))
        points.add(Breakpoint(endValue, v2))
        var total = 0f
        for (i in 0 until points.size - 1) {
            val p1 = points[i]
            val p2 = points[i + 1]
            total += p1.value * (p2.distance - p1.distance)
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
            if (searchValue <= segments[i].distance &&
                segments[i].distance <= targetValue
            ) {
                searchValue = segments[i].distance;
                value = segments[i].value;
            }
        }
        return value
    }
}
