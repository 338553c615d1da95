package app.localization

/**
 * Russian implementation of Strings. Every member is a fixed literal or one of the private arrays
 * below, so values never change after construction.
 */
class LocalizedStrings : Strings {
	/**
	 * Twelve names in calendar order, so index 0 is January and index 11 is December. A zero-based
	 * month index selects the name directly, and an index outside 0..11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private val monthNames = arrayOf(
		"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
		"Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"
	)

	/**
	 * Four font size labels ordered from smallest to largest. Any index stored for a chosen size
	 * refers to this position order, so reordering the entries changes the meaning of saved
	 * values.
	 */
	private val sizeNames = arrayOf("Маленький", "Нормальный", "Увеличенный", "Большой")

	private val tariffTypes = arrayOf("Дифференцированный (ИЛИ)", "Суммарный (И)")

	private val costTypes = arrayOf("Раздельная (И)", "Комплексная (ИЛИ)")

	/**
	 * Two entries, kilometre first, then mile. Position is the only link between a stored choice
	 * and its label.
	 */
	private val distanceUnits = arrayOf("Километр", "Миля")

	/**
	 * Three service kinds in this order: simple, multiplier, flexible cost. serviceTypeHint
	 * describes them in the same order.
	 */
	private val pricingTypes = arrayOf("Простая", "Множитель", "Гибкая стоимость")

	/**
	 * Two entries, activate at index 0 and deactivate at index 1.
	 */
	private val activationActions = arrayOf("Активировать", "Деактивировать")

	override val connectionError: String = "Ошибка соединения"

	override val adjustment: String = "Корректировка"

	override val statistics: String = "Статистика"

	/**
	 * The "+"-joined pieces are concatenated with no separator, so each continuation begins with
	 * "<br>" to start a new line. The text contains HTML tags (<br>, <b>), so shown as plain text
	 * the tags appear literally.
	 */
	override val minimumTypeHint: String = "Включенные в минималку время и расстояние могут считаться раздельно (<b>тип И</b>), тогда по окончании включенных минут пойдет счет по времени, а после окончания включенного расстояния будет счет по расстоянию." +
		"<br>Другой вариант (<b>тип ИЛИ</b>) работает так - как только закончится один из параметров включенных в минималку так сразу заканчивается и второй параметр и подсчет пойдет по тарифу по обоим параметрам сразу."

	override val ofWord: String = "из"

	override val stepTimeCost: String = "Пошаговая стоимость времени"

	override val recalculating: String = "Идет пересчет..."

	override val services: String = "Услуги"

	override val navigatorLaunchError: String = "Не могу запустить навигатор"

	override val byDistanceSuffix: String = "(По расстоянию)"

	override val closeApp: String = "Закрыть приложение"

	override val timeTariffHint: String = "Упрощенные настройки тарифа, в котором подсчет идет только по времени (с точностью до секунд)"

	override val ok: String = "Ок"

	override val pricePerMinute: String = "Цена за минуту"

	override val forServices: String = "За услуги"

	override val no: String = "Нет"

	override val stepTimeHint: String = "Пошаговый подсчет времени позволяет менять цену минут в зависимости от прошедшего времени поездки, например понизить цену после 30мин. Вы задаете время после которого начнется новая цена минуты." +
		"<br>Учтите что включая минуты в минималку и настраивая шаговый тариф можно запутаться в правильности подсчетов, так что рекомендую минималку по времени делать через шаговый тариф а там ставить 0"

	override val stop: String = "Остановка"

	override val andWord: String = "и"

	override val discount: String = "Скидка"

	override val processing: String = "Обработка"

	override val stepTariffSubscriptionHint: String = "Для создания пошагового тарифа активируйте подписку."

	override val fontSize: String = "Размер шрифта"

	override val distanceTariffHint: String = "Упрощенные настройки тарифа, в котором подсчет идет только по расстоянию (с точностью до метра)"

	override val corporateAccountInfo: String = "Вы подключены к корпоративному аккаунту. Диспетчер управляет списком ваших тарифов. Отчеты о поездках отправляются вашему диспетчеру автоматически."

	override val fullTariffHint: String = "Можно настроить любой возможный тариф поддерживаемый приложением"

	override val chooseCarImage: String = "Выбрать изображение машины"

	override val waiting: String = "Ожидание"

	override val includedMinutes: String = "Включено минут"

	override val service: String = "Услуга"

	override val tariff: String = "Тариф"

	override val carModel: String = "Модель авто"

	override val switchAccountHint: String = "Для переключения аккаунтов завершите текущую рабочую смену"

