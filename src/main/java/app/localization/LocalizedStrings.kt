/*
 * Supplies the Russian text for every entry of the Strings interface, so the rest of the app can
 * show labels, prompts and help text through one object and never hard-code wording. Most methods
 * return a fixed literal. The option-list methods return one of seven private arrays built once at
 * construction, and the order of their elements carries meaning for any caller that selects by
 * index. Five list methods delegate to Strings.StringTables. Two of them hand over this instance
 * and three take no argument. Nothing changes after construction, so the methods can be called in
 * any order and as often as needed.
 */
package app.localization

class LocalizedStrings : Strings {
	/**
	 * Twelve month names run from index 0 for January to index 11 for December. A zero-based month
	 * number therefore indexes the array directly, while a one-based number must be reduced first:
	 * March is 3 and must be read as index 2.
	 */
	private val monthNames = arrayOf(
		"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
		"Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
	)

	/**
	 * Four font-size names ordered from smallest to largest. sizeOptions returns this array, so a
	 * stored size choice is simply a position from 0 to 3.
	 */
	private val sizeNames = arrayOf("Маленький", "Нормальный", "Увеличенный", "Большой")

	/**
	 * The two count types that countMethodHint explains. Index 0, differentiated ("ИЛИ"), charges
	 * time only below the minimal speed and distance only above it. Index 1, summed ("И"), charges
	 * both, and minimalSpeedHint says it needs the minimal speed set to infinity.
	 */
	private val calcModes = arrayOf("Дифференцированный (ИЛИ)", "Суммарный (И)")

	/**
	 * The two ways of using the time and distance included in the initial charge, as
	 * initialChargeTypeHint describes them. With the separate kind each included amount runs out
	 * on its own. With the combined kind both end as soon as either one does.
	 */
	private val complexModes = arrayOf("Раздельная (И)", "Комплексная (ИЛИ)")

	/**
	 * Index 0 is kilometre and index 1 is mile. They are the same words that kilometer and mile
	 * return, so either source yields identical text for the chosen unit.
	 */
	private val distanceUnits = arrayOf("Километр", "Миля")

	/**
	 * Three service kinds in this order: simple, multiplier, flexible cost. serviceTypesHint
	 * describes them in the same order.
	 */
	private val serviceTypes = arrayOf("Простая", "Множитель", "Гибкая стоимость")

	/**
	 * Index 0 ("Активировать") is the same text as activate. Index 1 is its opposite, so a
	 * two-state switch can show the action that matches its state by position.
	 */
	private val activationActions = arrayOf("Активировать", "Деактивировать")

	override fun connectionError(): String = "Ошибка соединения"

	override fun correction(): String = "Корректировка"

	override fun statistic(): String = "Статистика"

	/**
	 * The two literals are joined into one string. The break between the paragraphs comes from the
	 * leading <br> of the second literal, not from a newline character, so the text reads
	 * correctly only where <b> and <br> are rendered as HTML.
	 */
	override fun initialChargeTypeHint(): String = "Включенные в минималку время и расстояние могут считаться раздельно (<b>тип И</b>), тогда по окончании включенных минут пойдет счет по времени, а после окончания включенного расстояния будет счет по расстоянию." +
		"<br>Другой вариант (<b>тип ИЛИ</b>) работает так - как только закончится один из параметров включенных в минималку так сразу заканчивается и второй параметр и подсчет пойдет по тарифу по обоим параметрам сразу."

	/**
	 * Like andWord, orWord and afterWord, this is a bare lower-case word with no surrounding
	 * spaces, so any code that joins it with numbers or other labels has to add the spacing
	 * itself.
	 */
	override fun ofWord(): String = "из"

	override fun steppedTimeCost(): String = "Пошаговая стоимость времени"

	override fun countingInProgress(): String = "Идет пересчет..."

	override fun services(): String = "Услуги"

	override fun cantLaunchNavigator(): String = "Не могу запустить навигатор"

	override fun distanceSuffix(): String = "(По расстоянию)"

	override fun exitApp(): String = "Закрыть приложение"

	override fun timeTariffHint(): String = "Упрощенные настройки тарифа, в котором подсчет идет только по времени (с точностью до секунд)"

	override fun ok(): String = "Ок"

