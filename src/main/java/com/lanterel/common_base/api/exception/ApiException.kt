/*
 * Unchecked exception that wraps a cause, with a private code set only by the two-argument
 * constructor.
 */
package com.lanterel.common_base.api.exception

class ApiException : RuntimeException {

    private var code: Int? = null

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }
    constructor(message: String) : super(Throwable(message))

}
