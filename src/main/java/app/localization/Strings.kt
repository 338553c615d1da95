package app.localization

import taxo.base.DEFAULT_MODE

/**
 * Implementations must supply every member. Most return one String and some an Array<String>,
 * stringe2 may return null, and stringT2 returns Unit.
 */
interface Strings {
    fun stringA(): String
    fun stringA0(): String
    fun stringA1(): String
    fun stringA2(): String
    fun stringB(): String
    fun stringB0(): String
    fun stringB1(): String
    fun stringB2(): String
    fun stringC(): String
    fun stringC0(): String
    fun stringC1(): String
    fun stringC2(): String
    fun stringD(): String
    fun stringD0(): String
    fun stringD1(): String
    fun stringD2(): String
    fun stringE(): String
    fun stringE0(): String
    fun stringE1(): String
    fun stringE2(): String
    fun stringF(): String
    fun stringF0(): String
    fun stringF1(): String
    fun stringF2(): String
    fun stringG(): String
    fun stringG0(): String
    fun stringG1(): String
    fun stringG2(): String
    fun stringH(): String
    fun stringH0(): String
    fun stringH1(): String
    fun stringH2(): String
    fun stringI(): String
    fun stringI0(): String
    fun stringI1(): String
    fun stringI2(): String
    fun stringJ(): String
    fun stringJ0(): String
    fun stringJ1(): String
    fun stringJ2(): Array<String>
    fun stringK(): String
    fun stringK0(): String
    fun stringK1(): String
    fun stringK2(): String
    fun stringL(): Array<String>
    fun stringL0(): String
    fun stringL1(): String
    fun stringL2(): String
    fun stringM(): String
    fun stringM0(): String
    fun stringM1(): String
    fun stringM2(): String
    fun stringN(): String
    fun stringN0(): String
    fun stringN1(): String
    fun stringN2(): String
    fun stringO(): String
    fun stringO0(): String
    fun stringO1(): String
    fun stringO2(): String
    fun stringP(): String
    fun stringP0(): String
    fun stringP1(): String
    fun stringP2(): String
    fun stringQ(): String
    fun stringQ0(): String
    fun stringQ1(): String
    fun stringQ2(): String
    fun stringR(): String
    fun stringR0(): String
    fun stringR1(): String
    fun stringR2(): String
    fun stringS(): String
    fun stringS0(): String
    fun stringS1(): String
    fun stringS2(): String
    fun stringT(): String
    fun stringT0(): String
    fun stringT1(): String
    /**
     * With no return type declared, this returns Unit and gives back no text.
     */
    fun stringT2()
    fun stringU(): String
    fun stringU0(): String
    fun stringU1(): Array<String>
    fun stringU2(): String
    fun stringV(): String
    fun stringV0(): String
    fun stringV1(): String
    fun stringV2(): String
    fun stringW(): String
    fun stringW0(): String
    fun stringW1(): String
    fun stringW2(): String
    fun stringX(): String
    fun stringX0(): String
    fun stringX1(): String
    fun stringX2(): String
    fun stringY(): String
    fun stringY0(): String
    fun stringY1(): String
    fun stringY2(): String
    fun stringZ(): String
    fun stringZ0(): String
    fun stringZ1(): String
    fun stringZ2(): String
    fun stringa(): String
    fun stringa0(): String
    fun stringa1(): String
    fun stringa2(): String
    fun stringa3(): String
    fun stringb(): String
    fun stringb0(): String
    fun stringb1(): String
    fun stringb2(): String
    fun stringb3(): String
    fun stringc(): String
    fun stringc0(): String
    fun stringc1(): String
    fun stringc2(): String
    fun stringc3(): String
    fun stringd(): String
    fun stringd0(): String
    fun stringd1(): String
    fun stringd2(): String
    fun stringd3(): Array<String>
    fun stringe(): String
    fun stringe0(): String
    fun stringe1(): String
    /**
     * This is the only nullable result, so callers must handle null.
     */
    fun stringe2() : Array<String>?
    fun stringe3(): Array<String>
    fun stringf(): String
    fun stringf0(): String
    fun stringf1(): String
    fun stringf2(): String
    fun stringf3(): String
    fun stringg(): String
    fun stringg0(): String
    fun stringg1(): String
    fun stringg2(): String
    fun stringg3(): String
    fun getAccount(): String
    fun getMin(): String
    fun getName(): String
    fun getValue(): String
    fun stringh(): String
    fun stringh0(): String
    fun stringh1(): String
    fun stringh2(): String
    fun stringh3(): String
    fun stringi(): String
    fun stringi0(): String
    fun stringi1(): String
    fun stringi2(): String
    fun stringi3(): String
    fun stringj(): String
    fun stringj0(): String
    fun stringj1(): String
    fun stringj2(): String
    fun stringj3(): String
    fun stringk(): String
    fun stringk0(): String
    fun stringk1(): String
    fun stringk2(): String
    fun stringk3(): String
    fun stringl(): String
    fun stringl0(): String
    fun stringl1(): String
    fun stringl2(): String
    fun stringl3(): String
    fun stringm(): String
    fun stringm0(): String
    fun stringm1(): String
    fun stringm2(): String
    fun stringm3(): String
    fun stringn(): String
    fun stringn0(): String
    fun stringn1(): String
    fun stringn2(): String
    fun stringn3(): String
    fun stringo(): String
    fun stringo0(): String
    fun stringo1(): String
    fun stringo2(): String
    fun stringo3(): Array<String>
    fun stringp(): String
    fun stringp0(): String
    fun stringp1(): String
    fun stringp2(): String
    fun stringp3(): Array<String>
    fun stringq(): String
    fun stringq0(): String
    fun stringq1(): String
    fun stringq2(): String
    fun stringq3(): String
    fun stringr(): String
    fun stringr0(): String
    fun stringr1(): String
    fun stringr2(): Array<String>
    fun stringr3(): String
    fun strings(): Array<String>
    fun strings0(): String
    fun strings1(): String
    fun strings2(): String
    fun stringt()    : String
    fun stringt0(): String
    fun stringt1(): String
    fun stringt2(): String
    fun stringu(): String
    fun stringu0(): String
    fun stringu1(): String
    fun stringu2(): String
    fun stringv(): String
    fun stringv0(): String
    fun stringv1(): String
    fun stringv2(): String
    fun stringw(): String
    fun stringw0(): String
    fun stringw1(): String
    fun stringw2(): String
    fun stringx(): String
    fun stringx0(): String
    fun stringx1(): String
    fun stringx2(): String
    fun stringy(): String
    fun stringy0(): String
    fun stringy1(): String
    fun stringy2(): Array<String>
    fun stringz(): String
    fun stringz0(): String
    fun stringz1(): String
    fun stringz2() : Array<String>

