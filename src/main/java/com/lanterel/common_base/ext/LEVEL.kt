/*
 * Declares a private five-constant enum visible only within this file.
 */
package com.lanterel.common_base.ext

private enum class LEVEL {
    V,
    D,
    I,
    W,
    E
}