	override fun pricePerMinute(): String = "Цена за минуту"

	override fun forServices(): String = "За услуги"

	override fun no(): String = "Нет"

	/**
	 * Parallel to steppedDistanceHint, with minutes in place of kilometres. Both end with the same
	 * advice: set the included amount to 0 and build the minimum charge through the stepped
	 * tariff, because mixing the two makes the totals hard to follow.
	 */
	override fun steppedTimeHint(): String = "Пошаговый подсчет времени позволяет менять цену минут в зависимости от прошедшего времени поездки, например понизить цену после 30мин. Вы задаете время после которого начнется новая цена минуты." +
		"<br>Учтите что включая минуты в минималку и настраивая шаговый тариф можно запутаться в правильности подсчетов, так что рекомендую минималку по времени делать через шаговый тариф а там ставить 0"

	override fun stop(): String = "Остановка"

	override fun andWord(): String = "и"

	override fun discount(): String = "Скидка"

	override fun process(): String = "Обработка"

	override fun steppedTariffActivateHint(): String = "Для создания пошагового тарифа активируйте подписку."

	override fun fontSize(): String = "Размер шрифта"

	override fun distanceTariffHint(): String = "Упрощенные настройки тарифа, в котором подсчет идет только по расстоянию (с точностью до метра)"

	override fun corporateConnectedInfo(): String = "Вы подключены к корпоративному аккаунту. Диспетчер управляет списком ваших тарифов. Отчеты о поездках отправляются вашему диспетчеру автоматически."

	override fun complexTariffHint(): String = "Можно настроить любой возможный тариф поддерживаемый приложением"

	override fun selectCarImage(): String = "Выбрать изображение машины"

	override fun waiting(): String = "Ожидание"

	override fun includesMin(): String = "Включено минут"

	override fun service(): String = "Услуга"

	override fun tariff(): String = "Тариф"

	override fun carModel(): String = "Модель авто"

	override fun finishShiftBeforeSwitch(): String = "Для переключения аккаунтов завершите текущую рабочую смену"

	override fun selectNavigator(): String = "Выберите навигатор"

	override fun afterWord(): String = "от"

	/**
	 * Lists three setups. Setup 1 matches index 0 of calcModes. Setups 2 and 3 both use index 1
	 * and differ only in the minimal speed: infinity in setup 2, and a traffic-jam threshold such
	 * as 30 km/h in setup 3. The escaped quotes wrap the label that minimalSpeedFormat produces
	 * without its unit suffix.
	 */
	override fun countMethodHint(): String = "Тип подсчета определяет как будет учитываться пройденное время и расстояние в итоговой цене.<br><u>1 вариант (<b>тип ИЛИ</b>)</u> - считать время только когда стоим на месте (медленно двигаемся в пробке) а расстояние только когда едем, в этом случае параметр <i>\"Минимальная скорость\"</i> является границей определяющей грань между стоим и едем.<br><u>2 вариант (<b>тип И</b>)</u> - считать цену за километр и время всегда, в этом случае надо поставить параметр <i>\"Минимальная скорость\"</i> на бесконечность.<br><u>3 вариант (<b>тип И</b>)</u> - считать цену за расстояние всегда, а время только в пробках, в этом случае параметр <i>\"Минимальная скорость\"</i> надо задать как критерий который определяет что мы в пробке, например 30км/ч"

	override fun setPassword(): String = "Установить пароль"

	override fun differentialSuffix(): String = "(Раздельный)"

	/**
	 * Ends with a space so that a value can follow it directly. By contrast, free returns the
	 * lower-case word with no trailing space.
	 */
	override fun freeWithSpace(): String = "Бесплатно "

	/**
	 * Each call returns the same array object rather than a copy, so any element a caller
	 * overwrites stays changed for every later call. The same applies to the other methods that
	 * return these private arrays.
	 */
	override fun sizeOptions(): Array<String> = sizeNames

	override fun cost(): String = "Стоимость"

	override fun copyError(): String = "Ошибка копирования данных"

	override fun netSignOutInfo(): String = "После выхода из аккаунта все данные будут сохранены в сети, вы можете вернуться в любой момент."

	override fun menu(): String = "Меню"

