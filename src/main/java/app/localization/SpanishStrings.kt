package app.localization

/**
 * This is the Spanish implementation of DopDialog. Every member returns fixed text or a table. The
 * only state is the set of option arrays created when an instance is constructed.
 */
class SpanishStrings : DopDialog {

    /**
     * The option arrays are built once per instance, when it is constructed. Their element order
     * is the order callers receive, so reordering entries reorders what callers get back. Here
     * January sits at index 0 and December at index 11.
     */
    private val monthNames = arrayOf(
        "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
        "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"
    )

    /**
     * There are four size entries, and index positions follow this order.
     */
    private val sizeOptions = arrayOf("Pequeño", "Normal", "Zoom", "Big")
    /**
     * There are two counting types, returned in this order.
     */
    private val countingTypes = arrayOf("Diferenciado (OR)", "Total (I)")
    /**
     * There are two split modes, returned in this order.
     */
    private val splitModes = arrayOf("Split (s)", "Complex (OR)")
    /**
     * The two units are kilometer first and mile second. The first entry is the same text as
     * kilometer() and kilometerUnit().
     */
    private val distanceUnits = arrayOf("Kilómetro", "Milla")
    /**
     * There are three fare types, in the same order as the kinds described in
     * additionalServicesHelp.
     */
    private val fareTypes = arrayOf("Simple", "Multiplicador", "Costos flexibles")
    /**
     * Activate comes at index 0 and deactivate at index 1.
     */
    private val activationOptions = arrayOf("Activar", "Desactivar")

