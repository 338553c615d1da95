/*
 * Declares every piece of UI text as an abstract member that an implementation of Strings must
 * return, and nests StringTables with fixed arrays indexed by a language number from 0 to 7. Two
 * of those tables take a Strings instance and fill only their slot 0 from it; the others do not
 * depend on any implementation. Each table function builds a new array on every call.
 */
package app.localization

/**
 * Implementations must supply every member. Most return one String and some an Array<String>,
 * and onServicesUnavailable returns Unit.
 */
interface Strings {
    /**
     * None of the members has a body, so adding a declaration here makes every implementation fail
     * to compile until it supplies the new member.
     */
    fun connectionError(): String
    fun correction(): String
    fun statistic(): String
    fun initialChargeTypeHint(): String
    fun ofWord(): String
    fun steppedTimeCost(): String
    fun countingInProgress(): String
    fun services(): String
    fun cantLaunchNavigator(): String
    fun distanceSuffix(): String
    fun exitApp(): String
    fun timeTariffHint(): String
    fun ok(): String
    fun pricePerMinute(): String
    fun forServices(): String
    fun no(): String
    fun steppedTimeHint(): String
    fun stop(): String
    fun andWord(): String
    fun discount(): String
    fun process(): String
    fun steppedTariffActivateHint(): String
    fun fontSize(): String
    fun distanceTariffHint(): String
    fun corporateConnectedInfo(): String
    fun complexTariffHint(): String
    fun selectCarImage(): String
    fun waiting(): String
    fun includesMin(): String
    fun service(): String
    fun tariff(): String
    fun carModel(): String
    fun finishShiftBeforeSwitch(): String
    fun selectNavigator(): String
    fun afterWord(): String
    fun countMethodHint(): String
    fun setPassword(): String
    fun differentialSuffix(): String
    fun freeWithSpace(): String
    /**
     * This is one of the Array<String> members. The interface fixes neither the length nor the
     * order of these arrays, so a caller that indexes one depends on what each implementation
     * returns.
     */
    fun sizeOptions(): Array<String>
    fun cost(): String
    fun copyError(): String
    fun netSignOutInfo(): String
    fun menu(): String
    fun complexModeOptions(): Array<String>
    fun hideOrClosePrompt(): String
    fun unlockPassword(): String
    fun loadingInfo(): String
    fun discountPercent(): String
    fun minimalSpeedFormat(): String
    fun tariffLabel(): String
    fun defaultLabel(): String
    fun cannotFinishShift(): String
    fun batteryOptimizationHint(): String
    fun travelMileage(): String
    fun edit(): String
    fun saveChangesPrompt(): String
    fun widget(): String
    fun work(): String
    fun childSeat(): String
    fun byTime(): String
    fun statisticTitle(): String
    fun local(): String
    fun orWord(): String
    fun googleAccountInfo(): String
    fun initialMethod(): String
    fun checkFooter(): String
    fun autoIdle(): String
    fun accountConnected(): String
    fun serviceType(): String
    fun openAlways(): String
    fun other(): String
    fun backgroundLocationHint(): String
    fun fieldEmpty(): String
    fun close(): String
    fun pet(): String
    fun steppedDistanceHint(): String
    fun signOut(): String
    fun save(): String
    /**
     * This is the only member declared without a result type, so it returns Unit and callers get
     * no text back from it.
     */
    fun onServicesUnavailable()
    fun finish(): String
    fun fillAllFields(): String
    fun toggleOptions(): Array<String>
    fun dividerAndButtons(): String
    fun steppedDistanceCost(): String
    fun copyLocalToNetPrompt(): String
    fun corporateSignOutInfo(): String
    fun tariffChanged(): String
    fun manage(): String
    fun initialization(): String
    fun timeCostMultiplier(): String
    fun showWidget(): String
    fun startShift(): String
    fun settings(): String
    fun precalculation(): String
    fun profiSubscription(): String
    fun forIdle(): String
    fun driverOnShift(): String
    fun rideInProgress(): String
    fun exitWithoutSavingPrompt(): String
    fun multipliersActivateHint(): String
    fun tariffType(): String
    fun minimumCostHint(): String
    fun badRegistrationCode(): String
    fun allowEditSum(): String
    fun speechCheckError(): String
    fun initialCharge(): String
    fun repeat(): String
    fun timeSuffix(): String
    fun tariffs(): String
    fun localAccountInfo(): String
    fun repeatWrong(): String
    fun corporate(): String
    fun locationPermissionHint(): String
    fun roundDistance(): String
    fun comment(): String
    fun language(): String
    fun remove(): String
    fun finishShift(): String
    fun servicesTitle(): String
    fun yes(): String
    fun connect(): String
    fun nameLabel(): String
    /**
     * Shares its name with StringTables.pronunciationMessages, but the interface does not tie the
     * two together; each implementation chooses what to return.
     */
    fun pronunciationMessages(): Array<String>
    fun roundMoney(): String
    fun nightTheme(): String
    fun noNavigators(): String
    fun languageOptions(): Array<String>
    fun serviceTypeOptions(): Array<String>
    fun currency(): String
    fun serviceIcon(): String
    fun money(): String
    fun kilometerAbbrev(): String
    fun checkHeader(): String
    fun hideApp(): String
    fun idle(): String
    fun knowMore(): String
    fun summarySuffix(): String
    fun measureUnit(): String
    fun getAccount(): String
    fun getMin(): String
    fun getName(): String
    fun getValue(): String
    fun tariffIcon(): String
    fun includesPrefix(): String
    fun priceForFormat(): String
    fun mileAbbrev(): String
    fun editThemeActivateHint(): String
    fun imageProcessingError(): String
    fun activate(): String
    fun quanetroAlreadyRunning(): String
    fun acronym(): String
    fun text(): String
    fun usual(): String
    fun account(): String
    fun navigator(): String
    fun enterServiceCost(): String
    fun hide(): String
    fun basicAccountInfo(): String
    fun freeIdleMinutes(): String
    fun authorizationError(): String
    fun initialChargeHint(): String
    fun changeTariff(): String
    fun ready(): String
    fun byDistance(): String
    fun forDistance(): String
    fun pause(): String
    fun cancel(): String
    fun dispatcherAccountInfo(): String
    fun idleHint(): String
    fun go(): String
    fun copyingInProgress(): String
    fun forTime(): String
    fun mile(): String
    fun getDriver(): String
    fun exit(): String
    fun distance(): String
    fun enterRegistrationCode(): String
    fun total(): String
    fun notSet(): String
    fun tryOrBuy(): String
    fun anyOption(): String
    /**
     * As with pronunciationMessages, nothing here binds this member to the StringTables table of
     * the same name.
     */
    fun tripCostMessages(): Array<String>
    fun billAmountPronunciation(): String
    fun travelTime(): String
    fun signature(): String
    fun serviceTypesHint(): String
    fun calcModeOptions(): Array<String>
    fun stopBy(): String
    fun turnedOff(): String
    fun freeIdleMinLabel(): String
    fun cropImage(): String
    fun kilometer(): String
    fun flexibleCostHint(): String
    fun calculationSettings(): String
    fun luggage(): String
    fun monthOptions(): Array<String>
    fun minimumCost(): String
    /**
     * Declared separately from StringTables.symbolTable, and nothing in the interface requires the
     * two to match in length or order.
     */
    fun currencySymbols(): Array<String>
    fun countMethod(): String
    fun minimalSpeedHint(): String
    fun applicationSettings(): String
    fun profiDescription(): String
    fun dayTheme(): String
    fun net(): String
    fun finishShiftPrompt(): String
    fun print(): String
    fun free(): String
    fun passwordWrong(): String
    fun travelTimeLabel(): String
    fun costLabel(): String
    fun start(): String
    fun distanceCostMultiplier(): String
    fun copyDone(): String
    fun priceForIdleMinute(): String
    fun minute(): String
    fun tripRoute(): String
    fun background(): String
    fun networkAccountInfo(): String
    fun registrationNumber(): String
    fun includesFormat(): String
    fun password(): String
    fun finishRidePrompt(): String
    fun gpsDisabledWarning(): String
    fun makeAtLeastOneTariff(): String
    fun distanceUnitOptions(): Array<String>
    fun thanksForRide(): String
    fun sum(): String
    fun selectDriverPhoto(): String
    fun speechLanguageOptions(): Array<String>