	override val chooseNavigator: String = "Выберите навигатор"

	override val fromWord: String = "от"

	/**
	 * The inner quotes are escaped so they stay part of the text. The <u>, <b>, <i> and <br> tags
	 * mean this string only reads correctly through an HTML-aware renderer.
	 */
	override val calculationTypeHint: String = "Тип подсчета определяет как будет учитываться пройденное время и расстояние в итоговой цене.<br><u>1 вариант (<b>тип ИЛИ</b>)</u> - считать время только когда стоим на месте (медленно двигаемся в пробке) а расстояние только когда едем, в этом случае параметр <i>\"Минимальная скорость\"</i> является границей определяющей грань между стоим и едем.<br><u>2 вариант (<b>тип И</b>)</u> - считать цену за километр и время всегда, в этом случае надо поставить параметр <i>\"Минимальная скорость\"</i> на бесконечность.<br><u>3 вариант (<b>тип И</b>)</u> - считать цену за расстояние всегда, а время только в пробках, в этом случае параметр <i>\"Минимальная скорость\"</i> надо задать как критерий который определяет что мы в пробке, например 30км/ч"

	override val setPassword: String = "Установить пароль"

	override val separateSuffix: String = "(Раздельный)"

	/**
	 * The trailing space is the only separator before whatever is appended. For example,
	 * "Бесплатно " + "5 мин" gives "Бесплатно 5 мин". Dropping the space runs the words together.
	 */
	override val freePrefix: String = "Бесплатно "

	/**
	 * The same array object backs this property and every read, so writing into it changes the
	 * labels for all later readers. Callers should treat it as read-only.
	 */
	override val fontSizeOptions: Array<String> = sizeNames

	override val cost: String = "Стоимость"

	override val copyDataError: String = "Ошибка копирования данных"

	override val networkLogoutHint: String = "После выхода из аккаунта все данные будут сохранены в сети, вы можете вернуться в любой момент."

	override val menu: String = "Меню"

	/**
	 * Index 0 here is the "И" (separate) variant and index 1 the "ИЛИ" (combined) one. This is the
	 * reverse of calculationTypeOptions.
	 */
	override val minimumTypeOptions: Array<String> = costTypes

	override val exitOnShiftQuestion: String = "Вы находитесь на смене. Свернуть или совсем закрыть приложение?"

	override val unlockPassword: String = "Разблокировать пароль"

	override val infoRequest: String = "Запрос информации"

	override val discountPercent: String = "Скидка, %"

	/**
	 * Format pattern with exactly one %s, which takes the distance unit. For example, "км" yields
	 * "Минимальная скорость, км/ч". Adding a second placeholder without passing a second argument
	 * makes String.format throw MissingFormatArgumentException.
	 */
	override val minimumSpeedFormat: String = "Минимальная скорость, %s/ч"

	/**
	 * This holds the same text as tariff, but it is a separate property so other translations can
	 * word the label differently. The same applies to statisticsLabel, waitingLabel, stopLabel,
	 * costLabel, accountLabel and servicesHeader.
	 */
	override val tariffLabel: String = "Тариф"

	override val systemLanguage: String = "Язык системы"

	override val cannotEndShift: String = "Нельзя завершить смену когда есть запущенные таксометры"

	override val batteryOptimizationHint: String = "Когда телефон оптимизирует потребление энергии, то он может спокойно прибить свернутое приложение с запущенным таксометром. Если это часто вам мешает - отключите оптимизиацию для нашего приложения"

	override val totalMileage: String = "Общий Пробег"

	override val edit: String = "Редактировать"

	override val saveChangesQuestion: String = "Данные были изменены. Сохранить?"

	override val widget: String = "Виджет"

	override val work: String = "Работа"

	override val childSeat: String = "Дет.кресло"

	override val timeBased: String = "Повременной"

	override val statisticsLabel: String = "Статистика"

	override val local: String = "Локальный"

	override val orWord: String = "или"

	override val googleAccountInfo: String = "Этот аккаунт использует учетную запись <b>Google</b> которая подключена к этому телефону." +
		"<br>Ваши <u>тарифы, настройки и статистика</u> будут храниться на сервере <b>Google</b>." +
		"<br>Все данные сохранятся даже если переустановить приложение." +
		"<br>Для корректной работы необходимо постоянное подключение к интернету и свежая версия <b>Google Services</b>."

	override val minimumType: String = "Тип минималки"

	override val receiptFooter: String = "Нижний колонтитул в чеке"

	override val autoWaiting: String = "Автопростой"