    override fun connectionError(): String = "Error de conexión"
    override fun correction(): String = "Corrección"
    override fun statistics(): String = "Estadísticas"
    /**
     * This text carries inline <b> and <br> tags as part of the string. Whatever displays it has
     * to interpret them, and each opening tag needs its closing partner.
     */
    override fun initialFareHelp(): String = "Los tiempos y distancias incluidos en el cargo inicial pueden ser considerados por separado (<b> tipo AND </b>), entonces la cuenta se contará según el tiempo transcurrido después de los minutos incluidos y después del final de la distancia incluida Ser una cuenta por distancia. <br> Otra opción (<b> Tipo O </b>) funciona así: tan pronto como se complete uno de los parámetros incluidos en la carga inicial, el segundo parámetro terminó también y el cálculo se calculará según la tarifa de Ambos parámetros a la vez."
    /**
     * This and prepositionOfAlt return the same word. They remain separate members of DopDialog,
     * so changing one leaves the other as it is.
     */
    override fun prepositionOf(): String = "de"
    override fun incrementalTimeCost(): String = "El costo incremental de tiempo"
    override fun hasCountNotice(): String = "Hay un recuento"
    override fun services(): String = "Servicios"
    override fun cannotStartNavigator(): String = "No puedo comenzar Navigator"
    override fun inDistanceLabel(): String = "(En distancia)"
    override fun closeAppPrompt(): String = "Cierre la aplicación"
    override fun simplifiedTimeTariffHelp(): String = "Ajustes de tarifa simplificados, en los que el cálculo es sólo puntual (exacto a segundos)"
    override fun ok(): String = "Ok"
    override fun pricePerMinute(): String = "El precio por minuto"
    override fun forServices(): String = "Para los servicios"
    override fun no(): String = "No"
    override fun stepTimeHelp(): String = "Paso a paso el cálculo del tiempo le permite cambiar el precio de los minutos en función del tiempo de viaje pasado, por ejemplo, bajar el precio después de 30 minutos. Usted fija el tiempo después del cual comenzará el nuevo precio del minuto."
    override fun stop(): String = "Stop"
    override fun and(): String = "y"
    override fun discount(): String = "Descuento"
    override fun treatment(): String = "Tratamiento"
    override fun subscriptionForTariffStepHelp(): String = "Para crear el paso de activación de tarifas suscripciones."
    override fun fontSize(): String = "Tamaño de fuente"
    override fun simplifiedDistanceTariffHelp(): String = "Ajustes de tarifa simplificados, en los que el cálculo se basa únicamente en la distancia (exacta a un metro)"
    override fun corporateAccountInfo(): String = "Estás conectado a una cuenta corporativa. El despachador gestiona la lista de sus tarifas. Los informes de viaje se envían a su despachador automáticamente."
    override fun anyTariffSupportedHelp(): String = "Puede configurar cualquier tarifa posible soportada por la aplicación"
    override fun selectCarImage(): String = "Seleccionar imagen del auto"
    override fun waiting(): String = "En espera"
    override fun includedMinutes(): String = "minutos incluidos"
    override fun service(): String = "Servicio"
    override fun tariff(): String = "Tarifa"
    override fun carModel(): String = "Modelo de auto"
    override fun finishShiftBeforeSwitch(): String = "Antes de cambiar de cuenta, termine su turno actual"
    override fun selectNavigator(): String = "Seleccionar Navigator"
    override fun prepositionOfAlt(): String = "de"
    /**
     * The embedded quotes are written as \" so they become part of the text instead of ending the
     * Kotlin literal. The text also mixes <u> and <U>; each tag is kept exactly as written here.
     */
    override fun calcTypeHelp(): String = "El tipo de cálculo determina cómo se tendrá en cuenta el tiempo transcurrido y la distancia en el precio final. <u> 1 variante (<b> tipo O </b>) </u> - cuenta el tiempo sólo cuando está parado (moviéndose lentamente en el tráfico) y la distancia es sólo cuando vamos, en cuyo caso la La opción <i> \"Velocidad mínima \" </i> es un límite que define la línea entre stand y go. <U> opción 2 (<b> tipo AND </b>) </u> - considerar el precio por kilómetro y tiempo siempre, en este caso es necesario poner la opción <i> </i> al infinito <br> <u> opción 3 (<b> tipo Y </b>) </u> - considere el precio de la distancia siempre, sólo el tiempo en los atascos, La opción <i> \"Velocidad mínima \" </i> debe establecerse como un criterio que determina que estamos en un atasco, por ejemplo 30 km / h"
    override fun setPassword(): String = "Establecer Contraseña"
    override fun independentLabel(): String = "(Independiente)"
    /**
     * The trailing space is part of the value, so text appended directly after this label stays
     * separated from it. Trimming it would join the two words.
     */
    override fun freeLabel(): String = "Libre "
    /**
     * The stored array itself is returned, not a copy, and it is the same object on every call. A
     * caller that writes into it changes what later calls on this instance return. The same holds
     * for every other array override here that is backed by a field.
     */
    override fun sizeOptionsList(): Array<String> = sizeOptions
    override fun cost(): String = "Costo"
    override fun copyError(): String = "Error de copia"
    override fun logoutNetworkDataNote(): String = "Después de salir de la cuenta, todos los datos se guardarán en la red, puede regresar en cualquier momento."
    override fun menu(): String = "Menú"
    override fun splitModeOptions(): Array<String> = splitModes
    override fun hideOrCloseConfirm(): String = "Estás a cambiar. Ocultar o cerrar la aplicación?"
    override fun unlockPassword(): String = "Contraseña de desbloqueo"
    override fun infoRequest(): String = "Solicitud de información"
    /**
     * This string has no placeholder; its "%" is plain text. If it were ever passed through
     * String.format, that lone % would be read as the start of a format specifier.
     */
    override fun discountPercent(): String = "Descuento, %"
    /**
     * There is exactly one %s placeholder, directly before "/h". A translation has to keep one %s
     * in it. If this is passed to String.format, an extra placeholder or a lone % would throw or
     * misplace the argument.
     */
    override fun minimumSpeedFormat(): String = "Velocidad mínima, %s/h"
    override fun tariffTitle(): String = "Tarifa"
    override fun systemLanguage(): String = "Idioma del sistema"
    override fun cannotSwitchWhileRunning(): String = "No se puede completar el cambio cuando hay un taxímetros que funcionan"
    override fun batteryOptimizationNote(): String = "Cuando el teléfono optimiza el consumo de energía, puede eliminar de manera segura la aplicación minimizada con el taxímetro en funcionamiento. Si esto le molesta a menudo, deshabilite la optimización para nuestra aplicación"
    override fun totalMileage(): String = "El kilometraje total"
    override fun edit(): String = "Editar"
    override fun saveChangesPrompt(): String = "Los datos han sido modificados. ¿Salvar?"
    override fun widget(): String = "Widget"
    override fun job(): String = "Trabajo"
    override fun childSeat(): String = "Asiento para niños"
    override fun waitAMoment(): String = "Espera un poco"
    override fun statisticsItem(): String = "Estadística"
    override fun local(): String = "Local"
    override fun orOption(): String = "O"
    /**
     * Paragraph breaks in this account description are <br> tags, not \n escapes.
     */
    override fun googleAccountInfo(): String = "Esta cuenta utiliza la cuenta de Google que está conectada a este dispositivo.<br>Sus tarifas, servicios, estadística se almacenarán en los servidores de Google.<br>NTodos los datos se guardarán después de la eliminación o reinstalación de la aplicación.<br>Para un trabajo correcto, debería estar en línea y los Servicios de Google no deberían tener una versión demasiado antigua."
    override fun minimumWageType(): String = "Tipo de salario mínimo"
    override fun receiptFooter(): String = "Pie de página de cheque"
    override fun autoIdle(): String = "AutoOcioso"
    override fun connectedAccount(): String = "Cuenta conectada"
    override fun serviceType(): String = "Tipo de servicio"
    override fun alwaysOpen(): String = "Abrir siempre"
    override fun others(): String = "Otros"
    override fun gpsAlwaysAllowHelp(): String = "Si desea que el taxímetro siempre calcule correctamente el kilometraje, incluso cuando minimice la aplicación y cambie al navegador, actualice el nivel de disponibilidad de datos GPS a - Permitir todo el tiempo"
    override fun fieldRequired(): String = "El campo no puede estar vacío"
    override fun nearby(): String = "Cerca"
    override fun animal(): String = "Animal"
    override fun stepDistanceHelp(): String = "Cálculo paso a paso de la distancia le permite cambiar el precio de los kilómetros en función de la distancia recorrida, por ejemplo, bajar el precio después de 10 km. Especifica la distancia a partir de la cual comenzará el nuevo precio del kilómetro."
    override fun disconnect(): String = "Desconectar"
    override fun save(): String = "Guardar"
    /**
     * The empty body means this override has no effect for this language.
     */
    override fun noOp() {}
    override fun finished(): String = "Acabado"
    override fun completeTariff(): String = "Complete la tarifa"
    override fun activationOptionList(): Array<String> = activationOptions
    override fun buttons(): String = "Botones"
    override fun distanceValuePerShift(): String = "Valor de la distancia por turnos"
    override fun copyLocalToNetPrompt(): String = "Desea copiar todos sus datos de la cuenta Local a Net?"
    override fun logoutNetDispatcherNote(): String = "Después de salir de la cuenta, todos los datos se guardarán en la red, pero para reconectarse necesitará un nuevo código de conexión único de su Dispatcher."
    override fun tariffChanging(): String = "La tarifa se cambia"
    override fun administration(): String = "Administración"
    override fun initialization(): String = "Inicialización"
    override fun timeFactorPrice(): String = "El factor de tiempo el precio"
    override fun showWidget(): String = "Mostrar Widget"
    override fun switchStarting(): String = "Comenzará a cambiar"
    override fun settings(): String = "Ajustes"
    override fun precalculation(): String = "Precálculo"
    override fun profiSubscription(): String = "Suscripción 'Profi'"
    override fun waitingTime(): String = "Tiempo de espera"
    override fun driverOnShift(): String = "Conductor en turno"
    override fun tripInProgress(): String = "El viaje está en curso"
    override fun exitWithoutSavingPrompt(): String = "¿Salir sin guardar los cambios?"
    override fun multiplierSubscriptionHelp(): String = "Para utilizar multiplicadores activan suscripciones."
    override fun tariffType(): String = "Tipo de tarifa"
    override fun minimumAmountHelp(): String = "Monto menos que no se puede contar para la parte de base del viaje (siembra, para el tiempo en la distancia). Servicios, descuentos - se considera ser en exceso de esta cantidad. El parámetro puede ser omitido."
    override fun wrongRegistrationCode(): String = "Código de registro incorrecto"
    override fun allowChangeAmount(): String = "Permitir a cambiar la cantidad de"
    override fun voiceCheckError(): String = "Se ha producido un error al verificar el sistema de voz"
    override fun minimum(): String = "Mínimo"
    override fun repeat(): String = "Repetir"
    override fun currentLabel(): String = "(En el momento)"
    override fun tariffs(): String = "Tarifas"
    override fun basicAccountNote(): String = "Es una cuenta base, que funciona sin conexión y todos los datos de usuario almacenados sólo en su dispositivo.<br>Después de eliminar la aplicación, todos los datos se perderán y no podrá mover sus datos a otro dispositivo."
    override fun repeatPasswordMismatch(): String = "Repetir no coincide con la contraseña"
    override fun corporate(): String = "Corporativo"
    override fun gpsDataExplanation(): String = "Para que el taxímetro calcule correctamente el viaje, nuestra aplicación recopila datos de GPS durante todo tu tiempo de trabajo. Si desea utilizar tarifas con kilometraje, permita que la aplicación recopile datos GPS precisos"
    override fun roundDistances(): String = "Redondeo distancias"
    override fun comment(): String = "Comentario"
    override fun language(): String = "Idioma"
    override fun delete(): String = "Borrar"
    override fun fullChange(): String = "Cambio completo"
    override fun serviceItems(): String = "Servicios"
    override fun yes(): String = "Sí"
    override fun connect(): String = "Conectar"
    override fun name(): String = "Nombre"
    /**
     * Unlike the field-backed arrays, this table is fetched from DopDialog.StringTables on every
     * call and takes no argument. Its content therefore does not depend on anything in this class.
     */
    override fun pronunciationMessageOptions(): Array<String> = DopDialog.StringTables.pronunciationMessages()
    override fun rounding(): String = "Redondeo"
    override fun nightTheme(): String = "Tema nocturno"
    override fun noBrowsersInstalled(): String = "No hay navegadores instalados"
    /**
     * This instance is passed to the shared table builder, so the result is built against this
     * object. The builder runs again on every call, because nothing is cached in this class.
     */
    override fun languageNameOptions(): Array<String> = DopDialog.StringTables.languageNames(this)
    override fun fareTypeOptions(): Array<String> = fareTypes
    override fun currency(): String = "Moneda"
    override fun servicesIcon(): String = "Icono Servicios"
    override fun money(): String = "Dinero"
    override fun kilometerAbbr(): String = "km"
    override fun receiptHeader(): String = "Encabezado de cheque"
    override fun hideApp(): String = "Ocultar la aplicación"
    override fun waitingLabel(): String = "En espera"
    override fun moreInfo(): String = "Más información"
    override fun summaryLabel(): String = "(Resumen)"
    override fun unit(): String = "Unidad"
    override fun getAccount(): String = "Cuenta"
    override fun getMin(): String = "min"
    override fun getName(): String = "El nombre"
    override fun getValue(): String = "Valor"
    override fun tariffIcon(): String = "Icono de la tarifa"
    /**
     * Like freeLabel, this value ends in a space that belongs to it. Removing it glues the label
     * to whatever follows.
     */
    override fun includesLabel(): String = "Incluye "
    /**
     * There is a single %s placeholder after "de". Keep exactly one in any rewording.
     */
    override fun priceOfFormat(): String = "El precio de %s"
    override fun monthAbbr(): String = "M"
    override fun themeSubscriptionHelp(): String = "Para editar un tema, active la suscripción 'Profi'."
    override fun imageProcessingError(): String = "Error de procesamiento de imagen"
    override fun activate(): String = "Activar"
    /**
     * Line breaks here are \n escapes, not <br> tags as in the help texts. Each string keeps the
     * break style it was written with.
     */
    override fun multipleMeterWarning(): String = "Ya tiene el taxímetro en marcha.\nSi desea ejecutar múltiples taxímetro al mismo tiempo, activar la suscripción 'Profi'."
    override fun acronym(): String = "Sigla"
    override fun text(): String = "Texto"
    override fun standard(): String = "Estándar"
    override fun account(): String = "Cuenta"
    override fun navigator(): String = "Navigator"
    override fun enterServiceCost(): String = "Introduzca el coste del servicio"
    override fun hide(): String = "Hide"
    override fun basicAccountInfo(): String = "Estás conectado a una cuenta básica que funciona sin conexión a Internet y todos los datos se almacenan solo en tu dispositivo.<br>Cuando reinstales la aplicación, todos los datos se perderán y no hay forma de transferir todo a otro teléfono.<br>Algunas funciones que requieren Internet tampoco están disponibles, las estadísticas de viaje solo almacenan datos básicos."
    override fun freeIdleMinutes(): String = "Minutos libres de inactividad proporcionados al cliente"
    override fun authorizationError(): String = "Error de autorización"
    override fun initialCostHelp(): String = "El costo inicial con el que comienza la factura del taxímetro. Esta cantidad se incluye generalmente alguna distancia libre y / o tiempo de viaje. <br> Tenga en cuenta que este param se establece por la tarifa de inicio y no cambia al cambiar a otras tarifas."
    override fun speedChange(): String = "Cambio de la velocidad"
    override fun ready(): String = "Listo"
    override fun kilometer(): String = "Kilómetro"
    override fun inDistance(): String = "En la distancia"
    override fun pause(): String = "Pausa"
    override fun cancellation(): String = "Cancelación"
    /**
     * The escaped quotes around the name end up inside the text. The <br> tags split it into two
     * paragraphs.
     */
    override fun dispatcherAccountHelp(): String = "La cuenta es sólo para aquellos que trabajan en la empresa que utilizan nuestra aplicación \"Dispatcher\".<br>Usted necesita crear una cuenta en la aplicación \"Dispatcher\" y generar un código de conexión único allí, entonces usted puede conectarse aquí a esta cuenta."
    /**
     * This string contains <b>, <u>/<U>, <i> tags and escaped quotes together. Any edit has to
     * keep both the tags and the \" escapes intact.
     */
    override fun idleHelp(): String = "Idle (Espera) - el destino principal es la carga de la parada <b> a petición del pasajero </b>. Durante el tiempo de inactividad, el precio del tiempo y la distancia no se tiene en cuenta (incluso si comienza a ralentizar y continuar el movimiento). <U> A veces </u> este parámetro se utiliza como una estimación del pago del estacionamiento forzado en (Para esto existe <i> \"Autoidle \" </i> en la Configuración común de la aplicación), pero recomendamos usar el precio de tiempo para esto."
    override fun hereWeGo(): String = "Aquí vamos"
    override fun copingInProgress(): String = "Coping en curso"
    override fun during(): String = "Durante"
    override fun mile(): String = "Milla"
    override fun driver(): String = "Conductor"
    override fun departure(): String = "Salida"
    override fun distance(): String = "Distancia"
    override fun enterRegistrationCode(): String = "Ingrese código de registro"
    override fun total(): String = "TOTAL"
    override fun unspecified(): String = "No especificado"
    override fun tryBuy(): String = "Intenta / Comprar"
    override fun some(): String = "Alguna"
    /**
     * A shared table with no argument, fetched anew on each call, like the pronunciation messages.
     */
    override fun tripCostMessageOptions(): Array<String> = DopDialog.StringTables.tripCostMessages()
    override fun invoiceAmountPronunciation(): String = "Pronunciación de la cantidad de la factura"
    override fun tripTime(): String = "Tiempo de viaje"
    override fun signature(): String = "Firma"
    /**
     * The three service kinds are marked with <b> tags and separated by <br>. Their names match
     * the entries of the fareTypes array.
     */
    override fun additionalServicesHelp(): String = "Los servicios adicionales pueden ser de los siguientes tipos: <br> <b> Simple </b> - al activar este servicio, se agrega una cantidad fija al coste del pedido. Estos aditivos pueden ser cualquier número. En cualquier momento, se pueden cancelar. <br> <b> Multiplicador </b> - Al activar tal servicio, se incluye una modificación del cálculo del coste actual utilizando el multiplicador. Después de desactivar el servicio, el modificador se deshabilita, pero todo lo que ya se ha contado se guardará. Puedes incluir tantos modificadores como quieras - se multiplican entre sí<br><b>Coste flexible</b> - funciona como un servicio sencillo, pero no tiene un valor fijo. El costo debe ser introducido en cada activación del servicio"
    override fun countingTypeOptions(): Array<String> = countingTypes
    override fun stopping(): String = "Detenerse"
    override fun off(): String = "Apagado"
    override fun freeWaitMinutes(): String = "minutos expectativa libre"
    override fun trim(): String = "Poda"
    override fun kilometerUnit(): String = "Kilómetro"
    override fun flexibleCostHelp(): String = "Para utilizar un coste flexible, active la suscripción."
    override fun calculationSettings(): String = "Ajustes de cálculo"
    override fun luggage(): String = "Equipaje"
    override fun monthNameOptions(): Array<String> = monthNames
    override fun minimumCost(): String = "El costo mínimo"
    /**
     * The symbols come from the shared table, not from this class, so this override adds no
     * Spanish text of its own.
     */
    override fun symbolOptions(): Array<String> = DopDialog.StringTables.symbolTable()
    override fun countType(): String = "Tipo de conteo"
    override fun countTypeHelp(): String = "El parámetro está estrechamente relacionado con el tipo de cálculo del coste de viaje. Sirve como criterio para separar el pie en posición (movimiento lento) y el movimiento normal. <br> <u> <b> Observación </b> </u> - para el recuento de sumas se debe establecer en <b> infinito </b>"
    override fun configuration(): String = "Configuración"
    /**
     * The numbered list relies on \n escapes for its layout. The text ends with a trailing \n that
     * is part of the value.
     */
    override fun profiSubscriptionHelp(): String = "Suscripción 'Profi' proporciona acceso a las funciones avanzadas de la aplicación:\n1) Capacidad de ejecutar múltiples taxímetro simultáneamente.\n2) Tarifas paso.\n3) Factores de costo.\n\nLista de características adicionales seguirá aumentando.\nAdemás, usted está ayudando a desarrollar el proyecto.\n"
    override fun dayTheme(): String = "Tema del día"
    override fun network(): String = "Red"
    override fun fullChangeQuestion(): String = "Cambio completo?"
    override fun printing(): String = "Impresión"
    override fun free(): String = "Libre"
    override fun wrongPassword(): String = "La contraseña se introduce de forma incorrecta"
    override fun onTheWay(): String = "En el camino"
    override fun costLabel(): String = "Costo"
    override fun start(): String = "Comienzo"
    override fun distancePriceFactor(): String = "El factor de precios distancia"
    override fun copySuccess(): String = "Copia realizada correctamente"
    override fun waitingPricePerMinute(): String = "El precio por minuto de espera"
    override fun minute(): String = "Minuto"
    override fun tripRoute(): String = "Ruta de viaje"
    override fun background(): String = "Fondo"
    override fun networkAccountInfo(): String = "Estás conectado a una cuenta de red. Todos los ajustes y las estadísticas detalladas del viaje se almacenan en la red."
    override fun registrationNumber(): String = "Número de registro"
    /**
     * There is a single %s placeholder at the end. Keep exactly one in any rewording.
     */
    override fun enabledFormat(): String = "Habilitado %s"
    override fun password(): String = "Contraseña"
    override fun endTripQuestion(): String = "Terminar el viaje?"
    override fun gpsOffWarning(): String = "¡Atención! El GPS está desactivado, es posible un funcionamiento incorrecto del taxímetro"
    override fun requireAtLeastOneTariff(): String = "Pide al menos una tarifa"
    override fun distanceUnitOptions(): Array<String> = distanceUnits
    override fun thanksForRide(): String = "Gracias por el aventón"
    override fun sum(): String = "Suma"
    override fun selectDriverPhoto(): String = "Seleccionar foto del conductor"
    /**
     * Same pattern as languageNameOptions: a fresh call on each access that receives this
     * instance.
     */
    override fun languageNameAltOptions(): Array<String> = DopDialog.StringTables.languageNamesAlt(this)
}
