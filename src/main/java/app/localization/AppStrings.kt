/*
 * Supplies English text for the Strings interface, almost entirely through overrides that return a
 * fixed literal. Some values are `String.format` patterns with one `%s` slot, and many help texts
 * contain HTML tags such as `<br>`, `<b>`, `<i>` and `<u>`. A few dialog texts break lines with
 * `\n` instead. Option lists come either from private arrays created with the instance or from
 * calls into `Strings.StringTables`. The only state is those arrays, and no getter depends on the
 * order in which getters are called.
 */
package app.localization

/**
 * Each instance builds its own seven arrays at construction, so two instances hand out separate
 * array objects with equal contents.
 */
class AppStrings : Strings {

    // Option arrays
    private val monthNames = arrayOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    /**
     * Four size labels in ascending order, with Small at index 0 through Huge at index 3.
     */
    private val sizeNames = arrayOf("Small", "Normal", "Big", "Huge")
    /**
     * Index 0 is the OR entry and index 1 is the AND entry, matching the OR and AND variants
     * described in `countMethodHint`.
     */
    private val calcModes = arrayOf("Differential (OR)", "Summary (AND)")
    /**
     * These labels also name AND and OR, but in the reverse positions from `calcModes`: AND is at
     * index 0 and OR at index 1, so an index taken from one list does not denote the same
     * conjunction in the other.
     */
    private val complexModes = arrayOf("Differential (AND)", "Complex (OR)")
    /**
     * Index 0 is Kilometer and index 1 is Mile; the same words are also returned singly by
     * `kilometer()` and `mile()`.
     */
    private val distanceUnits = arrayOf("Kilometer", "Mile")
    /**
     * Three service kinds in the same order in which `serviceTypesHint` explains them: Simple,
     * Multiplier, Flexible cost.
     */
    private val serviceTypes = arrayOf("Simple", "Multiplier", "Flexible cost")
    /**
     * Activate is at index 0 and Deactivate at index 1; the first entry has the same text as
     * `activate()`.
     */
    private val toggleStates = arrayOf("Activate", "Deactivate")