	/**
	 * Index 0 here is the "И" (separate) variant and index 1 the "ИЛИ" (combined) one. This is the
	 * reverse of calcModeOptions.
	 */
	override fun complexModeOptions(): Array<String> = complexModes

	override fun hideOrClosePrompt(): String = "Вы находитесь на смене. Свернуть или совсем закрыть приложение?"

	override fun unlockPassword(): String = "Разблокировать пароль"

	override fun loadingInfo(): String = "Запрос информации"

	override fun discountPercent(): String = "Скидка, %"

	/**
	 * Holds exactly one %s for the unit. For example, formatting it with kilometerAbbrev gives
	 * "Минимальная скорость, км/ч", and with mileAbbrev gives "Минимальная скорость, М/ч".
	 * Formatting it with no argument throws MissingFormatArgumentException.
	 */
	override fun minimalSpeedFormat(): String = "Минимальная скорость, %s/ч"

	/**
	 * This holds the same text as tariff, but it is a separate property so other translations can
	 * word the label differently. The same applies to statisticTitle, idle, stopBy,
	 * costLabel, account and servicesTitle.
	 */
	override fun tariffLabel(): String = "Тариф"

	override fun defaultLabel(): String = "Язык системы"

	override fun cannotFinishShift(): String = "Нельзя завершить смену когда есть запущенные таксометры"

	/**
	 * Unlike most longer hints, this text has no HTML tags or line breaks, so it shows correctly
	 * in a plain text view.
	 */
	override fun batteryOptimizationHint(): String = "Когда телефон оптимизирует потребление энергии, то он может спокойно прибить свернутое приложение с запущенным таксометром. Если это часто вам мешает - отключите оптимизиацию для нашего приложения"

	override fun travelMileage(): String = "Общий Пробег"

	override fun edit(): String = "Редактировать"

	override fun saveChangesPrompt(): String = "Данные были изменены. Сохранить?"

	override fun widget(): String = "Виджет"

	override fun work(): String = "Работа"

	override fun childSeat(): String = "Дет.кресло"

	override fun byTime(): String = "Повременной"

	override fun statisticTitle(): String = "Статистика"

	override fun local(): String = "Локальный"

	override fun orWord(): String = "или"

	/**
	 * Built from four literals. Each literal after the first starts with <br>, so the text renders
	 * as four lines, and the <b> and <u> tags work only under HTML rendering.
	 */
	override fun googleAccountInfo(): String = "Этот аккаунт использует учетную запись <b>Google</b> которая подключена к этому телефону." +
		"<br>Ваши <u>тарифы, настройки и статистика</u> будут храниться на сервере <b>Google</b>." +
		"<br>Все данные сохранятся даже если переустановить приложение." +
		"<br>Для корректной работы необходимо постоянное подключение к интернету и свежая версия <b>Google Services</b>."

	override fun initialMethod(): String = "Тип минималки"

	override fun checkFooter(): String = "Нижний колонтитул в чеке"

	override fun autoIdle(): String = "Автопростой"

	override fun accountConnected(): String = "Аккаунт подключен"

	override fun serviceType(): String = "Тип услуги"

	override fun openAlways(): String = "Открывать всегда"

	override fun other(): String = "Другое"

	override fun backgroundLocationHint(): String = "Если вы хотите чтобы таксометр считал километраж правильно всегда, даже когда вы свернули приложение и переключились на навигатор, поднимите уровень доступности GPS данных до - Разрешить в любом режиме"

	override fun fieldEmpty(): String = "Поле не должно быть пустым"

	override fun close(): String = "Закрыть"

	override fun pet(): String = "Животное"

	/**
	 * The distance counterpart of steppedTimeHint, with one <br> between the explanation and the
	 * warning. Its 10 km example matches the distance step that steppedDistanceCost labels.
	 */
	override fun steppedDistanceHint(): String = "Пошаговый подсчет расстояния позволяет менять цену километров в зависимости от пройденной дистанции, например понизить цену после 10км. Вы задаете расстояние после которого начнется новая цена километра." +
		"<br>Учтите что включая километры в минималку и настраивая шаговый тариф можно запутаться в правильности подсчетов, так что рекомендую минималку по километрам делать через шаговый тариф а там ставить 0"

	override fun signOut(): String = "Выйти из аккаунта"

	override fun save(): String = "Сохранить"