	override val accountConnected: String = "Аккаунт подключен"

	override val serviceType: String = "Тип услуги"

	override val alwaysOpen: String = "Открывать всегда"

	override val other: String = "Другое"

	override val backgroundLocationHint: String = "Если вы хотите чтобы таксометр считал километраж правильно всегда, даже когда вы свернули приложение и переключились на навигатор, поднимите уровень доступности GPS данных до - Разрешить в любом режиме"

	override val fieldEmptyError: String = "Поле не должно быть пустым"

	override val close: String = "Закрыть"

	override val animal: String = "Животное"

	override val stepDistanceHint: String = "Пошаговый подсчет расстояния позволяет менять цену километров в зависимости от пройденной дистанции, например понизить цену после 10км. Вы задаете расстояние после которого начнется новая цена километра." +
		"<br>Учтите что включая километры в минималку и настраивая шаговый тариф можно запутаться в правильности подсчетов, так что рекомендую минималку по километрам делать через шаговый тариф а там ставить 0"

	override val logout: String = "Выйти из аккаунта"

	override val save: String = "Сохранить"

	/**
	 * Every value in this class is a literal fixed at construction, so there is nothing to load
	 * and this call has no effect.
	 */
	override fun load() {}

	override val finish: String = "Финиш"

	override val fillAllTariffFields: String = "Заполните все поля тарифа"

	override val activationOptions: Array<String> = activationActions

	override val dividerButtons: String = "Резделитель, Кнопки"

	override val stepDistanceCost: String = "Пошаговая стоимость расстояния"

	override val copyToNetworkQuestion: String = "Желаете скопировать все ваши настройки и статистику в сетевой аккаунт?"

	override val corporateLogoutHint: String = "После выхода из аккаунта все данные будут сохранены в сети, но для повторного подключения вам будет нужен новый одноразовый код подключения от вашего Диспетчера."

	override val tariffChanged: String = "Тариф изменен"

	override val controls: String = "Управление"

	override val initialization: String = "Инициализация"

	override val timePriceMultiplier: String = "Множитель цены времени"

	override val showWidget: String = "Показывать виджет"

	override val startShift: String = "Начать смену"

	override val settings: String = "Настройки"

	override val estimate: String = "Предрасчет"

	override val proSubscription: String = "Подписка 'Профи'"

	override val forWaiting: String = "За ожидание"

	override val driverOnShift: String = "Водитель на смене"

	override val orderInProgress: String = "Заказ выполняется"

	override val exitWithoutSaving: String = "Выйти без сохранения?"

	override val multipliersSubscriptionHint: String = "Для использования множителей активируйте подписку."

	override val tariffType: String = "Тип тарифа"

	override val minimumCostHint: String = "Сумма, меньше которой не может быть посчитано за базовую часть поездки (посадка + за время + за расстояние). Ожидание, услуги, скидки - это уже считается сверх данной суммы. По сути это еще один тип минималки. Параметр можно не задавать."

	override val invalidRegistrationCode: String = "Неверный регистрационный код"

	override val allowChangeAmount: String = "Разрешить менять сумму"

	override val speechError: String = "Ошибка системы произношения Google"

	override val boardingFee: String = "Посадка / Подача / Минималка"

	override val repeatPassword: String = "Повтор"

	override val byTimeSuffix: String = "(По времени)"

	override val tariffs: String = "Тарифы"

	override val localAccountInfo: String = "Это базовый аккаунт, который работает без подключения к интернету и все данные хранятся только на Вашем устройстве." +
		"<br>При переустановке приложения все данные такого аккаунта теряются и нет возможности перенести все на другой телефон."

	override val passwordMismatch: String = "Повтор не совпадает с паролем"

	override val corporate: String = "Корпоративный"

	override val locationPermissionHint: String = "Для того чтобы таксометр считал правильно поездку Наше приложение собирает GPS данные в течение всего вашего времени работы. Если вы хотите использовать тарифы с километражом - разрешите приложению сбор точных GPS данных"

	override val distanceRounding: String = "Округление расстояний"

	override val comment: String = "Комментарий"

	override val language: String = "Язык"

	override val delete: String = "Удалить"

	override val endShift: String = "Закончить смену"

	override val servicesHeader: String = "Услуги"

	override val yes: String = "Да"

	override val connect: String = "Подключиться"

	override val fullName: String = "ФИО"

	override val amountRounding: String = "Округление суммы"

	override val nightTheme: String = "Ночная тема"

	override val noNavigators: String = "Нет установленных навигаторов"

	override val serviceTypeOptions: Array<String> = pricingTypes