    //──────────────────────────────────────────────────────────────────────────
    //  String implementations
    //──────────────────────────────────────────────────────────────────────────
    override fun getDriver(): String = "Driver"
    override fun forTime(): String = "For time"
    override fun forDistance(): String = "For distance"
    /**
     * Format pattern with one `%s` slot. For example, `String.format(priceForFormat(), "time")`
     * yields "Price for time", while formatting it with no argument throws
     * `MissingFormatArgumentException`.
     */
    override fun priceForFormat(): String = "Price for %s"
    /**
     * Help texts like this one separate lines with HTML `<br>` tags, so they need an HTML-aware
     * renderer; shown as plain text, the tags appear literally.
     */
    override fun googleAccountInfo(): String = "This account uses Google account which connected to this device.<br>Your tariffs, services, statistic will be stored on Google servers.<br>All data will be saved after app removing or reinstallation.<br>For correct work you should be online and Google Services should not have too old version."
    override fun networkAccountInfo(): String = "You are connected to a network account. All settings and detailed ride statistics are stored on the network."
    override fun localAccountInfo(): String = "It is a base account, which works offline and all user data stored only on your device.<br>After app removed all data will be lost and you have no ability to move your data to another device."
    /**
     * The quoted product name uses escaped double quotes, which the literal needs because the
     * string itself is delimited by double quotes.
     */
    override fun dispatcherAccountInfo(): String = "The account is only for those who work in the company which use our \"Dispatcher\" app.<br>You need to create an account in the \"Dispatcher\" application and generate a unique connection code there, then you can connect here to this account."
    override fun corporateConnectedInfo(): String = "You are connected to a corporate account. The dispatcher manages the list of your rates. Ride reports are sent to your dispatcher automatically."
    override fun driverOnShift(): String = "Driver on shift"
    /**
     * These connective words carry no surrounding spaces, so whoever joins them into a phrase must
     * supply the separators.
     */
    override fun orWord(): String = "or"
    override fun andWord(): String = "and"
    override fun afterWord(): String = "after"
    override fun minute(): String = "Minute"
    override fun rideInProgress(): String = "Ride is in progress"
    override fun distance(): String = "Distance"
    override fun idle(): String = "Idle"
    /**
     * Upper-case heading form; `totalShort` at the end of the class returns the lower-case form of
     * the same word.
     */
    override fun total(): String = "TOTAL"
    override fun exit(): String = "Exit"
    override fun measureUnit(): String = "Measure unit"
    override fun nightTheme(): String = "Night theme"
    override fun autoIdle(): String = "AutoIdle"
    override fun hide(): String = "Hide"
    override fun tariff(): String = "Tariff"
    override fun money(): String = "Money"
    override fun work(): String = "Work"
    override fun tariffs(): String = "Tariffs"
    override fun services(): String = "Services"
    override fun corporate(): String = "Corporate"
    override fun manage(): String = "Manage"
    override fun other(): String = "Other"
    override fun startShift(): String = "Start shift"
    override fun finishShift(): String = "Finish shift"
    override fun finishShiftPrompt(): String = "Finish shift?"
    override fun initialization(): String = "Initialization"
    override fun discount(): String = "Discount"
    override fun discountPercent(): String = "Discount, %"
    override fun connectionError(): String = "Connection error"
    override fun authorizationError(): String = "Authorization error"
    override fun imageProcessingError(): String = "Image processing error"
    override fun speechCheckError(): String = "An error occurred while verifying the speech system"
    override fun process(): String = "Process"
    override fun stop(): String = "Stop"
    override fun stopBy(): String = "Stop By"
    override fun start(): String = "Start"
    override fun pause(): String = "Pause"
    override fun finish(): String = "Finish"
    override fun menu(): String = "Menu"
    /**
     * Parenthesised suffix with no leading space, like `distanceSuffix`, `timeSuffix` and
     * `differentialSuffix` further down, so a separator must be added when it follows other text.
     */
    override fun summarySuffix(): String = "(Summary)"
    /**
     * Returns the `sizeNames` field itself rather than a copy, so every call yields the same array
     * object, and an element written by any caller is seen by later calls.
     */
    override fun sizeOptions(): Array<String> = sizeNames
    override fun priceForIdleMinute(): String = "Price for idle minute"
    override fun tariffType(): String = "Tariff type"
    /**
     * `tariff()` and `tariffLabel()` return the same word, as do `cost()` and `costLabel()`, and
     * `travelTime()` and `travelTimeLabel()`; each pair is two separate keys, so editing one text
     * leaves its twin unchanged.
     */
    override fun tariffLabel(): String = "Tariff"
    override fun nameLabel(): String = "Name"
    override fun costLabel(): String = "Cost"
    override fun travelTimeLabel(): String = "Travel time"
    override fun travelTime(): String = "Travel time"
    /**
     * Pattern form of `includesPrefix`: `String.format(includesFormat(), "5 min")` gives "Includes
     * 5 min", the same text as `includesPrefix() + "5 min"`.
     */
    override fun includesFormat(): String = "Includes %s"
    override fun changeTariff(): String = "Change tariff"
    /**
     * The trailing space is part of the value, so text concatenated directly after it needs no
     * extra separator.
     */
    override fun includesPrefix(): String = "Includes "
    override fun ofWord(): String = "of"
    override fun free(): String = "free"
    override fun tariffIcon(): String = "Tariff icon"
    override fun pricePerMinute(): String = "Price for minute"
    override fun initialCharge(): String = "Initial charge"
    override fun initialChargeHint(): String = "The initial cost with which the quanetro bill starts. This amount is usually included some free distance and / or travel time. <br> Take into account that this param is set by the starting tariff and does not change when switching to other tariffs."
    /**
     * Uses `<b>` tags alongside `<br>`, so it has the same HTML rendering requirement as the other
     * help texts.
     */
    override fun initialChargeTypeHint(): String = "The times and distances included in the initial charge can be considered separately (<b> type AND </b>), then the account will be counted according to the time after the included minutes, and after the end of the included distance there will be an account by distance. <br> Another option (<b> Type OR </b>) works like this - as soon as one of the parameters included in the initial charge is completed the second parameter ended too and the calculation will be calculated according to the tariff for both parameters at once."
    override fun initialMethod(): String = "Initial method"
    override fun includesMin(): String = "Includes min."
    /**
     * currencySymbols, tripCostMessages and pronunciationMessages come from Strings.StringTables
     * rather than from the arrays declared in this class.
     */
    override fun currencySymbols(): Array<String> = Strings.StringTables.symbolTable()
    override fun acronym(): String = "Acronym"
    override fun text(): String = "Text"
    override fun setPassword(): String = "Set password"
    override fun freeIdleMinutes(): String = "Free minutes of idle provided to the client"
    override fun freeIdleMinLabel(): String = "Free idle, min."
    override fun edit(): String = "Edit"
    override fun applicationSettings(): String = "Application settings"
    override fun settings(): String = "Settings"
    override fun servicesTitle(): String = "Services"
    override fun forServices(): String = "For services"
    override fun service(): String = "Service"
    /**
     * Same word as `free()`, but capitalised and with a trailing space, so a value can be appended
     * directly after it.
     */
    override fun freeWithSpace(): String = "Free "
    override fun password(): String = "Password"
    override fun passwordWrong(): String = "Password is wrong"
    override fun repeat(): String = "Repeat"
    override fun repeatWrong(): String = "Repeat is wrong"
    /**
     * Breaks lines with `\n` rather than `<br>`, so it suits plain-text display; in an HTML
     * renderer, the newline would collapse into a single space.
     */
    override fun quanetroAlreadyRunning(): String = "You already have a quanetro running.\nIf you need to run several taximeters at the same time, activate the 'Profi' subscription."
    override fun editThemeActivateHint(): String = "To edit a theme, activate the 'Profi' subscription."
    override fun usual(): String = "Usual"
    override fun dividerAndButtons(): String = "Divider, Buttons"
    override fun background(): String = "Background"
    override fun multipliersActivateHint(): String = "To use multipliers, activate the subscription."
    override fun flexibleCostHint(): String = "To use flexible cost, activate the subscription."
    override fun steppedTariffActivateHint(): String = "To create stepped tariff, activate the subscription."
    override fun cost(): String = "Cost"
    override fun kilometerAbbrev(): String = "km"
    override fun mileAbbrev(): String = "m"
    override fun enterServiceCost(): String = "Enter the cost of the service"
    override fun save(): String = "Save"
    override fun saveChangesPrompt(): String = "Data has been changed. Save?"
    override fun exitWithoutSavingPrompt(): String = "Exit without saving changes?"
    override fun cancel(): String = "Cancel"
    override fun serviceType(): String = "Service type"
    /**
     * Describes the kinds held in `serviceTypes`, in the same order, so the hint and that array
     * need to change together if a kind is added or renamed.
     */
    override fun serviceTypesHint(): String = "Additional services can be of the following types: <br> <b> Simple </b> - when you activate this service, a fixed amount is added to the cost of the order. These additives can be any number. At any time, they can be canceled. <br> <b> Multiplier </b> - When activating such a service, a modification of the current cost calculation using the multiplier is included. After disabling the service, the modifier is disabled, but everything that has already been counted will be saved. You can include as many modifiers as you like - they multiply each other<br><b>Flexible cost</b> - works as a simple service, but it does not have a fixed cost. The cost must be entered each time the service is activated"
    override fun allowEditSum(): String = "Allow edit sum"
    override fun copyingInProgress(): String = "Coping in progress"
    override fun countingInProgress(): String = "Counting in progress..."
    override fun makeAtLeastOneTariff(): String = "Make at least one tariff"
    override fun basicAccountInfo(): String = "You are connected to a basic account that works without an Internet connection and all data is stored only on your device.<br>When you reinstall the application, all data will be lost and there is no way to transfer everything to another phone.<br>Some functions that require the Internet are also unavailable, ride statistics only store basic data."
    override fun net(): String = "Net"
    override fun local(): String = "Local"
    override fun calculationSettings(): String = "Calculation settings"
    override fun countMethod(): String = "Count method"
    /**
     * Uses `<u>` and `<i>` in addition to `<b>` and `<br>`, and writes the quoted option name with
     * escaped double quotes inside the literal.
     */
    override fun countMethodHint(): String = "The type of calculation determines how the elapsed time and distance in the final price will be taken into account. <br><u>1 variant (<b> type OR </b>)</u> - count time only when standing in place (slowly moving in traffic) and the distance is only when we go, in which case the option <i> \"Minimum speed\" </i> is a boundary defining the line between stand and go. <br><u>option 2(<b> type AND </b >)</u> - consider the price per kilometer and time always, in this case it is necessary to put the option <i>\"Minimum speed\"</i> to infinity <br><u>option 3(<b> type AND </b>)</u> - consider the price of the distance always, only time in traffic jams, in which case the option <i>\"Minimum speed\"</i> should be set as a criterion that determines that we are in a traffic jam, for example 30 km/h"
    override fun minimumCost(): String = "The minimum cost"
    /**
     * Unlike the neighbouring hints, this is plain text with no HTML tags, so it reads the same in
     * either kind of renderer.
     */
    override fun minimumCostHint(): String = "The amount less than which can not be counted for the base part of the trip (initial charge + for time + for distance). Idle, services, discounts - are considered over this amount. You may skip this parameter."
    override fun minimalSpeedHint(): String = "The parameter is closely related to the type of trip cost calculation. Serves as a criterion separating standing in place (slow motion) and normal motion. <br><u><b>Remark</b></u> - for sum counting should be set to <b>infinity</b>"
    /**
     * Unlike the fixed arrays above, this getter calls `Strings.StringTables.languageNames` on
     * every invocation, passing this instance, and returns whatever array that call produces.
     */
    override fun languageOptions(): Array<String> = Strings.StringTables.languageNames(this)
    override fun go(): String = "Go"
    override fun finishRidePrompt(): String = "Finish the ride?"
    override fun thanksForRide(): String = "Thanks for the ride"
    override fun cantLaunchNavigator(): String = "Can't launch navigator"
    override fun noNavigators(): String = "No installed navigators"
    override fun selectNavigator(): String = "Select navigator"
    override fun navigator(): String = "Navigator"
    override fun cannotFinishShift(): String = "You can not complete the shift when there is a running taximeters"
    override fun hideOrClosePrompt(): String = "You have a shift. Hide or close app?"
    override fun copyError(): String = "Copy error"
    override fun copyLocalToNetPrompt(): String = "Would you like to copy all your data from Local account to Net?"
    override fun copyDone(): String = "Copy done successfully"
    override fun signOut(): String = "Sign out"
    override fun netSignOutInfo(): String = "After exiting the account, all data will be saved on the network, you can return at any time."
    override fun corporateSignOutInfo(): String = "After exiting the account, all data will be saved on the network, but for reconnecting you will need a new one-time connection code from your Dispatcher."
    override fun accountConnected(): String = "Account connected"
    override fun account(): String = "Account"
    override fun connect(): String = "Connect"
    override fun enterRegistrationCode(): String = "Enter registration code"
    override fun badRegistrationCode(): String = "Bad registration code"
    override fun widget(): String = "Widget"
    override fun showWidget(): String = "Show widget"
    override fun hideApp(): String = "Hide app"
    override fun exitApp(): String = "Exit app"
    override fun close(): String = "Close"
    override fun openAlways(): String = "Open always"
    override fun precalculation(): String = "Precalculation"
    override fun roundMoney(): String = "Round money"
    override fun roundDistance(): String = "Round distance"
    /**
     * Like `sizeOptions`, this returns the backing field directly, so all callers share one array
     * object.
     */
    override fun distanceUnitOptions(): Array<String> = distanceUnits
    /**
     * A Unit-returning callback whose body is empty, so calling it on this class has no effect.
     */
    override fun onServicesUnavailable() {}
    override fun activate(): String = "Activate"
    override fun mile(): String = "Mile"
    override fun kilometer(): String = "Kilometer"
    /**
     * These four getters also return their backing arrays directly rather than copies; note that
     * `calcModes` and `complexModes` place OR and AND at opposite indexes.
     */
    override fun calcModeOptions(): Array<String> = calcModes
    override fun complexModeOptions(): Array<String> = complexModes
    override fun serviceTypeOptions(): Array<String> = serviceTypes
    override fun toggleOptions(): Array<String> = toggleStates
    override fun serviceIcon(): String = "Service icon"
    override fun profiSubscription(): String = "'Profi' subscription"
    /**
     * Uses `\n` line breaks, including a blank line before the final paragraph and a trailing
     * newline at the very end of the value.
     */
    override fun profiDescription(): String = "Subscription 'Profi' provides access to additional application features:\n1) Ability to run several taximeters at the same time.\n2) Stepped tariffs.\n3) Cost multipliers.\n\nThe list of additional features will increase steadily.\nIn addition, you help the project to develop.\n"
    override fun tryOrBuy(): String = "Try or Buy"
    override fun knowMore(): String = "Know more"
    override fun finishShiftBeforeSwitch(): String = "Before switch account please finish your current shift"
    /**
     * Returns `monthNames`, whose valid indexes run from 0 to 11; reading index 12 or any negative
     * index throws `ArrayIndexOutOfBoundsException`.
     */
    override fun monthOptions(): Array<String> = monthNames
    /**
     * Like `summarySuffix`, these parenthesised suffixes have no leading space.
     */
    override fun distanceSuffix(): String = "(Distance)"
    override fun timeSuffix(): String = "(Time)"
    override fun differentialSuffix(): String = "(Differential)"
    override fun dayTheme(): String = "Day theme"
    override fun fontSize(): String = "Font size"
    override fun language(): String = "Language"
    override fun currency(): String = "Currency"
    override fun defaultLabel(): String = "Default"
    override fun notSet(): String = "Not set"
    override fun anyOption(): String = "Any"