	/**
	 * Every value in this class is a literal fixed at construction, so there is nothing to do
	 * and this call has no effect.
	 */
	override fun onServicesUnavailable() {}

	override fun finish(): String = "Финиш"

	override fun fillAllFields(): String = "Заполните все поля тарифа"

	/**
	 * Returns activationActions, so index 0 is always the activate label and index 1 the
	 * deactivate label.
	 */
	override fun toggleOptions(): Array<String> = activationActions

	override fun dividerAndButtons(): String = "Резделитель, Кнопки"

	override fun steppedDistanceCost(): String = "Пошаговая стоимость расстояния"

	override fun copyLocalToNetPrompt(): String = "Желаете скопировать все ваши настройки и статистику в сетевой аккаунт?"

	override fun corporateSignOutInfo(): String = "После выхода из аккаунта все данные будут сохранены в сети, но для повторного подключения вам будет нужен новый одноразовый код подключения от вашего Диспетчера."

	override fun tariffChanged(): String = "Тариф изменен"

	override fun manage(): String = "Управление"

	override fun initialization(): String = "Инициализация"

	override fun timeCostMultiplier(): String = "Множитель цены времени"

	override fun showWidget(): String = "Показывать виджет"

	override fun startShift(): String = "Начать смену"

	override fun settings(): String = "Настройки"

	override fun precalculation(): String = "Предрасчет"

	override fun profiSubscription(): String = "Подписка 'Профи'"

	override fun forIdle(): String = "За ожидание"

	override fun driverOnShift(): String = "Водитель на смене"

	override fun rideInProgress(): String = "Заказ выполняется"

	override fun exitWithoutSavingPrompt(): String = "Выйти без сохранения?"

	override fun multipliersActivateHint(): String = "Для использования множителей активируйте подписку."

	override fun tariffType(): String = "Тип тарифа"

	override fun minimumCostHint(): String = "Сумма, меньше которой не может быть посчитано за базовую часть поездки (посадка + за время + за расстояние). Ожидание, услуги, скидки - это уже считается сверх данной суммы. По сути это еще один тип минималки. Параметр можно не задавать."

	override fun badRegistrationCode(): String = "Неверный регистрационный код"

	override fun allowEditSum(): String = "Разрешить менять сумму"

	override fun speechCheckError(): String = "Ошибка системы произношения Google"

	override fun initialCharge(): String = "Посадка / Подача / Минималка"

	override fun repeat(): String = "Повтор"

	override fun timeSuffix(): String = "(По времени)"

	override fun tariffs(): String = "Тарифы"

	/**
	 * Describes the same offline account as basicAccountInfo. This text presents the account as an
	 * option to pick, while basicAccountInfo addresses a user who is already connected and adds a
	 * third line about limited features and statistics.
	 */
	override fun localAccountInfo(): String = "Это базовый аккаунт, который работает без подключения к интернету и все данные хранятся только на Вашем устройстве." +
		"<br>При переустановке приложения все данные такого аккаунта теряются и нет возможности перенести все на другой телефон."

	override fun repeatWrong(): String = "Повтор не совпадает с паролем"

	override fun corporate(): String = "Корпоративный"

	override fun locationPermissionHint(): String = "Для того чтобы таксометр считал правильно поездку Наше приложение собирает GPS данные в течение всего вашего времени работы. Если вы хотите использовать тарифы с километражом - разрешите приложению сбор точных GPS данных"

	override fun roundDistance(): String = "Округление расстояний"

	override fun comment(): String = "Комментарий"

	override fun language(): String = "Язык"

	override fun remove(): String = "Удалить"

	override fun finishShift(): String = "Закончить смену"

	override fun servicesTitle(): String = "Услуги"

	override fun yes(): String = "Да"

	override fun connect(): String = "Подключиться"

	override fun nameLabel(): String = "ФИО"

	/**
	 * Calls StringTables with no argument, so the result does not depend on this instance.
	 * tripCostMessages and currencySymbols work the same way.
	 */
	override fun pronunciationMessages(): Array<String> = Strings.StringTables.pronunciationMessages()

	override fun roundMoney(): String = "Округление суммы"

	override fun nightTheme(): String = "Ночная тема"

	override fun noNavigators(): String = "Нет установленных навигаторов"

