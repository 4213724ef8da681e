/*
 * Lists the categories a day can have, each of which ColorDayDecorator maps to a drawable.
 */
package com.xyz.model

enum class DayType(type: Int) {
    ORANGE(1), BLUE_MOON(2), OLIVE(3), BLUE_COBALT(4), BROWN(5),
    BLACK(6), BLUE(7), SCARLET(8), RED(9), GREEN(10), CYAN(11),
    YELLOW(12), GREY(13), PURPLE(14), STAR_1(15), STAR_2(16), STAR_3(17),
}