    /**
     * Delegates to `Strings.StringTables` with no argument, unlike `languageOptions` and
     * `speechLanguageOptions`, which pass this instance.
     */
    override fun tripCostMessages(): Array<String> = Strings.StringTables.tripCostMessages()
    /**
     * Like languageOptions, this passes this instance to Strings.StringTables.
     */
    override fun speechLanguageOptions(): Array<String> = Strings.StringTables.speechLanguageNames(this)
    /**
     * Same no-argument delegation to `Strings.StringTables` as `tripCostMessages`.
     */
    override fun pronunciationMessages(): Array<String> = Strings.StringTables.pronunciationMessages()

    /**
     * Format pattern whose `%s` comes before the fixed "/h": `String.format(minimalSpeedFormat(),
     * kilometerAbbrev())` gives "Minimal speed, km/h".
     */
    override fun minimalSpeedFormat(): String = "Minimal speed, %s/h"

    override fun byTime(): String = "By time"
    override fun byDistance(): String = "By distance"
    override fun timeTariffHint(): String = "Simplified tariff settings, in which the calculation is only on time (accurate to seconds)"
    override fun distanceTariffHint(): String = "Simplified tariff settings, in which the calculation is based only on distance (accurate to a meter)"
    override fun complexTariffHint(): String = "You can configure any possible tariff supported by the application"