    fun batteryWarningTitle(): String
    fun newQuanetro(): String
    fun nightFareName(): String
    fun noActiveRide(): String
    fun primaryLabel(): String
    fun secondaryLabel(): String
    fun tertiaryLabel(): String
    fun surfaceLabel(): String
    fun totalShort(): String

    /**
     * StringTables is nested in the interface, so it is reached as Strings.StringTables and is one
     * shared object, not part of any implementation. Its tables are literals, except where a
     * Strings instance is passed in.
     */
    object StringTables {

        /**
         * Массив символов валют
         */
        @JvmStatic
        fun symbolTable(): Array<String> {
            // Returns six currency symbols in a fixed order. Two of them are built from Unicode
            // code points with Character.toChars, which yields a single char for code points of
            // this size. A new array comes back on each call, so callers may change it without
            // affecting later calls.
            return arrayOf(
                "р",
                String(Character.toChars(0x20B4)), // Гривна
                String(Character.toChars(0x20B8)), // Тенге
                "€", // Евро
                "$", // Доллар
                "с",
            )
        }

        @JvmStatic
        fun pronunciationMessages(): Array<String> {
            // Holds eight entries indexed by the lang number noted on each line. Slot 0 holds an
            // empty string, and an index outside 0..7 throws ArrayIndexOutOfBoundsException.
            return arrayOf(
                "",  // lang = 0
                "Произношение суммы работает",       // lang = 1 — Русский
                "The pronunciation of the sum works",  // lang = 2 — Английский
                "Вимова суми працює",                // lang = 3 — Украинский
                "Pronunciación cantidad de obras",   // lang = 4 — Испанский
                "Uitspraak hoeveelheid werken",      // lang = 5 — Нидерландский
                "суммадан айтылышы иштейт",          // lang = 6  — Кыргызский
                "Вымаўленне сумы працуе",            // lang = 7 — Белорусский
            )
        }