    /**
     * These tables are indexed by language number: slot 0 is a placeholder, and 1..7 are the
     * languages named in the comments.
     */
    object StringTables {

        /**
         * Массив символов валют
         */
        @JvmStatic
        fun symbolTable(): Array<String> {
            @Suppress("UNUSED_VARIABLE")
            val mode = DEFAULT_MODE
            // Position is the currency choice, so new symbols go at the end. Two entries are built
            // from code points with Character.toChars.
            return arrayOf(
                "р",
                String(Character.toChars(0x20B4)), // Гривна
                String(Character.toChars(0x20B8)), // Тенге
                "€", // Евро
                "$", // Доллар
                "с",
            )
        }

        // @JvmStatic lets Java callers write StringTables.pronunciationMessages() without going
        // through INSTANCE.
        @JvmStatic
        fun pronunciationMessages(): Array<String> {
            // Slot 0 is empty, so language 0 shows no message; an index outside 0..7 throws
            // ArrayIndexOutOfBoundsException.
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
            // Each text ends in a space so the amount can be appended directly, e.g. "The cost of
            // the trip was " + "120".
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
            // Slot 0 takes its text from the given Strings, so it follows the current language;
            // slots 1..7 are fixed names, each in its own language.
            return arrayOf(
                strings.stringM2(),
                "Русский",     // lang = 1
                "English",         // lang = 2
                "Український",      // lang = 3
                "Español",         // lang = 4
                "Dutch",           // lang = 5
                "Кыргыз",          // lang = 6
                "Беларускі"        // lang = 7
            )
        }

        // Same table as languageNames, except that slot 0 comes from stringQ0().
        fun languageNamesAlt(strings: Strings): Array<String> {
            return arrayOf(
                strings.stringQ0(),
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
