/*
 * Supplies the Spanish text for every member of Strings, so any screen holding a Strings reference
 * gets Spanish labels, prompts and hints without knowing the language. Most members return a
 * string literal. Seven private arrays are built once by the constructor and handed out by the
 * option members. The currency, pronunciation, trip-cost and language tables are fetched from
 * Strings.StringTables on every call. Some literals are templates with a %s slot, some carry
 * HTML-style tags or newline escapes, and a few end in a space that belongs to them. No call order
 * is needed, because every field is set before the constructor returns and no member writes to
 * them later.
 */
package app.localization

/**
 * This is the Spanish implementation of Strings. Every member returns fixed text or a table. The
 * only state is the set of option arrays created when an instance is constructed.
 */
class SpanishStrings : Strings {

    /**
     * Twelve month names in calendar order, so index 0 is Enero and index 11 is Diciembre. A
     * one-based month number such as 3 must become index 2 to give Marzo. monthOptions returns
     * this array itself, not a copy. A caller that writes into it therefore changes the names that
     * every later call on this instance sees.
     */
    private val monthNames = arrayOf(
        "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
        "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"
    )

    /**
     * Four font-size choices, in the order Pequeño, Normal, Zoom, Big. Reordering them changes
     * which text every caller finds at a given index, because sizeOptions hands out this same
     * array on every call.
     */
    private val sizeOptions = arrayOf("Pequeño", "Normal", "Zoom", "Big")
    /**
     * The field is returned by calcModeOptions; no member with a counting name returns it. Index 0
     * holds "Diferenciado (OR)" and index 1 holds "Total (I)".
     */
    private val countingTypes = arrayOf("Diferenciado (OR)", "Total (I)")
    /**
     * Backs complexModeOptions. Index 0 is "Split (s)" and index 1 is "Complex (OR)".
     */
    private val splitModes = arrayOf("Split (s)", "Complex (OR)")
    /**
     * The two units are kilometer first and mile second. The first entry is the same text as
     * byDistance() and kilometer().
     */
    private val distanceUnits = arrayOf("Kilómetro", "Milla")
    /**
     * There are three fare types, in the same order as the kinds described in
     * serviceTypesHint.
     */
    private val serviceTypes = arrayOf("Simple", "Multiplicador", "Costos flexibles")
    /**
     * Returned by toggleOptions. Index 0, "Activar", is the same text that activate() returns, and
     * index 1 is "Desactivar". The two members are still independent, so editing one does not
     * change the other.
     */
    private val activationOptions = arrayOf("Activar", "Desactivar")