	override val currency: String = "Валюта"

	override val serviceIcon: String = "Иконка услуги"

	override val money: String = "Деньги"

	/**
	 * Lower-case short unit, which is suitable for pasting into the %s patterns such as
	 * minimumSpeedFormat. By contrast, mileShort is a single capital letter.
	 */
	override val km: String = "км"

	override val receiptHeader: String = "Заголовок чека"

	override val minimizeApp: String = "Свернуть приложение"

	override val waitingLabel: String = "Ожидание"

	override val learnMore: String = "Узнать больше"

	override val totalSuffix: String = "(Суммарный)"

	override val unit: String = "Единица измерения"

	override val account: String = "Аккаунт"

	override val min: String = "мин"

	override val name: String = "Название"

	override val value: String = "Значение"

	override val tariffIcon: String = "Иконка тарифа"

	/**
	 * The trailing space separates the prefix from the appended value, as in "Включает 3 км".
	 */
	override val includesPrefix: String = "Включает "

	/**
	 * One %s placeholder for the unit name, so "км" gives "Цена за км". The pattern must keep
	 * exactly one placeholder to match a single-argument format call.
	 */
	override val pricePerFormat: String = "Цена за %s"

	override val mileShort: String = "М"

	override val themeSubscriptionHint: String = "Для редактирования темы активируйте 'Профи' подписку."

	override val imageProcessingError: String = "Ошибка обработки изображения"

	override val activate: String = "Активировать"

	/**
	 * This text uses "\n" rather than "<br>" for its line break, unlike the HTML hints. If it were
	 * shown as HTML, the break would collapse into a space.
	 */
	override val multipleMetersHint: String = "У вас уже есть запущенный таксометр.\nЕсли необходимо запускать несколько таксометров одновременно, то активируйте 'Профи' подписку."

	override val acronym: String = "Акроним"

	override val text: String = "Текст"

	override val standard: String = "Стандартный"

	override val accountLabel: String = "Аккаунт"

	override val navigator: String = "Навигатор"

	override val enterServiceCost: String = "Введите стоимость услуги"

	override val minimize: String = "Свернуть"

	override val localAccountConnectedInfo: String = "Вы подключены к базовому аккаунту, который работает без подключения к интернету и все данные хранятся только на Вашем устройстве." +
		"<br>При переустановке приложения все данные будут утеряны и нет возможности перенести все на другой телефон." +
		"<br>Также недоступны некоторые функции требующие интернета, статистика поездок хранит только основные данные."

	override val freeWaitingHint: String = "Бесплатные минуты простоя предоставленные клиенту"

	override val authError: String = "Ошибка авторизации"

	/**
	 * Both parts are joined with no separator, so the second part begins with "<br>" to put it on
	 * its own line.
	 */
	override val boardingFeeHint: String =
		"Посадка (Подача, Минималка) - начальная стоимость, с которой стартует счет таксометра. В эту сумму обычно включено некоторое бесплатное расстояние и/или время поездки." +
			"<br>Учтите что посадка задается стартовым тарифом и не меняется при переключении на другие тарифы."

	override val changeTariff: String = "Сменить тариф"

	override val done: String = "Готово"

	override val distanceBased: String = "Километровый"

	override val forDistance: String = "За расстояние"

	override val pause: String = "Пауза"

	override val cancel: String = "Отмена"

	override val corporateAccountHint: String =
		"Аккаунт только для тех кто работает в компании использующей наше приложение \"Диспетчерка\"." +
			"<br>Аккаунт надо создать в приложении \"Диспетчерка\", и сгенерировать там уникальный код подключения, после чего здесь можно будет подключить по этому коду аккаунт."

	override val waitingHint: String = "Простой (Ожидание) - главное предназначение это тарификация остановки <b>по просьбе пассажира</b>. Во время простоя не идет учет цены времени и расстояния (даже если включить простой и продолжить движение)<br>" +
		"<u>Иногда</u> этот параметр используют как оценку оплаты за вынужденные стоянки на светофорах, в пробках (для этого есть в общих настройках приложения <i>\"Автопростой\"</i>), но мы рекомендуем для этого использовать цену за время поездки."

	override val go: String = "Поехали"

	override val copyingData: String = "Идет копирование данных"

	override val forTime: String = "За время"

	override val mile: String = "Миля"

	override val driver: String = "Водитель"

	override val exit: String = "Выход"

	override val distance: String = "Расстояние"

	override val enterRegistrationCode: String = "Введите регистрационный код"

	override val total: String = "ИТОГ"

	override val notSet: String = "Не задано"