	/**
	 * Passes this instance to StringTables, so the names it returns can depend on the calling
	 * Strings implementation. speechLanguageOptions works the same way.
	 */
	override fun languageOptions(): Array<String> = Strings.StringTables.languageNames(this)

	override fun serviceTypeOptions(): Array<String> = serviceTypes

	override fun currency(): String = "Валюта"

	override fun serviceIcon(): String = "Иконка услуги"

	override fun money(): String = "Деньги"

	/**
	 * Lower-case short unit, which is suitable for pasting into the %s patterns such as
	 * minimalSpeedFormat. By contrast, mileAbbrev is a single capital letter.
	 */
	override fun kilometerAbbrev(): String = "км"

	override fun checkHeader(): String = "Заголовок чека"

	override fun hideApp(): String = "Свернуть приложение"

	override fun idle(): String = "Ожидание"

	override fun knowMore(): String = "Узнать больше"

	override fun summarySuffix(): String = "(Суммарный)"

	override fun measureUnit(): String = "Единица измерения"

	override fun getAccount(): String = "Аккаунт"

	override fun getMin(): String = "мин"

	override fun getName(): String = "Название"

	override fun getValue(): String = "Значение"

	override fun tariffIcon(): String = "Иконка тарифа"

	/**
	 * The trailing space lets an amount be appended by plain concatenation. includesFormat serves
	 * the same purpose through a %s placeholder instead.
	 */
	override fun includesPrefix(): String = "Включает "

	/**
	 * One %s for the unit. For example, String.format with kilometerAbbrev gives "Цена за км", and
	 * with mileAbbrev gives "Цена за М".
	 */
	override fun priceForFormat(): String = "Цена за %s"

	/**
	 * A single capital letter, unlike the two-letter lower-case kilometerAbbrev. Inside
	 * minimalSpeedFormat it produces "М/ч".
	 */
	override fun mileAbbrev(): String = "М"

	override fun editThemeActivateHint(): String = "Для редактирования темы активируйте 'Профи' подписку."

	override fun imageProcessingError(): String = "Ошибка обработки изображения"

	override fun activate(): String = "Активировать"

	/**
	 * Breaks the line with \n rather than <br>, so it is meant for plain text display. The
	 * subscription it names is the same one whose first feature profiDescription lists as running
	 * several meters at once.
	 */
	override fun quanetroAlreadyRunning(): String = "У вас уже есть запущенный таксометр.\nЕсли необходимо запускать несколько таксометров одновременно, то активируйте 'Профи' подписку."

	override fun acronym(): String = "Акроним"

	override fun text(): String = "Текст"

	override fun usual(): String = "Стандартный"

	override fun account(): String = "Аккаунт"

	override fun navigator(): String = "Навигатор"

	override fun enterServiceCost(): String = "Введите стоимость услуги"

	override fun hide(): String = "Свернуть"

	override fun basicAccountInfo(): String = "Вы подключены к базовому аккаунту, который работает без подключения к интернету и все данные хранятся только на Вашем устройстве." +
		"<br>При переустановке приложения все данные будут утеряны и нет возможности перенести все на другой телефон." +
		"<br>Также недоступны некоторые функции требующие интернета, статистика поездок хранит только основные данные."

	override fun freeIdleMinutes(): String = "Бесплатные минуты простоя предоставленные клиенту"

	override fun authorizationError(): String = "Ошибка авторизации"

	/**
	 * The second sentence states a rule of the tariff logic: the initial charge comes from the
	 * starting tariff and stays the same when the ride switches to another tariff.
	 */
	override fun initialChargeHint(): String =
		"Посадка (Подача, Минималка) - начальная стоимость, с которой стартует счет таксометра. В эту сумму обычно включено некоторое бесплатное расстояние и/или время поездки." +
			"<br>Учтите что посадка задается стартовым тарифом и не меняется при переключении на другие тарифы."

	override fun changeTariff(): String = "Сменить тариф"

	override fun ready(): String = "Готово"

	override fun byDistance(): String = "Километровый"

	override fun forDistance(): String = "За расстояние"

	override fun pause(): String = "Пауза"

	override fun cancel(): String = "Отмена"

