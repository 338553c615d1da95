/*
 * Supplies the Dutch text for the Strings interface. Each override returns a fixed literal, one of
 * the private arrays, or a value from Strings.StringTables. No method takes arguments or changes
 * state, so calls can happen in any order and any number of times. The option arrays are built
 * once per instance and handed out directly, so every call on one instance returns the same array
 * object. Many hint texts carry HTML tags such as <br>, <b>, <u> and <i>. A few labels hold a %s
 * placeholder that is filled in by formatting.
 */
package app.localization

/**
 * The class takes no constructor parameters. Each new instance builds its own seven array fields,
 * so two instances never share an array object.
 */
class DutchStrings : Strings {

    /**
     * Twelve entries, Januari first and December last. monthOptions() returns this array
     * unchanged, so position 0 is the first month.
     */
    private val months = arrayOf("Januari", "Februari", "Maart", "April", "Mei", "Juni", "Juli", "Augustus", "September", "Oktober", "November", "December")
    /**
     * Four entries, returned as is by sizeOptions(). The order here is the order a caller
     * receives.
     */
    private val sizes = arrayOf("Klein", "Normaal", "Meer", "Big")
    /**
     * The "(OF)" and "(En)" tags match the type names used in initialChargeTypeHint and
     * countMethodHint. If either tag is renamed, those hint texts need the same change so they
     * still point at the right option.
     */
    private val calcTypes = arrayOf("Differential (OF)", "Totaal (En)")
    /**
     * Two entries, returned by complexModeOptions(). The parenthesized tags are part of each
     * option's text, not separate data.
     */
    private val pricingModes = arrayOf("Aparte (S)", "Complex (OF)")
    /**
     * Two entries, returned by distanceUnitOptions(). "Mile" is also returned by mile() as a
     * separate literal, so editing one leaves the other unchanged.
     */
    private val units = arrayOf("Kilometer", "Mile")
    /**
     * The three names match the bold labels in serviceTypesHint(). Renaming an entry here needs
     * the same change in that hint so the explanation still names the right type.
     */
    private val serviceTypes = arrayOf("Eenvoudig", "Multiplier", "Flexibele kostenstructuur")
    /**
     * Two entries, returned by toggleOptions(). The first entry is the same text that activate()
     * returns as its own literal.
     */
    private val activationOptions = arrayOf("Activeren", "Deactiveren")

    /**
     * Line breaks here use \n, not the <br> tags used by the account texts. The break therefore
     * reaches the caller as a real newline character.
     */
    override fun quanetroAlreadyRunning(): String = "U heeft al een het runnen van een quanetro.\nAls u meerdere taxis tegelijk, het activeren van de 'Pro' abonnement."
    override fun batteryOptimizationHint(): String = "\u041a\u043e\u0433\u0434\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d \u043e\u043f\u0442\u0438\u043c\u0438\u0437\u0438\u0440\u0443\u0435\u0442 \u043f\u043e\u0442\u0440\u0435\u0431\u043b\u0435\u043d\u0438\u0435 \u044d\u043d\u0435\u0440\u0433\u0438\u0438, \u0442\u043e \u043e\u043d \u043c\u043e\u0436\u0435\u0442 \u0441\u043f\u043e\u043a\u043e\u0439\u043d\u043e \u043f\u0440\u0438\u0431\u0438\u0442\u044c \u0441\u0432\u0435\u0440\u043d\u0443\u0442\u043e\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441 \u0437\u0430\u043f\u0443\u0449\u0435\u043d\u043d\u044b\u043c \u0442\u0430\u043a\u0441\u043e\u043c\u0435\u0442\u0440\u043e\u043c. \u0415\u0441\u043b\u0438 \u044d\u0442\u043e \u0447\u0430\u0441\u0442\u043e \u0432\u0430\u043c \u043c\u0435\u0448\u0430\u0435\u0442 - \u043e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u043e\u043f\u0442\u0438\u043c\u0438\u0437\u0438\u0430\u0446\u0438\u044e \u0434\u043b\u044f \u043d\u0430\u0448\u0435\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f"