    override fun connectionError(): String = "Error de conexión"
    override fun correction(): String = "Corrección"
    override fun statistic(): String = "Estadísticas"
    /**
     * The hint embeds <b> and <br> tags, so it reads as intended only where the display interprets
     * that markup. Shown as plain text, the tags appear literally. Keep each <b> paired with its
     * </b> when editing, or the bold styling can run into the text that follows.
     */
    override fun initialChargeTypeHint(): String = "Los tiempos y distancias incluidos en el cargo inicial pueden ser considerados por separado (<b> tipo AND </b>), entonces la cuenta se contará según el tiempo transcurrido después de los minutos incluidos y después del final de la distancia incluida Ser una cuenta por distancia. <br> Otra opción (<b> Tipo O </b>) funciona así: tan pronto como se complete uno de los parámetros incluidos en la carga inicial, el segundo parámetro terminó también y el cálculo se calculará según la tarifa de Ambos parámetros a la vez."
    /**
     * This and afterWord return the same word. They remain separate members of Strings,
     * so changing one leaves the other as it is.
     */
    override fun ofWord(): String = "de"
    override fun steppedTimeCost(): String = "El costo incremental de tiempo"
    override fun countingInProgress(): String = "Hay un recuento"
    override fun services(): String = "Servicios"
    override fun cantLaunchNavigator(): String = "No puedo comenzar Navigator"
    override fun distanceSuffix(): String = "(En distancia)"
    override fun exitApp(): String = "Cierre la aplicación"
    /**
     * Paired with distanceTariffHint further down. The two sentences differ only in the basis of
     * the charge and its precision: seconds here, a metre there. Keeping their wording parallel
     * keeps the two tariff descriptions consistent in the interface.
     */
    override fun timeTariffHint(): String = "Ajustes de tarifa simplificados, en los que el cálculo es sólo puntual (exacto a segundos)"
    override fun ok(): String = "Ok"
    override fun pricePerMinute(): String = "El precio por minuto"
    override fun forServices(): String = "Para los servicios"
    override fun no(): String = "No"
    /**
     * The example inside the text, a lower price after 30 minutes, matches the 10 km example in
     * steppedDistanceHint. Both hints describe the same stepped mechanism for time and for
     * distance.
     */
    override fun steppedTimeHint(): String = "Paso a paso el cálculo del tiempo le permite cambiar el precio de los minutos en función del tiempo de viaje pasado, por ejemplo, bajar el precio después de 30 minutos. Usted fija el tiempo después del cual comenzará el nuevo precio del minuto."
    override fun stop(): String = "Stop"
    override fun andWord(): String = "y"
    override fun discount(): String = "Descuento"
    override fun process(): String = "Tratamiento"
    override fun steppedTariffActivateHint(): String = "Para crear el paso de activación de tarifas suscripciones."
    override fun fontSize(): String = "Tamaño de fuente"
    override fun distanceTariffHint(): String = "Ajustes de tarifa simplificados, en los que el cálculo se basa únicamente en la distancia (exacta a un metro)"
    override fun corporateConnectedInfo(): String = "Estás conectado a una cuenta corporativa. El despachador gestiona la lista de sus tarifas. Los informes de viaje se envían a su despachador automáticamente."
    override fun complexTariffHint(): String = "Puede configurar cualquier tarifa posible soportada por la aplicación"
    override fun selectCarImage(): String = "Seleccionar imagen del auto"
    override fun waiting(): String = "En espera"
    override fun includesMin(): String = "minutos incluidos"
    override fun service(): String = "Servicio"
    override fun tariff(): String = "Tarifa"
    override fun carModel(): String = "Modelo de auto"
    override fun finishShiftBeforeSwitch(): String = "Antes de cambiar de cuenta, termine su turno actual"
    override fun selectNavigator(): String = "Seleccionar Navigator"
    override fun afterWord(): String = "de"
    /**
     * Each \" is a Kotlin escape that puts a literal quotation mark around the option name in the
     * resulting text. The hint also mixes <u>, <b>, <i> and <br> tags, including an uppercase <U>
     * closed by </u>. HTML treats tag names without regard to case, so an HTML-aware view still
     * pairs them.
     */
    override fun countMethodHint(): String = "El tipo de cálculo determina cómo se tendrá en cuenta el tiempo transcurrido y la distancia en el precio final. <u> 1 variante (<b> tipo O </b>) </u> - cuenta el tiempo sólo cuando está parado (moviéndose lentamente en el tráfico) y la distancia es sólo cuando vamos, en cuyo caso la La opción <i> \"Velocidad mínima \" </i> es un límite que define la línea entre stand y go. <U> opción 2 (<b> tipo AND </b>) </u> - considerar el precio por kilómetro y tiempo siempre, en este caso es necesario poner la opción <i> </i> al infinito <br> <u> opción 3 (<b> tipo Y </b>) </u> - considere el precio de la distancia siempre, sólo el tiempo en los atascos, La opción <i> \"Velocidad mínima \" </i> debe establecerse como un criterio que determina que estamos en un atasco, por ejemplo 30 km / h"
    override fun setPassword(): String = "Establecer Contraseña"
    override fun differentialSuffix(): String = "(Independiente)"
    /**
     * The trailing space is part of the value. For example, freeWithSpace() + "3 min" gives "Libre
     * 3 min". free() returns the same word without the space, so the two cannot be swapped without
     * changing the spacing of composed text.
     */
    override fun freeWithSpace(): String = "Libre "
    /**
     * Returns the field itself, so repeated calls on one instance yield the same array object
     * rather than a new one.
     */
    override fun sizeOptions(): Array<String> = sizeOptions
    override fun cost(): String = "Costo"
    override fun copyError(): String = "Error de copia"
    override fun netSignOutInfo(): String = "Después de salir de la cuenta, todos los datos se guardarán en la red, puede regresar en cualquier momento."
    override fun menu(): String = "Menú"
    override fun complexModeOptions(): Array<String> = splitModes
    override fun hideOrClosePrompt(): String = "Estás a cambiar. Ocultar o cerrar la aplicación?"
    override fun unlockPassword(): String = "Contraseña de desbloqueo"
    override fun loadingInfo(): String = "Solicitud de información"
    override fun discountPercent(): String = "Descuento, %"
    /**
     * One %s slot, filled by the caller with a distance abbreviation.
     * String.format(minimalSpeedFormat(), kilometerAbbrev()) gives "Velocidad mínima, km/h", and
     * with mileAbbrev() it gives "Velocidad mínima, M/h". Java formatting throws
     * MissingFormatArgumentException if no argument is passed, and ignores any extra arguments.
     */
    override fun minimalSpeedFormat(): String = "Velocidad mínima, %s/h"
    /**
     * Same text as tariff(). The two members stay separate, so either can be reworded alone.
     */
    override fun tariffLabel(): String = "Tarifa"
    override fun defaultLabel(): String = "Idioma del sistema"
    override fun cannotFinishShift(): String = "No se puede completar el cambio cuando hay un taxímetros que funcionan"
    override fun batteryOptimizationHint(): String = "Cuando el teléfono optimiza el consumo de energía, puede eliminar de manera segura la aplicación minimizada con el taxímetro en funcionamiento. Si esto le molesta a menudo, deshabilite la optimización para nuestra aplicación"
    override fun travelMileage(): String = "El kilometraje total"
    override fun edit(): String = "Editar"
    override fun saveChangesPrompt(): String = "Los datos han sido modificados. ¿Salvar?"
    override fun widget(): String = "Widget"
    override fun work(): String = "Trabajo"
    override fun childSeat(): String = "Asiento para niños"
    override fun byTime(): String = "Espera un poco"
    override fun statisticTitle(): String = "Estadística"
    override fun local(): String = "Local"
    /**
     * Capitalised "O", unlike the lowercase "y" from andWord. Text built by joining these words
     * keeps that difference in case.
     */
    override fun orWord(): String = "O"
    /**
     * Three <br> tags split this text into four lines in an HTML-aware view. Without such a view,
     * the tags show as literal characters.
     */
    override fun googleAccountInfo(): String = "Esta cuenta utiliza la cuenta de Google que está conectada a este dispositivo.<br>Sus tarifas, servicios, estadística se almacenarán en los servidores de Google.<br>NTodos los datos se guardarán después de la eliminación o reinstalación de la aplicación.<br>Para un trabajo correcto, debería estar en línea y los Servicios de Google no deberían tener una versión demasiado antigua."
    override fun initialMethod(): String = "Tipo de salario mínimo"
    override fun checkFooter(): String = "Pie de página de cheque"
    override fun autoIdle(): String = "AutoOcioso"
    override fun accountConnected(): String = "Cuenta conectada"
    override fun serviceType(): String = "Tipo de servicio"
    override fun openAlways(): String = "Abrir siempre"
    override fun other(): String = "Otros"
    override fun backgroundLocationHint(): String = "Si desea que el taxímetro siempre calcule correctamente el kilometraje, incluso cuando minimice la aplicación y cambie al navegador, actualice el nivel de disponibilidad de datos GPS a - Permitir todo el tiempo"
    override fun fieldEmpty(): String = "El campo no puede estar vacío"
    override fun close(): String = "Cerca"
    override fun pet(): String = "Animal"
    override fun steppedDistanceHint(): String = "Cálculo paso a paso de la distancia le permite cambiar el precio de los kilómetros en función de la distancia recorrida, por ejemplo, bajar el precio después de 10 km. Especifica la distancia a partir de la cual comenzará el nuevo precio del kilómetro."
    override fun signOut(): String = "Desconectar"
    override fun save(): String = "Guardar"
    /**
     * The only member that returns no text. Its body is empty, so a call returns Unit at once and
     * leaves this instance unchanged.
     */
    override fun onServicesUnavailable() {}
    override fun finish(): String = "Acabado"
    override fun fillAllFields(): String = "Complete la tarifa"
    override fun toggleOptions(): Array<String> = activationOptions
    override fun dividerAndButtons(): String = "Botones"
    override fun steppedDistanceCost(): String = "Valor de la distancia por turnos"
    override fun copyLocalToNetPrompt(): String = "Desea copiar todos sus datos de la cuenta Local a Net?"
    override fun corporateSignOutInfo(): String = "Después de salir de la cuenta, todos los datos se guardarán en la red, pero para reconectarse necesitará un nuevo código de conexión único de su Dispatcher."
    override fun tariffChanged(): String = "La tarifa se cambia"
    override fun manage(): String = "Administración"
    override fun initialization(): String = "Inicialización"
    override fun timeCostMultiplier(): String = "El factor de tiempo el precio"
    override fun showWidget(): String = "Mostrar Widget"
    override fun startShift(): String = "Comenzará a cambiar"
    override fun settings(): String = "Ajustes"
    override fun precalculation(): String = "Precálculo"
    override fun profiSubscription(): String = "Suscripción 'Profi'"
    override fun forIdle(): String = "Tiempo de espera"
    override fun driverOnShift(): String = "Conductor en turno"
    override fun rideInProgress(): String = "El viaje está en curso"
    override fun exitWithoutSavingPrompt(): String = "¿Salir sin guardar los cambios?"
    override fun multipliersActivateHint(): String = "Para utilizar multiplicadores activan suscripciones."
    override fun tariffType(): String = "Tipo de tarifa"
    override fun minimumCostHint(): String = "Monto menos que no se puede contar para la parte de base del viaje (siembra, para el tiempo en la distancia). Servicios, descuentos - se considera ser en exceso de esta cantidad. El parámetro puede ser omitido."
    override fun badRegistrationCode(): String = "Código de registro incorrecto"
    override fun allowEditSum(): String = "Permitir a cambiar la cantidad de"
    override fun speechCheckError(): String = "Se ha producido un error al verificar el sistema de voz"
    override fun initialCharge(): String = "Mínimo"
    override fun repeat(): String = "Repetir"
    override fun timeSuffix(): String = "(En el momento)"
    override fun tariffs(): String = "Tarifas"
    /**
     * A single <br> splits the text into two lines: how the account stores data, then what is lost
     * when the app is removed.
     */
    override fun localAccountInfo(): String = "Es una cuenta base, que funciona sin conexión y todos los datos de usuario almacenados sólo en su dispositivo.<br>Después de eliminar la aplicación, todos los datos se perderán y no podrá mover sus datos a otro dispositivo."
    override fun repeatWrong(): String = "Repetir no coincide con la contraseña"
    override fun corporate(): String = "Corporativo"
    override fun locationPermissionHint(): String = "Para que el taxímetro calcule correctamente el viaje, nuestra aplicación recopila datos de GPS durante todo tu tiempo de trabajo. Si desea utilizar tarifas con kilometraje, permita que la aplicación recopile datos GPS precisos"
    override fun roundDistance(): String = "Redondeo distancias"
    override fun comment(): String = "Comentario"
    override fun language(): String = "Idioma"
    override fun remove(): String = "Borrar"
    override fun finishShift(): String = "Cambio completo"
    /**
     * Same text as services(). Kept as a separate member, so a title and a label can diverge later
     * without affecting each other.
     */
    override fun servicesTitle(): String = "Servicios"
    override fun yes(): String = "Sí"
    override fun connect(): String = "Conectar"
    override fun nameLabel(): String = "Nombre"
    /**
     * Unlike the field-backed arrays, this table is fetched from Strings.StringTables on every
     * call and takes no argument. Its content therefore does not depend on anything in this class.
     */
    override fun pronunciationMessages(): Array<String> = Strings.StringTables.pronunciationMessages()
    override fun roundMoney(): String = "Redondeo"
    override fun nightTheme(): String = "Tema nocturno"
    override fun noNavigators(): String = "No hay navegadores instalados"
    /**
     * Hands this instance to Strings.StringTables.languageNames and returns whatever that builds.
     * Nothing here stores the result, unlike the field-backed option members.
     */
    override fun languageOptions(): Array<String> = Strings.StringTables.languageNames(this)
    override fun serviceTypeOptions(): Array<String> = serviceTypes
    override fun currency(): String = "Moneda"
    override fun serviceIcon(): String = "Icono Servicios"
    override fun money(): String = "Dinero"
    override fun kilometerAbbrev(): String = "km"
    override fun checkHeader(): String = "Encabezado de cheque"
    override fun hideApp(): String = "Ocultar la aplicación"
    /**
     * Same text as waiting(). The two members are independent, so editing one leaves the other
     * unchanged.
     */
    override fun idle(): String = "En espera"
    override fun knowMore(): String = "Más información"
    override fun summarySuffix(): String = "(Resumen)"
    override fun measureUnit(): String = "Unidad"
    override fun getAccount(): String = "Cuenta"
    override fun getMin(): String = "min"
    override fun getName(): String = "El nombre"
    override fun getValue(): String = "Valor"
    override fun tariffIcon(): String = "Icono de la tarifa"
    /**
     * Like freeWithSpace, this value ends in a space that belongs to it. Removing it glues the label
     * to whatever follows.
     */
    override fun includesPrefix(): String = "Incluye "
    /**
     * One %s slot. For example, String.format(priceForFormat(), minute()) gives "El precio de
     * Minuto". The caller supplies the noun, so its case comes through unchanged.
     */
    override fun priceForFormat(): String = "El precio de %s"
    /**
     * Differs from kilometerAbbrev in both case and length: "M" against "km". Any text composed
     * with these abbreviations, such as the minimalSpeedFormat result, differs in the same way.
     */
    override fun mileAbbrev(): String = "M"
    override fun editThemeActivateHint(): String = "Para editar un tema, active la suscripción 'Profi'."
    override fun imageProcessingError(): String = "Error de procesamiento de imagen"
    override fun activate(): String = "Activar"
    /**
     * The \n escape splits the message into two lines. The first says a taxímetro is already
     * running, and the second points to the subscription needed to run several at once.
     */
    override fun quanetroAlreadyRunning(): String = "Ya tiene el taxímetro en marcha.\nSi desea ejecutar múltiples taxímetro al mismo tiempo, activar la suscripción 'Profi'."
    override fun acronym(): String = "Sigla"
    override fun text(): String = "Texto"
    override fun usual(): String = "Estándar"
    /**
     * Same text as getAccount(). The two members remain separate, so changing one does not change
     * the other.
     */
    override fun account(): String = "Cuenta"
    override fun navigator(): String = "Navigator"
    override fun enterServiceCost(): String = "Introduzca el coste del servicio"
    override fun hide(): String = "Hide"
    /**
     * Two <br> tags divide this into three lines: where data is kept, what reinstalling loses, and
     * which features are limited.
     */
    override fun basicAccountInfo(): String = "Estás conectado a una cuenta básica que funciona sin conexión a Internet y todos los datos se almacenan solo en tu dispositivo.<br>Cuando reinstales la aplicación, todos los datos se perderán y no hay forma de transferir todo a otro teléfono.<br>Algunas funciones que requieren Internet tampoco están disponibles, las estadísticas de viaje solo almacenan datos básicos."
    override fun freeIdleMinutes(): String = "Minutos libres de inactividad proporcionados al cliente"
    override fun authorizationError(): String = "Error de autorización"
    override fun initialChargeHint(): String = "El costo inicial con el que comienza la factura del taxímetro. Esta cantidad se incluye generalmente alguna distancia libre y / o tiempo de viaje. <br> Tenga en cuenta que este param se establece por la tarifa de inicio y no cambia al cambiar a otras tarifas."
    override fun changeTariff(): String = "Cambio de la velocidad"
    override fun ready(): String = "Listo"
    override fun byDistance(): String = "Kilómetro"
    override fun forDistance(): String = "En la distancia"
    override fun pause(): String = "Pausa"
    override fun cancel(): String = "Cancelación"
    /**
     * Combines a <br> line break with escaped quotation marks around the application name. Both
     * must survive editing for the text to display as written.
     */
    override fun dispatcherAccountInfo(): String = "La cuenta es sólo para aquellos que trabajan en la empresa que utilizan nuestra aplicación \"Dispatcher\".<br>Usted necesita crear una cuenta en la aplicación \"Dispatcher\" y generar un código de conexión único allí, entonces usted puede conectarse aquí a esta cuenta."
    /**
     * Mixes <b>, <U>…</u> and <i> tags with escaped quotes around the setting name. The <i> part
     * names the auto-idle option, whose own label comes from autoIdle().
     */
    override fun idleHint(): String = "Idle (Espera) - el destino principal es la carga de la parada <b> a petición del pasajero </b>. Durante el tiempo de inactividad, el precio del tiempo y la distancia no se tiene en cuenta (incluso si comienza a ralentizar y continuar el movimiento). <U> A veces </u> este parámetro se utiliza como una estimación del pago del estacionamiento forzado en (Para esto existe <i> \"Autoidle \" </i> en la Configuración común de la aplicación), pero recomendamos usar el precio de tiempo para esto."
    override fun go(): String = "Aquí vamos"
    override fun copyingInProgress(): String = "Coping en curso"
    override fun forTime(): String = "Durante"
    override fun mile(): String = "Milla"
    override fun getDriver(): String = "Conductor"
    override fun exit(): String = "Salida"
    override fun distance(): String = "Distancia"
    override fun enterRegistrationCode(): String = "Ingrese código de registro"
    override fun total(): String = "TOTAL"
    override fun notSet(): String = "No especificado"
    override fun tryOrBuy(): String = "Intenta / Comprar"
    override fun anyOption(): String = "Alguna"
    /**
     * Fetched from Strings.StringTables on each call without passing this instance. The result
     * therefore depends on nothing held by this class.
     */
    override fun tripCostMessages(): Array<String> = Strings.StringTables.tripCostMessages()
    override fun billAmountPronunciation(): String = "Pronunciación de la cantidad de la factura"
    override fun travelTime(): String = "Tiempo de viaje"
    override fun signature(): String = "Firma"
    /**
     * The three service kinds are marked with <b> tags and separated by <br>. Their names match
     * the entries of the serviceTypes array.
     */
    override fun serviceTypesHint(): String = "Los servicios adicionales pueden ser de los siguientes tipos: <br> <b> Simple </b> - al activar este servicio, se agrega una cantidad fija al coste del pedido. Estos aditivos pueden ser cualquier número. En cualquier momento, se pueden cancelar. <br> <b> Multiplicador </b> - Al activar tal servicio, se incluye una modificación del cálculo del coste actual utilizando el multiplicador. Después de desactivar el servicio, el modificador se deshabilita, pero todo lo que ya se ha contado se guardará. Puedes incluir tantos modificadores como quieras - se multiplican entre sí<br><b>Coste flexible</b> - funciona como un servicio sencillo, pero no tiene un valor fijo. El costo debe ser introducido en cada activación del servicio"
    override fun calcModeOptions(): Array<String> = countingTypes
    override fun stopBy(): String = "Detenerse"
    override fun turnedOff(): String = "Apagado"
    override fun freeIdleMinLabel(): String = "minutos expectativa libre"
    override fun cropImage(): String = "Poda"
    override fun kilometer(): String = "Kilómetro"
    override fun flexibleCostHint(): String = "Para utilizar un coste flexible, active la suscripción."
    override fun calculationSettings(): String = "Ajustes de cálculo"
    override fun luggage(): String = "Equipaje"
    override fun monthOptions(): Array<String> = monthNames
    override fun minimumCost(): String = "El costo mínimo"
    /**
     * Like tripCostMessages, the table comes from Strings.StringTables.symbolTable() on every
     * call, with no argument. No field here caches it.
     */
    override fun currencySymbols(): Array<String> = Strings.StringTables.symbolTable()
    override fun countMethod(): String = "Tipo de conteo"
    /**
     * Both this hint and countMethodHint tell the user to set the minimum speed to infinity for
     * the summing mode. A change to that advice in one text leaves the other saying the old thing
     * unless both are edited.
     */
    override fun minimalSpeedHint(): String = "El parámetro está estrechamente relacionado con el tipo de cálculo del coste de viaje. Sirve como criterio para separar el pie en posición (movimiento lento) y el movimiento normal. <br> <u> <b> Observación </b> </u> - para el recuento de sumas se debe establecer en <b> infinito </b>"
    override fun applicationSettings(): String = "Configuración"
    /**
     * The \n escapes give a heading line, a numbered list 1) to 3), a blank line from the doubled
     * \n, two closing sentences and a final trailing newline. Callers that show it as one block
     * get that layout as written.
     */
    override fun profiDescription(): String = "Suscripción 'Profi' proporciona acceso a las funciones avanzadas de la aplicación:\n1) Capacidad de ejecutar múltiples taxímetro simultáneamente.\n2) Tarifas paso.\n3) Factores de costo.\n\nLista de características adicionales seguirá aumentando.\nAdemás, usted está ayudando a desarrollar el proyecto.\n"
    override fun dayTheme(): String = "Tema del día"
    override fun net(): String = "Red"
    override fun finishShiftPrompt(): String = "Cambio completo?"
    override fun print(): String = "Impresión"
    /**
     * The bare word, without the trailing space that freeWithSpace adds.
     */
    override fun free(): String = "Libre"
    override fun passwordWrong(): String = "La contraseña se introduce de forma incorrecta"
    override fun travelTimeLabel(): String = "En el camino"
    /**
     * Same text as cost(), kept as its own member so a column label can change independently.
     */
    override fun costLabel(): String = "Costo"
    override fun start(): String = "Comienzo"
    override fun distanceCostMultiplier(): String = "El factor de precios distancia"
    override fun copyDone(): String = "Copia realizada correctamente"
    override fun priceForIdleMinute(): String = "El precio por minuto de espera"
    override fun minute(): String = "Minuto"
    override fun tripRoute(): String = "Ruta de viaje"
    override fun background(): String = "Fondo"
    override fun networkAccountInfo(): String = "Estás conectado a una cuenta de red. Todos los ajustes y las estadísticas detalladas del viaje se almacenan en la red."
    override fun registrationNumber(): String = "Número de registro"
    /**
     * Uses a %s slot instead of the concatenation style of includesPrefix. For example,
     * String.format(includesFormat(), "10 min") gives "Habilitado 10 min", and the slot is filled
     * wherever %s sits.
     */
    override fun includesFormat(): String = "Habilitado %s"
    override fun password(): String = "Contraseña"
    override fun finishRidePrompt(): String = "Terminar el viaje?"
    override fun gpsDisabledWarning(): String = "¡Atención! El GPS está desactivado, es posible un funcionamiento incorrecto del taxímetro"
    override fun makeAtLeastOneTariff(): String = "Pide al menos una tarifa"
    /**
     * Returns the distanceUnits field itself. Index 0 is the kilometre and index 1 the mile, and
     * the same array object comes back on every call.
     */
    override fun distanceUnitOptions(): Array<String> = distanceUnits
    override fun thanksForRide(): String = "Gracias por el aventón"
    override fun sum(): String = "Suma"
    override fun selectDriverPhoto(): String = "Seleccionar foto del conductor"
    /**
     * Same pattern as languageOptions: a fresh call on each access that receives this
     * instance.
     */
    override fun speechLanguageOptions(): Array<String> = Strings.StringTables.speechLanguageNames(this)
    override fun batteryWarningTitle(): String = "Optimización de batería"
    override fun newQuanetro(): String = "Nuevo taxímetro"
    override fun nightFareName(): String = "Nocturna"
    override fun noActiveRide(): String = "No hay viaje activo"
    override fun primaryLabel(): String = "Color primario"
    override fun secondaryLabel(): String = "Color secundario"
    override fun tertiaryLabel(): String = "Color terciario"
    override fun surfaceLabel(): String = "Superficie"
    /**
     * Lowercase counterpart of total(), which returns "TOTAL" in capitals. They are separate
     * members, so each can be changed without touching the other.
     */
    override fun totalShort(): String = "total"
}