    override fun steppedTimeCost(): String = "Stepped time cost"
    override fun steppedTimeHint(): String = "Step-by-step calculation of time allows you to change the price of minutes depending on the past travel time, for example, lower the price after 30min. You set the time after which the new price of the minute will begin."
    override fun steppedDistanceCost(): String = "Stepped distance cost"
    override fun steppedDistanceHint(): String = "Step-by-step calculation of the distance allows you to change the price of kilometers depending on the distance traveled, for example, lower the price after 10km. You specify the distance after which the new price of the kilometer will start."
    override fun timeCostMultiplier(): String = "Time cost multiplier"
    override fun distanceCostMultiplier(): String = "Distance cost multiplier"

    override fun waiting(): String = "Waiting"
    /**
     * Mixes `<b>`, `<br>`, `<u>` and `<i>` tags with an escaped quoted option name, so it also
     * relies on HTML rendering.
     */
    override fun idleHint(): String = "Idle (Waiting) - the main destination is the charging of the stop <b>at the request of the passenger</b>. During the downtime, the price of time and distance is not taken into account (even if you start Idle and continue movement) <br><u>Sometimes</u> this parameter is used as an estimate of the payment for forced parking at traffic lights, in traffic jams (for this there exists <i>\"Autoidle\"</i> in common Settings of the application), but we recommend using the time price for this."