    /**
     * Returns the same text as services(), but each has its own literal, so changing one does not
     * change the other.
     */
    override fun servicesTitle(): String = "Diensten"
    override fun free(): String = "gratis"
    /**
     * The trailing space is part of the returned value. If text is concatenated after it, that
     * space is the only separator. freeWithSpace() keeps a trailing space the same way.
     */
    override fun includesPrefix(): String = "Bevat "
    override fun profiSubscription(): String = "Abonnement 'Pro'"
    /**
     * The text reaches callers exactly as written here; nothing in this class rewrites it.
     */
    override fun backgroundLocationHint(): String = "If you want the quanetro to always calculate the mileage correctly, even when you minimize the application and switch to the navigator, upgrade the GPS data availability level to - Allow All the Time"
    override fun serviceIcon(): String = "Pictogram diensten"

    /**
     * Returns the field itself, not a copy. A caller that assigns into an element changes what
     * every later call to this method returns on the same instance. The four methods below behave
     * the same way.
     */
    override fun monthOptions(): Array<String> = months
    override fun sizeOptions(): Array<String> = sizes
    override fun calcModeOptions(): Array<String> = calcTypes
    override fun complexModeOptions(): Array<String> = pricingModes
    override fun distanceUnitOptions(): Array<String> = units

    /**
     * These expression bodies declare no return type. Kotlin infers String from each literal,
     * which satisfies the interface as long as the value stays a String literal.
     */
    override fun anyOption() = "Elke"
    override fun cropImage() = "Snoeien"
    override fun orWord() = "of"
    override fun other() = "Meer"
    override fun countingInProgress() = "Het is herberekend..."
    override fun comment() = "Commentaar"
    /**
     * Paragraphs are separated with <br> tags rather than newlines. The text only breaks into
     * lines where the markup is interpreted.
     */
    override fun basicAccountInfo() = "U bent verbonden met een basisaccount dat werkt zonder internetverbinding en alle gegevens worden alleen op uw apparaat opgeslagen.<br>Wanneer u de toepassing opnieuw installeert, gaan alle gegevens verloren en is er geen manier om alles naar een andere telefoon over te zetten.<br>Sommige functies die internet vereisen, zijn ook niet beschikbaar, ritstatistieken slaan alleen basisgegevens op."
    /**
     * Similar in content to basicAccountInfo(), but it is a separate string. Each must be edited
     * on its own.
     */
    override fun localAccountInfo() = "Het is een basis-account, dat werkt offline en alle gebruikers-gegevens alleen opgeslagen op uw apparaat.<br>Na de app verwijderd alle gegevens zullen verloren gaan en u geen mogelijkheid om uw gegevens naar een ander apparaat."
    override fun accountConnected() = "Account aangesloten"
    override fun setPassword() = "Een wachtwoord instellen"
    override fun password() = "Wachtwoord"
    override fun repeatWrong() = "De replay komt niet overeen met het wachtwoord"
    override fun unlockPassword() = "Ontgrendelen wachtwoord"
    override fun allowEditSum() = "Wijzigen toestaan na eindigen van rit"
    override fun work() = "Hoofdscherm"
    override fun widget() = "Widget"
    override fun selectNavigator() = "Selecteer Navigatie"
    override fun noNavigators() = "Geen geïnstalleerde navigatie"
    /**
     * Uses <br> tags between sentences like the other account texts. Adding plain newlines instead
     * would mix two kinds of line break in one value.
     */
    override fun googleAccountInfo() = "Dit account wordt gebruikt Google-account die is aangesloten op dit apparaat.<br>Uw tickets, diensten, statistiek zal worden opgeslagen op de servers van Google.<br>Alle gegevens worden opgeslagen nadat app verwijderen of opnieuw installeren.<br>Voor het juiste werk dat je online moet worden en Services van Google, moet een niet al te oude versie."
    override fun finishShiftBeforeSwitch() = "Voordat account wisselen beëindig uw huidige verschuiving"
    override fun dividerAndButtons() = "Toetsen"
    override fun distance() = "Afstand"
    override fun settings() = "Instellingen"
    override fun nameLabel() = "Naam"

