/*
 * Serves as the open base that each exception class here extends, forwarding a message, and
 * optionally a cause, to ServiceException.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

import aws.smithy.kotlin.runtime.ServiceException

open class ServerlessApplicationRepositoryException : ServiceException {
    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