    override fun travelMileage(): String = "Travel mileage"

    override fun tariffChanged(): String = "Tariff changed"

    override fun tripRoute(): String = "Trip route"

    override fun sum(): String = "Sum"

    override fun correction(): String = "Correction"

    override fun comment(): String = "Comment"

    override fun signature(): String = "Signature"

    override fun print(): String = "Print"

    override fun checkHeader(): String = "\u0421heck header"

    override fun checkFooter(): String = "\u0421heck footer"

    override fun billAmountPronunciation(): String = "Pronunciation of the bill amount"

    /**
     * These get-prefixed members are ordinary Kotlin functions, not properties, so Kotlin callers
     * invoke them with parentheses; `getName()` returns the same text as `nameLabel()`.
     */
    override fun getName(): String = "Name"

    override fun getValue(): String = "Value"

    /**
     * Lower-case abbreviation ending in a period, distinct from `minute()`, which returns the full
     * capitalised word.
     */
    override fun getMin(): String = "min."

    override fun getAccount(): String = "Account"

    override fun forIdle(): String = "For idle"

    /**
     * `statistic()` and `statisticTitle()` return identical text but are separate keys, so either
     * can be changed without affecting the other.
     */
    override fun statistic(): String = "Statistic"

    override fun statisticTitle(): String = "Statistic"