    /**
     * The block body with return gives the same result as the one-line expression bodies around
     * it.
     */
    override fun pause(): String {
        return "Pauze"
    }

    override fun connectionError() = "Verbindingsfout"
    override fun correction() = "Aanpassing"
    /**
     * Returns the same text as statisticTitle(), as a separate literal.
     */
    override fun statistic() = "Statistieken"
    override fun initialChargeTypeHint() = "De tijden en de afstanden opgenomen in de initi\u00eble kosten kunnen worden afzonderlijk beschouwd (<b> type EN </b>), dan de rekening worden geteld overeenkomstig de tijd na de inbegrepen minuten en na afloop van de opgenomen afstand zal er een profiel op afstand zijn. <br> Een andere optie (<b> Type OF </b>) werkt als volgt: zodra een van de parameters in de initi\u00eble lading is voltooid, wordt de tweede parameter ook be\u00ebindigd en wordt de berekening berekend volgens het tarief voor beide parameters bij een keer."
    override fun ofWord() = "van"
    override fun steppedTimeCost() = "Stap-voor-stap de moeite waard de tijd"
    override fun cantLaunchNavigator() = "Kan niet starten Navigatie"
    override fun distanceSuffix() = "(De afstand)"
    override fun exitApp() = "Sluit app"
    override fun timeTariffHint() = "Vereenvoudigde tarief instellingen, waarin de berekening is alleen op tijd (nauwkeurig tot op seconden)"
    override fun ok() = "\u041e\u043a"
    override fun pricePerMinute() = "Prijs per minuut"
    override fun forServices() = "Voor diensten"
    override fun no() = "Nee"
    override fun steppedTimeHint() = "Met de stap-voor-stap berekening van de tijd kunt u de prijs van minuten wijzigen, afhankelijk van de afgelopen reistijd, bijvoorbeeld de prijs na 30 minuten verlagen. U stelt de tijd in waarop de nieuwe prijs van de minuut begint."
    override fun stop() = "Stop"
    override fun andWord() = "en"
    override fun discount() = "Korting"
    override fun process() = "Behandeling"
    override fun steppedTariffActivateHint() = "Om een stap tarief activeren abonnement."
    override fun fontSize() = "Verander grootte lettertype"
    override fun distanceTariffHint() = "Vereenvoudigde tarief instellingen, waarbij de berekening is gebaseerd alleen op afstand (nauwkeurig tot op een meter)"
    override fun corporateConnectedInfo() = "U bent verbonden met een bedrijfsaccount. De co\u00f6rdinator beheert de lijst met uw tarieven. Ritrapporten worden automatisch naar uw co\u00f6rdinator verzonden."
    override fun complexTariffHint() = "Kunt u alle mogelijke gerechten worden ondersteund door de toepassing"
    override fun selectCarImage() = "Selecteer autobeeld"
    override fun waiting() = "Totale wacht tijd"
    override fun includesMin() = "Inbegrepen minuten"
    override fun service() = "Service"
    /**
     * Returns the same text as tariffLabel(); the two are kept as independent literals.
     */
    override fun tariff() = "Tarief"
    override fun carModel() = "Auto model"
    override fun afterWord() = "na"
    /**
     * The \" sequences put literal quote marks around each option name inside the Kotlin string.
     * Dropping a backslash would end the literal early and the file would not compile. <u>
     * underlines each variant heading, and <b> bolds the type tag that the comment on calcTypes
     * ties to the option names.
     */
    override fun countMethodHint() = "Het type berekening bepaalt hoe de verloop van de tijd en de afstand in de eindprijs in aanmerking wordt genomen. <br> <u> 1 variant (<b> type OF </b>) </u> - alleen tellen wanneer u op zijn plaats staat (langzaam verplaatsen in het verkeer) en de afstand is alleen wanneer we gaan, in welk geval de Optie <i> \"Minimum snelheid \" </i> is een grens die de regel tussen stand en go definieert. <br> <u> optie 2 (<b> type EN </b>) </u> - de prijs per kilometer en tijd altijd te overwegen, in dit geval is het nodig om de optie <i> \"minimale snelheid \"</i> tot oneindigheid <br> <u> optie 3 (<b> type AND </b>) </u> - de prijs van de afstand altijd in acht nemen, alleen de tijd in files, in welk geval de Optie <i> \"Minimum snelheid \" </i> moet worden ingesteld als criterium dat bepaalt dat we in een verkeersopstopping zijn, bijvoorbeeld 30 km / h"
    override fun differentialSuffix() = "(Aparte)"
    /**
     * Differs from free() in its capital letter and trailing space. The space is kept in the value
     * for any text joined after it.
     */
    override fun freeWithSpace() = "Gratis "
    override fun cost() = "Kosten"
    override fun copyError() = "Kopi\u00eber-fout"
    override fun netSignOutInfo() = "Na het verlaten van het account worden alle gegevens opgeslagen op het netwerk, u kunt op elk gewenst moment terugkeren."
    override fun menu() = "Menu"
    override fun hideOrClosePrompt() = "Bent u op de shift. Minimum te beperken of sluit de app?"
    override fun loadingInfo() = "Informatie aanvragen"
    override fun discountPercent() = "Korting, %"
    /**
     * Holds exactly one %s. For example, formatting it with "km" gives "Minimum snelheid, km/u". A
     * second placeholder would need a second argument, and formatting with too few arguments
     * throws.
     */
    override fun minimalSpeedFormat() = "Minimum snelheid, %s/u"
    override fun tariffLabel() = "Tarief"
    override fun defaultLabel() = "Taalsysteem"
    override fun cannotFinishShift() = "U kan niet worden voltooid een shift wanneer er sprake is van een lopend taxameter"
    override fun travelMileage() = "Afgelegde afstand"
    override fun edit() = "Bewerk"
    override fun saveChangesPrompt() = "Gegevens zijn gewijzigd. Opslaan?"
    override fun childSeat() = "Kinderzitje"
    /**
     * byTime() and byDistance() come as a pair of short labels, each returned as its own literal.
     */
    override fun byTime() = "Tijdelijk"
    override fun statisticTitle() = "Statistieken"
    override fun local() = "Lokale"
    override fun initialMethod() = "Type minimaal"
    override fun checkFooter() = "Voettekst van cheque"
    override fun autoIdle() = "Autowachten"
    override fun serviceType() = "De aard van de dienst"
    override fun openAlways() = "Altijd Open"
    override fun fieldEmpty() = "Het veld mag niet leeg zijn"
    override fun close() = "Sluiten"
    override fun pet() = "Dier"
    override fun steppedDistanceHint() = "Met de stap-voor-stap berekening van de afstand kunt u de prijs per kilometer wijzigen, afhankelijk van de afgelegde afstand, bijvoorbeeld de prijs na 10km verlagen. U geeft de afstand aan waarna de nieuwe prijs van de kilometer begint."
    override fun signOut() = "Afmelden"
    override fun save() = "Opslaan"
    /**
     * Unlike every other override here, this has an empty block body. Calling it does nothing and
     * returns Unit.
     */
    override fun onServicesUnavailable() {}
    override fun finish() = "Afwerking"
    override fun fillAllFields() = "Vul tarief"
    /**
     * Returns the activationOptions field directly, so the same array object comes back on each
     * call.
     */
    override fun toggleOptions(): Array<String> = activationOptions
    override fun steppedDistanceCost() = "Stap-voor-stap kostprijs afstand"
    override fun copyLocalToNetPrompt() = "Wilt u het kopi\u00ebren van alle gegevens van een Lokale account naar Netto?"
    override fun corporateSignOutInfo() = "Na het verlaten van het account, worden alle gegevens opgeslagen op het netwerk, maar voor het opnieuw verbinden heeft u een nieuwe eenmalige verbindingscode van uw Dispatcher nodig."
    override fun tariffChanged() = "Het tarief veranderd"
    override fun manage() = "Beheer"
    override fun initialization() = "Initialisatie"
    override fun timeCostMultiplier() = "Multiplier de prijs van tijd"
    override fun showWidget() = "Toon widget"
    override fun startShift() = "Begin een nieuwe dienst"
    override fun precalculation() = "Voorberekening"
    override fun forIdle() = "Voor wachten"
    override fun driverOnShift() = "Chauffeur in dienst"
    override fun rideInProgress() = "Rit is bezig"
    override fun exitWithoutSavingPrompt() = "Afsluiten zonder wijzigingen op te slaan?"
    override fun multipliersActivateHint() = "Gebruik van de multipliers activeren abonnement."
    override fun tariffType() = "Tariefsoort"
    /**
     * Kept as one literal with no markup. It reaches the caller with no <br> breaks.
     */
    override fun minimumCostHint() = "Bedrag lager niet te tellen het basisdeel van de actie (voor de aanvoer + + tijd afstand). Diensten, kortingen - het wordt beschouwd te zijn van meer dan dit bedrag. De parameter kan worden weggelaten."
    override fun badRegistrationCode() = "Slechte registratiecode"
    override fun speechCheckError() = "Er is een fout opgetreden tijdens het verifi\u00ebren van het spraaksysteem"
    override fun initialCharge() = "Start tarief"
    override fun repeat() = "Herhaal"
    override fun timeSuffix() = "(De tijd)"
    override fun tariffs() = "Tarieven"
    override fun corporate() = "Ondernemen"
    override fun locationPermissionHint() = "In order for the quanetro to calculate the trip correctly, our application collects GPS data during your entire time of work. If you want to use rates with mileage - allow the application to collect accurate GPS data"
    override fun roundDistance() = "Afronding van afgelegde afstand"
    override fun language() = "Taal"
    override fun remove() = "Verwijderen"
    override fun finishShift() = "Eindig de huidige dienst"
    override fun services() = "Diensten"
    override fun yes() = "Ja"
    override fun connect() = "Aansluiten"
    /**
     * The array comes entirely from Strings.StringTables.pronunciationMessages(). Nothing in this
     * class adds to or changes it.
     */
    override fun pronunciationMessages(): Array<String> = Strings.StringTables.pronunciationMessages()
    override fun roundMoney() = "Afronding munteenheid"
    override fun nightTheme() = "Nacht thema"
    /**
     * Passes this instance to the shared helper, so the helper receives this object and can call
     * its overrides when building the list.
     */
    override fun languageOptions(): Array<String> = Strings.StringTables.languageNames(this)
    override fun serviceTypeOptions(): Array<String> = serviceTypes
    override fun currency() = "Munteenheid"
    override fun money() = "Geld"
    override fun kilometerAbbrev() = "km"
    override fun checkHeader() = "Kop van cheque"
    override fun hideApp() = "Minimaliseer app"
    override fun idle() = "Wachten"
    override fun knowMore() = "Meer informatie"
    override fun summarySuffix() = "(Totaal)"
    override fun measureUnit() = "Eenheid"
    override fun getAccount() = "Account"
    override fun getMin() = "min"
    override fun getName() = "Naam"
    override fun getValue() = "De waarde"
    override fun tariffIcon() = "Pictogram tarief"
    /**
     * Holds one %s. Formatting it with "km" gives "Prijs per km", and with the value of
     * mileAbbrev() it gives "Prijs per M".
     */
    override fun priceForFormat() = "Prijs per %s"
    override fun mileAbbrev() = "M"
    override fun editThemeActivateHint() = "Om een thema te bewerken, activeert u het 'Pro' abonnement."
    override fun imageProcessingError() = "Fout bij verwerken afbeelding"
    override fun activate() = "Activeren"
    override fun acronym() = "Afkorting"
    override fun text() = "Tekst"
    override fun usual() = "Standaard"
    override fun account() = "Account"
    override fun navigator() = "Navigatie"
    override fun enterServiceCost() = "Geef de kosten van de dienst"
    override fun hide() = "Ineenstorting"
    override fun freeIdleMinutes() = "Gratis minuten ledig aan de klant geleverd"
    override fun authorizationError() = "Toestemming fout"
    override fun initialChargeHint() = "De initi\u00eble kosten waarmee de quanetro rekening begint. Dit bedrag is meestal inclusief gratis afstand en / of reistijd. <br> Houd er rekening mee dat deze param is ingesteld op het starttarief en niet verandert bij overschakeling naar andere tarieven."
    override fun changeTariff() = "Wijzigen van het tarief"
    override fun ready() = "Klaar"
    /**
     * Returns the same text as kilometer(), as a separate literal.
     */
    override fun byDistance() = "Kilometer"
    override fun forDistance() = "Voor de afstand"
    override fun cancel() = "Annuleren"
    override fun dispatcherAccountInfo() = "Het account is alleen voor degenen die in het bedrijf werken, die gebruik maken van onze app \"Dispatcher\".<br> U moet een account maken in de \"Dispatcher\" -applicatie en daar een unieke verbindingscode genereren, dan kunt u hier verbinding maken met dit account."
    /**
     * Mixes <b>, <u> and <i> tags with \" quote escapes. Both the tags and the escapes must stay
     * balanced for the text and the Kotlin literal to stay well formed.
     */
    override fun idleHint() = "Onbeperkt (wachtend) - de belangrijkste bestemming is het laden van de stop <b> op verzoek van de passagier </b>. Tijdens de downtime wordt de prijs van tijd en afstand niet in rekening gebracht (zelfs als u Idle gaat en doorgaan met beweging) <br> <u> Soms </u> wordt deze parameter gebruikt als een schatting van de betaling voor gedwongen parkeren bij Verkeerslichten, bij verkeersknopen (hiervoor bestaan er <i> \"Autoidle \" </i> in de gemeenschappelijke instellingen van de applicatie), maar we raden u aan de tijdsprijs hiervoor te gebruiken."
    override fun go() = "Start"
    override fun copyingInProgress() = "Omgaan in de vooruitgang"
    override fun forTime() = "Voor de tijd"
    override fun mile() = "Mile"
    override fun getDriver() = "Bestuurder"
    /**
     * Returns the same text as exitApp(), as its own literal.
     */
    override fun exit() = "Sluit app"
    override fun enterRegistrationCode() = "Voer de registratie code in"
    override fun total() = "SAMENVATTING"
    override fun notSet() = "Niet ingesteld"
    override fun tryOrBuy() = "Proberen / Kopen"
    /**
     * Delegates fully to Strings.StringTables.tripCostMessages(), just as pronunciationMessages()
     * does for its table.
     */
    override fun tripCostMessages(): Array<String> = Strings.StringTables.tripCostMessages()
    override fun billAmountPronunciation() = "Uitspraak van het rekeningbedrag"
    override fun travelTime() = "Totale reisduur"
    override fun signature() = "Handtekening"
    /**
     * The three bold type names must stay in step with the serviceTypes array. The <br> tags
     * separate the description of each type.
     */
    override fun serviceTypesHint() = "Extra services kunnen van de volgende typen zijn: <br> <b> Eenvoudig </b> - wanneer u deze service activeert, wordt een vast bedrag toegevoegd aan de kosten van de bestelling. Deze additieven kunnen elk nummer zijn. Op elk moment kunnen ze worden geannuleerd. <br> <b> Multiplier </b> - Bij het activeren van een dergelijke service is een wijziging van de huidige kostenberekening met behulp van de vermenigvuldiger opgenomen. Nadat de service is uitgeschakeld, is de wijziging uitgeschakeld, maar alles dat al is geteld, wordt opgeslagen. U kunt zo veel aanpassers bevatten als u wilt - ze vermenigvuldigen elkaar<br><b>Flexibele kostenstructuur</b> - werkt als een eenvoudige service, maar het hoeft niet een vaste waarde. De kosten moeten worden ingevoerd bij elke activering van de dienst"
    override fun stopBy() = "Stop By"
    override fun turnedOff() = "Uitgeschakeld"
    override fun freeIdleMinLabel() = "Gratis wachttijd, minuten"
    override fun kilometer() = "Kilometer"
    override fun flexibleCostHint() = "Gebruik van de flexibele kostenstructuur activeren abonnement."
    override fun calculationSettings() = "Berekening instellingen"
    override fun luggage() = "Bagage"
    override fun minimumCost() = "De minimale kosten"
    /**
     * The symbols come from Strings.StringTables.symbolTable(), not from a literal in this class.
     */
    override fun currencySymbols(): Array<String> = Strings.StringTables.symbolTable()
    override fun countMethod() = "Telmethode"
    /**
     * <u> and <b> are nested around the note heading. Closing tags have to mirror the opening
     * order.
     */
    override fun minimalSpeedHint() = "De parameter is nauw verwant aan het type reiskostenberekening. Dienst als een criterium dat zich op zijn plaats bevindt (slow motion) en normale beweging. <br> <u> <b> Opmerking </b> </u> - voor sumtelling moet ingesteld worden op <b> oneindig </b>"
    override fun applicationSettings() = "Applicatie instellingen"
    /**
     * The numbered list is built with \n line breaks. The blank line and the final \n are part of
     * the value.
     */
    override fun profiDescription() = "Doormiddel van Abonnement 'Pro' krijgt u extra toegang tot meer functie's.\n1) Mogelijkheid om meerdere ritten tegelijk te laten draaien.\n2) Stap voor stap tarieven.\n3) Bepaalde waarden verdubbelen.\n\nEen lijst van extra mogelijkheden zal blijven toenemen.\nDe mogelijkheid voor extra functies zal in de toekomst toenemen. Daarnaast steunt u dit project.\n"
    override fun dayTheme() = "Dag thema"
    override fun net() = "Netto"
    override fun finishShiftPrompt() = "Weet je het zeker dat je de huidige dienst wilt stoppen?"
    override fun print() = "Afdrukken"
    override fun passwordWrong() = "Wachtwoord is onjuist"
    override fun travelTimeLabel() = "Tijdsduur"
    override fun costLabel() = "Kosten"
    override fun start() = "Start"
    override fun distanceCostMultiplier() = "Multiplier de prijs van afstand"
    override fun copyDone() = "Kopieer met succes gedaan"
    override fun priceForIdleMinute() = "Prijs per minuut wachten"
    override fun minute() = "Min"
    override fun tripRoute() = "Reisroute"
    override fun background() = "Achtergrond"
    override fun networkAccountInfo() = "U bent verbonden met een netwerkaccount. Alle instellingen en gedetailleerde ritstatistieken worden opgeslagen op het netwerk."
    override fun registrationNumber() = "Registratie nummer"
    /**
     * Holds one %s. Formatting it with "min" gives "Inbegrepen min". includesPrefix() returns a
     * different word for a similar label, so the two do not share text.
     */
    override fun includesFormat() = "Inbegrepen %s"
    override fun finishRidePrompt() = "Weet je het zeker dat je deze rit wilt stoppen?"
    override fun gpsDisabledWarning() = "Aandacht! GPS is uitgeschakeld, onjuiste quanetro bediening is mogelijk"
    override fun makeAtLeastOneTariff() = "Stelt u ten minste \u00e9\u00e9n tarief"
    override fun thanksForRide() = "Bedankt voor de rit"
    override fun sum() = "Bedrag"
    override fun selectDriverPhoto() = "Selecteer bestuurdersfoto"
    /**
     * Passes this instance to Strings.StringTables.speechLanguageNames(), in the same way that
     * languageOptions() passes it to languageNames().
     */
    override fun speechLanguageOptions(): Array<String> = Strings.StringTables.speechLanguageNames(this)
    override fun batteryWarningTitle() = "Batterijoptimalisatie"
    override fun newQuanetro() = "Nieuwe taxameter"
    override fun nightFareName() = "Nacht"
    override fun noActiveRide() = "Geen actieve rit"
    /**
     * Four separate color-role labels. Each is an independent literal, so renaming one does not
     * affect the others.
     */
    override fun primaryLabel() = "Primaire kleur"
    override fun secondaryLabel() = "Secundaire kleur"
    override fun tertiaryLabel() = "Tertiaire kleur"
    override fun surfaceLabel() = "Oppervlak"
    /**
     * Lower-case short form, kept apart from total(), which returns an upper-case word.
     */
    override fun totalShort() = "totaal"
}