	/**
	 * Two literals joined with <br>. The escaped quotes inside keep the quotation marks as part of
	 * the displayed text.
	 */
	override fun dispatcherAccountInfo(): String =
		"Аккаунт только для тех кто работает в компании использующей наше приложение \"Диспетчерка\"." +
			"<br>Аккаунт надо создать в приложении \"Диспетчерка\", и сгенерировать там уникальный код подключения, после чего здесь можно будет подключить по этому коду аккаунт."

	/**
	 * Separates idle time, which stops the time and distance charges even while moving, from the
	 * minute price of the trip. It points to the setting that autoIdle labels as the automatic
	 * form.
	 */
	override fun idleHint(): String = "Простой (Ожидание) - главное предназначение это тарификация остановки <b>по просьбе пассажира</b>. Во время простоя не идет учет цены времени и расстояния (даже если включить простой и продолжить движение)<br>" +
		"<u>Иногда</u> этот параметр используют как оценку оплаты за вынужденные стоянки на светофорах, в пробках (для этого есть в общих настройках приложения <i>\"Автопростой\"</i>), но мы рекомендуем для этого использовать цену за время поездки."

	override fun go(): String = "Поехали"

	override fun copyingInProgress(): String = "Идет копирование данных"

	override fun forTime(): String = "За время"

	override fun mile(): String = "Миля"

	override fun getDriver(): String = "Водитель"

	override fun exit(): String = "Выход"

	override fun distance(): String = "Расстояние"

	override fun enterRegistrationCode(): String = "Введите регистрационный код"

	/**
	 * Written in capitals as a heading word. totalShort returns a lower-case word for use inside a
	 * running line.
	 */
	override fun total(): String = "ИТОГ"

	override fun notSet(): String = "Не задано"

	override fun tryOrBuy(): String = "Попробовать / Купить"

	override fun anyOption(): String = "Любой"

	override fun tripCostMessages(): Array<String> = Strings.StringTables.tripCostMessages()

	override fun billAmountPronunciation(): String = "Произношение суммы чека"

	override fun travelTime(): String = "Время поездки"

	override fun signature(): String = "Подпись"

	/**
	 * The three bold names match the entries of serviceTypes letter for letter and in the same
	 * order, so the help text and the picker use identical wording.
	 */
	override fun serviceTypesHint(): String = "Дополнительные услуги могут быть следующих типов:<br>" +
		"<b>Простая</b> - при активации такой услуги добавляется фиксированная сумма к стоимости заказа. Этих добавок может быть сколько угодно. В любой момент их можно отменить.<br>" +
		"<b>Множитель</b> - при активации такой услуги включается модификация подсчета стоимости по текущему тарифу с применением умножающего коэффициента. После отключения услуги модификатор отключается но все что уже насчитали сохранится. Можно включать сколько угодно модификаторов - они перемножаются между собой<br>" +
		"<b>Гибкая стоимость</b> - работает как простая услуга, но у нее нет фиксированной стоимости. Стоимость надо вводить при каждой активации услуги"

	/**
	 * Index 0 here is the "ИЛИ" (differentiated) type and index 1 the "И" (summed) type. This is
	 * the opposite of complexModeOptions, so the same index does not mean the same И/ИЛИ kind in
	 * the two lists.
	 */
	override fun calcModeOptions(): Array<String> = calcModes

	override fun stopBy(): String = "Остановка"

	override fun turnedOff(): String = "Выключено"

	/**
	 * A short field label with its unit after the comma. freeIdleMinutes gives the longer
	 * explanatory wording for the same setting.
	 */
	override fun freeIdleMinLabel(): String = "Бесплатное ожидание, минут"

	override fun cropImage(): String = "Обрезка"

	override fun kilometer(): String = "Километр"

	override fun flexibleCostHint(): String = "Для использования гибкой стоимости активируйте подписку."

	override fun calculationSettings(): String = "Настройки расчетов"

	override fun luggage(): String = "Багаж"

	/**
	 * Returns monthNames itself, ordered from January at index 0.
	 */
	override fun monthOptions(): Array<String> = monthNames

	override fun minimumCost(): String = "Минимальная стоимость"

	/**
	 * Delegates to StringTables with no argument, so the symbols do not depend on this Russian
	 * text.
	 */
	override fun currencySymbols(): Array<String> = Strings.StringTables.symbolTable()