        @JvmStatic
        fun tripCostMessages(): Array<String> {
            // Uses the same indexing as pronunciationMessages. Every non-empty entry ends in a
            // space, so a value appended directly stays separated: lang 2 followed by "12" reads
            // "The cost of the trip was 12".
            return arrayOf(
                "",  // lang = 0
                "Стоимость поездки составила ",         // lang = 1 — Русский
                "The cost of the trip was ",           // lang = 2 — Английский
                "Вартість поїздки склала ",           // lang = 3 — Украинский
                "La tarifa era de ",                  // lang = 4 — Испанский
                "Het tarief was ",                    // lang = 5 — Нидерландский
                "сапардын баасы болду ",               // lang = 6  — Кыргызский
                "Кошт паездкі склала ",               // lang = 7 — Белорусский
            )
        }

        /**
         * Получить языковые названия
         */
        fun languageNames(strings: Strings): Array<String> {
            // Slot 0 is the only entry taken from strings, through defaultLabel(). Slots 1..7 are
            // fixed literals with the same lang numbering as the tables above, so the list reads
            // the same for any Strings passed in, apart from its first entry.
            return arrayOf(
                strings.defaultLabel(),
                "Русский",     // lang = 1
                "English",         // lang = 2
                "Український",      // lang = 3
                "Español",         // lang = 4
                "Dutch",           // lang = 5
                "Кыргыз",          // lang = 6
                "Беларускі"        // lang = 7
            )
        }

        // Same table as languageNames, except that slot 0 comes from turnedOff(): language 0 means off.
        fun speechLanguageNames(strings: Strings): Array<String> {
            // Like the other tables it has eight entries, so a position in this list is the lang
            // number that pronunciationMessages and tripCostMessages use.
            return arrayOf(
                strings.turnedOff(),
                "Русский",     // lang = 1
                "English",         // lang = 2
                "Український",      // lang = 3
                "Español",         // lang = 4
                "Dutch",           // lang = 5
                "Кыргыз",          // lang = 6
                "Беларускі"        // lang = 7
            )
        }
    }
}