	override val tryOrBuy: String = "Попробовать / Купить"

	override val any: String = "Любой"

	override val speakReceiptTotal: String = "Произношение суммы чека"

	override val tripTime: String = "Время поездки"

	override val signature: String = "Подпись"

	override val serviceTypeHint: String = "Дополнительные услуги могут быть следующих типов:<br>" +
		"<b>Простая</b> - при активации такой услуги добавляется фиксированная сумма к стоимости заказа. Этих добавок может быть сколько угодно. В любой момент их можно отменить.<br>" +
		"<b>Множитель</b> - при активации такой услуги включается модификация подсчета стоимости по текущему тарифу с применением умножающего коэффициента. После отключения услуги модификатор отключается но все что уже насчитали сохранится. Можно включать сколько угодно модификаторов - они перемножаются между собой<br>" +
		"<b>Гибкая стоимость</b> - работает как простая услуга, но у нее нет фиксированной стоимости. Стоимость надо вводить при каждой активации услуги"

	/**
	 * Index 0 here is the "ИЛИ" (differentiated) type and index 1 the "И" (summed) type. This is
	 * the opposite of minimumTypeOptions, so the same index does not mean the same И/ИЛИ kind in
	 * the two lists.
	 */
	override val calculationTypeOptions: Array<String> = tariffTypes

	override val stopLabel: String = "Остановка"

	override val off: String = "Выключено"

	override val freeWaitingMinutes: String = "Бесплатное ожидание, минут"

	override val crop: String = "Обрезка"

	override val kilometer: String = "Километр"

	override val flexibleCostSubscriptionHint: String = "Для использования гибкой стоимости активируйте подписку."

	override val calculationSettings: String = "Настройки расчетов"

	override val luggage: String = "Багаж"

	override val months: Array<String> = monthNames

	override val minimumCost: String = "Минимальная стоимость"

	override val calculationType: String = "Тип подсчета"

	override val minimumSpeedHint: String = "Параметр тесно связанный с типом подсчета цены поездки. Служит критерием разделяющим стояние на месте (медленное движение) и нормальное движение." +
		"<br><u><b>Замечание</b></u> - для суммарного подсчета должно быть установлено на <b>бесконечность</b>"

	override val appSettings: String = "Настройки приложения"

	/**
	 * This text uses "\n" line breaks, and the list is numbered by hand as 1) to 3). An HTML
	 * renderer would merge all of it onto one line. The trailing "\n" leaves an empty last line.
	 */
	override val proSubscriptionInfo: String = "Подписка 'Профи' предоставляет доступ к дополнительным возможностям приложения:\n" +
		"1) Возможность запуска нескольких таксометров одновременно.\n" +
		"2) Пошаговые тарифы.\n" +
		"3) Множители стоимости.\n\n" +
		"Список дополнительных возможностей будет постоянно увеличиваться.\n" +
		"Кроме того вы помогаете проекту развиваться.\n"

	override val dayTheme: String = "Дневная тема"

	override val network: String = "Сетевой"

	override val endShiftQuestion: String = "Закончить смену?"

	override val print: String = "Напечатать"

	override val free: String = "бесплатно"

	override val wrongPassword: String = "Пароль введен неверно"

	override val onTheWay: String = "В пути"

	override val costLabel: String = "Стоимость"

	override val start: String = "Старт"

	override val distancePriceMultiplier: String = "Множитель цены расстояния"

	override val copyDataSuccess: String = "Копирование данных прошло успешно"

	override val waitingPricePerMinute: String = "Цена за минуту ожидания"

	override val minute: String = "Минута"

	override val tripRoute: String = "Путь поездки"

	override val background: String = "Фон"

	override val networkAccountInfo: String = "Вы подключены к сетевому аккаунту. Все настройки и подробная статистика поездок хранятся в сети."

	override val registrationNumber: String = "Регистрационный номер"

	/**
	 * One %s placeholder for the included amount, so "10 км" gives "Включено 10 км".
	 */
	override val includedFormat: String = "Включено %s"

	override val password: String = "Пароль"

	override val endTripQuestion: String = "Закончить поездку?"

	override val gpsDisabledWarning: String = "Внимание! GPS отключен, возможна некорректная работа таксометра"

	override val atLeastOneTariff: String = "Задайте хотя бы один тариф"

	override val distanceUnitOptions: Array<String> = distanceUnits

	override val thanksForTrip: String = "Спасибо за поездку"

	override val amount: String = "Сумма"

	override val chooseDriverPhoto: String = "Выбрать фотографию водителя"
}