	override fun countMethod(): String = "Тип подсчета"

	/**
	 * Restates the rule from countMethodHint: the summed count type, at index 1 of calcModes,
	 * requires the minimal speed to be infinity. The line breaks use <br> and <u><b> markup.
	 */
	override fun minimalSpeedHint(): String = "Параметр тесно связанный с типом подсчета цены поездки. Служит критерием разделяющим стояние на месте (медленное движение) и нормальное движение." +
		"<br><u><b>Замечание</b></u> - для суммарного подсчета должно быть установлено на <b>бесконечность</b>"

	override fun applicationSettings(): String = "Настройки приложения"

	/**
	 * Uses \n for line breaks and ends with a trailing newline, so it suits plain text display.
	 * The three numbered features match the subscription prompts in quanetroAlreadyRunning,
	 * steppedTariffActivateHint and multipliersActivateHint.
	 */
	override fun profiDescription(): String = "Подписка 'Профи' предоставляет доступ к дополнительным возможностям приложения:\n" +
		"1) Возможность запуска нескольких таксометров одновременно.\n" +
		"2) Пошаговые тарифы.\n" +
		"3) Множители стоимости.\n\n" +
		"Список дополнительных возможностей будет постоянно увеличиваться.\n" +
		"Кроме того вы помогаете проекту развиваться.\n"

	override fun dayTheme(): String = "Дневная тема"

	override fun net(): String = "Сетевой"

	override fun finishShiftPrompt(): String = "Закончить смену?"

	override fun print(): String = "Напечатать"

	override fun free(): String = "бесплатно"

	override fun passwordWrong(): String = "Пароль введен неверно"

	override fun travelTimeLabel(): String = "В пути"

	override fun costLabel(): String = "Стоимость"

	override fun start(): String = "Старт"

	override fun distanceCostMultiplier(): String = "Множитель цены расстояния"

	override fun copyDone(): String = "Копирование данных прошло успешно"

	override fun priceForIdleMinute(): String = "Цена за минуту ожидания"

	override fun minute(): String = "Минута"

	override fun tripRoute(): String = "Путь поездки"

	override fun background(): String = "Фон"

	override fun networkAccountInfo(): String = "Вы подключены к сетевому аккаунту. Все настройки и подробная статистика поездок хранятся в сети."

	override fun registrationNumber(): String = "Регистрационный номер"

	/**
	 * One %s placeholder that follows the word directly after a space. For example, formatting it
	 * with "10 мин" gives "Включено 10 мин".
	 */
	override fun includesFormat(): String = "Включено %s"

	override fun password(): String = "Пароль"

	override fun finishRidePrompt(): String = "Закончить поездку?"

	override fun gpsDisabledWarning(): String = "Внимание! GPS отключен, возможна некорректная работа таксометра"

	override fun makeAtLeastOneTariff(): String = "Задайте хотя бы один тариф"

	/**
	 * Returns distanceUnits, so index 0 selects kilometres and index 1 selects miles.
	 */
	override fun distanceUnitOptions(): Array<String> = distanceUnits

	override fun thanksForRide(): String = "Спасибо за поездку"

	override fun sum(): String = "Сумма"

	override fun selectDriverPhoto(): String = "Выбрать фотографию водителя"

	/**
	 * Like languageOptions, this passes the current instance to StringTables instead of building
	 * the list here.
	 */
	override fun speechLanguageOptions(): Array<String> = Strings.StringTables.speechLanguageNames(this)

	override fun batteryWarningTitle(): String = "Оптимизация батареи"

	override fun newQuanetro(): String = "Новый таксометр"

	override fun nightFareName(): String = "Ночной"

	override fun noActiveRide(): String = "Нет активной поездки"

	/**
	 * The first of four colour-slot labels: primary, secondary, tertiary and surface. They sit
	 * beside dayTheme, nightTheme and background among the theme settings.
	 */
	override fun primaryLabel(): String = "Основной цвет"

	override fun secondaryLabel(): String = "Дополнительный цвет"

	override fun tertiaryLabel(): String = "Третичный цвет"

	override fun surfaceLabel(): String = "Поверхность"

	/**
	 * A lower-case counterpart to total for use in the middle of a line. It carries no trailing
	 * space.
	 */
	override fun totalShort(): String = "всего"
}