    override fun loadingInfo(): String = "Loading info"

    /**
     * Validation messages returned as complete sentences without a trailing period.
     */
    override fun fieldEmpty(): String = "The field can not be empty"

    override fun fillAllFields(): String = "Fill all the fields"

    override fun remove(): String = "Remove"

    override fun unlockPassword(): String = "Unlock password"

    override fun turnedOff(): String = "Turned off"
    override fun ready(): String = "Ready"
    override fun yes(): String = "Yes"
    override fun no(): String = "No"
    override fun ok(): String = "Ok"

    override fun childSeat(): String = "Child seat"
    override fun luggage(): String = "Luggage"
    override fun pet(): String = "Pet"

    override fun carModel(): String = "Car model"
    override fun registrationNumber(): String = "Registration number"
    override fun selectCarImage(): String = "Select car image"
    override fun selectDriverPhoto(): String = "Select driver photo"
    override fun cropImage(): String = "Crop image"

    /**
     * These location and battery texts are plain sentences without HTML tags, so they display
     * unchanged in plain-text views.
     */
    override fun gpsDisabledWarning(): String = "Attention! GPS is disabled, incorrect quanetro operation is possible"
    override fun locationPermissionHint(): String = "In order for the quanetro to calculate the trip correctly, our application collects GPS data during your entire time of work. If you want to use rates with mileage - allow the application to collect accurate GPS data"
    override fun backgroundLocationHint(): String = "If you want the quanetro to always calculate the mileage correctly, even when you minimize the application and switch to the navigator, upgrade the GPS data availability level to - Allow All the Time"
    override fun batteryOptimizationHint(): String = "When the phone optimizes energy consumption, it can safely kill the minimized application with the quanetro running. If this often bothers you, disable optimization for our application"

    override fun batteryWarningTitle(): String = "Battery optimization"
    override fun newQuanetro(): String = "New quanetro"
    override fun nightFareName(): String = "Night"
    override fun noActiveRide(): String = "No active ride"
    override fun primaryLabel(): String = "Primary color"
    override fun secondaryLabel(): String = "Secondary color"
    override fun tertiaryLabel(): String = "Tertiary color"
    override fun surfaceLabel(): String = "Surface"
    /**
     * Lower-case counterpart of `total()`, which returns the upper-case heading form of the same
     * word.
     */
    override fun totalShort(): String = "total"
}
